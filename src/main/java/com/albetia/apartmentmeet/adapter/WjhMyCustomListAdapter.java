/*
 * Custom list models become rows with a round avatar and a nickname, reusing rows through a
 * ViewHolder tag and rebinding both fields on every call.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMyCustomListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我的定制列表适配器
 */
public class WjhMyCustomListAdapter extends HHBaseAdapter<WjhMyCustomListModel> {

    public WjhMyCustomListAdapter(Context context, List<WjhMyCustomListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_activity_my_custom_list, null);
            holder = new ViewHolder();
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iamcl);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iamcl_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMyCustomListModel model = getList().get(position);
        // The avatar goes through CommonUtils.setGildeCircleImage with default_head passed
        // alongside the URL, the same call the comment list uses for avatars.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());
        return convertView;
    }

    /**
     * Holds the two views found on inflation, so a recycled row is rebound without looking them up
     * again.
     */
    private class ViewHolder {
        ImageView headImageView;
        TextView nameTextView;
    }

}
