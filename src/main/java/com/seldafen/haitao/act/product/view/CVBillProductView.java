/*
 * Custom vertical LinearLayout that inflates a header row and a grid of related items, then fills
 * the grid from the product detail response held by ProductDataHelper. The constructors only build
 * the views and hook up the header tap. The grid stays empty until updateData runs after
 * ProductDataHelper has a response. Both kinds of tap end in SecondForwardHelper.forward, but the
 * header reads the response fresh at tap time, while item taps use the response captured by the
 * last updateData.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.product.adapter.GridProductBillAdapter;
import com.seldafen.haitao.act.product.helper.ProductDataHelper;
import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.ContentsMoreEntity;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.tab.discovery.listener.IDiscoveryItemClickListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

import cz.msebera.android.httpclient.util.TextUtils;

public class CVBillProductView extends LinearLayout {
    private GridProductBillAdapter adapter;

    public CVBillProductView(Context context) {
        super(context);
        initViews(context);
    }

    public CVBillProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(AppConfig.dp2px(10.0F), 0, AppConfig.dp2px(10.0F), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.product_more_view, this, true);

        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.initLinearViews(0);
        // The adapter gets a third of AppConfig.getWidth() by integer division; for example, 1080
        // gives 360 and 1000 gives 333.
        adapter = new GridProductBillAdapter(AppConfig.getWidth() / 3);
        recyclerView.setAdapter(adapter);

        LinearLayout layoutBrands = (LinearLayout) findViewById(R.id.layout_brands);
        layoutBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response is looked up on every tap. Each level is null-checked, and nothing
                // happens unless forwardWeb is non-empty; forwardUrl and share are passed along
                // even if they are null.
                MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
                if (productDetailResp != null) {
                    GroupBuyEntity groupBuy = productDetailResp.getGroupBuy();
                    if (groupBuy != null) {
                        ContentsMoreEntity more = groupBuy.getOtherGoodsMore();
                        if (more != null && !TextUtils.isEmpty(more.getForwardWeb())) {
                            SecondForwardHelper.forward(v.getContext(),
                                    more.getForwardWeb(), more.getForwardUrl(), more.getShare());
                        }
                    }
                }
            }
        });

    }

    public void updateData() {
        final MProductDetailResp productDetailResp = ProductDataHelper.instance().getmProductDetailResp();
        if (productDetailResp == null) {
            return;
        }

        // A null or empty list means this call changes neither the adapter's data nor its
        // listener.
        if (productDetailResp.getGroupBuy().getOtherGoods() != null && productDetailResp.getGroupBuy().getOtherGoods().size() > 0) {
            adapter.setData(productDetailResp.getGroupBuy().getOtherGoods());

            adapter.setItemClickListener(new IDiscoveryItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // This uses the response captured when updateData ran, not the one
                    // ProductDataHelper may hold now. Position i indexes that response's
                    // otherGoods list.
                    GroupBuyEntity groupBuy = productDetailResp.getGroupBuy();
                    if (groupBuy != null) {
                        List<MHomeItemEntity> otherGoods = groupBuy.getOtherGoods();
                        if (otherGoods != null && otherGoods.size() > 0) {
                            MHomeItemEntity item = otherGoods.get(i);
                            // Unlike the header tap, an item needs both a non-empty forward string
                            // and a non-null forwardUrl; an item missing either is ignored.
                            if (!TextUtils.isEmpty(item.getForwardWeb())
                                    && item.getForwardUrl() != null) {
                                SecondForwardHelper.forward(getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                            }
                        }
                    }
                }
            });
        }


    }
}
