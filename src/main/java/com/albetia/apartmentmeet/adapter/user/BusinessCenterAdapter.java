/*
 * Binds merchant or agent rows into a recycler item, showing a circular head image, nickname, city
 * and one commission amount. Which commission field is shown depends on a flag in the stored user
 * info, so the same list reads differently for operators and for other users.
 */
package com.albetia.apartmentmeet.adapter.user;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.personal.MerchantOrAgentModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class BusinessCenterAdapter extends
		HHBaseRecyclerViewAdapter<MerchantOrAgentModel> {

	public BusinessCenterAdapter(Context context,
			List<MerchantOrAgentModel> list) {
		super(context, list);
	}

	@Override
	protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
		MerchantOrAgentModel model = getListData().get(position);
		CommonUtils
				.setGildeCircleImage(R.drawable.default_head,
						model.getHead_img(),
						holder.getImageView(R.id.img_operator_agent_head_img));
		holder.getTextView(R.id.tv_operator_agent_name).setText(
				model.getNick_name());
		holder.getTextView(R.id.tv_operator_agent_city).setText(
				model.getCity_name());
		// Only the exact string "1" selects agent_commission; a null or any other stored value
		// falls to the else branch and shows agent_get_commission.
		if ("1".equals(UserInfoUtils.getUserInfo(getContext(), "is_operator"))) {

			// The yuan sign is joined to the raw string, so "30" shows as ¥30.
			holder.getTextView(R.id.tv_opereator_agent_commission).setText(
					"¥" + model.getAgent_commission());
		} else {
			holder.getTextView(R.id.tv_opereator_agent_commission).setText(
					"¥" + model.getAgent_get_commission());
		}

	}

	@Override
	protected int getViewHolderLayoutId() {
		return R.layout.item_business_center_operator_list;
	}

}
