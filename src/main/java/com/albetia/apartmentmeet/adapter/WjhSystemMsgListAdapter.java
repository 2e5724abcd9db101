/*
 * Lists system messages. It binds each model's type image, title, content and add time into a
 * recycled row whose views are cached in a ViewHolder tag. The image goes through HHImageUtils,
 * obtained for ConstantParam.IMAGE_SAVE_CACHE, with R.drawable.sml_msg passed alongside the
 * model's image URL.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhSystemMsgListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * 系统消息列表创建者
 */
public class WjhSystemMsgListAdapter extends HHBaseAdapter<WjhSystemMsgListModel> {

    public WjhSystemMsgListAdapter(Context context, List<WjhSystemMsgListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //inflate convertView
            convertView = View.inflate(getContext(), R.layout.wjh_item_system_msg_list, null);
            //init holder and it's views
            holder = new ViewHolder();
            // The holder field is typed CircleImageView, so the view behind img_isml must be that
            // type or this assignment fails with a ClassCastException.
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.img_isml);
            holder.titleTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isml_title);
            holder.contentTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isml_content);
            holder.addTimeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isml_time);
            holder.notRedImageView = HHViewHelper.getViewByID(convertView, R.id.img_isml_not_red);
            //set holder
            convertView.setTag(holder);
        } else {
            // On reuse the holder comes from the tag, and the text and image are overwritten below
            // for the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        // set content
        WjhSystemMsgListModel model = getList().get(position);
        // The image helper is fetched on every bind using the cache constant, whereas YouJiAdapter
        // keeps a single instance in a field.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.sml_msg, model.getType_img(), holder.imageView);
        // Title, content and time are set unconditionally on every bind, so a recycled row never
        // shows text from an earlier message.
        holder.titleTextView.setText(model.getTitle());
        holder.contentTextView.setText(model.getContent());
        holder.addTimeTextView.setText(model.getAdd_time());
        // return
        return convertView;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        CircleImageView imageView;
        TextView titleTextView, contentTextView, addTimeTextView;
        ImageView notRedImageView;
    }
}
