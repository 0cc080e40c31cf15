/*
 * Shows up to two recycler rows from SearchData: a history row first and a hot-spot row second,
 * each built by SearchHelper and holding a flow layout of keyword chips. setData clears the old
 * rows and inserts the new ones. Each bind creates a new SearchFlowLayoutAdapter for the row's
 * keywords. Only the history row shows a clear button. Confirming its dialog removes that row,
 * clears the histories on the stored SearchData and deletes all SearchHistory records through
 * LitePal.
 */
package com.seldafen.haitao.act.search.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.helper.SearchHelper;
import com.seldafen.haitao.act.search.model.SearchData;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.act.search.model.SearchItemData;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.flowview.CVFlowLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchPageAdapter extends CustomRecyclerAdapter {

    private SearchData data;
    /**
     * Holds at most two entries; when history exists it is always at index 0.
     */
    private List<SearchItemData> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder myViewHolder, int position) {
        ViewHolder holder = (ViewHolder) myViewHolder;

        SearchItemData data = dataList.get(position);
        // INVISIBLE rather than GONE keeps the button's layout space on the hot-spot row, and
        // disabling it stops clicks on a row that has no history.
        holder.ivClearRecord.setVisibility(data.isHistory() ? View.VISIBLE : View.INVISIBLE);
        holder.ivClearRecord.setEnabled(data.isHistory());
        holder.ivClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = DialogTools.getDialogForTwoButtons(v.getContext(), "是否删除全部记录", null, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing index 0 depends on the history row being first, which
                                // setData guarantees because the button is only visible on that
                                // row.
                                if (dataList.size() > 0) {
                                    SearchPageAdapter.this.data.setSearchHistories(null);
                                    dataList.remove(0);
                                    // Deletes every stored SearchHistory record, not just the ones
                                    // shown, so the history row stays gone after the next setData.
                                    DataSupport.deleteAll(SearchHistory.class);
                                    notifyItemRemoved(0);
                                }

                                dialog.dismiss();
                            }
                        });
                // Touching outside does not close the dialog; it is closed from its buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        CVFlowLayout flowLayout = holder.flowLayout;
        // A fresh flow adapter is made on each bind, so chips never keep keywords or the history
        // flag from a recycled row.
        SearchFlowLayoutAdapter adapter = new SearchFlowLayoutAdapter();
        flowLayout.setAdapter(adapter);
        adapter.setData(data.getKeywordElements(), data.isHistory());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(SearchData data) {
        // The old size is read before clearing so the removal notice covers every old row; the
        // insertion notice then covers the new rows from 0.
        int size = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, size);

        this.data = data;
        // Either wrapper may return null, and then that section is left out; with no history, the
        // hot-spot row moves to index 0 and its clear button stays hidden.
        SearchItemData historyItemData = SearchHelper.wrapHistoryData(data.getSearchHistories());
        SearchItemData hotSpotItemData = SearchHelper.wrapHotSpotData(data.getHotSpotSearchModule());

        if (historyItemData != null) {
            dataList.add(historyItemData);
        }

        if (hotSpotItemData != null) {
            dataList.add(hotSpotItemData);
        }

        notifyItemRangeInserted(0, dataList.size());
    }

    static class ViewHolder extends CustomViewHolder {

        /**
         * Looked up once in the constructor so each bind reuses these views instead of searching
         * the row again.
         */
        private CVFlowLayout flowLayout;
        private ImageView ivClearRecord;

        public ViewHolder(View itemView) {
            super(itemView);

            flowLayout = (CVFlowLayout) itemView.findViewById(R.id.flow_layout);
            ivClearRecord = (ImageView) itemView.findViewById(R.id.iv_clear_record);
        }
    }
}
