/*
 * Binds each participant entry to a row: a circular avatar, the nickname, the time it was added
 * and the order's total fees, all read from the model at that position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsJoinDynamicListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class MircoChipDetailsJoinDynamicAdapter  extends HHBaseRecyclerViewAdapter<WjhMircoChipDetailsJoinDynamicListModel> {

    public MircoChipDetailsJoinDynamicAdapter(Context context, List<WjhMircoChipDetailsJoinDynamicListModel> list) {
        super(context, list);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.wjh_item_mirco_chip_details_join_dynamic;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        WjhMircoChipDetailsJoinDynamicListModel microChipDetailsJoinDynamic = getListData().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head,microChipDetailsJoinDynamic.getHead_img(),holder.getImageView(R.id.img_imcdjd));
        holder.setText(R.id.tv_imcdjd_name,microChipDetailsJoinDynamic.getNick_name());
        holder.setText(R.id.tv_imcdjd_add_time,microChipDetailsJoinDynamic.getAdd_time());
        // The fee value is written as the model gives it, with no currency formatting applied
        // here.
        holder.setText(R.id.tv_imcdjd_money,microChipDetailsJoinDynamic.getOrder_total_fees());
    }
}
