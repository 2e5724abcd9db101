/*
 * Shows buyers' head images as small circular tiles and hides each item's delete control. The tile
 * size is computed once from the screen width in the constructor and applied when each item view
 * is inflated.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GoodsHistoryUserModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 买过的Adapter
 * 
 *
 */
public class MaiGuoAdapter extends HHBaseAdapter<GoodsHistoryUserModel> {
	/**
	 * A single LayoutParams object is built once and set on the image of every inflated item, so
	 * all tiles share one size.
	 */
	private RelativeLayout.LayoutParams params;

	public MaiGuoAdapter(Context context, List<GoodsHistoryUserModel> list) {
		super(context, list);
		int screenWidth = HHScreenUtils.getScreenWidth(context);
		// Eight tiles share the screen width after 55 dp is taken out. At 1080 px and 3 px per dp,
		// (1080 - 165) / 8 = 114 px per side, with integer division dropping the remainder.
		int w = (screenWidth - HHDensityUtils.dip2px(context, 55)) / 8;
		params = new RelativeLayout.LayoutParams(w, w);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_grid_photo_del, null);
			holder.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_grid_photo);
			holder.imageView.setLayoutParams(params);
			holder.shanImage = HHViewHelper.getViewByID(convertView, R.id.tv_grid_photo_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete control is hidden on every bind, whether the row is new or reused.
		holder.shanImage.setVisibility(View.GONE);
		CommonUtils.setGildeCircleImage(R.drawable.default_head, getList().get(position).getHead_img(), holder.imageView);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView,shanImage;
	}

}
