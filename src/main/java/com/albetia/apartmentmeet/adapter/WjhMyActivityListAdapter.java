/*
 * Activity order models become rows showing the order number, state name, thumbnail, name, price
 * and a bar of up to two action buttons. getView fills the fixed fields, then calls
 * setOrderDelByTypeAndState, which turns the order_state string into a number and chooses which
 * buttons show and what they say. Both buttons share one click path that passes the row position
 * and the tapped view to the listener. The receiver tells the buttons apart by view id and reads
 * their current labels.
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
import com.albetia.apartmentmeet.model.WjhMyActivityListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我的活动订单列表适配器
 */
public class WjhMyActivityListAdapter extends HHBaseAdapter<WjhMyActivityListModel> {

    /**
     * Optional: onClick checks it for null, so taps before setAdapterClickListener are dropped.
     */
    private AdapterClickListener listener;

    public WjhMyActivityListAdapter(Context context, List<WjhMyActivityListModel> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置两个操作按钮的可见性
     */
    private void setDelViewVisiable(ViewHolder holder, int type, int state) {
        holder.oneTextView.setVisibility(type);
        holder.twoTextView.setVisibility(state);
    }

    /**
     * 设置两个操作按钮的文字
     */
    private void setDelViewContent(ViewHolder holder, String state, String type) {
        holder.oneTextView.setText(state);
        holder.twoTextView.setText(type);
    }

    /**
     * 根据订单状态设置操作按钮
     */
    private void setOrderDelByTypeAndState(ViewHolder holder, int position) {
        // Each value from "1" to "5" maps to the same number; any other string leaves orderState
        // at -1, which falls to the default branch.
        String order_state = getList().get(position).getOrder_state();
        int orderState = -1;
        switch (order_state) {
            case "1":
                orderState = 1;
                break;
            case "2":
                orderState = 2;
                break;
            case "3":
                orderState = 3;
                break;
            case "4":
                orderState = 4;
                break;
            case "5":
                orderState = 5;
                break;
        }
        holder.linearLayout.setVisibility(View.VISIBLE);
        // For example, "1" shows both buttons with the go-pay and cancel-order labels. "2" hides
        // the first button and labels the second with confirm. "3", "4" and "5" hide the first and
        // label the second with delete.
        switch (orderState) {
            case 1:
                setDelViewVisiable(holder, View.VISIBLE, View.VISIBLE);
                setDelViewContent(holder, getContext().getString(R.string.mmc_go_pay),
                        getContext().getString(R.string.mmc_cancel_order));
                break;
            case 2:
                // The hidden first button is also given an empty label.
                setDelViewVisiable(holder, View.GONE, View.VISIBLE);
                setDelViewContent(holder, "", getContext().getString(R.string.mmc_confirm_wish));
                break;
            case 3:
            case 4:
            case 5:
                setDelViewVisiable(holder, View.GONE, View.VISIBLE);
                setDelViewContent(holder, "", getContext().getString(R.string.mmc_delete_order));
                break;
            default:
                // Only this branch hides the bar, and the bar is made visible again before the
                // switch on every bind.
                holder.linearLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_my_activity_list, null);
            holder = new ViewHolder();
            holder.orderSnTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_sn);
            holder.orderStateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_state);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_my_activity_order);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_price);
            holder.linearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_my_activity_order);
            holder.oneTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_1);
            holder.twoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_order_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMyActivityListModel model = getList().get(position);
        // mmc_formate_order_sn receives the order number as its argument, and mmc_formate_price
        // below receives the activity price.
        String orderSn = String.format(getContext().getString(R.string.mmc_formate_order_sn), model.getOrder_sn());
        holder.orderSnTextView.setText(orderSn);
        holder.orderStateTextView.setText(model.getOrder_state_name());
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), holder.imageView);
        holder.nameTextView.setText(model.getActivity_name());
        String price = String.format(getContext().getString(R.string.mmc_formate_price), model.getActivity_price());
        holder.priceTextView.setText(price);
        // This runs on every bind, so the button bar and labels are reset for this row's state
        // even when the row is recycled from another order.
        setOrderDelByTypeAndState(holder, position);
        // Both buttons get fresh listeners tied to this position on every bind, so a recycled row
        // reports the order it now shows.
        holder.oneTextView.setOnClickListener(new MyClickListener(position));
        holder.twoTextView.setOnClickListener(new MyClickListener(position));
        return convertView;

    }


    /**
     * 按钮点击监听
     */
    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Both button IDs lead to the same call, and the receiver uses v.getId() to tell which
            // was tapped.
            switch (v.getId()) {
                case R.id.tv_my_activity_order_1:
                case R.id.tv_my_activity_order_2:
                    if (listener != null) {
                        listener.onAdapterClick(posi, v);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the eight views found on inflation, so they are looked up only once per row.
     */
    private class ViewHolder {
        TextView orderSnTextView;
        TextView orderStateTextView;
        ImageView imageView;
        TextView nameTextView;
        TextView priceTextView;
        LinearLayout linearLayout;
        TextView oneTextView;
        TextView twoTextView;
    }

}
