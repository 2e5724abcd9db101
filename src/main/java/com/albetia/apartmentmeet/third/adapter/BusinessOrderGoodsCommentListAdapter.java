/*
 * Builds each row of a merchant order's comment list: avatar, nickname, time, text and a grid of
 * attached pictures. The grid gets its own BusinessOrderGoodsCommentGalleryAdapter over the
 * comment's image list. Tapping a picture copies that list into TuJiModel items and opens the
 * large-image viewer at the tapped index. Row views are recycled through a holder stored in the
 * view's tag.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.TuJiModel;
import com.albetia.apartmentmeet.third.model.GoodsCommentListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单详情----评论列表数据适配器
 */
public class BusinessOrderGoodsCommentListAdapter extends HHBaseAdapter<GoodsCommentListModel> {

    public BusinessOrderGoodsCommentListAdapter(Context context, List<GoodsCommentListModel> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_business_order_goods_comment, null);
            holder = new ViewHolder();
            holder.galleryGridView = (HHAtMostGridView) HHViewHelper.getViewByID(convertView, R.id.gv_ibogc_gallery);
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_ibogc_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibogc_name);
            holder.dateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibogc_date);
            holder.contentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibogc_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the grid's click listener below can read this row's images.
        final GoodsCommentListModel model = getList().get(position);
        //头像
        int itemWidth = HHDensityUtils.dip2px(getContext(), 40);
        // The avatar is loaded as a circle whose size is 40dp converted to pixels, with the
        // default head drawable as placeholder.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView, itemWidth);
        //昵称
        holder.nameTextView.setText(model.getNick_name());
        //评论时间
        holder.dateTextView.setText(model.getAdd_time());
        //评论内容
        holder.contentTextView.setText(model.getComment_content());
        //配图
        holder.galleryGridView.setAdapter(new BusinessOrderGoodsCommentGalleryAdapter(getContext(), model.getComment_img_list()));
        // The listener is replaced on every bind because a recycled row may have shown another
        // comment. Inside it, position is the tapped picture's index within the grid, and it
        // shadows the row position of getView.
        holder.galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only thumb_img is copied into each TuJiModel. The order matches the grid, so the
                // index passed to lookBigImg points at the tapped picture.
                ArrayList<TuJiModel> resultList = new ArrayList<>();
                for (int i = 0; i < model.getComment_img_list().size(); i++) {
                    TuJiModel iModel = new TuJiModel();
                    iModel.setThumb_img(model.getComment_img_list().get(i).getThumb_img());
                    resultList.add(iModel);
                }
                CommonUtils.lookBigImg(getContext(), resultList, position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView nameTextView;
        TextView dateTextView;
        TextView contentTextView;
        HHAtMostGridView galleryGridView;
    }
}
