/*
 * Shows one tab of the user's orders as a paged list, with an empty view in place of the list when
 * there are none. The owner calls request() to load the first page, and pull to refresh does the
 * same; scrolling to the end asks for the next page. Each request goes through MOrders, which
 * reports back to onSuccess or onFailed on this view. A first-page reply replaces the adapter's
 * list, and a load-more reply is appended to it. Tapping a row hands its order id to the listener.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.ActMyOrder;
import com.seldafen.haitao.act.order.model.MOrderResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.List;

/**
 * The All or WaitPay tab of my orders: one row per order (number, status, amount, goods), paged
 * PAGE_SIZE at a time with load-more, pull to refresh, an empty view; a tap opens the order.
 */
public class CVOrder extends RelativeLayout implements MOrders.IOrdersListener {
    /**
     * Sent as the page size in every request, both first pages and load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Taken from each reply's page number; a load-more asks for this plus one.
     */
    private int pageNum = 1;
    /**
     * Copied from the server's reply; while true, reaching the end shows a toast and sends no
     * request.
     */
    private boolean lastPage = false;
    /** True while a load-more request is out; its reply is appended. */
    private boolean isLoadMore = false;

    /**
     * Decides the status filter sent, the empty-view text and whether the go-home button shows.
     */
    private final MOrders.OrderType orderType;
    /**
     * Replies to requests made through this come back to onSuccess and onFailed below.
     */
    private final MOrders orders = new MOrders(this);
    private final OrderAdapter adapter = new OrderAdapter();
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private View layoutNoOrder;
    private CustomTextView tvInfo;
    private View btnGoHome;
    private ActMyOrder.IProductClick listener;

    public CVOrder(Context context, MOrders.OrderType orderType) {
        super(context);
        this.orderType = orderType;
        LayoutInflater.from(context).inflate(R.layout.order_no_group_view, this, true);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        layoutNoOrder = findViewById(R.id.layout_no_order);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = findViewById(R.id.btn_go_home);
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Two guards: nothing is requested past the last page, and no second load-more is
                // sent while one is out. For example, after the server returns page 2, this asks
                // for page 3.
                if (lastPage) {
                    CustomToast.toastShort("没有更多数据");
                } else if (!isLoadMore) {
                    isLoadMore = true;
                    request(pageNum + 1);
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through the public request() so a pending load-more flag is cleared and the
                // reply replaces the list.
                request();
            }
        });
        btnGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().goHome();
            }
        });
    }

    public void setListener(ActMyOrder.IProductClick listener) {
        this.listener = listener;
    }

    /**
     * The constructor does not load anything, so the owner must call this to fill the tab.
     */
    public void request() {
        // A refresh's first page replaces the list, even while a load-more is still out.
        isLoadMore = false;
        request(1);
    }

    /**
     * Builds the query for one page. Only the WaitPay tab adds a status filter; the All tab sends
     * no status, so every order comes back.
     */
    private void request(int pageNo) {
        MQueryOrdersParam param = new MQueryOrdersParam();
        param.setPageNo(pageNo);
        param.setPageSize(PAGE_SIZE);
        if (orderType == MOrders.OrderType.WaitPay) {
            param.setStatus(MQueryOrdersParam.OrderStatus.WaitPay.getType());
        }
        orders.requestQueryOrders(orderType, param);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType requestType, Object data) {
        // Any reply that is not an MOrderResponse is treated as having no content and leaves the
        // paging state unchanged.
        List<MOrderResponse.ContentEntity> content = data instanceof MOrderResponse
                ? ((MOrderResponse) data).getContent() : null;
        if (data instanceof MOrderResponse) {
            // The next load-more asks for the page after the one the server returned.
            pageNum = ((MOrderResponse) data).getPageNo();
            lastPage = ((MOrderResponse) data).isLastPage();
        }
        // A load-more reply is appended without touching the empty view, so an empty later page
        // keeps the rows already shown.
        if (isLoadMore) {
            isLoadMore = false;
            adapter.addData(content);
            return;
        }
        // A first page with no orders hides the list and shows the empty view. The text depends on
        // the tab, and only the All tab offers the go-home button.
        if (content == null || content.isEmpty()) {
            tvInfo.setCustomText(getContext().getString(orderType == MOrders.OrderType.WaitPay
                    ? R.string.STR_COMMON_18 : R.string.STR_COMMON_17));
            btnGoHome.setVisibility(orderType == MOrders.OrderType.All ? VISIBLE : GONE);
            swipeRefreshLayout.setVisibility(GONE);
            layoutNoOrder.setVisibility(VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(VISIBLE);
            layoutNoOrder.setVisibility(GONE);
        }
        // Passed even when null or empty, so the adapter's count drops to zero.
        adapter.setData(content);
    }

    @Override
    public void onFailed(String message) {
        // Clearing the flag lets the next scroll to the end retry; the rows already shown are
        // kept.
        isLoadMore = false;
        CustomToast.toastShort(message);
    }

    /**
     * One row per order.
     */
    private class OrderAdapter extends CustomRecyclerAdapter {
        /**
         * The list from the last first-page reply; load-more pages are added into this same list.
         */
        private List<MOrderResponse.ContentEntity> dataList;

        void setData(List<MOrderResponse.ContentEntity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        void addData(List<MOrderResponse.ContentEntity> more) {
            if (more != null) {
                dataList.addAll(more);
                notifyDataSetChanged();
            }
        }

        @Override
        public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
            return new CustomViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_group, parent, false));
        }

        @Override
        public void onBindMyViewHolder(CustomViewHolder holder, int position) {
            final MOrderResponse.ContentEntity data = dataList.get(position);
            View v = holder.itemView;
            ((CustomTextView) v.findViewById(R.id.tv_order_id)).setCustomText(
                    getContext().getString(R.string.STR_ORDER_11, data.getOrderId()));
            ((CustomTextView) v.findViewById(R.id.tv_order_status)).setCustomText(data.getStatusDescr());
            ((CustomTextView) v.findViewById(R.id.tv_order_price)).setCustomText(
                    getContext().getString(R.string.STR_SHOPING_CART_23, data.getPayPrice()));
            // Joins one line per goods entry as name, " x" and count, separated by newlines, and
            // skips entries with no goods. For example, two entries, A with 2 and B with 1, give
            // "A x2" and "B x1" on two lines.
            StringBuilder goods = new StringBuilder();
            if (data.getOrderGoods() != null) {
                for (MOrderGoodsListEntity line : data.getOrderGoods()) {
                    if (line.getGoods() != null) {
                        goods.append(goods.length() > 0 ? "\n" : "").append(line.getGoods().getName())
                                .append(" x").append(line.getGoodsNumber());
                    }
                }
            }
            ((CustomTextView) v.findViewById(R.id.tv_goods)).setCustomText(goods);
            // The click listener is set again on each bind, so a recycled row always opens the
            // order it now shows.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(data.getOrderId());
                    }
                }
            });
        }

        @Override
        public int getMyItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }
}
