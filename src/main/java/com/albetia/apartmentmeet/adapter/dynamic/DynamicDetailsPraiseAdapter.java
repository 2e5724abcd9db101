/*
 * Fills the list of users who liked a post, one row per DynamicDetailsPraiseModel: a circular
 * avatar loaded through GlideImageUtils with default_head, the nick name, and the time read from
 * getParise_time. Rows have no click handling.
 */
package com.albetia.apartmentmeet.adapter.dynamic;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.dynamic.DynamicDetailsPraiseModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class DynamicDetailsPraiseAdapter extends HHBaseRecyclerViewAdapter<DynamicDetailsPraiseModel > {


    public DynamicDetailsPraiseAdapter(Context context, List<DynamicDetailsPraiseModel> listData) {
        super(context, listData);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.item_dynamic_details_praise;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        // position indexes straight into the backing list, so the list must hold at least position
        // + 1 items when this row is bound.
        DynamicDetailsPraiseModel model = getListData().get(position);
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, model.getHead_img(), holder.getImageView(R.id.img_iddp_head));
        holder.getTextView(R.id.tv_iddp_name).setText(model.getNick_name());
        holder.getTextView(R.id.tv_iddp_add_time).setText(model.getParise_time());

    }
}
