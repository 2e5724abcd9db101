/*
 * Binds a list of room listings to recycled list rows, one model per row. getView reuses each
 * row's cached views through a ViewHolder kept in the view tag. It then sizes the banner from the
 * screen width and loads the big image with Glide. Last it fills the name, class, price, score and
 * a status label built from the audit and shelf flags.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.AlbeTiaApplication;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 房源管理列表适配器
 *
 */
public class HouseManageRoomAdapter extends HHBaseAdapter<XiangGuanJiuDianModel> {
	/**
	 * The list is handed straight to the base adapter, and getView reads it back through
	 * getList().
	 */
	public HouseManageRoomAdapter(Context context, List<XiangGuanJiuDianModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup run only for a new row. A recycled row gets the same
		// ViewHolder back from its tag, so the tag must be set before the row is reused.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_manage_room_layout, null);
			holder.bgFrameLayout = HHViewHelper.getViewByID(convertView,R.id.fl_bg);
			holder.topLinearLayout = HHViewHelper.getViewByID(convertView,R.id.ll_top);
			holder.bottomLinearLayout = HHViewHelper.getViewByID(convertView,R.id.ll_bottom);
			holder.bgImageView = HHViewHelper.getViewByID(convertView,R.id.img_bg);
			holder.nameTextView = HHViewHelper.getViewByID(convertView,R.id.tv_name);
			holder.classTextView = HHViewHelper.getViewByID(convertView,R.id.tv_class);
			holder.moneyTextView = HHViewHelper.getViewByID(convertView,R.id.tv_money);
			holder.markTextView = HHViewHelper.getViewByID(convertView,R.id.tv_mark);
			holder.stateTextView = HHViewHelper.getViewByID(convertView,R.id.tv_state);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		XiangGuanJiuDianModel model = getList().get(position);
		// Banner width is the screen width less 16 dp on each side, and its height is half of
		// that. At 1080 px wide and 3 px per dp this gives 1080 - 96 = 984 by 492.
		int screenWith = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 16) * 2;
		int screenHigh = screenWith / 2;
		FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(screenWith, screenHigh);
		// The 16 dp side margins match the 16 dp taken off above, so the banner fills the row
		// width exactly, with 5 dp added above and below.
		bgParams.setMargins(HHDensityUtils.dip2px(getContext(), 16), HHDensityUtils.dip2px(getContext(), 5), HHDensityUtils.dip2px(getContext(), 16), HHDensityUtils.dip2px(getContext(), 5));
		holder.bgFrameLayout.setLayoutParams(bgParams);

		// Glide is told to decode at a fixed square the size of the banner width, and to show the
		// default image both while loading and on error.
		RequestOptions options = new RequestOptions().error(R.drawable.default_img).centerCrop().override(screenWith, screenWith).placeholder(R.drawable.default_img);
		/** 父view设置WRAP_CONTENT 图片初始化时候无法完全显示。centerCrop设置无效 必须指定imageview控件固定大小**/
		Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(model.getBig_img()).apply(options).into(holder.bgImageView);

		// The top strip spans the banner width at one sixth of its height value, which is 164 px
		// in the 984 px example.
		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(screenWith, screenWith/6);
		holder.topLinearLayout.setLayoutParams(topParams);
		holder.nameTextView.setText(model.getHouse_name());
		holder.classTextView.setText(model.getHouse_privilege_name_str());
		holder.moneyTextView.setText(model.getHouse_charge());
		holder.markTextView.setText(model.getComment_score()+getContext().getString(R.string.fen));

		// Putting the constant string on the left of equals lets a null flag fall through with no
		// match instead of throwing. Only audit state 3 looks at the shelf flag.
		if("1".equals(model.getIs_audit())) {//审核中
			holder.stateTextView.setText(getContext().getString(R.string.auditing));
		}else if("2".equals(model.getIs_audit())) {//审核未通过
			holder.stateTextView.setText(getContext().getString(R.string.audit_no_pass));
		}else if("3".equals(model.getIs_audit())) {
			if("1".equals(model.getIs_shelves())) {//上架
				holder.stateTextView.setText(getContext().getString(R.string.shangjia_ing));
			}else {//未上架
				holder.stateTextView.setText(getContext().getString(R.string.mg_not_shelve));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		FrameLayout bgFrameLayout;
		LinearLayout topLinearLayout,bottomLinearLayout;
		TextView nameTextView,classTextView,moneyTextView,markTextView,stateTextView;
		ImageView bgImageView;
	}

}
