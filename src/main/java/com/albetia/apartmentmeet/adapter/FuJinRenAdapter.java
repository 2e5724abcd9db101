/*
 * Binds a nearby-people list using the friend-row layout (item_hao_you). Both the letter header
 * and the divider are hidden on every bind, so rows never show grouping. Each row shows a
 * nickname, avatar, distance, last online time, and age with a sex icon.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.FuJinRenModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

public class FuJinRenAdapter extends HHBaseAdapter<FuJinRenModel>{



    public FuJinRenAdapter(Context context, List<FuJinRenModel> list) {
        super(context, list);

    }

    /**
     * Looks up the child views only on first inflation, and recycled rows reuse the ViewHolder
     * from the tag.
     */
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
            holder.shiText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_shi);
            holder.juText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_ju);
            holder.xingText = HHViewHelper.getViewByID(view,
                    R.id.tv_hao_you_xing);

            holder.imageView = HHViewHelper.getViewByID(view,
                    R.id.civ_hao_you);
            holder.xianView = HHViewHelper.getViewByID(view,
                    R.id.view_hao_you);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FuJinRenModel friendsListModel = getList().get(position);

        // These views are hidden on every bind, not just on inflation, so a recycled row can never
        // show them.
        holder.xianView.setVisibility(View.GONE);
        holder.indexTextView.setVisibility(View.GONE);
        holder.nameTextView.setText(getList().get(position).getNick_name());
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, friendsListModel.getUser_img(), holder.imageView);

        holder.juText.setText(friendsListModel.getDistance());
        holder.shiText.setText(friendsListModel.getLast_online_time());
        // An empty or null age is shown as "0" before the suffix is added.
        String age = friendsListModel.getUser_age();
        if (TextUtils.isEmpty(friendsListModel.getUser_age())) {
            age = "0";
        }

        // Only "0" selects the nan icon, and any other value gets nv.
        if (friendsListModel.getSex().equals("0")) {
            holder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nan, 0, 0, 0);
        }else {
            holder.xingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nv, 0, 0, 0);
        }

        holder.xingText.setText(age+getContext().getString(R.string.sui));
        return view;
    }

    private class ViewHolder {
        CircleImageView imageView;
        TextView nameTextView,indexTextView;
        TextView shiText,juText,xingText;
        View xianView;
    }
}
