/*
 * Binds ZuCheQiTaModel items into item_zuche_other rows with a sized image, daily price, name and
 * displacement, all read from the model's other_ fields. Each image is sized from the screen width
 * read in the constructor, and rows are recycled through ViewHodler.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ZuCheQiTaModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 描述：租车列表
 */
public class MtjZuCheOtherAdapter extends HHBaseAdapter<ZuCheQiTaModel> {
    /**
     * Screen width in pixels, captured once at construction.
     */
    private int width;

    public MtjZuCheOtherAdapter(Context context, List<ZuCheQiTaModel> list) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
    }

    public void setAdapterClick(AdapterClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_zuche_other, null);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_zuche_image);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zuche_price);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zuche_name);
            holder.countTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zuche_count);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder from its tag, skipping layout inflation and the
            // view lookups.
            holder = (ViewHodler) convertView.getTag();
        }

        final ZuCheQiTaModel model = getList().get(position);

        // Screen width minus 80dp, halved: with a 1080 px screen and dip2px(80) returning 240, the
        // image is 420 px wide.
        int itemWidth = (width - HHDensityUtils.dip2px(getContext(), 80f)) / 2;

        // Height is four fifths of the width (336 px in that example); FrameLayout params require
        // the image's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth * 4 / 5);

        holder.imageView.setLayoutParams(params);

        CommonUtils.setGildeImage(R.drawable.default_img, model.getOther_thumb_img(), holder.imageView);
        // R.string.price_day and R.string.pai_liang are format strings that take the price and the
        // displacement as their argument.
        holder.priceTextView.setText(String.format(getContext().getString(R.string.price_day), model.getOther_single_day_price()));
        holder.nameTextView.setText(model.getOther_car_rental_name());
        holder.countTextView.setText(String.format(getContext().getString(R.string.pai_liang), model.getOther_displacement()));

        return convertView;
    }

    private AdapterClickListener clickListener;

    private class ViewHodler {
        ImageView imageView;
        TextView priceTextView;
        TextView nameTextView;
        TextView countTextView;
    }
}
