/*
 * Feeds a list of MainRecommendFilterModel entries into a ListView-style adapter that shows only
 * each entry's name, reusing the item_my_commodity_class row layout. Rows are recycled through a
 * holder kept in the view's tag, so each view is looked up once per inflated row.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MainRecommendFilterModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MainRecommendSexAdapter extends HHBaseAdapter<MainRecommendFilterModel> {

    public MainRecommendSexAdapter(Context context, List<MainRecommendFilterModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no recycled row, so a new row is inflated and its holder is
        // attached; otherwise the holder saved earlier is reused.
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
            holder.textView = HHViewHelper.getViewByID(view, R.id.tv_my_ships_class);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        MainRecommendFilterModel model = getList().get(i);
        holder.textView.setText(model.getName());
        return view;
    }

    private class ViewHolder {
        TextView textView;
    }
}
