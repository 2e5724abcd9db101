/*
 * Binds each XiangGuanJingQuModel row into a reused item_jingqu_list view, with an int type fixed
 * at construction choosing one of five layouts. The constructors turn the screen width into the
 * pixel sizes that getView applies to the row's image and margins. getView fills a cached
 * ViewHodler, applies the type's sizes, texts and badges, and then sets the collect icon for every
 * type. Taps on the collect icon go through MyClickListener to the AdapterClickListener with the
 * row position, if one has been set.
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
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class MtjJingQuListAdapter extends HHBaseAdapter<XiangGuanJingQuModel> {
	/**
	 * Screen width in pixels, read once in the constructor, so a later width change is not picked
	 * up by the sizes below.
	 */
	private int width;
	private HHImageUtils hhImageUtils;
	/**
	 * Only the three-argument constructor changes this from 0. getView handles 0 to 4; any other
	 * value skips the switch, so only the name, distance and collect icon get bound.
	 */
	private int type = 0;
	/**
	 * pad is 10dp in pixels, used as the side margins for types 0, 2 and 4. imageWidth sizes the
	 * half-width images of types 1 and 3, and imagerWidthAll sizes the full-width images of types
	 * 0, 2 and 4.
	 */
	private int pad, imageWidth,imagerWidthAll;
	/**
	 * Stays null until setAdapterClickListener is called, and collect taps are dropped while it is
	 * null.
	 */
	private AdapterClickListener listener;

	public MtjJingQuListAdapter(Context context, List<XiangGuanJingQuModel> list) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		pad = HHDensityUtils.dip2px(context, 10);
		// Worked example: if the width is 1080 px and dip2px turns 80dp into 240 px, imageWidth =
		// (1080 - 240) / 2 = 420. Integer division drops any odd pixel.
		imageWidth = (width - HHDensityUtils.dip2px(getContext(), 80)) / 2;
		// With the same 1080 px width and 20dp taken as 60 px, imagerWidthAll = 1020, which is the
		// width left after the two 10dp side margins.
		imagerWidthAll = width-HHDensityUtils.dip2px(getContext(), 20);

	}

	public MtjJingQuListAdapter(Context context, List<XiangGuanJingQuModel> list, int type) {
		super(context, list);
		width = HHScreenUtils.getScreenWidth(context);
		hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		this.type = type;
		pad = HHDensityUtils.dip2px(context, 10);
		imageWidth = (width - HHDensityUtils.dip2px(getContext(), 80)) / 2;
		imagerWidthAll = width-HHDensityUtils.dip2px(getContext(), 20);

	}
	
	/**
	 * This can be called after rows are bound, because MyClickListener reads the field when the
	 * tap happens, not when the row is bound.
	 */
	public void setAdapterClickListener(AdapterClickListener listener){
		this.listener=listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			// Inflating with a null root means the item's own root params come from the parent
			// list, while ll_layout keeps the params given in the XML.
			convertView = View.inflate(getContext(), R.layout.item_jingqu_list, null);
			hodler.linearLayout = HHViewHelper.getViewByID(convertView, R.id.ll_layout);
			hodler.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_jingqu_image);
			hodler.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_price);
			hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_name);
			hodler.fenTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_fen);
			hodler.juliTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_juli);
			hodler.countTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_count);
			hodler.jiaTextView = HHViewHelper.getViewByID(convertView, R.id.tv_jia);
			hodler.collectImageView = HHViewHelper.getViewByID(convertView, R.id.iv_spots_collect);
			
			// The holder is stored in the tag so the lookups above run once per inflated view, not
			// once per bind.
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// position must lie inside getList(), or get throws.
		XiangGuanJingQuModel model = getList().get(position);
		hodler.nameTextView.setText(model.getSpots_name());
		hodler.juliTextView.setText(model.getDistance());
		// The cast works only while ll_layout's parent in item_jingqu_list is a LinearLayout. The
		// params are changed in place and then passed back through setLayoutParams so the new
		// margins trigger a layout pass.
		LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) hodler.linearLayout.getLayoutParams();
		// Types 0 and 1 show getMin_price, getComment_score and getPlay_count as they are. Types 2
		// to 4 show getMinprice, getScore and getUsercount through formatted string resources.
		switch (type) {
		case 0:
			hodler.jiaTextView.setVisibility(View.GONE);
			// The chained assignment sets both side margins to pad.
			layoutParams.leftMargin =layoutParams.rightMargin=pad;
			hodler.linearLayout.setLayoutParams(layoutParams);
			hodler.priceTextView.setText(model.getMin_price());
			hodler.fenTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));
			hodler.countTextView.setText(model.getPlay_count());
			// The image is 2:1 at full content width, e.g. 1020 x 510 px with the numbers above.
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(imagerWidthAll,
					imagerWidthAll/2);
			hodler.imageView.setLayoutParams(params);
			hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), hodler.imageView);

			break;
		case 1:
			hodler.jiaTextView.setVisibility(View.GONE);
			layoutParams.leftMargin =layoutParams.rightMargin=0;
			hodler.linearLayout.setLayoutParams(layoutParams);
			// The white background and zero corner radius give types 1 and 3 square-cornered cards
			// with no side margin.
			hodler.linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
			hodler.imageView.setCornerRadius(0, 0, 0, 0);

			hodler.priceTextView.setText(model.getMin_price());
			hodler.fenTextView.setText(model.getComment_score() + getContext().getString(R.string.fen));
			hodler.countTextView.setText(model.getPlay_count());
			// The image is 5:4 at half width, e.g. 420 x 336 px, since 420 * 4 / 5 = 336.
			android.widget.FrameLayout.LayoutParams params1 = new android.widget.FrameLayout.LayoutParams(imageWidth,
					imageWidth * 4 / 5);
			hodler.imageView.setLayoutParams(params1);
			hhImageUtils.loadImage(R.drawable.default_img_5_4, model.getBig_img(), hodler.imageView);

			break;
		case 2:
			hodler.jiaTextView.setVisibility(View.GONE);
			layoutParams.rightMargin =layoutParams.leftMargin=pad;
			hodler.linearLayout.setLayoutParams(layoutParams);
			android.widget.FrameLayout.LayoutParams params2 = new android.widget.FrameLayout.LayoutParams(imagerWidthAll,
					imagerWidthAll/2);
			// The rmb_qi pattern is filled with getMinprice through String.format, so the resource
			// must hold a placeholder that fits that value.
			hodler.priceTextView.setText(
					String.format(getContext().getString(R.string.rmb_qi), model.getMinprice()));
			hodler.fenTextView.setText(model.getScore() + getContext().getString(R.string.fen));
			hodler.countTextView
					.setText(String.format(getContext().getString(R.string.wanguo), model.getUsercount()));
			hodler.juliTextView.setText(model.getDistance());
			hodler.imageView.setLayoutParams(params2);
			hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), hodler.imageView);

			break;
		case 3:
			hodler.jiaTextView.setVisibility(View.GONE);
			layoutParams.leftMargin =layoutParams.rightMargin=0;
			hodler.linearLayout.setLayoutParams(layoutParams);
			hodler.linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
			hodler.imageView.setCornerRadius(0, 0, 0, 0);

			android.widget.FrameLayout.LayoutParams params3 = new android.widget.FrameLayout.LayoutParams(imageWidth,
					imageWidth * 4 / 5);
			hodler.priceTextView.setText(
					String.format(getContext().getString(R.string.rmb_qi), model.getMinprice()));
			hodler.fenTextView.setText(model.getScore() + getContext().getString(R.string.fen));
			hodler.countTextView
					.setText(String.format(getContext().getString(R.string.wanguo), model.getUsercount()));
			// Types 3 and 4 append "Km" to the distance. Types 0 to 2 keep the raw text already
			// set before the switch.
			hodler.juliTextView.setText(model.getDistance() + "Km");
			hodler.imageView.setLayoutParams(params3);
			hhImageUtils.loadImage(R.drawable.default_img_5_4, model.getBig_img(), hodler.imageView);
			hodler.collectImageView.setVisibility(View.GONE);
			break;
		case 4:
			hodler.jiaTextView.setVisibility(View.VISIBLE);
			layoutParams.rightMargin =layoutParams.leftMargin=pad;
			hodler.linearLayout.setLayoutParams(layoutParams);
			android.widget.FrameLayout.LayoutParams params4 = new android.widget.FrameLayout.LayoutParams(imagerWidthAll,
					imagerWidthAll/2);
			hodler.priceTextView.setText(
					String.format(getContext().getString(R.string.rmb_qi), model.getMinprice()));
			hodler.fenTextView.setText(model.getScore() + getContext().getString(R.string.fen));
			hodler.countTextView
					.setText(String.format(getContext().getString(R.string.wanguo), model.getUsercount()));
			hodler.juliTextView.setText(model.getDistance() + "Km");
			hodler.imageView.setLayoutParams(params4);
			hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), hodler.imageView);
			// For is_audit "1" and "2" the badge shows grey text on img_xia_jia. For "3",
			// is_shelves "1" gives white text on img_shang_jia and any other value gives the grey
			// not-shelved badge. Other is_audit values set no badge text here.
			if ("1".equals(model.getIs_audit())) {
				hodler.jiaTextView.setText(getContext().getString(R.string.auditing));
				hodler.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
				hodler.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
			} else if ("2".equals(model.getIs_audit())) {
				hodler.jiaTextView.setText(getContext().getString(R.string.audit_no_pass));
				hodler.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
				hodler.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
			} else if ("3".equals(model.getIs_audit())) {
				if ("1".equals(model.getIs_shelves())) {
					hodler.jiaTextView.setText(getContext().getString(R.string.shangjia_ing));
					hodler.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.white));
					hodler.jiaTextView.setBackgroundResource(R.drawable.img_shang_jia);
				} else {
					hodler.jiaTextView.setText(getContext().getString(R.string.mg_not_shelve));
					hodler.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
					hodler.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
				}
			}
			hodler.collectImageView.setVisibility(View.GONE);
			break;
		}
		// The collect icon is chosen after the switch for every type, including 3 and 4, where the
		// icon has just been hidden.
		if ("1".equals(model.getIs_collect())) {
			hodler.collectImageView.setImageResource(R.drawable.collect_click);
		}else{
			hodler.collectImageView.setImageResource(R.drawable.collect);
		}
		// A fresh listener on each bind captures this row's position, replacing the one left from
		// the view's previous row.
		hodler.collectImageView.setOnClickListener(new MyClickListener(position));
		return convertView;
	}
	
	private class ViewHodler {
		private LinearLayout linearLayout;
		private RoundedImageView imageView;
		private TextView priceTextView, nameTextView, fenTextView, juliTextView, countTextView;
		private TextView jiaTextView;
		private ImageView collectImageView;
	}
    /**
     * Holds the position captured at bind time and forwards it, with the tapped view, to the
     * adapter-level listener.
     */
    private class MyClickListener implements View.OnClickListener{
    	int posi;
    	
    	public MyClickListener(int posi) {
			super();
			this.posi = posi;
		}

		@Override
    	public void onClick(View v) {
    		// Only a tap on iv_spots_collect is forwarded; the switch lets one listener class tell
    		// views apart by id.
    		switch (v.getId()) {
			case R.id.iv_spots_collect:
				if(listener!=null){
					listener.onAdapterClick(posi, v);
				}
				break;
			}
    	}
    }


}
