/*
 * Shows each category model as a row with a circular thumbnail from its thumb_img and the text of
 * its spots_class_name. Row views are cached in a ViewHodler stored in the view tag, so lookups
 * happen only once per inflated row.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.JingQuClassModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 景区类别列表页面的adapter
 *
 *
 */
public class JingQuClassAdapter extends HHBaseAdapter<JingQuClassModel> {

	public JingQuClassAdapter(Context context, List<JingQuClassModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// Only a newly inflated row looks up its views; a reused row takes the holder from its
		// tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = View.inflate(getContext(), R.layout.item_class_jingqu, null);
			hodler.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_class_image);
			hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_class_name);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		JingQuClassModel model = getList().get(position);
		// The default_img drawable is passed to CommonUtils together with the thumbnail URL and
		// the target view.
		CommonUtils.setGildeCircleImage(R.drawable.default_img, model.getThumb_img(), hodler.imageView);
		hodler.nameTextView.setText(model.getSpots_class_name());
		return convertView;
	}

	private class ViewHodler {
		ImageView imageView;
		TextView nameTextView;
	}

}
