/*
 * Sets the three-dot layout at the first show and keeps outside taps from closing the dialog. It
 * then starts one endless fade per dot, each starting 150 ms after the one before, so the dots
 * pulse in a wave.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.seldafen.haitao.R;

/**
 * The waiting dialog with three dots that blink one after another.
 */
public class ThreePointDialog extends AlertDialog {
    private static final int[] DOT_IDS = {R.id.dot_1, R.id.dot_2, R.id.dot_3};

    public ThreePointDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_dialog_three_point);
        setCanceledOnTouchOutside(false);
        for (int i = 0; i < DOT_IDS.length; i++) {
            View dot = findViewById(DOT_IDS[i]);
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(450);
            // Offsets of 0, 150 and 300 ms stagger the dots; each fade down to 20% opacity takes
            // 450 ms, then reverses.
            blink.setStartOffset(150L * i);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            dot.startAnimation(blink);
        }
    }
}
