/*
 * Binds XiangGuanJiuDianModel rows into item_my_hotel views, reusing each inflated row through a
 * ViewHolder stored as its tag. The constructor computes one image size from the screen width.
 * getView applies that size to every row before loading big_img through a shared HHImageUtils
 * instance. Each row then shows name, score, price and privilege text, plus a status label whose
 * text, color and background depend on is_audit and, for audit value "3", on is_shelves.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 我的门店
 */
public class MyHotelAdapter extends HHBaseAdapter<XiangGuanJiuDianModel> {

    /**
     * Image width in pixels: the screen width less 20dp as converted by HHDensityUtils. If that
     * margin is 60px on a 1080px screen, the width is 1020.
     */
    private int width;
    private HHImageUtils hhImageUtils;
    private FrameLayout.LayoutParams ll;

    public MyHotelAdapter(Context context, List<XiangGuanJiuDianModel> list) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 20);
        hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        // Built once at a 2:1 ratio, so a width of 1020 gives a height of 510 (integer division),
        // and shared by all rows; changing it resizes every row image.
        ll = new FrameLayout.LayoutParams(width, width / 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_my_hotel, null);
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.riv_my_jiudian_image);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_jiudian_name);
            holder.fenTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_jiudian_fen);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_jiudian_price);
            holder.fuwuTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_jiudian_fuwu);
            holder.jiaTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XiangGuanJiuDianModel model = getList().get(position);
        // Applied on every bind so that both newly inflated and recycled rows get the computed
        // size.
        holder.imageView.setLayoutParams(ll);
        hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
        holder.nameTextView.setText(model.getHouse_name());
        // Plain concatenation: the score followed by the R.string.fen text, and below,
        // R.string.rmb placed before house_charge.
        holder.fenTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));
        holder.priceTextView.setText(getContext().getString(R.string.rmb) + model.getHouse_charge());
        holder.fuwuTextView.setText(model.getHouse_privilege_name_str());
        // equals is called on the literal, so a null is_audit matches no branch. "1" and "2" both
        // use light black text on img_xia_jia, with the auditing or audit_no_pass text; "3" checks
        // is_shelves next.
        if ("1".equals(model.getIs_audit())) {
            holder.jiaTextView.setText(getContext().getString(R.string.auditing));
            holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
            holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
        } else if ("2".equals(model.getIs_audit())) {
            holder.jiaTextView.setText(getContext().getString(R.string.audit_no_pass));
            holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
            holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
        } else if ("3".equals(model.getIs_audit())) {
            // A shelf value of "1" gets white text on img_shang_jia; anything else, null included,
            // gets the light style with mg_not_shelve.
            if ("1".equals(model.getIs_shelves())) {
                holder.jiaTextView.setText(getContext().getString(R.string.shangjia_ing));
                holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                holder.jiaTextView.setBackgroundResource(R.drawable.img_shang_jia);
            } else {
                holder.jiaTextView.setText(getContext().getString(R.string.mg_not_shelve));
                holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
                holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        RoundedImageView imageView;
        TextView nameTextView;      //名字
        TextView fenTextView;       //分数
        TextView priceTextView;     //价格
        TextView fuwuTextView;      //服务信息
        TextView jiaTextView;
    }
}
