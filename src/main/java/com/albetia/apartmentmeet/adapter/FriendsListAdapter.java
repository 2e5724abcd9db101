/*
 * Binds a friend list in which each row shows an avatar, a display name, distance, last online
 * time, and age with a sex icon. When zi is true, the constructor records the first list position
 * of each spell value, and getView shows a letter header above the first row of each spell group.
 * getIndexPosition then lets a caller jump to a letter. This assumes the list arrives grouped by
 * spell.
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

import java.util.HashMap;
import java.util.List;

/**
 * 好友列表 Adapter
 */
public class FriendsListAdapter extends HHBaseAdapter<FriendsListModel> {

    /**
     * Maps each spell value to the first position where it appears. It is filled only in the
     * constructor, from the list passed in.
     */
    private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
    /**
     * Turns on the letter headers and the index map. When false, the header views keep the state
     * the layout gives them.
     */
    private boolean zi;


    public FriendsListAdapter(Context context, List<FriendsListModel> list,boolean zi) {
        super(context, list);
        this.zi=zi;
        // Only the first index per key is stored. For example, spells A, A, B give {A:0, B:2}.
        if (zi){
            for (int i = 0; i < list.size(); i++) {
                FriendsListModel friendsListModel = list.get(i);
                if (!indexMap.containsKey(friendsListModel.getSpell())){
                    indexMap.put(friendsListModel.getSpell(), i);
                }
            }

        }
    }
    /**
     * Returns -1 for a key that is not present. It always returns -1 when zi was false, because
     * the map stays empty.
     */
    public int getIndexPosition(String key){
        if (indexMap.containsKey(key)){
            return indexMap.get(key);
        }
        return -1;
    }

    /**
     * Shows a header at position 0 or where the spell differs from the previous row. For spells A,
     * A, B, positions 0 and 2 get headers and position 1 does not.
     */
    private boolean showPinYin(int position){
        if (position==0){
            return true;
        }
        FriendsListModel orderTuJianModel1 = getList().get(position);
        FriendsListModel orderTuJianModel = getList().get(position-1);
        if (orderTuJianModel1.getSpell().equals(orderTuJianModel.getSpell())){
            return false;
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_hao_you, null);
            holder.nameTextView = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_ming);
            holder.indexTextView = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_index);
            holder.lineView = HHViewHelper.getViewByID(view,
                    R.id.view_hao_you);
            holder.shiText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_shi);
            holder.juText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_ju);
            holder.xingText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_xing);

            holder.imageView = HHViewHelper.getViewByID(view,
                    R.id.civ_hao_you);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FriendsListModel friendsListModel = getList().get(position);

        //通讯录专属功能
        if (zi){
            //显示首字母
            if (showPinYin(position)) {
                // The header text and divider line appear together, so each group starts with a
                // visible letter.
                holder.indexTextView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.indexTextView.setText(friendsListModel.getSpell());
            } else {
                holder.indexTextView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }
        }

        //设置昵称
        if (TextUtils.isEmpty(friendsListModel.getRemarks())){
            // Uses the nickname when remarks are null or empty, and otherwise the remark.
            holder.nameTextView.setText(getList().get(position).getNick_name());
        }else {
            holder.nameTextView.setText(getList().get(position).getRemarks());
        }

        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, friendsListModel.getUser_img(), holder.imageView);

        holder.juText.setText(friendsListModel.getDistance());
        holder.shiText.setText(friendsListModel.getLast_online_time());
        // An empty or null age is shown as "0".
        String age = friendsListModel.getUser_age();
        if (TextUtils.isEmpty(friendsListModel.getUser_age())) {
            age = "0";
        }
        // Only "0" selects the nan icon. Every other value gets nv.
        if (friendsListModel.getSex().equals("0")) {
            holder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nan, 0, 0, 0);
        }else {
            holder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nv, 0, 0, 0);
        }
        // The age is joined to the localized R.string.sui suffix.
        holder.xingText.setText(age+getContext().getString(R.string.sui));
        return view;
    }

    private class ViewHolder {
        CircleImageView imageView;
        TextView nameTextView,indexTextView;
        TextView shiText,juText,xingText;
        View lineView;
    }
}
