/*
 * Makes an AppBarLayout follow the direction of the last drag when a nested fling arrives.
 * onNestedPreScroll records whether that drag moved up or down. onNestedFling then flips the fling
 * velocity's sign to match, and when a RecyclerView is flung toward its top while scrolled deep,
 * marks the fling as consumed before handing it to the base behavior.
 */
package com.seldafen.haitao.tab.topic.square;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Adapter position of the first visible child above which a downward fling counts as consumed.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;


    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Example: the last drag had dy 12, so isPositive is true, and a fling of -800 becomes
        // 800.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            // Example: first visible child at position 5 gives true, and at position 2 gives
            // false. In the second case the base behavior may still expand the bar.
            consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Stored after the base call and read by the next onNestedFling.
        isPositive = dy > 0;
    }
}
