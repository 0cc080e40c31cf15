package com.seldafen.haitao.frame.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's EditText, with null-safe text setting that leaves the cursor at the end.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text (null gives an empty text) and puts the cursor after it.
     */
    public void setCustomText(CharSequence text) {
        setText(text == null ? "" : text);
        setSelection(length());
    }
}
