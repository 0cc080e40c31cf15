package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin horizontal bar showing a web page's loading progress (0 to 100).
 */
public class CVWebProgress extends ProgressBar {

    public CVWebProgress(Context context) {
        this(context, null);
    }

    public CVWebProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
