/*
 * Shows dish items for an activity order details screen: an image sized from the screen width, a
 * star rating, a formatted member price and the dish name. Unlike the sibling adapters it ignores
 * convertView and inflates a new row on every call.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 美食-活动订单详情-适配器
 *
 */
public class WjhActivityOrderDetailsCateAdapter extends HHBaseAdapter<MeiShiModel> {

    public WjhActivityOrderDetailsCateAdapter(Context context, List<MeiShiModel> list) {
        super(context, list);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is overwritten, so each bind inflates a fresh row and builds a new holder;
        // the tag is set but never read here.
        convertView = View.inflate(getContext(), R.layout.wjh_item_activity_order_details_cate, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = HHViewHelper.getViewByID(convertView, R.id.img_iaodc);
        holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodc_name);
        holder.scoreRatingBar = HHViewHelper.getViewByID(convertView, R.id.rat_iaodc_score);
        holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodc_price);
        convertView.setTag(holder);
        MeiShiModel model = getList().get(position);
        // Screen width less 30dp; the image is half that wide and two fifths tall, a 5:4 ratio.
        // With a 1080px screen at density 3.0, 30dp is 90px, so width is 990 and the image is
        // 495×396.
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
        // LinearLayout params, so the image's parent in this layout is expected to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, width * 2 / 5);
        holder.imageView.setLayoutParams(params);
        //加载图片
        CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getCate_img(), holder.imageView);
        //给评论星星设置评分
        holder.scoreRatingBar.setRating(TurnsUtils.getFloat(model.getComment_score(),1.0f));
        //显示商品价格
        String priceText = String.format(getContext().getString(R.string.aod_format_price), model.getMember_price());
        holder.priceTextView.setText(priceText);
        //显示商品名
        holder.nameTextView.setText(model.getCate_name());

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView, priceTextView;
        RatingBar scoreRatingBar;
    }

}
