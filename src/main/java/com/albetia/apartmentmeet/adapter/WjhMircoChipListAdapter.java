/*
 * Each WjhMicroChipsListModel in the list becomes a row with a 2:1 banner image, a name, a
 * formatted join count and a class name. getView inflates wjh_item_mirco_chip_list only when no
 * row is recycled and stores the four found views in a ViewHolder as the row's tag. Every call
 * then rebinds all fields from the model at the given position, so a reused row shows only this
 * model's data.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMicroChipsListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 微群列表适配器
 */
public class WjhMircoChipListAdapter extends HHBaseAdapter<WjhMicroChipsListModel> {

    public WjhMircoChipListAdapter(Context context, List<WjhMicroChipsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_mirco_chip_list, null);
            holder = new ViewHolder();
            holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.img_imcl);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_name);
            holder.joinPersonTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_join_person);
            holder.typeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMicroChipsListModel model = getList().get(position);
        // The banner width is the screen width less HHDensityUtils.dip2px(…, 20), and the height
        // is half of it by integer division. For example, a 1080 px screen where dip2px returns 60
        // gives 1020 by 510, and an odd width such as 1021 also gives a height of 510.
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 20);
        // LinearLayout.LayoutParams take effect only when the image's parent in the row layout is
        // a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 2);
        holder.imageView.setLayoutParams(params);
        // The image goes through the HHImageUtils instance for ConstantParam.IMAGE_SAVE_CACHE,
        // with default_img_2_1 passed alongside the model's big image URL.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
                R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
        holder.nameTextView.setText(model.getCrowd_name());
        // The user count is the only argument given to the mclf_formate_join_person format string.
        String joinPerson = String.format(getContext().getString(R.string.mclf_formate_join_person), model.getUser_count());
        holder.joinPersonTextView.setText(joinPerson);
        holder.typeTextView.setText(model.getCrowd_class_name());
        return convertView;
    }

    /**
     * Keeps the row's views after the first lookup, so rebinding a recycled row skips the ID
     * searches.
     */
    private class ViewHolder {
        RoundedImageView imageView;
        TextView nameTextView;
        TextView joinPersonTextView;
        TextView typeTextView;
    }

}
