/*
 * Text view that writes the rating line from the review part of the shared product data: the score
 * first, then the number of reviews in brackets.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * The product's rating line: score and number of reviews.
 */
public class CVRatingView extends CustomTextView {

    public CVRatingView(Context context) {
        super(context);
    }

    public CVRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateData() {
        MProductDetailResp resp = ProductDataHelper.instance().getmProductDetailResp();
        // With no product or no review, the previous text stays as it is.
        if (resp == null || resp.getReview() == null) {
            return;
        }
        setCustomText("评分 " + resp.getReview().getScore() + "（" + resp.getReview().getCount() + "条评价）");
    }
}
