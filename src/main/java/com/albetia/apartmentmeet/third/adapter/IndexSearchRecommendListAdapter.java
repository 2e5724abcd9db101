/*
 * Binds IndexSearchRecommendListModel entries into RecyclerView cards that show a circular avatar,
 * a nickname, a follow control and a row of tag chips built from comma-separated labels. Taps are
 * not handled here. Each one goes through OnSingleClickListener to the
 * BaseAdapterListenerInterface given at construction, together with the bound position and the
 * tapped view, so the caller tells the avatar and follow taps apart by view id. The caller owns
 * the list, and getItemCount reads its size directly.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexSearchRecommendListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * 首页发现推荐适配器
 *
 */
public class IndexSearchRecommendListAdapter extends RecyclerView.Adapter<IndexSearchRecommendListAdapter.ViewHolder>{
	private Context context;
	private List<IndexSearchRecommendListModel> list;
	/**
	 * May be null, in which case taps are ignored.
	 */
	private BaseAdapterListenerInterface listenerInterface;
    
	public  IndexSearchRecommendListAdapter(Context context, List<IndexSearchRecommendListModel> list,BaseAdapterListenerInterface listenerInterface) {
		this.context=context;
		this.list=list;
		this.listenerInterface=listenerInterface;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout params on the XML root are not applied.
		return new ViewHolder(View.inflate(context, R.layout.index_item_search_recommend_list, null));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		IndexSearchRecommendListModel model=list.get(position);
		//设置点击事件
		OnSingleClickListener listener=new OnSingleClickListener(position);
		// One listener carries this position for the avatar and, when the user is not yet
		// followed, for the follow text as well.
		viewHolder.headImageView.setOnClickListener(listener);	
		//加载图片
		GlideImageUtils.getInstance().loadCircleImage(context, R.drawable.default_head, model.getHead_img(), viewHolder.headImageView);
		//加载昵称
		viewHolder.nameTextView.setText(model.getNick_name());
		//关注状态
		if(model.isFollowed()){//待审核
			// While the follow request awaits verification the label changes and the click
			// listener is cleared, so tapping it does nothing.
			viewHolder.followTextView.setText(R.string.wait_for_verification);
			viewHolder.followTextView.setOnClickListener(null);
		}else{
			viewHolder.followTextView.setText(R.string.follow_add);
			viewHolder.followTextView.setOnClickListener(listener);
		}
		// Label text comes from label_name_str and falls back to user_lable_str; if both are empty
		// the row gets no tags.
		String labels="";
		//个人标签
		if(!TextUtils.isEmpty(model.getLabel_name_str())){
			labels=model.getLabel_name_str();
		}else if(!TextUtils.isEmpty(model.getUser_lable_str())){
			labels=model.getUser_lable_str();
		}
		//没有标签时隐藏标签栏
		if(TextUtils.isEmpty(labels)){
			// INVISIBLE rather than GONE keeps the space the tag row takes up in the layout.
			viewHolder.tagListView.setVisibility(View.INVISIBLE);
		}else{
			//有标签，直接添加
			viewHolder.tagListView.setVisibility(View.VISIBLE);
			viewHolder.tagListView.setVisibility(View.VISIBLE);
			// Example: "cook,quiet" yields two chips, "cook" and "quiet". A trailing comma adds no
			// empty chip, because String.split drops trailing empty strings.
			String[] split=labels.split(",");
			//添加标签颜色和样式
			viewHolder.tagListView.removeAllViews();
			// Chips left from the row's previous item were removed just before this loop, so each
			// bind builds the chips fresh instead of appending to old ones.
			for (int i = 0; i < split.length; i++) {
				TextView textView=new TextView(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each chip gets an 8dp right margin and 6dp by 2dp padding, converted to pixels
				// for the current density.
				params.setMargins(0, 0, HHDensityUtils.dip2px(context, 8), 0);
				textView.setLayoutParams(params);
				
				textView.setPadding(HHDensityUtils.dip2px(context, 6), HHDensityUtils.dip2px(context, 2),HHDensityUtils.dip2px(context, 6), 
						HHDensityUtils.dip2px(context, 2));
				textView.setText(split[i]);
				textView.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
				textView.setBackgroundResource(R.drawable.shape_bg_gray_3);
				// setTextSize with a single float uses scaled-pixel units, so chips are 10sp.
				textView.setTextSize(10);
				viewHolder.tagListView.addView(textView);
			}
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	
	/**
	 * 封装成内部类
	 *
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView headImageView;
		private TextView nameTextView;
		private LinearLayout tagListView;
		private TextView followTextView;
		
		public ViewHolder(View itemView) {
			super(itemView);
			headImageView=HHViewHelper.getViewByID(itemView, R.id.iv_recommend_head);
			nameTextView=HHViewHelper.getViewByID(itemView, R.id.tv_recommend_name);
			tagListView=HHViewHelper.getViewByID(itemView, R.id.tlv_recommend_lables);
			followTextView=HHViewHelper.getViewByID(itemView, R.id.tv_recommend_follow);
		}

		
	}
	
	/**
	 * 封装监听
	 *
	 */
	class OnSingleClickListener implements View.OnClickListener{
		private int position=0;
		public OnSingleClickListener(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			if (listenerInterface!=null) {
				// Forwards the position captured at bind time and the view that was tapped.
				listenerInterface.adapterViewClick(position, v);
			}
		}
		
	}
}
