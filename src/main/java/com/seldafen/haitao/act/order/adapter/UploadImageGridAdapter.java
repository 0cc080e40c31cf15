/*
 * Shows uploaded images in a grid, followed by a trailing add cell while room remains, and reports
 * taps to one IImageClickListener. setImageList supplies parallel URL and id lists: URLs drive
 * what each cell shows, while ids are what a delete tap reports. The add cell and image cells are
 * told apart only by position and list size, and the same test is used in getView and in the item
 * click handler.
 */
package com.seldafen.haitao.act.order.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述: 上传图片网格布局适配器
 */
public class UploadImageGridAdapter extends BaseAdapter
{
	// 最大图片数量
	private final static int MAX_IMAGE_COUNT = 8;

	// 图片点击回调
	private IImageClickListener clickListener;

	// 图片Url列表
	private List<String> imageUrlList = new ArrayList<>();

	// 图片ID列表
	private List<String> imageIdList = new ArrayList<>();

	@Override
	public int getCount()
	{
		// One cell per image plus the add cell, capped at 8. For example, 3 URLs give 4 cells, 7
		// give 8, and 8 also give 8 with no add cell. A null list yields just the add cell.
		return null == imageUrlList ? 1 : ( imageUrlList.size() + 1 > MAX_IMAGE_COUNT ? MAX_IMAGE_COUNT : imageUrlList.size() + 1 );
	}

	@Override
	public Object getItem(int i)
	{
		// Indexes the URL list directly, so the add cell's position has no matching entry.
		return imageUrlList.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@SuppressLint( { "ViewHolder", "InflateParams" } )
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image_grid_item, null);
		ItemViewHodler hodler = new ItemViewHodler(view);

		// The last cell is the add button only while fewer than 8 images exist. With 8 images,
		// getCount is 8 and the last cell shows the eighth image.
		if ( position == getCount() - 1 && imageUrlList.size() < MAX_IMAGE_COUNT )
		{
			// 显示添加图片图标
			hodler.image.setImageResource(R.mipmap.icon_upload_image);
			hodler.deleteImage.setVisibility(View.GONE);
		}
		else
		{
			// 显示图片信息
			HttpUtil.getImage(imageUrlList.get(position), hodler.image, 0);
			hodler.deleteImage.setVisibility(View.VISIBLE);
		}

		/**
		*  删除按钮点击事件处理
		*/
		hodler.deleteImage.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reports the id at the same position, so imageIdList must line up index for index
				// with imageUrlList.
				if ( null != clickListener )
					clickListener.onDeleteImage(imageIdList.get(position));
			}
		});

		/**
		*  某个item点击事件处理
		*/
		hodler.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the add cell reacts to a tap on the item; taps on image cells are ignored
				// here.
				if ( position == getCount() - 1 && imageUrlList.size() < MAX_IMAGE_COUNT && null != clickListener )
					clickListener.onSelectImage();
			}
		});

		return view;
	}

	/**
	 * 设置网格布局多媒体列表
	 *
	 * @param imageUrlList url
	 * @param imageIdList  id
	 */
	public void setImageList(List<String> imageUrlList, List<String> imageIdList)
	{
		// Both lists are kept by reference and must stay the same length for deletes to report the
		// right id.
		this.imageUrlList = imageUrlList;
		this.imageIdList = imageIdList;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置图片点击监听
	 *
	 * @param clickListener 图片点击监听
	 */
	public void setClickListener(IImageClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	/*
	 *  图片内部类
	 */
	static class ItemViewHodler
	{
		protected View itemView;
		ImageView image, deleteImage;

		ItemViewHodler(View itemView)
		{
			this.itemView = itemView;

			image = (ImageView) itemView.findViewById(R.id.iv_image);
			deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete_image);
		}
	}

	/**
	 * onSelectImage comes from the add cell, and onDeleteImage carries the id of the image whose
	 * delete icon was tapped.
	 */
	public interface IImageClickListener
	{
		void onSelectImage();

		void onDeleteImage(String id);
	}
}
