/*
 * Shows the user's collected scenic spots as wide cards with an image, price, score, visitor count
 * and distance. The card layout is shared with other spot lists, so this adapter hides its collect
 * icon and one extra text view. It also sets the card margins and image size in code from the
 * screen width, at each bind.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhCollectSpotsListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 收藏景区的adapter
 */

public class WjhCollectSpotsListAdapter extends HHBaseAdapter<WjhCollectSpotsListModel> {

    public WjhCollectSpotsListAdapter(Context context, List<WjhCollectSpotsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in the holder on the row tag for
        // recycling.
        ViewHodler viewHodler = null;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_jingqu_list, null);
            viewHodler.linearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_layout);
            viewHodler.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.iv_jingqu_image);
            viewHodler.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_price);
            viewHodler.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_name);
            viewHodler.fenTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_fen);
            viewHodler.juliTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_juli);
            viewHodler.countTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_count);

            // 可能隐藏用到的
            viewHodler.jiaTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jia);
            viewHodler.collectImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_spots_collect);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        WjhCollectSpotsListModel spotsListModel = getList().get(position);
        viewHodler.nameTextView.setText(spotsListModel.getSpots_name());
        viewHodler.juliTextView.setText(spotsListModel.getDistance());

        // The layout's extra text view is hidden on every bind in this list.
        viewHodler.jiaTextView.setVisibility(View.GONE);

        // Both card margins are 10dp, and the image width is the screen width minus 20dp, matching
        // those two margins.
        int paddingwidth = HHDensityUtils.dip2px(getContext(), 10);
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 20);

        // Casting to LinearLayout params requires the card's parent in the layout to be a
        // LinearLayout; the existing params are changed and set again.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHodler.linearLayout.getLayoutParams();
        layoutParams.leftMargin = paddingwidth;
        layoutParams.rightMargin = paddingwidth;
        viewHodler.linearLayout.setLayoutParams(layoutParams);
        // The image is twice as wide as it is tall. On a 1080-pixel screen where 20dp converts to
        // 60 pixels, it is 1020 by 510.
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(width, width / 2);

        String price = String.format(getContext().getString(R.string.rmb_qi), spotsListModel.getMin_price());
        viewHodler.priceTextView.setText(price);

        // The score is joined directly to the localized unit string rather than formatted.
        String star = spotsListModel.getComment_score() + getContext().getString(R.string.fen);
        viewHodler.fenTextView.setText(star);

        String countperson = String.format(getContext().getString(R.string.wanguo), spotsListModel.getUser_count());
        viewHodler.countTextView.setText(countperson);

        // Distance is written a second time here with the same value set just after the name.
        String juliTextView = spotsListModel.getDistance();
        viewHodler.juliTextView.setText(juliTextView);

        viewHodler.imageView.setLayoutParams(viewLayoutParams);
        // Loads through the cache-backed image helper, showing the 2:1 default drawable until the
        // big image arrives.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1, spotsListModel.getBig_img()
                , viewHodler.imageView);
        // The collect icon is hidden on every bind for every row in this list.
        viewHodler.collectImageView.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHodler {
        LinearLayout linearLayout;
        RoundedImageView imageView;
        TextView priceTextView;
        TextView nameTextView;
        TextView fenTextView;
        TextView juliTextView;
        TextView countTextView;

        TextView jiaTextView;
        ImageView collectImageView;
    }
}
