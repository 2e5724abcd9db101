/*
 * Renders shake history entries, choosing the icon, the visibility and colour of the descriptions
 * and the two description texts from each entry's type string. Rows are reused through a
 * ViewHolder stored in the tag, so each visual property is assigned in both branches of its
 * condition. Type "1" uses a fixed drawable instead of loading an image, type "4" makes both
 * descriptions invisible, type "2" shows distance and sex/age in grey, and types "1", "3", "5" and
 * "6" show the formatted price in red.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhShakeHistoryModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WjhShakeHistoryAdapter extends HHBaseAdapter<WjhShakeHistoryModel> {
    public WjhShakeHistoryAdapter(Context context, List<WjhShakeHistoryModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_shake_history, null);
            holder = new ViewHolder();
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_shake_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ish_name);
            holder.rightDescTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ish_right_desc);
            holder.bottomDescTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ish_bottom_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhShakeHistoryModel model = getList().get(position);
        // With the constant on the left of equals, a null type simply takes the image-loading
        // branch here.
        if ("1".equals(model.getShake_type())) {
            //红包
            holder.headImageView.setImageResource(R.drawable.shake_red_bag);
        } else {
            //图片加载
            HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_5_4, model.getShake_img(), holder.headImageView);
        }
        holder.nameTextView.setText(model.getShake_title());
        // INVISIBLE rather than GONE keeps the space the two views occupy, so the row's layout
        // does not shift for type "4".
        if ("4".equals(model.getShake_type())) {
            holder.bottomDescTextView.setVisibility(View.INVISIBLE);
            holder.rightDescTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDescTextView.setVisibility(View.VISIBLE);
            holder.rightDescTextView.setVisibility(View.VISIBLE);
        }
        if ("2".equals(model.getShake_type())) {
            holder.bottomDescTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
        }else {
            holder.bottomDescTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        }
        // Both strings are built before the switch whatever the type; a sex of "1" selects
        // sh_woman and any other value selects sh_man.
        String priceText = String.format(getContext().getString(R.string.sh_format_price), model.getShake_price());
        String sexAgeText = String.format(getContext().getString(R.string.sh_format_sex_age), "1".equals(model.getSex()) ? getContext().getString(R.string.sh_woman) : getContext().getString(R.string.sh_man), model.getAge());
        // The right-hand text is the add time for types "1" and "6", the distance for "2" and a
        // fixed string resource for "5" and "3"; the bottom text is the price for every case
        // except "2", which gets sex and age.
        switch (model.getShake_type()) {
            case "1":
                holder.rightDescTextView.setText(model.getAdd_time());
                holder.bottomDescTextView.setText(priceText);
                break;
            case "6":
                holder.rightDescTextView.setText(model.getAdd_time());
                holder.bottomDescTextView.setText(priceText);
                break;
            case "2":
                holder.rightDescTextView.setText(model.getShake_distance());
                holder.bottomDescTextView.setText(sexAgeText);
                break;
            case "5":
                holder.rightDescTextView.setText(R.string.sh_one_room);
                holder.bottomDescTextView.setText(priceText);
                break;
            case "3":
                holder.rightDescTextView.setText(R.string.sh_one_goods);
                holder.bottomDescTextView.setText(priceText);
                break;
            // Nothing to set, since both description views were made invisible above.
            case "4":
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView nameTextView, rightDescTextView, bottomDescTextView;
    }
}
