/*
 * Lists friend search results with an avatar, display name, last online time and distance, plus an
 * age label with a sex icon. getView builds or recovers a ViewHolder and fills it from the
 * FriendsListModel at the given position. The item_hao_you layout also holds an index text, which
 * this adapter hides.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * 搜索好友页面适配器
 */
public class SouSuoHaoYouAdapter  extends HHBaseAdapter<FriendsListModel> {

    public SouSuoHaoYouAdapter(Context context, List<FriendsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_hao_you,null);
            viewHolder.nameTextView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_ming);
            viewHolder.indexTextView=(TextView) HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_index);
            viewHolder.shiText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_shi);
            viewHolder.juText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_ju);
            viewHolder.xingText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_xing);
            viewHolder.imageView=(CircleImageView)HHViewHelper.getViewByID(convertView,R.id.civ_hao_you);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        FriendsListModel friendsListModel = getList().get(position);
        // Set to GONE on every bind, so the index label in the shared row layout never shows in
        // these results.
        viewHolder.indexTextView.setVisibility(View.GONE);
        // Remarks take priority: a non-empty remark is shown as the name, and the nickname appears
        // only when the remark is empty or null.
        if (TextUtils.isEmpty(friendsListModel.getRemarks())) {
            viewHolder.nameTextView.setText(getList().get(position).getNick_name());
        } else {
            viewHolder.nameTextView.setText(getList().get(position).getRemarks());
        }
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, friendsListModel.getUser_img(), viewHolder.imageView);
        viewHolder.juText.setText(friendsListModel.getDistance());
        viewHolder.shiText.setText(friendsListModel.getLast_online_time());
        // An empty age becomes "0", so the label reads 0 followed by the sui string rather than a
        // bare unit.
        String age = friendsListModel.getUser_age();
        if(TextUtils.isEmpty(friendsListModel.getUser_age())){
            age="0";
        }
        // Any value other than "0" picks the nv icon, including an empty string.
        if(friendsListModel.getSex().equals("0")){//0：男；其他：女
            viewHolder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nan,0,0,0);
        }else{
            viewHolder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nv,0,0,0);
        }

        // The age string is joined directly to the sui resource, so age "25" gives "25" plus that
        // string with no space between.
        viewHolder.xingText.setText(age + getContext().getString(R.string.sui));


        return convertView;
    }

    private class ViewHolder{
        CircleImageView imageView;
        TextView indexTextView;
        TextView nameTextView;
        TextView shiText;
        TextView juText;
        TextView xingText;
    }
}
