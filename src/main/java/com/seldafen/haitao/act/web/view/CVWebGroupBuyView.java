/*
 * Shows a group-buy summary: initViews inflates web_share_bill into this LinearLayout and wires an
 * about row that opens a single-button dialog with the entity's description, and setData fills the
 * bill text and countdown from a GroupBuyEntity. The about row does nothing until setData has
 * stored an entity, since clicks are ignored while groupbuy is null.
 */
package com.seldafen.haitao.act.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.UMengEventIDs;

public class CVWebGroupBuyView extends LinearLayout {
    /**
     * Starts at 0 and keeps its last parsed value when a later progress string fails to parse.
     */
    private int progress = 0;
    private GroupBuyEntity groupbuy;
    private CustomTextView tvBillInfo;
    private CVWebCountdownView cvCountdown;

    public CVWebGroupBuyView(Context context) {
        super(context);
        initViews();
    }

    public CVWebGroupBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.web_share_bill, this, true);
        cvCountdown = (CVWebCountdownView) findViewById(R.id.cv_countdown);
        ((RelativeLayout) findViewById(R.id.about_layout)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setData supplied an entity whose description is
                // non-null.
                if (groupbuy != null && groupbuy.getDescription() != null) {
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P021_01);
                    DialogTools.getBlueDialogForSingleButton(getContext(),
                            getContext().getString(R.string.STR_PRODUCT_50),
                            groupbuy.getDescription(),
                            "知道啦",
                            null).show();
                }
            }
        });
        tvBillInfo = (CustomTextView) findViewById(R.id.tv_bill_info);
    }

    public void setData(GroupBuyEntity groupbuy) {
        this.groupbuy = groupbuy;
        try {
            // A non-numeric string such as "50%" or a null progress throws NumberFormatException,
            // which is caught and leaves progress unchanged.
            progress = Integer.parseInt(groupbuy.getProgress());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Formats STR_BILL_18 with progress first, then the lack-money value; progress "60" puts
        // 60 in the first slot.
        tvBillInfo.setCustomText(getContext().getString(R.string.STR_BILL_18, progress, groupbuy.getLackMoney()));
        if (groupbuy.getLeftTime() != null) {
            cvCountdown.updateTime(groupbuy.getLeftTime());
        } else {
            // Without a left time the countdown is reset rather than keeping an earlier entity's
            // time.
            cvCountdown.resetTime();
        }
    }

}
