/*
 * Binds a list of comment records to reusable list rows. Each row shows the commenter's avatar,
 * nickname, time, a star rating and the comment text, plus a nested grid of that comment's images
 * driven by PingLunTuJiAdapter. A view holder kept in each row's tag means the child views are
 * looked up only when a row is first inflated.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.PingLunModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * 评论
 */
public class PingLunAdapter extends HHBaseAdapter<PingLunModel> {

    public PingLunAdapter(Context context, List<PingLunModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its children
        // are looked up once. Otherwise the holder stored at setTag is reused, so every row this
        // adapter returns must carry that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_shang_pin_ping_lun, null);
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.civ_sppl);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_sppl_ming);
            holder.shiText = HHViewHelper.getViewByID(convertView, R.id.tv_sppl_shi);
            holder.ratingBar = HHViewHelper.getViewByID(convertView, R.id.rb_sppl_fen);
            holder.neiText = HHViewHelper.getViewByID(convertView, R.id.tv_sppl_nei);
            holder.gridView = HHViewHelper.getViewByID(convertView, R.id.amgv_sppl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PingLunModel model = getList().get(position);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getHead_img(), holder.imageView);
        holder.nameTextView.setText(model.getUser_nick_name());
        holder.shiText.setText(model.getAdd_time());
        // The rating is applied only when the converted score lies between 0 and 5 inclusive; any
        // other value leaves the bar untouched.
        float score = TurnsUtils.getFloat(model.getScore(), 5f);
        if (score >= 0 && score <= 5) {
            holder.ratingBar.setRating(score);
        }
        holder.neiText.setText(model.getComment_content());
        holder.gridView.setVisibility(View.VISIBLE);
        // A fresh grid adapter is attached on every bind, so a recycled row always shows this
        // comment's gallery rather than the previous row's.
        holder.gridView.setAdapter(new PingLunTuJiAdapter(getContext(), model.getComment_gallery_lsit()));
        return convertView;
    }

    private class ViewHolder {
        CircleImageView imageView;
        TextView nameTextView, shiText, neiText;
        RatingBar ratingBar;
        HHAtMostGridView gridView;
    }
}
