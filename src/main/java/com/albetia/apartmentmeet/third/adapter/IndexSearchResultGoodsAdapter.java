/*
 * Shows goods-shop search results as ListView rows. Each row has a 2:1 rounded product image,
 * name, price with unit, praise and comment counts, and the seller's avatar and nickname. getView
 * reuses rows through a ViewHolder kept as the view tag and rebinds every field for each position.
 * Tapping the avatar goes through MyClickListener, which opens the current user's own info screen
 * when the goods belong to them and the seller's personal page otherwise.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.IndexSearchResultGoodsModel;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 搜索结果商城界面列表适配器
 *
 */
public class IndexSearchResultGoodsAdapter extends HHBaseAdapter<IndexSearchResultGoodsModel>{

	public IndexSearchResultGoodsAdapter(Context context, List<IndexSearchResultGoodsModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Views are looked up only when a row is first inflated; a reused row takes them from
			// its tag.
			convertView=View.inflate(getContext(), R.layout.third_item_index_search_result_goods, null);
			holder=new ViewHolder();
			holder.goodsImageView=HHViewHelper.getViewByID(convertView, R.id.img_iisrg_goods);
			holder.nameTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iisrg_name);
			holder.priceTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iisrg_price);
			holder.praiseCountTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iisrg_praise_count);
			holder.commentCountTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iisrg_comment_count);
			holder.userNameTextView=HHViewHelper.getViewByID(convertView, R.id.tv_iisrg_user_name);
			holder.userHeadImageView=HHViewHelper.getViewByID(convertView, R.id.img_iisrg_user_head);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		IndexSearchResultGoodsModel model=getList().get(position);
		//商品图片的比例为2：1	获取到屏幕的宽度
		int width=HHScreenUtils.getScreenWidth(getContext())-HHDensityUtils.dip2px(getContext(), 20);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,width/2);
		holder.goodsImageView.setLayoutParams(params);
		CommonUtils.setGildeRoundImage(R.drawable.default_img_2_1, model.getThumb_img(), 5,holder.goodsImageView);
		holder.nameTextView.setText(model.getGoods_name());
		//价格
		String format =String.format(getContext().getString(R.string.third_format_price_unit), model.getGoods_price(),model.getUnit_name());
		holder.priceTextView.setText(format);
		//用户昵称
		holder.userNameTextView.setText(model.getNick_name());
		CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.userHeadImageView);
		
		
		//设置点击事件
		holder.userHeadImageView.setOnClickListener(new MyClickListener(position));
		
		//点赞数量和评论数量
		holder.praiseCountTextView.setText(model.getPraise_count());
		holder.commentCountTextView.setText(model.getComment_count());
	
		return convertView;
	}
	
	
	/**
	 * 封装成内部类
	 *
	 */
	private class ViewHolder{
		private ImageView goodsImageView;
		private TextView nameTextView;
		private TextView priceTextView;
		private TextView praiseCountTextView;
		private TextView commentCountTextView;
		private TextView userNameTextView;
		private ImageView userHeadImageView;
	}
	
	
	/**
	 * 封装监听事件
	 *
	 */
	private class MyClickListener implements View.OnClickListener{
		/**
		 * Row position at bind time, used to read the model again when the click happens.
		 */
		private int position=0;
		
		public MyClickListener(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			IndexSearchResultGoodsModel model=getList().get(position);
			int viewId=v.getId();
			if(viewId==R.id.img_iisrg_user_head){//个人中心的跳转
				//自己直接跳转到个人信息
				if(UserInfoUtils.getUserId(getContext()).equals(model.getMerchant_user_id())){
					Intent intent=new Intent(getContext(),PersonInfoActivity.class);
					getContext().startActivity(intent);
				}else{//不为自己
					//跳转到对方的个人主页
					Intent intent=new Intent(getContext(),PersonalIndexActivity.class);
					intent.putExtra("puser_id", model.getMerchant_user_id());
					getContext().startActivity(intent);
				}
			}
		}
		
	}
}
