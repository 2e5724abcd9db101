/*
 * Binds VIPTeamMemberModel items to list rows showing a head image, nick name, an order total
 * amount and an order count. Row views are recycled: the four child views are looked up once per
 * inflated row and kept in a ViewHolder set as the tag. Later calls with a reused convertView only
 * rebind data. Each text comes from a string resource used as a format pattern.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.VIPTeamMemberModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class VIPTeamMemberAdapter extends HHBaseAdapter<VIPTeamMemberModel> {

    public VIPTeamMemberAdapter(Context context, List<VIPTeamMemberModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.third_item_vip_team_member, null);
            holder = new ViewHolder();
            holder.headImageView =  HHViewHelper.getViewByID(convertView, R.id.img_ivtm_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtm_name);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtm_money);
            holder.numTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtm_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VIPTeamMemberModel model = getList().get(position);
        int dip2px = HHDensityUtils.dip2px(getContext(), 40f);
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getHead_img(),holder.headImageView,dip2px);
        holder.nameTextView.setText(model.getNick_name());

        // The ccl_formate_money resource is the format pattern and getOrder_total_amount() fills
        // it, so the resource must hold a placeholder that accepts that value's type, or
        // String.format throws.
        String moneyStr = String.format(getContext().getString(R.string.ccl_formate_money), model.getOrder_total_amount());
        holder.moneyTextView.setText(moneyStr);

        // The count follows the same pattern, using the third_format_total_num resource.
        String numStr = String.format(getContext().getString(R.string.third_format_total_num), model.getOrder_total_count());
        holder.numTextView.setText(numStr);

        return convertView;
    }

    private class ViewHolder{
        ImageView headImageView;
        TextView nameTextView;
        TextView moneyTextView;
        TextView numTextView;
    }
}
