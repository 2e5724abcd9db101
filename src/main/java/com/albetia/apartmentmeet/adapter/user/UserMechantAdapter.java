/*
 * Binds merchant rows: a circular shop icon, the shop keeper's nickname placed into the
 * shop_holder string template, province and city, shop name, and the name of the agent attached to
 * the merchant. When no agent nickname is present, a default string resource is shown instead.
 * Views are looked up once per inflated row and kept in a ViewHolder stored in the tag, so
 * recycled rows only rebind data.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.personal.MechantListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class UserMechantAdapter extends HHBaseAdapter<MechantListModel> {

	public UserMechantAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_mechant_list,
					null);
			holder.headImgImageView = (ImageView) convertView
					.findViewById(R.id.img_mechant_shop_icon);
			holder.shopKeeperNameTextView = (TextView) convertView
					.findViewById(R.id.tv_mechant_shop_keeper_name);
			holder.cityTextView = (TextView) convertView
					.findViewById(R.id.tv_mechant_city);
			holder.agentNameTextView = (TextView) convertView
					.findViewById(R.id.tv_mechant_keeper);
			holder.shopNameTextView = (TextView) convertView
					.findViewById(R.id.tv_mechant_shop_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MechantListModel model = getList().get(position);
		CommonUtils.setGildeCircleImage(R.drawable.default_head,
				model.getHead_img(), holder.headImgImageView);
		// String.format puts the nickname into the format placeholder of the shop_holder resource.
		holder.shopKeeperNameTextView.setText(String.format(getContext()
				.getResources().getString(R.string.shop_holder),
				model.getNick_name()));
		// The two names are joined with two spaces; because this is Java string concatenation, a
		// null part appears as the text "null".
		holder.cityTextView.setText(model.getProvince_name() + "  "
				+ model.getCity_name());
		holder.shopNameTextView.setText(model.getShop_name());
		// TextUtils.isEmpty is true for both null and "", and either case shows
		// fc_reward_setting_reply_default; setting text in both branches also clears old text from
		// recycled rows.
		if (TextUtils.isEmpty(model.getAgent_nick_name())) {
			holder.agentNameTextView
					.setText(R.string.fc_reward_setting_reply_default);
		} else {
			holder.agentNameTextView.setText(model.getAgent_nick_name());
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView headImgImageView;
		TextView shopKeeperNameTextView;
		TextView cityTextView;
		TextView agentNameTextView;
		TextView shopNameTextView;
	}
}
