/*
 * Shows friend rows in one of two modes chosen by type: avatar, nickname, last online time, a hint
 * line and an action text whose labels depend on the mode. Only type 1 gets the first mode's
 * labels; any other value gets the second mode's. Taps on the action text reach the
 * AdapterClickListener through MyListener, carrying the row position; what the tap does is left to
 * that listener. Views are looked up once per inflated row and kept in a ViewHolder stored in the
 * tag.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class FansListAdapter extends HHBaseAdapter<FriendsListModel> {
	// type 1 :粉丝 // 2:关注
	private int type;
	/**
	 * Can be null; taps on the action text are then ignored.
	 */
	private AdapterClickListener myListener;

	public FansListAdapter(Context context, List list,
			AdapterClickListener myListener, int type) {
		super(context, list);
		this.myListener = myListener;
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_fans_list,
					null);
			holder.headImgImageView = (ImageView) convertView
					.findViewById(R.id.img_fans_head_img);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tv_fans_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.tv_fans_time);
			holder.funTextView = (TextView) convertView
					.findViewById(R.id.tv_fans_fun);
			holder.hintTextView = (TextView) convertView
					.findViewById(R.id.tv_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendsListModel model = getList().get(position);
		CommonUtils.setGildeCircleImage(R.drawable.default_head,
				model.getUser_img(), holder.headImgImageView);
		holder.nameTextView.setText(getList().get(position).getNick_name());
		holder.timeTextView.setText(model.getLast_online_time());
		// A new MyListener per bind keeps the reported position matching the data now shown in a
		// recycled row.
		holder.funTextView.setOnClickListener(new MyListener(position));
		// type 1 :粉丝 // 2:关注
		if (1 == type) {
			// Type 1 uses add_guanzhu with hint guan_zhu_ni; the else branch uses
			// add_remove_guanzhu with ni_guan_zhu, and both branches set both views so recycled
			// rows never keep the other mode's text.
			holder.funTextView.setText(getContext().getResources().getString(
					R.string.add_guanzhu));
			holder.hintTextView.setText(R.string.guan_zhu_ni);
		} else {
			holder.hintTextView.setText(R.string.ni_guan_zhu);
			holder.funTextView.setText(getContext().getResources().getString(
					R.string.add_remove_guanzhu));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView headImgImageView;
		TextView nameTextView;
		TextView timeTextView;
		TextView funTextView;
		TextView hintTextView;
	}

	/**
	 * Holds the position captured at bind time and passes it, with the tapped view, to the
	 * adapter's listener.
	 */
	private class MyListener implements View.OnClickListener {
		int position;

		public MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (myListener != null) {
				myListener.onAdapterClick(position, v);
			}
		}
	}
}
