/*
 * Shows goods class names, one TextView per row, for a list that may hold GoodsClassifyModel or
 * ChildGoodsClassModel items. The raw HHBaseAdapter gets the same list, and the adapter keeps its
 * own wildcard-typed reference so that getView can test each item's type.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.apartmentmeet.model.ChildGoodsClassModel;
import com.albetia.apartmentmeet.model.GoodsClassifyModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GoodsClassifyAdapter extends HHBaseAdapter {

    /**
     * The same list passed to the superclass. getView reads items from here instead of through
     * getList.
     */
    private List<? extends PublishSupportImp> list;

    public GoodsClassifyAdapter(Context context, List<? extends PublishSupportImp> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
            holder.classifyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_ships_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item's class picks which cast and getter are used. An item of any other
        // PublishSupportImp type leaves the text unchanged, so a recycled row would keep the name
        // from its earlier position.
        if (list.get(position) instanceof GoodsClassifyModel) {
            GoodsClassifyModel mGoodsClassifyModel = (GoodsClassifyModel) list.get(position);
            holder.classifyTextView.setText(mGoodsClassifyModel.getGoods_class_name());
        } else if (list.get(position) instanceof ChildGoodsClassModel) {
            ChildGoodsClassModel mChildGoodsClassModel = (ChildGoodsClassModel) list.get(position);
            holder.classifyTextView.setText(mChildGoodsClassModel.getGoods_class_name());
        }
        return convertView;
    }

    class ViewHolder {
        TextView classifyTextView;
    }
}
