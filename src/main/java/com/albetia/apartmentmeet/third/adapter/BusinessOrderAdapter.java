/*
 * Lists the merchant's goods, binding the image, name, price and a shelf toggle label for each
 * BusinessOrderModel. Recycled rows reuse a ViewHolder kept in the view tag. Taps on the shelf and
 * edit texts are forwarded to the AdapterClickListener given to the constructor, together with the
 * row position and the tapped view.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.BusinessOrderModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessOrderAdapter extends HHBaseAdapter<BusinessOrderModel> {
    /**
     * 点击监听器
     */
    private AdapterClickListener listener;

    public BusinessOrderAdapter(Context context, List<BusinessOrderModel> list, AdapterClickListener listener) {
        super(context, list);
        this.listener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Only a new row is inflated and looked up; later binds reuse the holder from the tag
            // and overwrite every field.
            convertView = View.inflate(getContext(), R.layout.third_item_business_order, null);
            holder = new ViewHolder();
            //初始化控件
            holder.goodsImageView = HHViewHelper.getViewByID(convertView, R.id.iv_ibo_goods_img);
            holder.goodsNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibo_goods_name);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibo_goods_price);
            holder.shelfTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibo_goods_shelf);
            holder.editTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibo_goods_edit);
            //将holder保存在view中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        BusinessOrderModel orderModel = getList().get(position);
        // Loads the thumbnail as a rounded image, passing default_img along with the image URL.
        GlideImageUtils.getInstance().loadRoundImage(getContext(), R.drawable.default_img, orderModel.getThumb_img(), holder.goodsImageView);
        holder.goodsNameTextView.setText(orderModel.getGoods_name());
        // The price is filled into the c_format_price resource template.
        holder.priceTextView.setText(getContext().getString(R.string.c_format_price,orderModel.getGoods_price()));
        // The label offers the opposite action: goods on the shelf ("1") show third_shelf_down,
        // and any other value, null included, shows third_shelf_up.
        if ("1".equals(orderModel.getIs_shelves())) {//上架 1 是
            holder.shelfTextView.setText(R.string.third_shelf_down);
        } else {
            holder.shelfTextView.setText(R.string.third_shelf_up);
        }

        // New listeners are attached on every bind so a recycled row reports its current position,
        // not the one it was created for; the receiver tells shelf from edit by the view passed
        // back.
        holder.shelfTextView.setOnClickListener(new MyClickListener(position));
        holder.editTextView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    /**
     * 存储Item中的子View的类
     *
     */
    private class ViewHolder {
        //商品图片
        ImageView goodsImageView;
        //商品名字
        TextView goodsNameTextView;
        //商品价格
        TextView priceTextView;
        //上下架
        TextView shelfTextView;
        //编辑
        TextView editTextView;
    }

    /**
     * 菜单点击事件监听
     *
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onAdapterClick(posi, v);
            }
        }
    }

}
