/*
 * Builds each product row of a goods list: selection tick, main image, name, price with unit,
 * offer text, purchase quantity, and like and comment counts. Taps on selection, offer, minus and
 * plus are all forwarded with the row position and tapped view to an AdapterClickListener. The
 * adapter changes no model field itself, so what it shows for selection and quantity comes only
 * from the model.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商品列表数据适配器
 */
public class GoodsListAdapter extends HHBaseAdapter<GoodsInfoOrderModel> {

    /**
     * Receives all four kinds of row taps. It can be null only through the three-argument
     * constructor, and then taps are ignored.
     */
    private AdapterClickListener listener;

    public GoodsListAdapter(Context context, List<GoodsInfoOrderModel> list) {
        super(context, list);
        // The context is cast directly, so it must implement AdapterClickListener or this
        // constructor throws ClassCastException.
        listener = (AdapterClickListener) context;
    }

    /**
     * Lets a receiver other than the context handle taps; passing null disables them.
     */
    public GoodsListAdapter(Context context, List<GoodsInfoOrderModel> list, AdapterClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_goods_list, null);
            holder = new ViewHolder();
            holder.chooseStateImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_igl_choose_state);
            holder.goodsImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_igl_goods);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_price);
            holder.offerTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_offer);
            holder.reduceImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_igl_reduce);
            holder.addImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_igl_add);
            holder.buyNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_buy_num);
            holder.praiseCountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_praise_count);
            holder.commentCountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_igl_comment_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfoOrderModel model = getList().get(position);

        //选中状态
        if ("1".equals(model.getIsChooseIgnore())) {
            // Only a value of "1" marks the item chosen. Null or any other value shows the
            // unselected icon, since the comparison starts from the literal.
            holder.chooseStateImageView.setImageResource(R.drawable.third_select_yes_2);
        } else {
            holder.chooseStateImageView.setImageResource(R.drawable.third_select_no_2);
        }
        //商品主图
        int itemWidth = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 45);
        // The image spans the screen width less 45dp at a 2:1 ratio. For example, on a 1080px
        // screen where 45dp is 135px, it is 945px wide and 472px high.
        int itemHeight = itemWidth / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.goodsImageView.setLayoutParams(params);
        // Loaded rounded, with 5 as the rounding argument and the default_img_2_1 placeholder.
        CommonUtils.setGildeRoundImage(R.drawable.default_img_2_1, model.getThumb_img(), 5, holder.goodsImageView);
        //商品名称
        holder.nameTextView.setText(model.getGoods_name());
        //商品价格
        String priceFormat = String.format(getContext().getString(R.string.third_format_price_unit), model.getGoods_price(), model.getUnit_name());
        // The format takes the price first and the unit name second.
        holder.priceTextView.setText(priceFormat);
        //商品优惠
        holder.offerTextView.setText(model.getOfferIgnore());
        //购买数量
        if (TextUtils.isEmpty(model.getBuyNumIgnore())) {
            // A missing quantity displays as 1 without being written back, so the model may still
            // hold an empty value.
            holder.buyNumTextView.setText("1");
        } else {
            holder.buyNumTextView.setText(model.getBuyNumIgnore());
        }
        //点赞数
        holder.praiseCountTextView.setText(model.getPraise_count());
        //评论数
        holder.commentCountTextView.setText(model.getComment_count());

        // A new listener per bind keeps the captured position current when the row view is
        // recycled for another item.
        holder.offerTextView.setOnClickListener(new MyClickListener(position));
        holder.chooseStateImageView.setOnClickListener(new MyClickListener(position));
        holder.reduceImageView.setOnClickListener(new MyClickListener(position));
        holder.addImageView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdapterClick(posi, v);
            }
        }
    }

    private class ViewHolder {
        ImageView chooseStateImageView;
        ImageView goodsImageView;
        TextView nameTextView;
        TextView priceTextView;
        TextView offerTextView;
        ImageView reduceImageView;
        ImageView addImageView;
        TextView buyNumTextView;
        TextView praiseCountTextView;
        TextView commentCountTextView;
    }
}
