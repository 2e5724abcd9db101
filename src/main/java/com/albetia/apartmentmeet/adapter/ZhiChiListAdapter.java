/*
 * Binds HuoDongZhiChiModel items to rows showing a head image, loaded through
 * CommonUtils.setGildeImage, and the shop name. Rows come from the item_wanguo_list layout and are
 * recycled through a holder stored in the view tag, so each view lookup happens once per row view.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HuoDongZhiChiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 活动支持列表适配器
 */
public class ZhiChiListAdapter extends HHBaseAdapter<HuoDongZhiChiModel> {
	
	
	
	/**
	 * Items are read through getList(), so positions index straight into this list.
	 */
	public ZhiChiListAdapter(Context context, List<HuoDongZhiChiModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHodler hodler=null;
		// A new row is inflated and its views looked up only when no recycled view is offered.
		if (convertView==null)
		{
			hodler=new ViewHodler();
			convertView=View.inflate(getContext(), R.layout.item_wanguo_list, null);
			hodler.headImageView= (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_wanguo_head);
			hodler.nameTextView= (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_wangguo_name);
			
			convertView.setTag(hodler);
		}else
		{
			// On reuse the holder from the tag is used, and both views are overwritten below.
			hodler= (ViewHodler) convertView.getTag();
		}
		
		HuoDongZhiChiModel zhiChiModel=getList().get(position);
		
		// R.drawable.default_img is passed with the participate thumbnail URL for the head image
		// view.
		CommonUtils.setGildeImage(R.drawable.default_img,zhiChiModel.getParticipate_thumb_img(),hodler.headImageView);
		hodler.nameTextView.setText(zhiChiModel.getShop_name());
		
		return convertView;
	}
	
	
	private class ViewHodler
	{
		ImageView headImageView;
		TextView nameTextView;
	}
	
}
