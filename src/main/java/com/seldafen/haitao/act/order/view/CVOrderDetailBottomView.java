/*
 * Renders the price summary at the bottom of an order detail screen from an MOrderDetailResponse.
 * setData fills the rows from the regular order, or from the pd order when the regular one has no
 * uuid: goods total, overseas and domestic postage, tariff and the amount paid. It then shows or
 * hides the added-service fee row and the two insurance rows. setProductTotalPrice adds a
 * struck-through original price when there is a discount. getSumSpanString can append a points
 * line to the paid total, with a badge bitmap from getOtherDiscountView. The info icon's click
 * handler reads the service description that setData stores in the icon's tag.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.entity.MDeliverLineEntity;
import com.seldafen.haitao.act.order.model.entity.MInsuranceEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.view.span.imagespan.CenteredImageSpan;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.util.Utils;

/**
 * Builds its rows from an inflated layout rather than from XML children. setData may be called
 * again on the same instance, because every visibility it touches is set in both directions.
 */
public class CVOrderDetailBottomView extends LinearLayout {
    private CustomTextView tvProductTotalPrice;
    private CustomTextView tvOverShipPrice;
    private LinearLayout layoutFee;
    private View layoutFeeLine;
    private CustomTextView tvShipPrice;
    private CustomTextView tvTariff;
    private RelativeLayout layoutSafe;
    private CustomTextView tvSafe;
    private RelativeLayout layoutFirm;
    private CustomTextView tvFirm;
    private LinearLayout layoutCharges;
    private CustomTextView tvCharges;
    private View ivIcon;
    private CustomTextView tvSumPrice;

    public CVOrderDetailBottomView(Context context) {
        super(context);
        initViews();
    }

    public CVOrderDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Shared by both constructors. The layout is inflated with this view as parent and attached,
     * so every findViewById below searches this view's own children. Each lookup is cast to the
     * widget type the layout is expected to hold.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setPadding(AppConfig.dp2px(10), 0, AppConfig.dp2px(10), 0);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutInflater.from(getContext())
                .inflate(R.layout.order_detail_bootom_view, this, true);
        tvProductTotalPrice = (CustomTextView) findViewById(R.id.tv_product_total_price);
        tvOverShipPrice = (CustomTextView) findViewById(R.id.tv_over_ship_price);
        layoutFee = (LinearLayout) findViewById(R.id.layout_fee);
        layoutFeeLine = findViewById(R.id.layout_fee_line);
        tvShipPrice = (CustomTextView) findViewById(R.id.tv_ship_price);
        tvTariff = (CustomTextView) findViewById(R.id.tv_tariff);
        layoutSafe = (RelativeLayout) findViewById(R.id.layout_safe);
        tvSafe = (CustomTextView) findViewById(R.id.tv_safe);
        layoutFirm = (RelativeLayout) findViewById(R.id.layout_firm);
        tvFirm = (CustomTextView) findViewById(R.id.tv_firm);
        layoutCharges = (LinearLayout) findViewById(R.id.layout_charges);
        tvCharges = (CustomTextView) findViewById(R.id.tv_charges);
        ivIcon = findViewById(R.id.iv_icon);
        tvSumPrice = (CustomTextView) findViewById(R.id.tv_sum_price);

        // The dialog text comes from the tag that setData stores on this icon. Before setData
        // runs, or when the description was empty, the tag is null or empty and the click does
        // nothing.
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String descr = (String) view.getTag();
                if (TextUtils.isEmpty(descr)) {
                    return;
                }
                DialogTools.getBlueDialogForSingleButton(
                        view.getContext(), "关于增值服务费", descr, "知道啦", null).show();
            }
        });
    }

    /**
     * Produces two lines of text: the paid total, then a badge image, then the points text in a
     * smaller, differently coloured style. For example, if sumPrice has 6 chars, appending the
     * newline and the 2-char label makes length 9, so the image covers chars [6,9), which are the
     * newline and the label. With a 4-char sumPoint the final length is 14, and the colour and
     * size spans cover [10,14).
     */
    private SpannableStringBuilder getSumSpanString(String sumPrice, String sumPoint) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sumPrice);
        stringBuilder.append("\n积分");
        // The image span replaces the newline and label characters appended just above with the
        // badge bitmap. Its start must be sumPrice.length(), so the price text itself is left as
        // plain text.
        CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(), getOtherDiscountView());
        stringBuilder.setSpan(
                imageSpan,
                sumPrice.length(),
                stringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The space keeps the badge apart from the points text. Both spans below measure back from
        // the end by sumPoint.length(), so they skip the space.
        stringBuilder.append(" ").append(sumPoint);

        stringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_color)),
                stringBuilder.length() - sumPoint.length(),
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes 13 a dip value rather than raw pixels.
        stringBuilder.setSpan(
                new AbsoluteSizeSpan(13, true),
                stringBuilder.length() - sumPoint.length(),
                stringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * Draws the badge shown beside the points text: a bordered red label with 2dp padding and
     * 11-size centred text. It is turned into a Bitmap because CenteredImageSpan takes an image
     * rather than a view.
     */
    private Bitmap getOtherDiscountView() {
        CustomTextView view = new CustomTextView(getContext());
        view.setCustomText("积分");
        view.setBackgroundResource(R.drawable.shape_text_border_red);
        int padding = AppConfig.dp2px(2);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.red_41));
        view.setTextSize(11);
        view.setGravity(Gravity.CENTER);
        return view.formatBitmap();
    }

    /**
     * The regular order wins when it has a uuid. Otherwise the pd order is used if it has one. If
     * neither has a uuid, the price rows keep whatever text they had, but the service-fee and
     * insurance rows below are still updated.
     */
    public void setData(MOrderDetailResponse orderDetailResponse) {
        MOrderEntity order = orderDetailResponse.getOrder();
        MBillOrderEntity pdOrder = orderDetailResponse.getPdOrder();

        if (order != null && !TextUtils.isEmpty(order.getOrderUuid())) {
            setProductTotalPrice(order.getPrice(), order.getFavorablePrice());
            tvOverShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getForeignPostage()));

            // A domestic postage of empty, "0" or "0.00" hides the row and its divider. Other zero
            // spellings such as "0.0" are not caught by these checks, so the row stays visible.
            if (TextUtils.isEmpty(order.getPostage())
                    || TextUtils.equals("0", order.getPostage())
                    || TextUtils.equals("0.00", order.getPostage())) {
                layoutFee.setVisibility(GONE);
                layoutFeeLine.setVisibility(GONE);
            } else {
                layoutFee.setVisibility(VISIBLE);
                layoutFeeLine.setVisibility(VISIBLE);
                tvShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getPostage()));
            }

            tvTariff.setCustomText(getString(R.string.STR_SHOPING_CART_23, order.getTarriff()));
            String sumPrice = getString(R.string.STR_SHOPING_CART_23, order.getPayPrice());
            // Without a points description the total is plain text. With one, the formatted points
            // text goes into the two-line span built by getSumSpanString.
            if (TextUtils.isEmpty(order.getReturnPointsDescr())) {
                tvSumPrice.setText(sumPrice);
            } else {
                String sumPoint = getString(R.string.STR_ORDER_66, order.getReturnPointsDescr());
                tvSumPrice.setCustomText(getSumSpanString(sumPrice, sumPoint));
            }
        } else if (pdOrder != null && !TextUtils.isEmpty(pdOrder.getOrderUuid())) {
            setProductTotalPrice(pdOrder.getPrice(), pdOrder.getFavorablePrice());
            tvOverShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getForeignPostage()));
            tvShipPrice.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getPostage()));
            tvTariff.setCustomText(getString(R.string.STR_SHOPING_CART_23, pdOrder.getTarriff()));

            String sumPrice = getString(R.string.STR_SHOPING_CART_23, pdOrder.getPayPrice());
            if (TextUtils.isEmpty(pdOrder.getReturnPointsDescr())) {
                tvSumPrice.setCustomText(sumPrice);
            } else {
                String sumPoint = getString(R.string.STR_ORDER_66, pdOrder.getReturnPointsDescr());
                tvSumPrice.setCustomText(getSumSpanString(sumPrice, sumPoint));
            }
        }

        MDeliverLineEntity deliverLine = orderDetailResponse.getDeliverLine();

        // The fee row appears only when the delivery line has a non-empty price. The description
        // is kept in the icon's tag so the click handler in initViews can show it later.
        if (deliverLine != null && !TextUtils.isEmpty(deliverLine.getAddedServicePrice())) {
            tvCharges.setCustomText(getString(R.string.STR_SHOPING_CART_23, deliverLine.getAddedServicePrice()));
            ivIcon.setTag(deliverLine.getAddedServiceDescr());
            layoutCharges.setVisibility(VISIBLE);
        } else {
            layoutCharges.setVisibility(GONE);
        }

        MInsuranceEntity insurance = orderDetailResponse.getInsurance();
        // With no insurance object, both insurance rows are hidden. The return ends the method,
        // since nothing follows the two checks below.
        if (insurance == null) {
            layoutSafe.setVisibility(GONE);
            layoutFirm.setVisibility(GONE);
            return;
        }

        // The loss-insurance row uses the same empty, "0" or "0.00" test as postage. The
        // broken-insurance check below is independent, so either row can be shown alone.
        if (TextUtils.isEmpty(insurance.getLostInsuredPrice())
                || TextUtils.equals("0", insurance.getLostInsuredPrice())
                || TextUtils.equals("0.00", insurance.getLostInsuredPrice())) {
            layoutSafe.setVisibility(GONE);
        } else {
            layoutSafe.setVisibility(VISIBLE);
            tvSafe.setCustomText(
                    getString(R.string.STR_SHOPING_CART_23,
                            orderDetailResponse.getInsurance().getLostInsuredPrice()));
        }

        if (TextUtils.isEmpty(insurance.getBrokenInsuredPrice())
                || TextUtils.equals("0", insurance.getBrokenInsuredPrice())
                || TextUtils.equals("0.00", insurance.getBrokenInsuredPrice())) {
            layoutFirm.setVisibility(GONE);
        } else {
            layoutFirm.setVisibility(VISIBLE);
            tvFirm.setCustomText(
                    getString(R.string.STR_SHOPING_CART_23,
                            orderDetailResponse.getInsurance().getBrokenInsuredPrice()));
        }
    }

    /**
     * Shows the amount after discount, formatted from the value Utils.subtract returns for the two
     * inputs. When the discount is non-zero, this is prefixed with the original price, which is
     * greyed and struck through. A non-empty reducePrice must parse as a double, or Double.valueOf
     * throws NumberFormatException.
     */
    private void setProductTotalPrice(String totalPrice, String reducePrice) {
        StringBuilder actualSumPrice = new StringBuilder();
        actualSumPrice.append(getString(R.string.STR_SHOPING_CART_23, Utils.subtract(totalPrice, reducePrice)));

        if (!TextUtils.isEmpty(reducePrice)
                && 0 != Double.valueOf(reducePrice)) {
            String originalPriceString = getString(R.string.STR_SHOPING_CART_41, totalPrice);
            // The original price is inserted at index 0 with two spaces. This lets the grey and
            // strikethrough spans run from 0 to originalPriceString.length() and leave the spaces
            // and the actual price untouched.
            actualSumPrice.insert(0, originalPriceString + "  ");
            CustomSpannableString spannableString =
                    new CustomSpannableString(actualSumPrice);
            spannableString.setColorSpan(
                    getContext(), 0, originalPriceString.length(), R.color.grey_text_color);
            spannableString.setSpan(
                    new StrikethroughSpan(),
                    0,
                    originalPriceString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvProductTotalPrice.setCustomText(spannableString);
        } else {
            tvProductTotalPrice.setCustomText(actualSumPrice);
        }
    }

    /**
     * Formats a string resource through the view's Context, so the rows above can be written
     * without repeating getContext().
     */
    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }
}
