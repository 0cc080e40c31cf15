/*
 * Lists one category of orders in a pull-to-refresh, load-more list, and swaps to an empty-state
 * panel when there are none. The order type fixed at construction decides both the status filter
 * on each query and the empty-state text. request() starts from page 1, and scrolling to the end
 * calls the private request with the next page. Both go through MOrders, which reports back via
 * onSuccess or onFailed. pageNum, lastPage and isLoadMore are shared by these paths: isLoadMore
 * blocks overlapping load-more calls and tells onSuccess whether to append or replace.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.ActMyOrder;
import com.seldafen.haitao.act.order.adapter.OrderNoGroupAdapter;
import com.seldafen.haitao.act.order.model.MOrderNoGroupResponse;
import com.seldafen.haitao.act.order.model.MOrders;
import com.seldafen.haitao.act.order.model.MQueryOrdersParam;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.DividerItemDecoration;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class CVOrderNoGroup extends RelativeLayout implements MOrders.IOrdersListener {
    private static final int               PAGE_SIZE   = 10;
    /**
     * The page to ask for next, starting at 1. It is overwritten by the page number the server
     * returns, and stepped back by onFailed when a load-more fails.
     */
    private              int               pageNum     = 1;
    /**
     * Set from each successful response; while it is true, the private request only toasts and
     * sends nothing.
     */
    private              boolean           lastPage    = false;
    /**
     * True while a load-more request is outstanding (a refresh clears it). In onSuccess it also
     * decides whether results are appended or replace the list.
     */
    private              boolean           isLoadMore  = false;
    private              OrderNoGroupAdapter groupAdapter;
    /**
     * Rows backing the adapter. A fresh page replaces it with the response's own list object, and
     * load-more appends to whatever list is current.
     */
    private              List<MOrderNoGroupResponse.ContentEntity> contentEntities = new ArrayList<>();
    private              CustomSwipeRefreshLayout                  swipeRefreshLayout;
    private              View                                      layoutNoOrder;
    private              MOrders                                   orders;
    private MOrders.OrderType orderType;
    /**
     * Stays null until setListener is called; item clicks are ignored until then.
     */
    private ActMyOrder.IProductClick listener = null;
    private CustomTextView tvInfo;
    private CustomTextView btnGoHome;   //返回首页

    public CVOrderNoGroup(Context context, MOrders.OrderType orderType) {
        super(context);
        this.orderType = orderType;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_no_group_view, this, true);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        layoutNoOrder = findViewById(R.id.layout_no_order);
        tvInfo = (CustomTextView) findViewById(R.id.tv_info);
        btnGoHome = (CustomTextView) findViewById(R.id.btn_go_home);

        // This view is the callback target, so query results arrive in onSuccess and onFailed.
        orders = new MOrders(this);
        groupAdapter = new OrderNoGroupAdapter(getContext());
        groupAdapter.setItemClickListener(new OrderNoGroupAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // The position indexes contentEntities, which is always the list last passed
                    // to the adapter in onSuccess, so row and order id stay in step.
                    listener.onClick(contentEntities.get(position).getOrderId());
                }
            }
        });

        // 下拉刷新
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through the public request, which resets paging to page 1.
                request();
            }
        });

        // 加载更多
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        recyclerView.initLinearViews(1);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadMore) { //防止重复加载
                    isLoadMore = true;
                    // The page is advanced before sending. onFailed takes it back, and a
                    // successful response overwrites it with the server's page number.
                    pageNum++;
                    request(pageNum);
                }
            }
        });

        btnGoHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActManager.instance().goHome();
            }
        });
    }

    public void request() {
        // lastPage is cleared so that a refresh still sends a request after the end was reached,
        // and isLoadMore so that its first page replaces the list.
        lastPage = false;
        isLoadMore = false;
        pageNum = 1;
        request(pageNum);
    }

    private void request(int pageNo) {
        if (lastPage) {
            // 没有发出请求，onSuccess 不会复位加载标记
            isLoadMore = false;
            // This branch is reached both from load-more past the end and from a refresh that
            // arrives while lastPage is still set.
            CustomToast.toastShort("没有更多数据");
            return;
        }

        MQueryOrdersParam param = new MQueryOrdersParam();
        param.setPageNo(pageNo);
        param.setPageSize(PAGE_SIZE);
        param.setDeepth(4);

        // The All type and any unlisted type add no filter. WaitPay filters by order status, while
        // the other listed types filter by status type.
        switch (orderType) {
            case WaitPay: //待付款
                param.setStatus(MQueryOrdersParam.OrderStatus.WaitPay.getType());
                break;
            case WaitShip: //待发货
                param.setStatusType(MQueryOrdersParam.OrderStatusType.WaitShip.getType());
                break;
            case AlreadyShip: //待收货
                param.setStatusType(MQueryOrdersParam.OrderStatusType.AlreadyShip.getType());
                break;
            case RefundSale: //已退款
                param.setStatusType(MQueryOrdersParam.OrderStatusType.RefundSale.getType());
                break;
            case WaitEvaluate: //待评价
                param.setStatusType(MQueryOrdersParam.OrderStatusType.WaitEvaluate.getType());
                break;
            default:
                break;
        }
        orders.requestQueryOrders(orderType, param);
    }

    @Override
    public void onSuccess(MOrders.OrdersRequestType orderRequestType, Object extra) {
        DialogTools.instance().hideProgressDialog();

        if (extra instanceof MOrderNoGroupResponse) {
            MOrderNoGroupResponse orderResponse = (MOrderNoGroupResponse) extra;
            // The server's page number replaces the local one, so the next load-more continues
            // from what was actually returned.
            pageNum = orderResponse.getPageNo();
            lastPage = orderResponse.isLastPage();

            // An empty page leaves the list untouched and shows the empty panel only when nothing
            // has been loaded yet. If earlier rows exist, they stay displayed.
            if (orderResponse.getContent() == null || orderResponse.getContent().isEmpty()) {
                if ((contentEntities == null || contentEntities.isEmpty())) {
                    showNoDataView();
                }
            } else {
                if (isLoadMore) {
                    contentEntities.addAll(orderResponse.getContent());
                } else {
                    // A fresh page replaces the list with the response's list, so a later
                    // load-more appends into that same object.
                    contentEntities = orderResponse.getContent();
                }

                // Both visibilities are reset here because showNoDataView may have hidden the list
                // on an earlier empty result.
                swipeRefreshLayout.setVisibility(VISIBLE);
                layoutNoOrder.setVisibility(GONE);
                groupAdapter.setData(contentEntities);
            }
        } else if (contentEntities == null || contentEntities.isEmpty()) {
            showNoDataView();
        }

        // Cleared on every success path, so the next scroll to the end can load again.
        isLoadMore = false;
    }

    /**
     * 如果订单为空显示不同的描述
     */
    private void showNoDataView() {
        // Stays empty for any type not listed, which leaves tvInfo blank and btnGoHome as it was.
        String info = "";
        switch (orderType) {
            case All: //全部
                info = getContext().getString(R.string.STR_COMMON_17);
                // Only the All type offers the go-home button on its empty panel.
                btnGoHome.setVisibility(VISIBLE);
                break;
            case WaitPay: //待付款
                info = getContext().getString(R.string.STR_COMMON_18);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitShip: //待发货
                info = getContext().getString(R.string.STR_COMMON_19);
                btnGoHome.setVisibility(GONE);
                break;
            case AlreadyShip: //待收货
                info = getContext().getString(R.string.STR_COMMON_20);
                btnGoHome.setVisibility(GONE);
                break;
            case RefundSale: //已退款
                info = getContext().getString(R.string.STR_COMMON_21);
                btnGoHome.setVisibility(GONE);
                break;
            case WaitEvaluate: //待评价
                info = getContext().getString(R.string.STR_COMMON_39);
                btnGoHome.setVisibility(GONE);
                break;
            default:
                break;
        }
        tvInfo.setCustomText(info);
        swipeRefreshLayout.setVisibility(GONE);
        layoutNoOrder.setVisibility(VISIBLE);
    }

    @Override
    public void onFailed(String message) {
        // Clears the guard so load-more can be retried, from the page that failed; the list is
        // left unchanged.
        if (isLoadMore) {
            // For example, load-more moved pageNum from 2 to 3; a failure sets it back to 2, so
            // the next scroll asks for page 3 again.
            pageNum--;
        }
        isLoadMore = false;
        DialogTools.instance().hideProgressDialog();
    }

    public void setListener(ActMyOrder.IProductClick listener) {
        this.listener = listener;
    }
}
