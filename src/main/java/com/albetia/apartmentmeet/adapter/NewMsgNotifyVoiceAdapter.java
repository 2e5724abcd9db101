/*
 * Lists NewMsgNotifyVoiceModel titles in item_new_msg_notify_voice rows, reusing each row's
 * TextView through a tagged ViewHolder. The chosen entry is marked with a right-hand compound
 * drawable.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.NewMsgNotifyVoiceModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class NewMsgNotifyVoiceAdapter extends HHBaseAdapter<NewMsgNotifyVoiceModel> {

    private MediaPlayer mediaPlayer;

    public NewMsgNotifyVoiceAdapter(Context context, List<NewMsgNotifyVoiceModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_new_msg_notify_voice, null);
            holder = new ViewHolder();
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_voice_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewMsgNotifyVoiceModel model = getList().get(position);
        holder.nameTextView.setText(model.getTitle());
        // Both branches set the drawable so that a recycled row never keeps the previous row's
        // mark. account_select_yes appears only for exactly "1"; null or any other value gets
        // account_select_no.
        if ("1".equals(model.getIsChoose())) {
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_select_yes, 0);
        }else{
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.account_select_no,0);

        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
    }
}
