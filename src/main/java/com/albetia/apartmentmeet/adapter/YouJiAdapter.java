/*
 * Lists entries whose model supplies a thumbnail URL, a note title, a visit count and two
 * timestamps. One HHImageUtils instance is taken in the constructor and used for every row's
 * thumbnail. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.YouJiModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class YouJiAdapter extends HHBaseAdapter<YouJiModel> {
	/**
	 * Set once in the constructor for the IMAGE_SAVE_CACHE constant, so getView does not fetch the
	 * helper for each row.
	 */
	private HHImageUtils imageUtils;
	public YouJiAdapter(Context context, List<YouJiModel> list) {
		super(context, list);
		imageUtils=HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			// The holder is created before inflation, but it is filled only after the row view
			// exists.
			convertView= View.inflate(getContext(), R.layout.item_you_ji, null);

			holder.imageView= (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_you_ji);
			holder.mingText= (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_you_ji_ming);
			holder.yueText= (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_you_ji_yue);
			holder.shiText= (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_you_ji_shi);
			convertView.setTag(holder);
		
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		YouJiModel youJiModel = getList().get(position);
		// R.drawable.default_img is passed together with the thumbnail URL and the target view.
		imageUtils.loadImage(R.drawable.default_img,youJiModel.getThumb_img(),holder.imageView);
		holder.mingText.setText(youJiModel.getTravel_note_title());
		// The text is the R.string.yue_du resource directly followed by the visit count, with no
		// separator added.
		holder.yueText.setText(getContext().getString(R.string.yue_du)+youJiModel.getTravel_note_visit_count());
		// When the last update time is null or empty, per TextUtils.isEmpty, the add time is shown
		// instead; otherwise the last update time is shown.
		if (TextUtils.isEmpty(youJiModel.getLast_update_time())){
			//为null
			holder.shiText.setText(youJiModel.getAdd_time());
		}else {
			holder.shiText.setText(youJiModel.getLast_update_time());
		}
		return convertView;
	}
	private class ViewHolder{
		ImageView imageView;
		TextView mingText;
		TextView yueText;
		TextView shiText;
	}

}
