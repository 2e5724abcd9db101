/*
 * Shows picked images as square thumbnails with a delete badge. A trailing item whose image is the
 * literal "add" is drawn as an upload button without a badge. The thumbnail side is a quarter of
 * the screen width less 50dp and can be changed through setWidth before binding. Delete taps go to
 * an AdapterClickListener with the row position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.ui.AlbeTiaApplication;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * Gallery公用的Adapter
 */
public class CommonPublishGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<? extends CommonAdvertImageImp> list;
	private AdapterClickListener listener;
	private int width;



	public CommonPublishGalleryAdapter(Context context, List<? extends CommonAdvertImageImp> list) {
        // The context is cast to the listener, so with this constructor it must implement
        // AdapterClickListener or construction throws.
        this.listener = (AdapterClickListener) context;
		this.context = context;
		this.list = list;
		// Four thumbnails per row after 50dp of spacing: 1080px at density 3 gives (1080 − 150) /
		// 4 = 232, with integer division dropping the .5.
		width = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50)) / 4;
	}
	public CommonPublishGalleryAdapter(Context context, List<? extends CommonAdvertImageImp> list, AdapterClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        width = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 50)) / 4;
    }

	/**
	 * Takes effect on the next getView, since sizes are applied per bind.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows rather than failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_zsj_activity_add_photo, null);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_avtivity_add_photo);
			holder.delImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_avtivity_delete_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Square params are set on every bind, so a width change reaches recycled rows too.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
		holder.imageView.setLayoutParams(lp);
		// 最后一项为"add"时显示添加图片按钮
		if (position == list.size() - 1 && ("add").equals(list.get(list.size() - 1).getImage())) {
			HHLog.i("Lyb", "setImageResource===");
			// Only the last position is checked, so an "add" item elsewhere would be loaded as an
			// ordinary image URL.
			holder.imageView.setImageResource(R.drawable.upload_photo);
			holder.delImageView.setVisibility(View.GONE);
		} else {
			// Uses the same placeholder and error image, crops to fill, and decodes at
			// width×width.
			RequestOptions options = new RequestOptions()
					.error(R.drawable.default_img).
					centerCrop().
					override(width, width).
			placeholder(R.drawable.default_img);
			// Loading through the application context ties the request to the app's lifetime
			// rather than to a screen's.
			Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(list.get(position).getImage()).apply(options).into(holder.imageView);
			holder.delImageView.setImageResource(R.drawable.login_clear);
			holder.delImageView.setVisibility(View.VISIBLE);
		}

        // A new listener per bind carries the current position; it is set even on the add cell,
        // whose badge is hidden.
        holder.delImageView.setOnClickListener(new MyClickListenr(position));
		return convertView;

	}
	/**
	 * Holds the row position captured at bind time for the delete callback.
	 */
	private class MyClickListenr implements View.OnClickListener {
		int posi;

		public MyClickListenr(int posi) {
			this.posi = posi;
		}

		@Override
		public void onClick(View v) {
			// Forwards only taps from the delete badge's id; any other view id is ignored.
			switch (v.getId()) {
				case R.id.iv_avtivity_delete_photo:
					listener.onAdapterClick(posi,v);
					break;
				default:
					break;
			}
		}
	}

	private class ViewHolder {
		ImageView imageView, delImageView;
	}

}
