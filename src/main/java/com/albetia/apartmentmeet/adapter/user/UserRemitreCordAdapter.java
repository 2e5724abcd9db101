/*
 * Binds remit record rows, showing each record's memo as the title, its add time, and its remit
 * amount, all as the raw strings from the model with no formatting. Views are looked up once per
 * inflated row and kept in a ViewHolder stored in the tag, so recycled rows only rebind these
 * three texts.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.personal.RemitreCordRemitRecordModel;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class UserRemitreCordAdapter extends
		HHBaseAdapter<RemitreCordRemitRecordModel> {

	public UserRemitreCordAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_remitrc_cord_list, null);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.tv_remitrc_cord_title);
			holder.ammountTextView = (TextView) convertView
					.findViewById(R.id.tv_remitrc_cord_ammount);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.tv_remitrc_cord_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RemitreCordRemitRecordModel model = getList().get(position);
		holder.titleTextView.setText(model.getMemo());
		holder.timeTextView.setText(model.getAdd_time());
		// The amount string is shown exactly as stored, with no currency sign or number
		// formatting.
		holder.ammountTextView.setText(model.getRemit_amount());
		return convertView;
	}

	private class ViewHolder {
		TextView titleTextView;
		TextView ammountTextView;
		TextView timeTextView;

	}
}
