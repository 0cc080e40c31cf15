/*
 * An AlertDialog whose layout and outside-tap rule are applied in onCreate, which runs at the
 * first show, with a theme the caller picks.
 */
package com.seldafen.haitao.frame.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.seldafen.haitao.R;

/**
 * The waiting dialog: a spinner with "loading" text.
 */
public class DialogProgress extends AlertDialog {

    public DialogProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_dialog_progress);
        // Touches outside the box leave it open; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
