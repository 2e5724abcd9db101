/*
 * Fills item_nearby_list rows from NearbyListModel entries, reusing each row's views through a
 * tagged ViewHolder. Each row shows a circular head image loaded through CommonUtils, the
 * nickname, and a distance and last-online line built from a format string. A sex icon appears as
 * a left compound drawable on a TextView.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.NearbyListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class NearbyListAdapter extends HHBaseAdapter<NearbyListModel> {

    public NearbyListAdapter(Context context, List<NearbyListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_nearby_list, null);
            holder.handImageView = HHViewHelper.getViewByID(convertView, R.id.iv_nearby_head);
            holder.nickNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_nearby_nickname);
            holder.sexTextView = HHViewHelper.getViewByID(convertView, R.id.iv_nearby_sex);
            holder.distanceTimeTextView = HHViewHelper.getViewByID(convertView, R.id.tv__nearby_distance_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NearbyListModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getUser_img(), holder.handImageView);
        holder.nickNameTextView.setText(model.getNick_name());
        // format_nearby_desc receives distabce first and last_online_time second, so its
        // placeholders must follow that order. String.format throws an IllegalFormatException if a
        // specifier does not fit its argument.
        String desc = String.format(getContext().getString(R.string.format_nearby_desc), model.getDistabce(), model.getLast_online_time());
        holder.distanceTimeTextView.setText(desc);
        // 0:男 ,1:女
        switch (model.getSex()) {
            // sex must be non-null, since a switch on a null String throws NullPointerException;
            // any value other than "0" or "1" hides the icon.
            case "0":
                // Visibility is set in every branch because a recycled row may still have the icon
                // hidden from an earlier item.
                holder.sexTextView.setVisibility(View.VISIBLE);
                holder.sexTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nan, 0, 0, 0);
                break;
            case "1":
                holder.sexTextView.setVisibility(View.VISIBLE);
                holder.sexTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nv, 0, 0, 0);
                break;
            default:
                holder.sexTextView.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }


    /**
     * Holds the four views found once per inflated row; sexTextView carries the icon as a compound
     * drawable rather than as an image.
     */
    class ViewHolder {
        ImageView handImageView;
        TextView nickNameTextView, sexTextView, distanceTimeTextView;
    }
}
