/*
 * Fills a one-line list with region names, one row per area model, reusing inflated rows through a
 * view holder.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 选择地区的适配器
 * */
public class WjhChooseAreaAdapter extends HHBaseAdapter<WjhAreaModel> {

	public WjhChooseAreaAdapter(Context context, List<WjhAreaModel> list) {
		super(context, list);
	}

	/**
	 * A text view is looked up only when a new row is inflated. Recycled rows get their holder
	 * back from the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_wjh_area,
					null);
			holder = new ViewHolder();
			holder.areaNameTextView = (TextView) HHViewHelper.getViewByID(
					convertView, R.id.tv_ia_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Overwrites the name on every bind so a recycled row never keeps the previous region.
		holder.areaNameTextView.setText(getList().get(position).getRegion_name());
		return convertView;
	}

	private class ViewHolder {
		TextView areaNameTextView;
	}
}
