/*
 * Binds agent-management rows into a recycler item: a circular head image, nickname, city,
 * commission, income, and two counts. Commission and income are shown as raw strings with no
 * currency sign, while both counts are turned into numbers through TurnsUtils.getInt with 0 as the
 * fallback value before being displayed.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.personal.MerchantOrAgentModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class BusinessCenteragentManageAdapter extends HHBaseRecyclerViewAdapter<MerchantOrAgentModel> {

	public BusinessCenteragentManageAdapter(Context context,List<MerchantOrAgentModel> list) {
		super(context, list);
	}

	@Override
	protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
		MerchantOrAgentModel model = getListData().get(position);
		CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.getImageView(R.id.img_agent_manage_head_img));
		holder.getTextView(R.id.tv_agent_manage_name).setText(model.getNick_name());
		holder.getTextView(R.id.tv_agent_manege_city).setText(model.getCity_name());
		// Set as plain strings, with no ¥ prefix.
		holder.getTextView(R.id.tv_agent_manege_commission).setText(model.getAgent_commission());
		holder.getTextView(R.id.tv_agent_manege_income).setText(model.getUser_commission());
		// The int is joined to "" because TextView.setText(int) would treat a bare int as a string
		// resource id rather than as text to display.
		holder.getTextView(R.id.tv_agent_manege_extend_count).setText(""+TurnsUtils.getInt(model.getExpend_count(), 0));
		holder.getTextView(R.id.tv_agent_manege_mechant_count).setText(""+TurnsUtils.getInt(model.getMerchant_count(),0));
	}

	@Override
	protected int getViewHolderLayoutId() {
		return R.layout.item_business_center_agent_manage_list;
	}

}
