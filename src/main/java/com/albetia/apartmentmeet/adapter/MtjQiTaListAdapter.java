/*
 * Binds a list of LuXianModel items into rows of item_qita_list, each showing an image, the route
 * name and the comment score followed by the R.string.fen text. Rows are recycled through a
 * ViewHodler stored as the view's tag, and the image is resized on every bind from the screen
 * width read once in the constructor.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.LuXianModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MtjQiTaListAdapter extends HHBaseAdapter<LuXianModel> {

    /**
     * Screen width in pixels, captured once at construction and not re-read later.
     */
    private int width;

    public MtjQiTaListAdapter(Context context, List<LuXianModel> list) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_qita_list, null);
            holder.collectImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_qita_image);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_qita_name);
            holder.countTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_qita_fen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        final LuXianModel model = getList().get(position);

        // Screen width minus 80dp, halved: on a 1080 px screen where dip2px(80) returns 240 this
        // gives (1080 - 240) / 2 = 420 px.
        int itemWidth = (width - HHDensityUtils.dip2px(getContext(), 80f)) / 2;

        // Height is four fifths of the width, 420 * 4 / 5 = 336 px in that example; LinearLayout
        // params require the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth * 4 / 5);

        holder.collectImageView.setLayoutParams(params);

        CommonUtils.setGildeImage(R.drawable.default_img, model.getBig_img(), holder.collectImageView);
        holder.nameTextView.setText(model.getRoute_name());
        holder.countTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));

        return convertView;
    }

    private class ViewHodler {
        ImageView collectImageView;
        TextView nameTextView;
        TextView countTextView;
    }
}
