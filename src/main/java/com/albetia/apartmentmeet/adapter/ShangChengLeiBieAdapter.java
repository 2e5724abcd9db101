/*
 * Shows one category cell per ShangPinLeiBieModel, with a thumbnail loaded through the cached
 * image loader and the class name beneath it. Cells are reused through a holder stored in the
 * view's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.ShangPinLeiBieModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class ShangChengLeiBieAdapter extends HHBaseAdapter<ShangPinLeiBieModel> {

	public ShangChengLeiBieAdapter(Context context, List<ShangPinLeiBieModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the image and text views, so a recycled cell only has its content
		// rebound.
		ViewHodler hodler;
		if (convertView==null) {
			hodler=new ViewHodler();
			convertView=View.inflate(getContext(), R.layout.item_class_jingqu, null);
			hodler.imageView=(ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_class_image);
			hodler.nameTextView=(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_class_name);
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler) convertView.getTag();
		}
		ShangPinLeiBieModel model = getList().get(position);

		// default_img is passed as the placeholder resource while the thumbnail loads.
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img, model.getThumb_img(), hodler.imageView);
		hodler.nameTextView.setText(model.getGoods_class_name());

		return convertView;
	}

	private class ViewHodler{
		ImageView imageView;
		TextView nameTextView;
	}

}
