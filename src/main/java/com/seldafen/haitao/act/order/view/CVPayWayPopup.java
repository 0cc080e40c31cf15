/*
 * Bottom-anchored popup that lists payment options in a vertical recycler view and hands the
 * checked option to an ISelectPayWayListener when the confirm button is pressed. The constructor
 * pre-checks the item at the index stored as AppConfig's pay type, then builds the views. show
 * refreshes the adapter, displays the window and dims the host window, and the dismiss listener
 * brings it back to full opacity. getChoosePayWay reads the defaultChecked flags on the same list
 * that was given to PayWayAdapter, so the adapter and the confirm step share that state.
 * setListener must be called before confirm for a selection to be delivered.
 */
package com.seldafen.haitao.act.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.PayWayAdapter;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.tab.golbalwebsite.model.MPaymentData;

import java.util.List;

public class CVPayWayPopup extends PopupWindow {

    private ISelectPayWayListener listener = null;

    private PayWayAdapter payWayAdapter;
    private List<MPaymentData> paymentData;

    /**
     * Only the confirm button is routed here; any other id falls through to the empty default.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    confirm();
                    break;
                default:
            }
        }
    };

    public CVPayWayPopup(Context context, List<MPaymentData> paymentDatas) {
        // The stored pay type is used as an index and applies only when it is non-negative and
        // inside the list. For example, payType 2 with 3 items unchecks item 0 and checks item 2.
        // Any other value keeps the list's own flags.
        int payType = AppConfig.getPayType();
        if (payType > -1 && paymentDatas.size() > payType) {
            paymentDatas.get(0).setDefaultChecked(false);
            paymentDatas.get(payType).setDefaultChecked(true);
        }
        this.paymentData = paymentDatas;
        initViews(context);
    }

    /**
     * 初始化布局
     *
     * @param context 上下文
     */
    private void initViews(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returns without setting any content or creating the adapter.
        if (inflater == null) {
            return;
        }

        View view = inflater.inflate(
                R.layout.shoping_cart_order_pay_way_popup, null);
        //设置view
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable());
        //可获得焦点
        setFocusable(true);
        //外部可点击
        setOutsideTouchable(true);
        //popwindow动画
        setAnimationStyle(R.style.popumAnimation);

        CustomRecyclerView itemsRecyclerView = (CustomRecyclerView) view.findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.initLinearViews(LinearLayoutManager.VERTICAL);
        payWayAdapter = new PayWayAdapter();
        payWayAdapter.setData(paymentData);
        itemsRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL));
        itemsRecyclerView.setAdapter(payWayAdapter);
        CustomButton btnConfirm = (CustomButton) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(onClickListener);

        // 设置非popwindow范围透明度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }

    /**
     * Ignores a null parent and repeated calls while already showing, so the dim is never applied
     * twice.
     */
    public void show(View parent) {
        if (parent == null || isShowing()) {
            return;
        }
        // Rebinds the rows before display so they match the current defaultChecked flags in
        // paymentData.
        notifyAdapter();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The parent's context is the one dimmed, so parent must belong to an Activity's window.
        backgroundAlpha(parent.getContext(), 0.6f);
    }

    private void notifyAdapter() {
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Only delegates to PopupWindow.dismiss, which fires the dismiss listener that restores the
     * alpha.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * With no listener set the popup just closes. With a listener but nothing checked, a toast is
     * shown and the popup still closes.
     */
    private void confirm() {
        if (listener != null) {
            MPaymentData payData = getChoosePayWay();
            if (payData != null) {
                listener.onSelectPayWay(payData);
            } else {
                CustomToast.toastLong(R.string.STR_COMMON_30);
            }
        }
        dismiss();
    }

    /**
     * 获取选中支付方式
     */
    private MPaymentData getChoosePayWay() {
        // Returns the first item whose defaultChecked flag is set, or null when none is set,
        // including for an empty list.
        for (MPaymentData payWay : paymentData) {
            if (payWay.getDefaultChecked()) {
                return payWay;
            }
        }
        return null;
    }

    // 设置非popwindow范围透明度
    private void backgroundAlpha(Context context, float alpha) {
        // context must be an Activity, otherwise this cast throws ClassCastException. An alpha of
        // 0.6 dims the whole window behind the popup and 1.0 restores it.
        Activity act = (Activity) context;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().setAttributes(lp);
    }

    public void setListener(ISelectPayWayListener listener) {
        this.listener = listener;
    }

    public interface ISelectPayWayListener {
        void onSelectPayWay(MPaymentData payData);
    }
}
