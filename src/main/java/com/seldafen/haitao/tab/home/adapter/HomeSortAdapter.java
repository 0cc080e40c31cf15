/*
 * Binds product cards for a grid through BaseMultiItemQuickAdapter's item types. The constructor
 * maps item types 1, 8 and 0 to layouts, and convert routes each item by its type to a binder.
 * Type 1 shows a product card with a tagged title, a two-part price and platform details. Type 8
 * shows an image card with a subtitle tag, and type 0 inflates an empty layout that is never
 * bound.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.TagSpan;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

public class HomeSortAdapter extends BaseMultiItemQuickAdapter<MHomeItemEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MHomeItemEntity item) {
        convertByItemType(helper, item);
    }

    public HomeSortAdapter() {
        // A null list starts the adapter with no items; the data comes later through the base
        // class.
        super(null);
        addItemType(1, R.layout.grid_product_view3);
        addItemType(8, R.layout.grid_product_view2);
        // Type 0 is registered so such items still inflate a layout, but convertByItemType has no
        // case for it.
        addItemType(0, R.layout.item_home_empty);
    }

    protected void convertByItemType(BaseViewHolder helper, MHomeItemEntity item) {
        int type = item.getItemType();
        // Any type other than 1 or 8 keeps its inflated layout and is not bound.
        switch (type) {
            case 1:
                convertFirst(helper, item);
                break;
            case 8:
                convertSecond(helper, item);
                break;
        }
    }

    private void convertSecond(BaseViewHolder helper, MHomeItemEntity item) {
        // The main image goes through the app's HttpUtil loader, and the sub image is loaded
        // directly with Glide.
        HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.iv_img), 0);
        Glide.with(helper.itemView.getContext())
                .load(item.getSubImageUrl())
                .into((ImageView) helper.getView(R.id.sub_img));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_tag, item.getSubtitle());
        helper.getView(R.id.tv_tag)
                .setBackground(AppConfig.getRoundShape(14, 0xFFFF7171));
    }

    private void convertFirst(BaseViewHolder helper, MHomeItemEntity item) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // The 5dp margins are written into the item's existing layout params on every bind; no new
        // params object is set.
        int margin = AppConfig.dp2px(5);
        params.setMargins(margin, margin, margin, margin);
        helper.setText(R.id.tv_product_name, getTitle(item.getTitle(), item.getCornerMark()))
                .setText(R.id.tv_product_price, getPrice(helper.itemView.getContext(),
                        item.getRmbPrice(), item.getReservedTitle()))
                .setText(R.id.tv_shipper, item.getPlatformName());
        // The discount text is visible only when there is a subtitle. Because the else branch
        // hides it, a recycled card never keeps the previous item's discount.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            helper.setGone(R.id.tv_discount, true).setText(R.id.tv_discount, item.getSubtitle());
        } else {
            helper.setGone(R.id.tv_discount, false);
        }
        HttpUtil.getImage(item.getPlatformLogo(), helper.getView(R.id.iv_platform_logo), 0);
        // If the product image fails to load, ic_default is shown in its place.
        Glide.with(helper.itemView.getContext())
                .load(item.getImageUrl())
                .error(R.mipmap.ic_default)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_product_image));
    }

    /**
     * Puts the corner mark and two spaces before the title and styles only the mark. For example,
     * tag "HOT" and title "Bag" give "HOT  Bag" with the TagSpan over characters 0 to 3. With no
     * tag, the title comes back with no span.
     */
    private CharSequence getTitle(String title, String tag) {
        StringBuilder builder = new StringBuilder();
        int tagLen = 0;
        if (!TextUtils.isEmpty(tag)) {
            tagLen = tag.length();
            builder.append(tag).append("  ");
        }
        builder.append(title);
        SpannableStringBuilder span = new SpannableStringBuilder(builder);
        if (tagLen > 0) {
            // The tag text is 11sp converted with the system display metrics. At a scaled
            // density of 3 that is 33px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    11, Resources.getSystem().getDisplayMetrics());
            span.setSpan(new TagSpan(0xFFFF0000, size, 8), 0, tagLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Builds the formatted current price and two spaces, shown in red at 15dp. If the reserved
     * price is higher, it is appended as "¥" plus that price, struck through in grey at 13dp.
     */
    private CharSequence getPrice(Context context, String rmb, String real) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(rmb)) {
            builder.append(context.getResources().getString(R.string.STR_PRODUCT_01_01, rmb))
                    .append("  ");
        }
        SpannableStringBuilder span = new SpannableStringBuilder(builder);
        // len covers the formatted price and its two trailing spaces. When rmb is empty, len is 0
        // and the red spans cover no characters.
        int len = builder.length();
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)),
                0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(15, true),
                0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int total = span.length();
        // Both prices must be present, and they are compared as floats after trimming. For
        // example, rmb "99" with real "129" appends a struck-through "¥129", while real "99" or
        // "80" appends nothing.
        if (!TextUtils.isEmpty(real) && !TextUtils.isEmpty(rmb)) {
            float currentPrice = Float.parseFloat(rmb.trim());
            float originalPrice = Float.parseFloat(real.trim());
            if (originalPrice > currentPrice) {
                span.append("¥").append(real);
                span.setSpan(new StrikethroughSpan(),
                        total, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_999)),
                        total, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(13, true),
                        total, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
