/*
 * Binds XiangGuanJiuDianModel rows into reused item_jiudian_list views in one of two layouts,
 * picked by the type given at construction. Types 0, 2 and 3 get a full-width image, every
 * privilege tag, the collect icon (hidden for type 3) and the pre-order label. Any other type gets
 * a smaller 5:4 image and a single tag, with the collect icon hidden. Taps on the collect icon
 * reach the AdapterClickListener with the row position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MtjJiuDianListAdapter extends HHBaseAdapter<XiangGuanJiuDianModel> {
	private int width;
	private HHImageUtils hhImageUtils;
	/**
	 * Only the three-argument constructor changes this from 0. Values 0, 2 and 3 choose the
	 * full-width layout, and any other value chooses the compact one.
	 */
	private int type = 0;
	/**
	 * Collect taps are ignored until setClickListener supplies a listener.
	 */
	private AdapterClickListener clickListener;

	public MtjJiuDianListAdapter(Context context, List<XiangGuanJiuDianModel> list) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	public MtjJiuDianListAdapter(Context context, List<XiangGuanJiuDianModel> list, int type) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		this.type = type;

	}
	public void setClickListener(AdapterClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = View.inflate(getContext(), R.layout.item_jiudian_list, null);
			hodler.linearLayout = HHViewHelper.getViewByID(convertView, R.id.ll_layout);
			hodler.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_jingqu_image);
			hodler.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_price);
			hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_name);
			hodler.fenTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_fen);
			hodler.juliTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_juli);
			hodler.tagListView = HHViewHelper.getViewByID(convertView, R.id.tlv_jiudian_tag);
			hodler.collectImageView = HHViewHelper.getViewByID(convertView, R.id.iv_jiudian_collect);
			hodler.typeImageView = HHViewHelper.getViewByID(convertView, R.id.img_jdl_type);
			hodler.preOrderTextView = HHViewHelper.getViewByID(convertView, R.id.tv_house_list_pre_order);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		XiangGuanJiuDianModel model = getList().get(position);
		hodler.priceTextView.setText(getContext().getString(R.string.rmb) + model.getHouse_charge());
		hodler.nameTextView.setText(model.getHouse_name());
		hodler.fenTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));
		hodler.juliTextView.setText(model.getDistance());
		// The comma-separated privilege names become the tag titles. For example, "a,b,c" gives
		// three tags in the full layout and one in the compact layout.
		String[] ss = model.getHouse_privilege_name_str().split(",");
		List<Tag> list = new ArrayList<Tag>();
		// The cast depends on ll_layout's parent in item_jiudian_list being a FrameLayout. Both
		// branches set its side margins to 0.
		android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hodler.linearLayout
				.getLayoutParams();
		if ((type == 0) || (type == 2) || (type == 3)) {
			layoutParams.rightMargin = layoutParams.leftMargin = 0;
			hodler.linearLayout.setLayoutParams(layoutParams);
			hodler.collectImageView.setVisibility(View.VISIBLE);
			// The image fills the width with a height of half the screen width, e.g. 540 px on a
			// 1080 px screen.
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT, width / 2);
			hodler.imageView.setLayoutParams(params);
			hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), hodler.imageView);
			if (ss != null) {
				for (int i = 0; i < ss.length; i++) {
					Tag tag = new Tag();
					tag.setTitle(ss[i]);
					list.add(tag);
				}

			}
			// The filled collect icon marks rows where is_collect is "1".
			if ("1".equals(model.getIs_collect())) {
				hodler.collectImageView.setImageResource(R.drawable.top_collect_black_yes);
			} else {
				hodler.collectImageView.setImageResource(R.drawable.top_collect_black);
			}
			if(type==3){
				hodler.collectImageView.setVisibility(View.GONE);
			}else{
				hodler.collectImageView.setVisibility(View.VISIBLE);
			}
			hodler.preOrderTextView.setVisibility(View.VISIBLE);
			hodler.fenTextView.setVisibility(View.GONE);
		} else {
			layoutParams.rightMargin = layoutParams.leftMargin = 0;
			hodler.linearLayout.setLayoutParams(layoutParams);
			hodler.collectImageView.setVisibility(View.GONE);
			// With a 1080 px screen and 80dp taken as 240 px, this gives 420 px, and the image is
			// 420 x 336.
			int imagerWidth = (width - HHDensityUtils.dip2px(getContext(), 80)) / 2;
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(imagerWidth,
					imagerWidth * 4 / 5);
			hodler.imageView.setLayoutParams(params);
			hhImageUtils.loadImage(R.drawable.default_img, model.getBig_img(), hodler.imageView);
			if (ss != null) {
				// only the first tag is shown in this layout
				for (int i = 0; i < (ss.length > 1 ? 1 : ss.length); i++) {
					Tag tag = new Tag();
					tag.setTitle(ss[i]);
					list.add(tag);
				}

			}
			hodler.preOrderTextView.setVisibility(View.GONE);
		}

		// The tag list is rebuilt from scratch on every bind, then handed over here for both
		// branches.
		hodler.tagListView.setTags(list);
		// position is final so the listener built on this bind reports the row shown now.
		// Rebinding replaces the listener.
		hodler.collectImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(clickListener!=null){
					clickListener.onAdapterClick(position, v);
				}
				
			}
		});
		// The type badge is hidden for every row in both layouts.
		hodler.typeImageView.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHodler {
		private LinearLayout linearLayout;
		private ImageView imageView;
		private TextView priceTextView, nameTextView, fenTextView, juliTextView;
		private TagListView tagListView;
		private ImageView collectImageView, typeImageView;
		private TextView preOrderTextView;
	}

}
