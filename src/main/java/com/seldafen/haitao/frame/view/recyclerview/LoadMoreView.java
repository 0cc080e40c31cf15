/*
 * Inflates the footer layout into itself and switches its spinner and text among four load-more
 * states. The constructor finds the progress bar and text view and then calls setStatus with the
 * normal state, so a new footer starts with the normal text. setStatus keeps the value for
 * getStatus and updates both views in the same call.
 */
package com.seldafen.haitao.frame.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldafen.haitao.R;

/**
 * List footer showing the load-more status: 1 more can be loaded, 2 loading, 3 loading failed,
 * 4 no more data.
 */
public class LoadMoreView extends LinearLayout {

    /**
     * A progress bar is shown only for STATUS_LOADING; setStatus gives any value other than 2, 3
     * and 4 the normal text, including 1.
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_NO_MORE = 4;

    private ProgressBar progressBar;
    private TextView textView;
    private int status;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view (the third argument is true), so the findViewById
        // calls below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_load_more, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_more);
        textView = (TextView) findViewById(R.id.tv_load_more);
        setStatus(STATUS_NORMAL);
    }

    /**
     * Stores the value as given, even an unknown one. For example, setStatus(7) hides the spinner
     * and shows the normal text, and getStatus then returns 7.
     */
    public void setStatus(int status) {
        this.status = status;
        progressBar.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        switch (status) {
            case STATUS_LOADING:
                textView.setText(R.string.load_more_loading);
                break;
            case STATUS_FAILED:
                textView.setText(R.string.load_more_failed);
                break;
            case STATUS_NO_MORE:
                textView.setText(R.string.load_more_no_more);
                break;
            default:
                textView.setText(R.string.load_more_normal);
                break;
        }
    }

    public int getStatus() {
        return status;
    }
}
