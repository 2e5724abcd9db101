/*
 * Fills food rows with an image, a name and a price string built from the market price and unit,
 * and reports taps on each row's add button back to the hosting context. The constructor casts the
 * given context to AdapterClickListener, so that context must implement the interface or
 * construction throws ClassCastException. Each bind attaches a fresh MyClickListener holding that
 * row's position, so a recycled add button reports the position it currently shows.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 食品adapter
 */
public class WjhFoodListAdapter extends HHBaseAdapter<WjhCateListModel>{
    private AdapterClickListener listener;
    public WjhFoodListAdapter(Context context, List<WjhCateListModel> list) {
        super(context, list);
        listener = (AdapterClickListener) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.wjh_item_food_list,null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_ifl_goods);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ifl_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ifl_price);
            holder.addImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_ifl_add);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhCateListModel model = getList().get(position);
        CommonUtils.setGildeImage(R.drawable.default_img,model.getBig_img(),holder.imageView);
        holder.nameTextView.setText(model.getFood_menu_name());
        // The format resource takes two arguments in this order: market price, then unit.
        String priceText = String.format(getContext().getString(R.string.cc_formate_price_unit),model.getFood_market_price(),model.getUnit());
        holder.priceTextView.setText(priceText);
        holder.addImageView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    private class ViewHolder{
        ImageView imageView,addImageView;
        TextView nameTextView,priceTextView;
    }

    private class MyClickListener implements View.OnClickListener{
        /**
         * Row position captured at bind time; it is passed to onAdapterClick together with the
         * clicked view.
         */
        private int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The add image is the only view this listener is attached to here, so this id check
            // matches on every click it receives.
            if (vId == R.id.img_ifl_add){
                listener.onAdapterClick(posi,v);
            }
        }
    }
}
