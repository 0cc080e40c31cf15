/*
 * Decorates a target view with a small red count badge. The three-argument constructor styles the
 * badge in init and then calls applyTo. applyTo takes the target out of its parent and puts a new
 * FrameLayout in its slot, holding the target below and the badge above it in the chosen corner.
 * The badge starts GONE, so callers set its text and call show(), and hide() removes it from the
 * layout again.
 */
package com.seldafen.haitao.frame.view.badger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge shown over a corner of a target view: the target is wrapped in a
 * FrameLayout in its parent and the badge sits on top; hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @param target   the view the badge decorates; it must already be in a parent
     * @param position one of the POSITION_ constants
     */
    public BadgeView(Context context, View target, int position) {
        super(context);
        init();
        applyTo(target, position);
    }

    private void init() {
        // Sizes are in dp scaled by density; at density 2 the side padding is 8px, the minimum
        // size is 32px and the corner radius is 16px.
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padH = (int) (4 * density);
        setPadding(padH, 0, padH, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // The radius is half the 16dp minimum height, so a one-digit badge is drawn as a circle
        // and a longer one as a pill.
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        // GONE takes the badge out of the layout as well as hiding it, so it has no effect on the
        // target's container until show().
        setVisibility(GONE);
    }

    private void applyTo(View target, int position) {
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            // Any value other than the three cases above, POSITION_TOP_RIGHT included, puts the
            // badge at the top right.
            default:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        ViewParent parent = target.getParent();
        // A target with no ViewGroup parent is left as it is, and the badge is attached to no
        // window.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The index and layout params are read before removeView so that the container takes the
        // target's exact slot and size in the parent.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // A view can have one parent at a time, so the target must be removed before it is added
        // to the container.
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added after the target, so it draws on top of it.
        container.addView(this, badgeParams);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
