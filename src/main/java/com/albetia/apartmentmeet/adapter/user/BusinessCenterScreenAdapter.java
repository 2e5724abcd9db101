/*
 * Lists filter option strings and puts a check drawable on the right of the single option whose
 * 1-based index equals the mark given through setMark. getView parses the mark on every row, so it
 * must be set before the list is drawn.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessCenterScreenAdapter extends HHBaseAdapter<String> {

	/**
	 * Selected option as a 1-based index string, such as "2"; getView parses it with
	 * Integer.parseInt, so a null or non-numeric value throws.
	 */
	private String mark;

	public BusinessCenterScreenAdapter(Context context, List<String> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_business_center_list, null);
			holder.textView = (TextView) HHViewHelper.getViewByID(convertView,
					R.id.tv_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String screenString = getList().get(position);
		holder.textView.setText(screenString);
		// With mark "2", only position 1, the second row, gets the check; every other row has its
		// drawables cleared so a recycled view does not keep an old check.
		if (position + 1 == Integer.parseInt(mark)) {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.base_pay_check_yes, 0);
		} else {
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		return convertView;
	}

	/**
	 * Only stores the value; rows show it the next time getView runs.
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}

	private class ViewHolder {

		TextView textView;
	}
}
