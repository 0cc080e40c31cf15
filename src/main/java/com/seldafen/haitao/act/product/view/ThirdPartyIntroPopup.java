/*
 * Wraps a full-width PopupWindow that shows a title and a help text at the bottom of the screen.
 * The constructor inflates the layout once and keeps it, so setData can refill the same views
 * before or after show. The close icon or a tap outside dismisses it.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * Popup explaining how a product of a third-party shop is bought: a title and the buy help text.
 */
public class ThirdPartyIntroPopup {
    private final PopupWindow popupWindow;
    private final View contentView;

    public ThirdPartyIntroPopup(Context context) {
        contentView = View.inflate(context, R.layout.product_intro_popup, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable background lets the window react to touches outside it and to
        // back, so the outside-touch setting below takes effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void setData(String title, String content) {
        ((CustomTextView) contentView.findViewById(R.id.tv_title)).setCustomText(title);
        ((CustomTextView) contentView.findViewById(R.id.tv_content)).setCustomText(content);
    }
}
