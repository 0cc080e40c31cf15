package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a group buy's time left down by the second, shown as hh:mm:ss.
 */
public class CVWebCountdownView extends TextView {
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
                postDelayed(this, 1000);
            }
        }
    };

    public CVWebCountdownView(Context context) {
        super(context);
    }

    public CVWebCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting from the seconds left; text that is not a number counts as none.
     */
    public void updateTime(String leftTime) {
        removeCallbacks(tick);
        try {
            secondsLeft = Math.max(0, Long.parseLong(leftTime.trim()));
        } catch (NumberFormatException e) {
            secondsLeft = 0;
        }
        show();
        if (secondsLeft > 0) {
            postDelayed(tick, 1000);
        }
    }

    /** Stops counting and shows no time left. */
    public void resetTime() {
        removeCallbacks(tick);
        secondsLeft = 0;
        show();
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
