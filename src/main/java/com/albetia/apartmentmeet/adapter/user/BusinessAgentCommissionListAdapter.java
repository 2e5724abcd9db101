/*
 * Fills each agent row with a circular head image, nickname, city and a commission amount prefixed
 * by a currency symbol, and passes taps on the row's modify text to a listener supplied by the
 * host. getView inflates the row and looks up its views only when no recycled view is passed in,
 * keeping them in a ViewHolder stored in the view's tag so later calls only rebind data. The
 * listener receives the row position and the tapped view.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.personal.AgentListModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessAgentCommissionListAdapter extends HHBaseAdapter<AgentListModel> {

	/**
	 * Can be null; taps on the modify text are then ignored.
	 */
	private AdapterClickListener mListener;

	public BusinessAgentCommissionListAdapter(Context context, List list,
			AdapterClickListener adapterClickListener) {
		super(context, list);
		this.mListener = adapterClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled convertView already carries its holder in its tag (set below), so inflating
		// and looking up views happens only once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_business_agent_commission_list, null);
			holder = new ViewHolder();
			holder.headImgImageView = HHViewHelper.getViewByID(convertView,
					R.id.iv_commission_head_img);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.tv_commission_name);
			holder.cityTextView = (TextView) convertView
					.findViewById(R.id.tv_commission_city);
			holder.moneyTextView = (TextView) convertView
					.findViewById(R.id.tv_commission_money);
			holder.modifyTextView = (TextView) convertView
					.findViewById(R.id.tv_commission_modify);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AgentListModel model = getList().get(position);
		holder.nameTextView.setText(model.getNick_name());
		// The resource symbol is put in front of the raw commission value, so a value of "12.5" is
		// shown as that symbol followed by 12.5.
		String commissionSymbol = getContext().getString(
				R.string.commission_symbol);
		holder.cityTextView.setText(model.getCity_name());
		holder.moneyTextView.setText(commissionSymbol
				+ model.getAgent_commission());

		GlideImageUtils.getInstance().loadCircleImage(getContext(),
				R.drawable.default_head, model.getHead_img(),
				holder.headImgImageView);

		// A fresh listener is attached on every bind so that a recycled row reports the position
		// it shows now, not the one it was first built for.
		holder.modifyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onAdapterClick(position, v);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView headImgImageView;

		TextView nameTextView;

		TextView cityTextView;

		TextView moneyTextView;

		TextView modifyTextView;
	}
}
