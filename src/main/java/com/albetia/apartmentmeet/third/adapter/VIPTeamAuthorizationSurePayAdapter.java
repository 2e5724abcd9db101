/*
 * Fills list rows that each show one FriendsListModel's head image and nick name. Row views are
 * recycled through a ViewHolder kept as the view tag. getView inflates the layout and looks up
 * both child views only when no row is passed in for reuse; otherwise it reads the holder back,
 * then binds the item at position from getList().
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class VIPTeamAuthorizationSurePayAdapter extends HHBaseAdapter<FriendsListModel> {

    public VIPTeamAuthorizationSurePayAdapter(Context context, List<FriendsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row must already carry a ViewHolder tag, since the else branch casts getTag()
        // without a check; only rows inflated here set that tag.
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.third_item_vip_team_authorization_sure_pay, null);
            holder = new ViewHolder();
            holder.headImageView =  HHViewHelper.getViewByID(convertView, R.id.img_ivtasp_head);
            holder.nameTextView =  HHViewHelper.getViewByID(convertView, R.id.tv_ivtasp_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendsListModel model = getList().get(position);
        // The pixel size passed to the circle-image helper is computed by HHDensityUtils.dip2px
        // from 40f for the current context.
        int dip2px = HHDensityUtils.dip2px(getContext(), 40f);
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getUser_img(),holder.headImageView,dip2px);
        holder.nameTextView.setText(model.getNick_name());
        return convertView;
    }

    private class ViewHolder{
        ImageView headImageView;
        TextView nameTextView;
    }
}
