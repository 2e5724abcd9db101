/*
 * Adapts a list of items implementing PublishSupportImp into single-line rows, filling the text
 * only for MasterCampModel entries with their master class name. A typed reference to the same
 * list is kept beside the base adapter's copy, so items can be checked by type.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.apartmentmeet.model.MasterCampModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MasterCampAdapter extends HHBaseAdapter{

	/**
	 * The same list that is handed to the base adapter; the wildcard type allows any
	 * PublishSupportImp subtype.
	 */
	private List<? extends PublishSupportImp> list;

	public MasterCampAdapter(Context context, List<? extends PublishSupportImp> list) {
		super(context, list);
		this.list = list;
	}


	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
			holder.classifyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_ships_class);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Entries of any other type skip setText, so a recycled row keeps whatever text it showed
		// before.
		if(list.get(position) instanceof MasterCampModel){
			MasterCampModel model = (MasterCampModel) list.get(position);
			holder.classifyTextView.setText(model.getMaster_class_name());
		}

		return convertView;
	}

	class ViewHolder {
		TextView classifyTextView;
	}
}
