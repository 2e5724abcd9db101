/*
 * Binds LuXianModel rows into reused item_luxian_liebiao views, each with a full-width 2:1 image,
 * name, score, subtitle, share count and a collect icon. The type from the constructor only
 * decides whether the collect icon is shown. A single badge image reflects the limit-buy and
 * recommend flags, and taps on the collect icon reach the AdapterClickListener with the row
 * position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.LuXianModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class MtjLuXianAdapter extends HHBaseAdapter<LuXianModel> {
	private int width;
	private HHImageUtils hhImageUtils;
	/**
	 * Only the three-argument constructor sets this. 0 shows the collect icon, 1 hides it, and any
	 * other value leaves its visibility as the layout or a previous bind left it.
	 */
	private int type = 0;
	/**
	 * Stays null until setAdapterClick is called, and collect taps do nothing while it is null.
	 */
	private AdapterClickListener clickListener;

	public MtjLuXianAdapter(Context context, List<LuXianModel> list) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	public MtjLuXianAdapter(Context context, List<LuXianModel> list, int type) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		this.type = type;
	}
	
	public void setAdapterClick(AdapterClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = View.inflate(getContext(), R.layout.item_luxian_liebiao, null);
			hodler.layout = HHViewHelper.getViewByID(convertView, R.id.ll_layout);
			hodler.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_luxian_image);
			hodler.collectImageView = HHViewHelper.getViewByID(convertView, R.id.iv_luxian_collect);
			hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_luxian_name);
			hodler.fenTextView = HHViewHelper.getViewByID(convertView, R.id.tv_luxian_fen);
			hodler.descTextView = HHViewHelper.getViewByID(convertView, R.id.tv_luxian_desc);
			hodler.countTextView = HHViewHelper.getViewByID(convertView, R.id.tv_luxian_count);
			hodler.typeImageView = HHViewHelper.getViewByID(convertView, R.id.img_lxlb_type); 
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		LuXianModel model = getList().get(position);
		// The image is sized on every bind to fill the width with a height of half the screen
		// width, e.g. 540 px on a 1080 px screen.
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT, width / 2);
		hodler.imageView.setLayoutParams(params);
		hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), hodler.imageView);
		// A collect state of "1" picks the highlighted icon; any other value, null included, picks
		// the plain one.
		if ("1".equals(model.getIs_collect())) {
			hodler.collectImageView.setImageResource(R.drawable.collect_click);
		} else {
			hodler.collectImageView.setImageResource(R.drawable.collect);
		}
		hodler.nameTextView.setText(model.getRoute_name());
		hodler.fenTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));
		hodler.descTextView.setText(model.getRoute_subtitle());
		hodler.countTextView.setText(model.getShare_count());
		// A new listener on each bind captures the final position, so a recycled row reports the
		// row it now shows.
		hodler.collectImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onAdapterClick(position, v);
				}
			}
		});
		switch (type) {
		case 0:
			hodler.collectImageView.setVisibility(View.VISIBLE);
			
			break;
		case 1:
			hodler.collectImageView.setVisibility(View.GONE);
			break;
		}
		// The badge is hidden first so a recycled row does not keep the last row's badge. The
		// recommend check runs second, so when both flags are "1" the recommend image wins.
		hodler.typeImageView.setVisibility(View.GONE);
		if("1".equals(model.getIs_limit_buy())){
			hodler.typeImageView.setVisibility(View.VISIBLE);
			hodler.typeImageView.setImageResource(R.drawable.is_limit_buy);
		}
		if("1".equals(model.getIs_recommend_top())){
			hodler.typeImageView.setVisibility(View.VISIBLE);
			hodler.typeImageView.setImageResource(R.drawable.is_recommend);
		}
		return convertView;
	}

	private class ViewHodler {
		private LinearLayout layout;
		private RoundedImageView imageView;
		private TextView nameTextView, fenTextView, descTextView, countTextView;
		private ImageView collectImageView,typeImageView;
	}

}
