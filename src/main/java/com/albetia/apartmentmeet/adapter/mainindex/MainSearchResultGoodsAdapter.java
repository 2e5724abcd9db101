/*
 * Binds goods search results into recycler-view cards showing the image, name and formatted price.
 * The image width is half of the screen width minus 34dp, and the height comes from a WIDTHxHEIGHT
 * token in the thumbnail file name. The height falls back to a square when the name has no token.
 * The Glide wrapper then loads the thumbnail at exactly that size.
 */
package com.albetia.apartmentmeet.adapter.mainindex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

public class MainSearchResultGoodsAdapter extends HHBaseRecyclerViewAdapter<GoodsInfoOrderModel> {
    public MainSearchResultGoodsAdapter(Context context, List<GoodsInfoOrderModel> list) {
        super(context, list);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.item_personal_goods_list;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, final int position) {
        GoodsInfoOrderModel model = getListData().get(position);

        String imagePath = model.getThumb_img();

        String imageParam = "";
        // Paths of length 0 or 1, or with no "." after the last "_", keep imageParam empty, so the
        // square fallback below applies.
        if (imagePath.length() > 1 && imagePath.lastIndexOf("_") < imagePath.lastIndexOf(".")) {
            imageParam = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
        }
        // With imageParam "400x600" this gives ["400", "600"]; with an empty imageParam it gives a
        // single element and the square branch.
        String[] imageTemp = imageParam.split("x");

        // For example, on a 1080px-wide screen where 34dp is 102px, the width is (1080 - 102) / 2
        // = 489.
        int widthInt = (HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 34)) / 2;
        // Continuing that example, a 400x600 token gives a height of 489*600/400 = 733. An
        // unparsable height part becomes 0, and an unparsable width part defaults to 1.
        int heightInt = imageTemp.length < 2 ? widthInt : widthInt * TurnsUtils.getInt(imageTemp[1], 0) / TurnsUtils.getInt(imageTemp[0], 1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On every bind, ll_goods_item is set to wrap its content, so the card's size follows the
        // explicitly sized image below.
        holder.getView(R.id.ll_goods_item).setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(widthInt, heightInt);
        holder.getImageView(R.id.iv_goods_img).setLayoutParams(params1);
        // The load uses the same width and height just set on the view.
        GlideImageUtils.getInstance().loadImage(getContext(), R.drawable.default_img, model.getThumb_img(), holder.getImageView(R.id.iv_goods_img), widthInt, heightInt);
        holder.getTextView(R.id.tv_goods_name).setText(model.getGoods_name());
        // The price is inserted into the format_packet_monty_total string resource.
        holder.getTextView(R.id.tv_goods_price).setText(getContext().getString(R.string.format_packet_monty_total, model.getGoods_price()));
    }

}
