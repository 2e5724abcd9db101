/*
 * Shows one goods comment per row: avatar, nickname, time added, score and comment text. getView
 * creates or recovers a ViewHolder, then fills every field from the GoodsCommentListModel at the
 * given position. The score reaches the RatingBar only after a range check.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.GoodsCommentListModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * 商品详情页面商品评论适配器
 */
public class ShangPinPingLunAdapter  extends HHBaseAdapter<GoodsCommentListModel> {

    public ShangPinPingLunAdapter(Context context, List<GoodsCommentListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_shang_pin_ping_lun,null);
            // civ_sppl is cast to CircleImageView, so the layout must declare that view type at
            // this id or the cast fails at runtime.
            viewHolder.imageView=(CircleImageView)HHViewHelper.getViewByID(convertView,R.id.civ_sppl);
            viewHolder.nameTextView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_sppl_ming);
            viewHolder.shiText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_sppl_shi);
            viewHolder.ratingBar=(RatingBar)HHViewHelper.getViewByID(convertView,R.id.rb_sppl_fen);
            viewHolder.neiText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_sppl_nei);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        GoodsCommentListModel model = getList().get(position);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getHead_img(), viewHolder.imageView);
        viewHolder.nameTextView.setText(model.getNick_name());
        viewHolder.shiText.setText(model.getAdd_time());

        // The score string goes through TurnsUtils.getFloat with 5.0f as the second argument, and
        // the result is applied only when it lies between 0 and 5 inclusive. For example 4.5 is
        // passed to setRating, while 7 or -1 leaves the bar as it was.
        float fen = TurnsUtils.getFloat(model.getScore(), 5.0f);
        if(fen>=0.0f&&fen<=5.0f){
            viewHolder.ratingBar.setRating(fen);
        }

        viewHolder.neiText.setText(model.getComment_content());

        return convertView;
    }

    private class ViewHolder{
        TextView nameTextView;
        TextView shiText;
        TextView neiText;
        RatingBar ratingBar;
        CircleImageView imageView;
    }
}
