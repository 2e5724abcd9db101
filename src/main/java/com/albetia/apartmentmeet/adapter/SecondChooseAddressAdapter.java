/*
 * Shows one text row per WjhAreaModel with its region name, reusing cells through a ViewHolder
 * stored in the view's tag.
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

public class SecondChooseAddressAdapter extends HHBaseAdapter<WjhAreaModel> {

	public SecondChooseAddressAdapter(Context context, List<WjhAreaModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.second_item_choose_address, null);
			holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_choose_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WjhAreaModel model = getList().get(position);

		// Only the region name is bound, so each row shows just that text.
		holder.textView.setText(model.getRegion_name());

		return convertView;
	}

	private class ViewHolder {
		TextView textView;
	}

}
