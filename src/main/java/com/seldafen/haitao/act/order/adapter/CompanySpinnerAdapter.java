/*
 * Feeds a spinner with a list of strings set through setData. The closed spinner gets a freshly
 * inflated row on every getView call, while dropdown rows are recycled through a holder kept in
 * the view tag. Observer registration stores nothing, so a new list reaches the spinner only when
 * it next asks for the count or for views.
 */
package com.seldafen.haitao.act.order.adapter;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.List;

public class CompanySpinnerAdapter implements SpinnerAdapter {
    /**
     * Null until setData is called; getCount reports 0 while it is null.
     */
    private List<String> dataList=null;

    @SuppressLint("InflateParams")
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemViewHodler holder=null;
        // A dropdown row is inflated once and its holder cached in the tag. Later calls reuse the
        // row and only reset its text.
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_dropdown_item,null);
            holder=new ItemViewHodler(convertView.findViewById(R.id.line_divider),
                    (CustomTextView) convertView.findViewById(R.id.spinner_item_text));
            convertView.setTag(holder);
        }else{
            holder= (ItemViewHodler) convertView.getTag();
        }

        // Requires a list to be set with an entry at position.
        holder.textView.setCustomText(dataList.get(position));
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here and 0 as its id, rather than the list entries.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        // A position equal to the list size gets the hint layout instead of a text row; other
        // positions show their string.
        if(position==dataList.size()){
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_company_show_hint,null);
        }else{
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_show_layout,null);
            CustomTextView showTextView= (CustomTextView) view.findViewById(R.id.spinner_item_text);
            showTextView.setCustomText(dataList.get(position));
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when no list is set.
        return false;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list by reference, and no observer is told of the change.
        this.dataList=data;
    }

    static class ItemViewHodler{
        View lineDivider;
        CustomTextView textView;

        private ItemViewHodler(View lineDivider, CustomTextView textView) {
            this.lineDivider = lineDivider;
            this.textView = textView;
        }
    }
}
