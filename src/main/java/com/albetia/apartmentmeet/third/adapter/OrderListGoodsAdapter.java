/*
 * Lists the goods of an order; each row shows a rounded product image, name, price and quantity.
 * Rows are recycled through a ViewHolder stored as the view tag, and every field is rebound for
 * each position. The price and quantity text are built from string resources.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.OrderListGoodsModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 订单列表商品的适配器
 *
 */
public class OrderListGoodsAdapter extends HHBaseAdapter<OrderListGoodsModel>{

	public OrderListGoodsAdapter(Context context, List<OrderListGoodsModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Inflated with no parent, and only when no row is available for reuse.
			convertView=View.inflate(getContext(), R.layout.third_item_order_list_goods, null);
			holder=new ViewHolder();
			holder.goodsImageView=HHViewHelper.getViewByID(convertView, R.id.img_iolg_goods);
			holder.nameTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iolg_name);
			holder.numTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iolg_num);
			holder.priceTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iolg_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		OrderListGoodsModel model=getList().get(position);
		//加载图片
		GlideImageUtils.getInstance().loadRoundImage(getContext(), R.drawable.default_img, model.getGoods_img(), holder.goodsImageView);
		//加载名字
		holder.nameTextView.setText(model.getGoods_name());
		//商品价格
		String priceFormat=String.format(getContext().getString(R.string.c_format_price), model.getGoods_price());
		// The c_format_price pattern is filled with the goods price as its single argument.
		holder.priceTextView.setText(priceFormat);
		//加载商品数量
		String goods_num=String.format(getContext().getString(R.string.mmcd_formate_num), model.getGoods_num());
		// The mmcd_formate_num pattern is filled with the goods quantity, so the count text
		// follows that resource's wording.
		holder.numTextView.setText(goods_num);
		return convertView;
	}
	
	/**
	 * 封装成内部类
	 *
	 */
	private class ViewHolder{
		private ImageView goodsImageView;
		private TextView nameTextView;
		private TextView numTextView;
		private TextView priceTextView;
	}

}
