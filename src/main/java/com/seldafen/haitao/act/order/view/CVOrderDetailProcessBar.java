/*
 * Shows a group order's progress as a horizontal bar with a whole-number percent label, and a row
 * of three amount labels beneath it. setData takes the entity, applies the bar drawable, and
 * parses the entity's progress string into the bar. It then rebuilds the label row: zero, half of
 * the success amount and the full success amount. Each amount is suffixed 元 when the item type is
 * 0 and 件 otherwise. Both constructors inflate the layout and look up the child views before any
 * setter can run.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillGroupOrderEntity;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.Utils;

import java.text.NumberFormat;

public class CVOrderDetailProcessBar extends LinearLayout {
    private ProgressBar progressBar;
    private CustomTextView progressPercent;
    private LinearLayout layoutProgressIntro;

    public CVOrderDetailProcessBar(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_processbar_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPercent = (CustomTextView) findViewById(R.id.progressPercent);
        layoutProgressIntro = (LinearLayout) findViewById(R.id.layout_progress_intro);
        // A fixed-value bar: setProcess supplies the fill and reads it back for the label.
        progressBar.setIndeterminate(false);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * 显示进度
     */
    private void setProcess(int process) {
        // 显示进度条
        progressBar.setProgress(process);
        // 最大进度为100
        progressBar.setMax(100);
        //获取进度百分比显示格式
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        //去掉进度百分比中的小数点
        numberFormat.setMaximumFractionDigits(0);
        // The label is read back from the bar rather than taken from the argument, so it shows the
        // value after ProgressBar clamps it to 0..max. For example, 37 is formatted from 0.37 as
        // 37%, and 150 shows as 100%.
        double progress = progressBar.getProgress();
        String result = numberFormat.format(progress / 100.0);

        // 显示进度百分比
        if (result != null) {
            progressPercent.setCustomText(result);
        } else {
            progressPercent.setCustomText("");
        }
    }

    public void setData(MBillGroupOrderEntity orderGroupEntity) {
        // A null entity leaves the bar and labels exactly as they were.
        if (orderGroupEntity == null) {
            return;
        }

        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_horizontal));

        // The progress comes as a string; Integer.parseInt throws NumberFormatException for null
        // or non-integer text such as "37.5".
        setProcess(Integer.parseInt(orderGroupEntity.getProgress()));
        // The row is cleared first, so repeated setData calls replace the three labels instead of
        // stacking more onto the row.
        layoutProgressIntro.removeAllViews();

        long itemType = orderGroupEntity.getShowItemType();

        //起团金额/起团数量
        layoutProgressIntro.addView(getProgressIntroView(itemType, "0"));

        // The middle label shows the result of Utils.division on the success amount and "2",
        // placed halfway between the zero and full-amount labels.
        layoutProgressIntro.addView(getProgressIntroView(itemType, Utils.division(orderGroupEntity.getSuccessAmount(), "2")));

        layoutProgressIntro.addView(getProgressIntroView(itemType, orderGroupEntity.getSuccessAmount()));
    }

    private CustomTextView getProgressIntroView(long itemType, String amount) {
        CustomTextView customTextView = new CustomTextView(getContext());
        customTextView.setCustomText(amount + (itemType == 0 ? "元" : "件"));
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setTextSize(14);
        customTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue));
        // Weight 1 on each wrap_content label spreads the row's spare width evenly across the
        // three, so they sit at the start, middle and end.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        customTextView.setLayoutParams(layoutParams);
        return customTextView;
    }
}
