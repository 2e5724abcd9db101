/*
 * Shows a food ordering list in which dishes of the same menu class are grouped. A class header
 * row with a look-more area appears above the first dish of each class. Add, reduce and look-more
 * taps are sent with the row position to the hosting context. Grouping compares each item only
 * with its neighbour, so the list must be ordered by class for each class to get a single header.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 点餐分类listAdapter
 */
public class WjhCateChooseListAdapter extends HHBaseAdapter<WjhCateListModel> {
    /**
     * Always the constructor's context, cast directly; no null check is made before use.
     */
    private AdapterClickListener listener;

    public WjhCateChooseListAdapter(Context context, List<WjhCateListModel> list) {
        super(context, list);
        // The context must implement AdapterClickListener; otherwise this cast throws
        // ClassCastException.
        listener = (AdapterClickListener) context;
    }

    /**
     * Returns true for row 0 and for any row whose class id differs from the previous row's,
     * ignoring case. For example, ids A, A, b, B give true, false, true, false.
     */
    private boolean showClassName(int position) {
        if (position > 0) {
            WjhCateListModel model = getList().get(position);
            WjhCateListModel model1 = getList().get(position - 1);
            if (model.getFood_menu_class_id().equalsIgnoreCase(model1.getFood_menu_class_id())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_cate_choose_list, null);
            holder = new ViewHolder();
            holder.lookMoreLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_iccl_look_more);
            holder.classNameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iccl_class_name);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iccl_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iccl_price);
            holder.reduceImgeView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iccl_reduce);
            holder.addImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iccl_add);
            holder.numTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iccl_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The class name is set on every row but is only seen where the look-more header is
        // visible.
        WjhCateListModel model = getList().get(position);
        holder.classNameTextView.setText(model.getFood_menu_class_name());
        holder.nameTextView.setText(model.getFood_menu_name());
        // The visibility is set in both branches, because a recycled row may come from a row with
        // the opposite header state.
        if (showClassName(position)) {
            holder.lookMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.lookMoreLayout.setVisibility(View.GONE);
        }
        String priceStr = String.format(getContext().getString(R.string.ccl_formate_money), model.getFood_market_price());
        holder.priceTextView.setText(priceStr);
        // The current quantity is read from the model, so count changes show only after the list
        // is rebound.
        holder.numTextView.setText(model.getFood_menu_num());

        // Listeners are recreated on each bind so recycled rows report their current position.
        holder.lookMoreLayout.setOnClickListener(new MyClickListener(position));
        holder.addImageView.setOnClickListener(new MyClickListener(position));
        holder.reduceImgeView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    private class ViewHolder {
        TextView classNameTextView;
        TextView nameTextView;
        TextView priceTextView;
        ImageView addImageView;
        ImageView reduceImgeView;
        LinearLayout lookMoreLayout;
        TextView numTextView;

    }

    /**
     * Holds the row position for the add, reduce and look-more views of one row.
     */
    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Forwards only the three known view ids. Any other view id is ignored.
            switch (v.getId()) {
                case R.id.img_iccl_add:
                case R.id.img_iccl_reduce:
                case R.id.ll_iccl_look_more:
                    listener.onAdapterClick(posi, v);
                    break;
            }

        }
    }
}
