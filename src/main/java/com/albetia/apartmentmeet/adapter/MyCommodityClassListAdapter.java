/*
 * Lists PublishSupportImp items as single text rows, showing each item's name and a check mark on
 * the right when it is chosen. Rows are recycled through ViewHolder.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class MyCommodityClassListAdapter extends BaseAdapter {
	private List<? extends PublishSupportImp> list;
	private Context context;
	public MyCommodityClassListAdapter(Context context,List<? extends PublishSupportImp> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count follows the list passed in, so edits to that list show after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_commodity_class, null);
			holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_ships_class);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		PublishSupportImp m = list.get(position);
		holder.textView.setText(m.getName());
		// isChoose "1" puts register_agreement_checked in the right drawable slot; otherwise all
		// drawables are cleared so a recycled row drops an old check mark.
		if("1".equals(m.getIsChoose())){
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.register_agreement_checked, 0);
		}else{
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}

	private class ViewHolder{
		public TextView textView;
	}
}
