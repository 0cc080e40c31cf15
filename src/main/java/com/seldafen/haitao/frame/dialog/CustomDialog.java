package com.seldafen.haitao.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;

/**
 * The app's message dialog: a title, a message, one or two buttons and a close icon (hidden
 * unless shown by the caller). Built by {@link DialogTools}.
 */
public class CustomDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnLeft;
    private final TextView btnRight;
    private final ImageView ivClose;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.frame_custom_dialog);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        btnLeft = findViewById(R.id.btn_dialog_left);
        btnRight = findViewById(R.id.btn_dialog_right);
        ivClose = findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    /**
     * An empty title hides the title line.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty message hides the message line.
     */
    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null text hides the button.
     */
    public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(btnLeft, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * A null text hides the button.
     */
    public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(btnRight, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * A tap calls the listener with this dialog and then closes the dialog.
     */
    private void bindButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
                            final int which) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                }
                dismiss();
            }
        });
    }
}
