/*
 * Feeds a grid of share targets from a two-row string table, drawing each cell's icon from row 0
 * and its label from row 1 at the same index.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.haitao.R;

/**
 * Grid adapter of the share popup: row 0 of the data holds the icon ids, row 1 the names.
 */
public class ShareAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts as two empty rows so getCount is 0 before setData; a table set later needs row 1 at
     * least as long as row 0.
     */
    private String[][] data = new String[][]{{}, {}};

    public ShareAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[][] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from row 0 only.
        return data[0].length;
    }

    @Override
    public Object getItem(int position) {
        return data[1][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are refilled below; the icon text is parsed as an int, e.g. "12" to 12,
        // so each row 0 entry must be a number.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.share_icon)).setImageResource(Integer.parseInt(data[0][position]));
        ((TextView) convertView.findViewById(R.id.share_name)).setText(data[1][position]);
        return convertView;
    }
}
