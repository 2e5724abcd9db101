/*
 * Lists VIP invitation orders with avatar, nickname, start time, formatted total fee and a status
 * text built from the refund state and the order state. The click receiver is not passed in. It is
 * the context itself, and only when that context implements AdapterClickListener. Rows whose order
 * id is empty are hidden. Each bind attaches a new MyClickListener carrying the row position to
 * the deal button.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.model.UserWalletVIPOrderModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * @desc VIP邀约订单
 */
public class UserWalletVIPOrderAdapter extends HHBaseAdapter<UserWalletVIPOrderModel> {

    /**
     * Assigned only in the constructor, from the context; it stays null otherwise, and deal taps
     * are then ignored.
     */
    private AdapterClickListener listener;

    public UserWalletVIPOrderAdapter(Context context, List<UserWalletVIPOrderModel> list) {
        super(context,list);
        // The context is checked by type because there is no listener parameter; a context that
        // does not implement the interface leaves the listener null.
        if(context instanceof AdapterClickListener){
            listener = (AdapterClickListener) context;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate and cache their view lookups in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_user_wallet_vip_order, null);
            holder = new ViewHolder();
            holder.imageView = HHViewHelper.getViewByID(convertView,R.id.img_iuwvo_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuwvo_name);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuwvo_money);
            holder.dateTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuwvo_date);
            holder.stateTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuwvo_state);
            holder.dealTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuwvo_deal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserWalletVIPOrderModel model = getList().get(position);

        // A null or empty order id hides the whole row. Visibility is reset in the other branch
        // because a hidden recycled view may be reused for a normal order. The rest of the row is
        // still bound either way.
        if(TextUtils.isEmpty(model.getOrder_id())){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
        }

        // The avatar is requested at 40dp square converted to pixels; at density 2 that is 80 ×
        // 80px.
        int width = HHDensityUtils.dip2px(getContext(),40);
        CommonUtils.setGildeImage(R.drawable.default_head,model.getHead_img(),holder.imageView,width,width);
        holder.nameTextView.setText(model.getNick_name());

        holder.dateTextView.setText(model.getStart_time());
        // The money template from resources is filled by String.format with the order's total fee
        // as its only argument.
        String moneyString = getContext().getString(R.string.ccl_formate_money);
        String money = String.format(moneyString,model.getOrder_total_fees());
        holder.moneyTextView.setText(money);

        //订单状态 1-待付款 2-待接单 3-待发货 4-待上门 5-待确认 6-待评价 7-订单关闭 8-订单完成 11-订单退款

        //退款状态 1-未退款 2-待退款 3-已退款 4-退款关闭
        if("1".equals(model.getRefund_state())){
            // Only refund state "1" reaches this switch. Order state "8" maps to
            // third_order_state_11, and order states without a case, such as "11", set no text.
            // Refund states "2" to "4" show state strings 8 to 10, and any other refund state sets
            // nothing.
            switch (model.getOrder_state()){
                case "1":
                    holder.stateTextView.setText(R.string.third_order_state_1);
                    break;
                case "2":
                    holder.stateTextView.setText(R.string.third_order_state_2);
                    break;
                case "3":
                    holder.stateTextView.setText(R.string.third_order_state_3);
                    break;
                case "4":
                    holder.stateTextView.setText(R.string.third_order_state_4);
                    break;
                case "5":
                    holder.stateTextView.setText(R.string.third_order_state_5);
                    break;
                case "6":
                    holder.stateTextView.setText(R.string.third_order_state_6);
                    break;
                case "7":
                    holder.stateTextView.setText(R.string.third_order_state_7);
                    break;

                case "8":
                    holder.stateTextView.setText(R.string.third_order_state_11);
                    break;
            }
        }else if("2".equals(model.getRefund_state())){
            //2-待退款
            holder.stateTextView.setText(R.string.third_order_state_8);
        }else if("3".equals(model.getRefund_state())){
            //3-已退款
            holder.stateTextView.setText(R.string.third_order_state_9);
        }else if("4".equals(model.getRefund_state())){
            //4-退款关闭
            holder.stateTextView.setText(R.string.third_order_state_10);
        }

        // 点击事件监听
        holder.dealTextView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    /**
     * Unlike the order list's listener this one checks no view id; it forwards any tap on a view
     * it is set on, which here is only the deal button.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;
        public MyClickListener(int position) {
            posi=position;
        }
        @Override
        public void onClick(View view) {
            if(listener!=null){
                listener.onAdapterClick(posi,view);
            }
        }
    }

    /**
     * Cached view lookups for one row, stored as its tag; the avatar field is typed as
     * CircleImageView.
     */
    private class ViewHolder {
        CircleImageView imageView;
        TextView nameTextView,moneyTextView,dateTextView,stateTextView,dealTextView;
    }

}
