/*
 * Lists string titles, each with a check image that is shown or hidden. The check comes from two
 * sources: the public first array, where 0 means unchecked and any other value means checked, and
 * the index given at construction. The first row bound with a non-zero flag clears that index for
 * the rest of the adapter's life.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class RingtoneAdapter extends HHBaseAdapter {
	private Context context;
	private List<String> list;
	private int index;
	/**
	 * Sized to the list at construction; positions beyond that original size throw when they are
	 * bound.
	 */
	public int[] first;
	
	public RingtoneAdapter(Context context, List list,int index) {
		super(context, list);
		this.context=context;
		this.list=list;
		this.index=index;
		first=new int[list.size()];
	}
	@Override
	public Object getItem(int position) {
		// Returns null for every position; the row text is read straight from the list field in
		// getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(getContext(), R.layout.item_ringtone, null);
			holder.title=(TextView) HHViewHelper.getViewByID(convertView, R.id.title);
			holder.image=(ImageView) HHViewHelper.getViewByID(convertView, R.id.image);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position));
		//先判断第一次进来的状态 0为未选中，1为选中
		if (first[position]==0) {
			//未选中
			holder.image.setVisibility(View.GONE);
			
		}else {
			//选中
			holder.image.setVisibility(View.VISIBLE);
			// This clears the constructor's index, so after this row is bound the index no longer
			// checks any row. For example, with index 2 and first[0] = 1, binding row 0 sets index
			// to -1, and from then on row 2 shows a check only if first[2] is non-zero.
			index=-1;
		}
		//再判断用户操作的选择状态
		if (position==index) {
			//选中
			holder.image.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView title;
		ImageView image;
	}

}
