/*
 * Renders a vertical timeline of refund status entries, where each row shows a reason and a
 * formatted time beside a dot with connector lines above and below it. setData replaces the list
 * and asks for a full rebind. On each bind, the row's position decides which connector lines are
 * hidden and whether the dot is the larger highlighted one or the smaller grey one.
 */
package com.seldafen.haitao.act.order.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderFlowOptStatusEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.DateTools;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.List;

public class RefundAdapter extends CustomRecyclerAdapter
{
	private List<MOrderFlowOptStatusEntity> dataList = null;

	@Override
	public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_refund_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindMyViewHolder(CustomViewHolder holder, final int position)
	{
		ViewHolder h = (ViewHolder) holder;
		MOrderFlowOptStatusEntity data = dataList.get(position);
		// Position 0 never has a line above it. Its line below is hidden only when it is the sole
		// row, so a one-entry list shows a lone highlighted dot.
		if ( 0 == position )
		{
			h.beginLine.setVisibility(View.INVISIBLE);
			if ( 1 == this.getMyItemCount() )
				h.endLine.setVisibility(View.INVISIBLE);
			else
				h.endLine.setVisibility(View.VISIBLE);
			h.port.setBackgroundResource(R.drawable.shape_timeline_highlight);
			// A holder recycled from a later row has the 10dp size; the highlight is 12dp.
			ViewGroup.LayoutParams params = h.port.getLayoutParams();
			params.width = params.height = AppConfig.dp2px(12.0F);
		}
		else
		{
			h.beginLine.setVisibility(View.VISIBLE);
			// The last row hides its line below so the timeline ends at its dot. With three rows,
			// row 2 hides endLine while row 1 keeps both lines.
			if ( this.getMyItemCount() - 1 == position )
				h.endLine.setVisibility(View.INVISIBLE);
			else
				h.endLine.setVisibility(View.VISIBLE);
			Drawable bg = AppConfig.getCircleShape(0xffbebebe);
			// The grey dot's size is set again on every bind because this holder may have shown
			// the 12dp highlighted dot before.
			int size = AppConfig.dp2px(10.0F);
			ViewGroup.LayoutParams params = h.port.getLayoutParams();
			params.width = size;
			params.height = size;
			h.port.setBackground(bg);
		}
		h.content.setCustomText(data.getReason());
		h.time.setCustomText(DateTools.dateFormat("yyyy-MM-dd HH:mm:ss", data.getCreatedTime()));
	}

	@Override
	public int getMyItemCount()
	{
		// A null list counts as empty, so no row is bound before setData supplies a list.
		return null == dataList ? 0 : dataList.size();
	}

	public void setData(List<MOrderFlowOptStatusEntity> dataList)
	{
		// The list is kept by reference; changes made to it later show only after another notify.
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	public static class ViewHolder extends CustomViewHolder
	{
		ImageView beginLine, port, endLine;            // 时间轴
		CustomTextView content, time;                  // 内容, 时间

		/**
		 * Looks up the three timeline images and two texts once per inflated row, so binding only
		 * assigns values.
		 */
		public ViewHolder(View itemView)
		{
			super(itemView);

			beginLine = (ImageView) itemView.findViewById(R.id.iv_begin_line);
			port = (ImageView) itemView.findViewById(R.id.iv_port);
			endLine = (ImageView) itemView.findViewById(R.id.iv_end_line);
			content = (CustomTextView) itemView.findViewById(R.id.tv_content);
			time = (CustomTextView) itemView.findViewById(R.id.tv_time);
		}
	}
}
