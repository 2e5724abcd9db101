/*
 * Shows a city list grouped by initial letter, with the letter header visible only on the first
 * row of each run of equal letters. The constructor records the first index of each letter so
 * getIndexPosition can jump to a section. This assumes the list arrives sorted by letter and is
 * not reordered later, because the map is built once. Clicks on a city name go to an optional
 * listener with the row position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ChengShiListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表adapter
 */
public class ChengshiListAdapter extends HHBaseAdapter<ChengShiListModel> {

	private AdapterClickListener clickListener;
	public ChengshiListAdapter(Context context, List<ChengShiListModel> list) {
		super(context, list);
		// Field initializers run right after the super call, so indexMap already exists here even
		// though it is declared further down.
		for(int i=0;i<list.size();i++){
			ChengShiListModel model=list.get(i);
				// Only the first index of a letter is kept: letters A, A, B give A→0 and B→2.
				if(!indexMap.containsKey(model.getInitial_letter())){
					indexMap.put(model.getInitial_letter(),i);
				}
		}
	}

	public  void setClickListener(AdapterClickListener clickListener) {
		this.clickListener = clickListener;
	}

	private HashMap<String,Integer> indexMap=new HashMap<>();

	/**
	 * Returns -1 when no city starts with that letter.
	 */
	public int getIndexPosition(String indexLetter){
		if(indexMap.containsKey(indexLetter)) return indexMap.get(indexLetter);
		return -1;
	}
	/**
	 * Returns 1 when the row starts a new letter group and 0 otherwise; row 0 always gets a
	 * header. For letters A, A, B, rows 0 and 2 give 1 and row 1 gives 0.
	 */
	private int showPinYin(int para){
		if(para==0) return 1;
		ChengShiListModel model1 = getList().get(para);
		ChengShiListModel model2 = getList().get(para-1);
		return model1.getInitial_letter().equals(model2.getInitial_letter())?0:1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler=null;
		if(convertView==null){
			hodler=new ViewHodler();
			convertView = View.inflate(getContext(), R.layout.item_city_list, null);
			hodler.indexTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_city_index);
			hodler.nameTextView= (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_city_name);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		ChengShiListModel model = this.getList().get(position);
		if(showPinYin(position)==1){
			hodler.indexTextView.setVisibility(View.VISIBLE);
		}else{
			hodler.indexTextView.setVisibility(View.GONE);}
		// The letter is set even when the header is hidden, so the row is ready if a later bind
		// shows it.
		hodler.indexTextView.setText(model.getInitial_letter());
		hodler.nameTextView.setText(model.getCity_name());
		// A fresh listener is attached on each bind so a recycled row reports its current
		// position, not the one it was created for.
		hodler.nameTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener!=null){
				clickListener.onAdapterClick(position,v);}
			}
		});
		return convertView;
	}

	private class ViewHodler{
		TextView indexTextView,nameTextView;
	}

}
