/*
 * Shows goods as rows made of a rounded thumbnail, a name and a formatted price. The row layout is
 * inflated only when no recycled view is passed in; its image and text views are then cached in a
 * ViewHolder kept in the view's tag, and every call rebinds all three from the model at the given
 * position, so a reused row never keeps the previous item's content.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WjhMyPublishGoodsListAdapter extends HHBaseAdapter<WjhMyPublishGoodsListModel> {
    public WjhMyPublishGoodsListAdapter(Context context, List<WjhMyPublishGoodsListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_my_publish_goods_list, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_impgl);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_impgl_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_impgl_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhMyPublishGoodsListModel model = getList().get(position);
        // The rounded loader receives the default_img resource alongside the thumbnail address and
        // the target view.
        GlideImageUtils.getInstance().loadRoundImage(getContext(), R.drawable.default_img, model.getThumb_img(), holder.imageView);
        holder.nameTextView.setText(model.getGoods_name());
        // The price goes through a format resource, which must contain one placeholder that
        // accepts the value returned by getGoods_price.
        String priceText = String.format(getContext().getString(R.string.mg_format_money), model.getGoods_price());
        holder.priceTextView.setText(priceText);
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView, priceTextView;
        ImageView imageView;
    }
}
