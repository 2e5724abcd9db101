/*
 * Displays group members as rows with a circular head image, a nickname and a requested price, the
 * price being visible only when it parses to a positive number. Rows are inflated once, their
 * children cached in a ViewHolder stored as the tag, and every call rebinds the image, name, price
 * text and price visibility from the model at the given position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhNewGroupMemberListModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

public class WjhNewGroupMemberListAdapter extends HHBaseAdapter<WjhNewGroupMemberListModel> {
    public WjhNewGroupMemberListAdapter(Context context, List<WjhNewGroupMemberListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_new_group_member_list, null);
            holder = new ViewHolder();
            holder.imageView = (CircleImageView) HHViewHelper.getViewByID(convertView, R.id.img_ingml);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ingml_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ingml_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhNewGroupMemberListModel model = getList().get(position);
        // The image loader is obtained for the ConstantParam.IMAGE_SAVE_CACHE setting and given
        // the default_head resource together with the head image address.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getHead_img(), holder.imageView);
        holder.nameTextView.setText(model.getNick_name());
        holder.priceTextView.setText(model.getApply_price());
        // The text is set first and visibility is chosen afterwards from getFloat with 0 as its
        // second argument: a result above 0, for example from "5", shows the view, while 0 or less
        // hides it. Both branches set visibility, so a recycled row never keeps the previous
        // member's state.
        if (TurnsUtils.getFloat(model.getApply_price(), 0) > 0){
            holder.priceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.priceTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        CircleImageView imageView;
        TextView nameTextView, priceTextView;
    }
}
