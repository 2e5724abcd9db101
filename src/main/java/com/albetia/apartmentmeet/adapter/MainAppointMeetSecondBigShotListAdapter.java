/*
 * Binds big-shot list rows, each with a square head image, the nickname, the signature and an
 * attention icon. The image is sized to a third of the screen width less margins and loaded
 * through HHImageUtils with a cache setting. The icon is chosen from is_attention. Row views are
 * cached in a ViewHolder kept in the view tag.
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
import com.albetia.apartmentmeet.model.WjhBigShotListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 约大咖——约会——除最新以外，大咖列表适配器
 *
 */
public class MainAppointMeetSecondBigShotListAdapter extends HHBaseAdapter<WjhBigShotListModel> {

	public MainAppointMeetSecondBigShotListAdapter(Context context, List<WjhBigShotListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_main_appoint_meet_second_big_shot_list, null);
			holder = new ViewHolder();
			holder.imageView = HHViewHelper.getViewByID(convertView, R.id.img_imamsbsl);
			holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_imamsbsl_name);
			holder.signatureTextView = HHViewHelper.getViewByID(convertView, R.id.tv_imamsbsl_signature);
			holder.attentionStateImageView = HHViewHelper.getViewByID(convertView,
					R.id.img_imamsbsl_attention_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WjhBigShotListModel model = getList().get(position);

		// The image side is the screen width less 2 × 15 dp, divided by three. At 1080 px and 3 px
		// per dp, (1080 - 90) / 3 = 330 px square. New LayoutParams are built on every bind.
		int imageHeight = (HHScreenUtils.getScreenWidth(getContext())
				- HHDensityUtils.dip2px(getContext(), 2 * 15)) / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageHeight, imageHeight);
		holder.imageView.setLayoutParams(params);
		// The instance is obtained with ConstantParam.IMAGE_SAVE_CACHE, and default_img is passed
		// with the head image URL.
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img,
				model.getHead_img(), holder.imageView);
		holder.nameTextView.setText(model.getNick_name());
		holder.signatureTextView.setText(model.getSignature());
		// Only the exact string "1" shows the followed icon; null or any other value shows the
		// not-followed one.
		if ("1".equals(model.getIs_attention())) {
			holder.attentionStateImageView.setImageResource(R.drawable.fmam_attention_yes);
		} else {
			holder.attentionStateImageView.setImageResource(R.drawable.fmam_attention_no);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView nameTextView, signatureTextView;
		ImageView attentionStateImageView;
	}

}
