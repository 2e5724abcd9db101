/*
 * Shows a grid of square image thumbnails from a list of image sources. A final entry equal to
 * "add" is drawn as an add button instead of an image. Each image cell shows a delete icon, and a
 * tap on it reports the cell's position to the OnCommentListener; the adapter itself never changes
 * the list.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.OnCommentListener;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class ShopsCommentGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	// 接口监听
	private OnCommentListener listener;

	public ShopsCommentGalleryAdapter(Context context, List<String> list, OnCommentListener listener) {
		super();
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.common_gallery_item_add, null);
			holder.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_avtivity_add_photo);
			holder.delImageView = HHViewHelper.getViewByID(convertView, R.id.iv_avtivity_delete_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 需要根据屏幕宽度计算item图片宽度
		int width = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 60)) / 4;
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(width, width);
		holder.imageView.setLayoutParams(params);
		// Only the last position can be the add button, and only when its entry is the literal
		// "add"; that cell hides its delete icon.
		if (position == list.size() - 1 && "add".equals(list.get(list.size() - 1))) {
			// 是最后一个，说明是增加按钮
			holder.imageView.setImageResource(R.drawable.base_gallery_add);
			holder.delImageView.setVisibility(View.GONE);
		} else {
			
			//加载图片
			RequestOptions options = new RequestOptions()
					.error(R.drawable.default_img)
					.centerCrop()
					.override(width, width)
					.placeholder(R.drawable.default_img);
			// The image request is resized to the same square cell size and center-cropped, with
			// the default image shown while loading and on failure.
			Glide.with(context)
					.load(list.get(position))
					.apply(options)
					.into(holder.imageView);
			// 不是最后一个
			holder.delImageView.setImageResource(R.drawable.base_delete_gray);
			holder.delImageView.setVisibility(View.VISIBLE);

		}
		// Set on every row, including the add cell, where the delete icon is GONE and so cannot be
		// tapped.
		holder.delImageView.setOnClickListener(new MyClickListenr(position));
		return convertView;
	}

	private class MyClickListenr implements View.OnClickListener {
		int posi;

		public MyClickListenr(int posi) {
			this.posi = posi;
		}

		@Override
		public void onClick(View v) {
			// The id check limits the callback to taps on the delete icon.
			if (v.getId() == R.id.iv_avtivity_delete_photo) {
				// 点击图片删除
				listener.onItemDelClick(posi);
			}
		}
	}

	private class ViewHolder {
		private ImageView imageView;
		private ImageView delImageView;
	}

}
