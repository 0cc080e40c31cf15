/*
 * A vertical LinearLayout whose children are built in code. Every setData overload ends in bind,
 * which clears the view, sets the bottom padding, and adds the optional title text and one row per
 * item. Each row, and the optional "more" text, forwards taps through SecondForwardHelper using
 * that entity's forward fields. Subclasses reuse bind and itemRow, or override setData to change
 * the layout.
 */
package com.seldafen.haitao.tab.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeModelEntity;
import com.seldafen.haitao.tab.home.model.MMoreEntity;

import java.util.List;

/**
 * Plain home module view: the module title, then one row per item (image, title and subtitle)
 * that forwards where the item leads; the module views of HomeAdapter are this view by type.
 */
public class CVHomeModule extends LinearLayout {
    /**
     * Protected so subclasses can read it; this class only stores it.
     */
    protected int type;

    public CVHomeModule(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Full width, with the height wrapping the rows, so the module can sit inside a list or a
        // recycler item.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The home adapter's type (1 on the home tab), kept for the view to tell its page.
     */
    public CVHomeModule setType(int type) {
        this.type = type;
        return this;
    }

    public void setData(MHomeModelEntity model) {
        // No bottom splitter, and an empty splitter height.
        setData(false, "", model);
    }

    public void setData(boolean showBottom, String splitterHeight, MHomeModelEntity model) {
        bind(showBottom, splitterHeight, model.getTitle(), model.getData());
        final MMoreEntity more = model.getMore();
        // more is used without a null check, so getMore must return an object. The link is added
        // only when more is not marked defaultInit and has a title, and it goes below the item
        // rows.
        if (!more.defaultInit && !TextUtils.isEmpty(more.getTitle())) {
            TextView tvMore = addText(more.getTitle(), 13);
            tvMore.setGravity(Gravity.END);
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SecondForwardHelper.forward(v.getContext(), more.getForwardWeb(), more.getForwardUrl(), more.getShare());
                }
            });
        }
    }

    public void setData(boolean showBottom, String splitterHeight, List<MHomeItemEntity> list) {
        // A bare list gets no title row.
        bind(showBottom, splitterHeight, null, list);
    }

    /**
     * Rebuilds the rows. The bottom splitter is splitterHeight pixels (10 when empty) when shown.
     */
    protected void bind(boolean showBottom, String splitterHeight, String title, List<MHomeItemEntity> list) {
        // Clearing first makes a repeated bind, such as on a recycled holder, replace the rows
        // instead of adding to them.
        removeAllViews();
        int bottom = 0;
        if (showBottom) {
            // Example: "" gives 10 and "20" gives 20; a non-numeric string makes Integer.parseInt
            // throw NumberFormatException.
            bottom = TextUtils.isEmpty(splitterHeight) ? 10 : Integer.parseInt(splitterHeight);
        }
        setPadding(0, 0, 0, bottom);
        if (!TextUtils.isEmpty(title)) {
            addText(title, 16);
        }
        // With a null list the title, if any, stays and no rows are added.
        if (list == null) {
            return;
        }
        for (final MHomeItemEntity item : list) {
            addView(itemRow(item));
        }
    }

    /**
     * One item: its image and its title with the subtitle (or price) below.
     */
    protected View itemRow(final MHomeItemEntity item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = AppConfig.dp2px(8);
        // Padding of 8dp at the sides and 4dp at the top and bottom.
        row.setPadding(pad, pad / 2, pad, pad / 2);
        ImageView image = new ImageView(getContext());
        int size = AppConfig.dp2px(48);
        row.addView(image, new LayoutParams(size, size));
        HttpUtil.getImage(item.getImageUrl(), image, 0);
        TextView text = new TextView(getContext());
        text.setPadding(pad, 0, 0, 0);
        StringBuilder sb = new StringBuilder(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // The subtitle wins; otherwise the price is used with ¥ in front, so rmbPrice "59" shows
        // "¥59". If both are empty, only the title shows.
        String sub = !TextUtils.isEmpty(item.getSubtitle()) ? item.getSubtitle()
                : (TextUtils.isEmpty(item.getRmbPrice()) ? null : "¥" + item.getRmbPrice());
        if (sub != null) {
            sb.append('\n').append(sub);
        }
        text.setText(sb);
        row.addView(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondForwardHelper.forward(v.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        return row;
    }

    /**
     * Appends a full-width text at the end of this view and returns it, so callers can change its
     * gravity or add a click listener.
     */
    private TextView addText(String text, int sp) {
        TextView tv = new TextView(getContext());
        int pad = AppConfig.dp2px(8);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setTextSize(sp);
        tv.setText(text);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }
}
