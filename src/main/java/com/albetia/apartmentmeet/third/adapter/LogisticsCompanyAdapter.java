/*
 * Fills a ListView with logistics company names, one TextView per row, and reuses rows through a
 * ViewHolder kept in the view tag.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.LogisticsCompanyModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 物流公司列表适配器
 *
 */
public class LogisticsCompanyAdapter extends HHBaseAdapter<LogisticsCompanyModel>{

	public LogisticsCompanyAdapter(Context context, List<LogisticsCompanyModel> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			// A new row is inflated only when there is none to reuse; otherwise the cached holder
			// is read back from the tag.
			convertView=View.inflate(getContext(), R.layout.third_item_logistics_company,null);
			holder=new ViewHolder();
			holder.nameTextView=HHViewHelper.getViewByID(convertView, R.id.tv_ilc_name);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		LogisticsCompanyModel model=getList().get(position);
		//加载名字
		holder.nameTextView.setText(model.getLogistics_company_name());
		return convertView;
	}
	
	
	/**
	 * 封装成内部类
	 *
	 */
	private class ViewHolder{
		private TextView nameTextView;
	}

}
