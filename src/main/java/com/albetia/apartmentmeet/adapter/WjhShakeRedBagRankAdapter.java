/*
 * Shows a ranking of users, each row with a rank marker, circular head image, nickname, title, and
 * age with a sex icon. The rank comes from the list position alone, so the list must already be in
 * rank order: the first three positions get badge images and the rest a number. Rows are inflated
 * once and reused through a ViewHolder stored in the tag, with every field rebound on each call.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WjhShakeRedBagRankAdapter extends HHBaseAdapter<WjhShakeRedBagRankModel> {
    public WjhShakeRedBagRankAdapter(Context context, List<WjhShakeRedBagRankModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_shake_red_bag_rank, null);
            holder = new ViewHolder();
            holder.rankTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_isrbr_rank);
            holder.rankImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_isrbr_rank);
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_isrbr_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_isrbr_name);
            holder.titleTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_isrbr_title_name);
            holder.sexAgeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_isrbr_sex_age);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhShakeRedBagRankModel model = getList().get(position);
        // Positions 0, 1 and 2 show the red_bag_rank_1 to red_bag_rank_3 images with the number
        // hidden; any later position hides the image and shows position plus one, so position 4
        // reads "5". Each case sets both views' visibility so a recycled row switches correctly.
        switch (position) {
            case 0:
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankImageView.setImageResource(R.drawable.red_bag_rank_1);
                holder.rankTextView.setVisibility(View.GONE);
                break;
            case 1:
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankTextView.setVisibility(View.GONE);
                holder.rankImageView.setImageResource(R.drawable.red_bag_rank_2);
                break;
            case 2:
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankTextView.setVisibility(View.GONE);
                holder.rankImageView.setImageResource(R.drawable.red_bag_rank_3);
                break;
            default:
                holder.rankImageView.setVisibility(View.GONE);
                holder.rankTextView.setVisibility(View.VISIBLE);
                holder.rankTextView.setText(String.valueOf(position + 1));
                break;
        }
        // Loaded through the circular variant, with the default_head resource passed alongside the
        // head image address.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());
        holder.titleTextView.setText(model.getReward_title_name());
        // Age and the sui string resource are joined directly, so an age of 25 becomes "25"
        // followed by that text.
        String ageText = model.getUser_age() + getContext().getResources().getString(R.string.sui);
        // A sex of "0" picks the nan drawable; any other value, including null, picks nv.
        int sexImageId = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
        holder.sexAgeTextView.setText(ageText);
        // The icon goes at the start of the text at its intrinsic size; the zeros leave the top,
        // end and bottom without a drawable.
        holder.sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sexImageId, 0, 0, 0);
        return convertView;
    }

    private class ViewHolder {
        TextView rankTextView, nameTextView, titleTextView, sexAgeTextView;
        ImageView rankImageView, headImageView;
    }
}
