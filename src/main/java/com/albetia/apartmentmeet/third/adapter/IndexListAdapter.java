/*
 * Adapts a list of IndexUserInfoModel entries into home-list rows. Each row shows a 2:1 rounded
 * cover image, the follow state and follow count, title, signature, city and distance, and the
 * poster's avatar and nickname. Rows are recycled through a ViewHolder stored as the view tag, so
 * each inflated row has its views looked up once and is then rebound on every getView call. A
 * per-row OnSingleClickListener remembers the bound position; on an avatar tap it opens either the
 * current user's own info screen or the other user's personal page.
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
import com.albetia.apartmentmeet.third.model.IndexUserInfoModel;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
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
 * 首页列表
 *
 */
@SuppressWarnings("deprecation")
public class IndexListAdapter extends HHBaseAdapter<IndexUserInfoModel> {
	/**
	 * Cover image width in pixels, fixed at construction as the screen width minus 32dp of
	 * horizontal margin; the cover height used is half of this value.
	 */
	private int width=0;

	
	
	public IndexListAdapter(Context context, List<IndexUserInfoModel> list) {
		super(context, list);
		// Example: a 1080px-wide screen at density 3 gives 1080 - 96 = 984px, so covers are sized
		// 984 x 492.
		width=HHScreenUtils.getScreenWidth(getContext())-HHDensityUtils.dip2px(getContext(), 32);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			// Only a freshly inflated row has its views looked up and its cover size set; a
			// recycled row already holds both, so these steps are skipped on reuse.
			convertView=View.inflate(getContext(), R.layout.index_item_list, null);
			holder.layout=HHViewHelper.getViewByID(convertView, R.id.ll_index_list);
			holder.imageView=HHViewHelper.getViewByID(convertView, R.id.iv_index_list_img);
			// Fixes the cover at a 2:1 ratio using the width computed in the constructor.
			android.widget.FrameLayout.LayoutParams params=new android.widget.FrameLayout.LayoutParams(width, width/2);
			holder.imageView.setLayoutParams(params);
			holder.followSatateImageView=HHViewHelper.getViewByID(convertView, R.id.iv_index_list_follow_state);
			holder.followCountTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_follow_num);
			holder.titleTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_title);
			holder.descTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_desc);
			holder.addressTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_address);
			holder.distanceTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_distance);
			holder.userHeadImageView=HHViewHelper.getViewByID(convertView, R.id.iv_index_list_user_head);
			holder.userNameTextView=HHViewHelper.getViewByID(convertView, R.id.tv_index_list_user_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Every field is set again for each position, because a recycled row still shows the
		// previous item's images and text.
		IndexUserInfoModel model=getList().get(position);
		CommonUtils.setGildeRoundImage(R.drawable.default_img_2_1, model.getSource_img(), 5, holder.imageView);
		//关注和未关注状态
		if("1".endsWith(model.getIs_followed())){
			holder.followSatateImageView.setImageResource(R.drawable.index_follow_state_yes);
		}else{
			holder.followSatateImageView.setImageResource(R.drawable.index_follow_state_no);
		}
		holder.followCountTextView.setText(model.getFollowed_count());
		holder.titleTextView.setText(model.getShop_name());
		holder.descTextView.setText(model.getSignature());
		holder.addressTextView.setText(model.getCity_name());
		holder.distanceTextView.setText(model.getDistance());
		holder.userNameTextView.setText(model.getNick_name());
		CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.userHeadImageView);
		
		//设置点击事件
		OnSingleClickListener listener=new OnSingleClickListener(position);
		// A new listener bound to this position is attached on each bind and replaces the one from
		// the row's earlier use, so a tap refers to the item now shown.
		holder.userHeadImageView.setOnClickListener(listener);
		
		return convertView;
	}
	
	
	/**
	 * 封装成内部类
	 */
	private class ViewHolder{
		private LinearLayout layout;
		private ImageView imageView;
		private ImageView followSatateImageView;
		private TextView followCountTextView;
		private TextView titleTextView;
		private TextView descTextView;
		private TextView addressTextView;
		private TextView distanceTextView;
		private ImageView userHeadImageView;
		private TextView userNameTextView;
	} 
	
	/**
	 * 封装监听
	 *
	 */
	class OnSingleClickListener implements View.OnClickListener{
		/**
		 * Position captured when the row was bound; onClick reads the model at this index from the
		 * adapter's list at tap time.
		 */
		private int position=0;
		public OnSingleClickListener(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View view) {
			IndexUserInfoModel model=getList().get(position);
			// The tapped view's id decides which screen to open, so one listener instance can
			// serve more than one view of the row.
			int viewId=view.getId();
			if(viewId==R.id.iv_index_list_user_head){//个人信息的跳转
				// Compares the logged-in user id with the item's user_id. A tap on one's own
				// avatar opens PersonInfoActivity with no extras; a tap on anyone else's opens
				// PersonalIndexActivity with that id passed as puser_id.
				if(UserInfoUtils.getUserId(getContext()).equals(model.getUser_id())){//点到自己
					Intent intent=new Intent(getContext(),PersonInfoActivity.class);
					getContext().startActivity(intent);
				}else {
					Intent intent=new Intent(getContext(),PersonalIndexActivity.class);
					intent.putExtra("puser_id", model.getUser_id());
					getContext().startActivity(intent);
				}
			}else if(viewId==R.id.ll_index_list){//整项的跳转 获取传递的内容merchant_user_id nick_name id
				Intent intent=new Intent(getContext(),FriendCircleActivity.class);
				intent.putExtra("merchant_user_id", model.getMerchant_user_id());
				intent.putExtra("nick_name", model.getNick_name());
				intent.putExtra("id", model.getUser_id());
				getContext().startActivity(intent);
			}
		}
		
	}
}
