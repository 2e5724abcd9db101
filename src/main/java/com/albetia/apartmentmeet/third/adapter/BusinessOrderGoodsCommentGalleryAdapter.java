/*
 * Supplies the image cells of one comment's picture grid. Each cell inflates a single image view,
 * sizes it from the screen width and loads the item's thumbnail over a placeholder drawable. Views
 * are recycled through a holder kept in the row's tag.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.BusinessOrderGoodsCommentGalleryModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商家订单详情评论列表图片数据适配器
 */
public class BusinessOrderGoodsCommentGalleryAdapter extends HHBaseAdapter<BusinessOrderGoodsCommentGalleryModel> {

    public BusinessOrderGoodsCommentGalleryAdapter(Context context, List<BusinessOrderGoodsCommentGalleryModel> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_business_order_goods_comment_gallery, null);
            holder = new ViewHolder();
            holder.galleryImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_ibogcg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessOrderGoodsCommentGalleryModel model = getList().get(position);
        // Four cells share the screen width less 50dp, and the height is a fifth of that same
        // total rather than of the cell width. For example, on a 1080px screen where 50dp is
        // 150px, the total is 930, so cells are 232px wide (930/4 truncated) and 186px high.
        int totalWidth = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 50);
        int itemWidth = totalWidth / 4;
        int itemHeight = totalWidth / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.galleryImageView.setLayoutParams(params);
        CommonUtils.setGildeImage(R.drawable.default_img_4_5, model.getThumb_img(), holder.galleryImageView);
        return convertView;
    }

    private class ViewHolder {
        ImageView galleryImageView;
    }
}
