/*
 * Binds friend models to list rows, showing each row's avatar and its name, which is the remark if
 * one is set and the nick name otherwise. When built with showIndex true, the constructor records
 * the first position of each spell key, so getIndexPosition can map a key to the row to jump to.
 * In that mode getView shows the key header and line only on a row whose spell differs from the
 * row before it. Both the grouping and the map assume that rows sharing a spell are adjacent in
 * the list passed in. The map is filled only in the constructor, so it reflects the list as it was
 * then.
 */
package com.albetia.apartmentmeet.adapter.fourchat;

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
 * 好友列表
 *
 */
public class NewFriendsListAdapter extends HHBaseAdapter<FriendsListModel> {
    // 显示上分栏的bar，true显示，false不显示
    private boolean showIndex;
    // 拼音对应的首个位置，用于定位
    private HashMap<String, Integer> indexMap = new HashMap<>();


    public NewFriendsListAdapter(Context context, List<FriendsListModel> list, boolean showIndex) {
        super(context, list);
        this.showIndex = showIndex;

        if (showIndex) {
            for (int i = 0; i < list.size(); i++) {
                FriendsListModel model = list.get(i);
                // Only the first position for each key is kept; for example, spells A, A, B give
                // A→0 and B→2.
                if (!indexMap.containsKey(model.getSpell())) {
                    indexMap.put(model.getSpell(), i);
                }
            }

        }
    }

    /**
     * Returns the stored first position for key, or -1 when the key is absent. It always returns
     * -1 when showIndex was false, since the map then stays empty.
     */
    public int getIndexPosition(String key) {
        if (indexMap.containsKey(key)) {
            return indexMap.get(key);
        }

        return -1;
    }

    /**
     * 判断是否显示拼音分类
     *
     * @param position
     * @return true 显示 false不显示
     */
    private boolean showPinYin(int position) {

        // The first row always starts a group, and returning here also avoids reading index -1
        // below.
        if (position == 0) {
            return true;
        }


        FriendsListModel palyerModel = getList().get(position);

        FriendsListModel palyerModel2 = getList().get(position - 1);

        // A row starts a new group when its spell differs from the previous row's; spells A, A, B
        // show headers at rows 0 and 2 only.
        if (!palyerModel.getSpell().equals(palyerModel2.getSpell())) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_new_hao_you,
                    null);
            // 拼音
            holder.indexTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_hao_you_index);
            // 线
            holder.lineView = (View) HHViewHelper.getViewByID(convertView,R.id.view_hao_you);
            //名字
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_hao_you_ming);

            holder.imageView = (CircleImageView) HHViewHelper.getViewByID(convertView, R.id.civ_hao_you);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendsListModel model = getList().get(position);

        // When showIndex is false, nothing here sets the header and line visibility, so they keep
        // the layout's default.
        if (showIndex) {

            if (showPinYin(position)) {

                // Both visibilities are set on every bind because a recycled row may still carry
                // the other state.
                holder.indexTextView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.indexTextView.setText(model.getSpell());
            } else {
                holder.indexTextView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);

            }
        }

        // A null or empty remark falls back to the nick name.
        if (TextUtils.isEmpty(model.getRemarks())) {

            holder.nameTextView.setText(getList().get(position).getNick_name());

        } else {
            holder.nameTextView.setText(getList().get(position).getRemarks());
        }

        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getUser_img(), holder.imageView);

        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
        TextView indexTextView;
        View  lineView;
        CircleImageView imageView;
    }
}
