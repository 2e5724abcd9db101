/*
 * Lists a user's orders. Each row shows a round avatar, the nickname, the formatted total fee and
 * a status text derived from the refund state and the order state. Rows are recycled through a
 * ViewHolder kept in the view tag. A tap on the deal button goes to the AdapterClickListener given
 * to the constructor, together with the row position captured at bind time.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.model.UserOrderModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * @desc 订单列表
 */
public class UserOrderAdapter extends HHBaseAdapter<UserOrderModel> {

    /**
     * Supplied by the caller; when null, taps on the deal button are ignored.
     */
    private AdapterClickListener listener;

    public UserOrderAdapter(Context context, List<UserOrderModel> list,AdapterClickListener listener) {
        super(context,list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_user_order, null);
            holder = new ViewHolder();
            holder.imageView = HHViewHelper.getViewByID(convertView,R.id.img_iuo_head);
            holder.auditShopImageView = HHViewHelper.getViewByID(convertView,R.id.img_iuo_audit_shop);
            holder.nameTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuo_name);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuo_money);
            holder.stateTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuo_state);
            holder.dealTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuo_deal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserOrderModel model = getList().get(position);
        // The full screen width in pixels is handed to the circular image loader along with the
        // placeholder and the avatar URL.
        int width = HHScreenUtils.getScreenWidth(getContext());
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getHead_img(),holder.imageView,width);
        holder.nameTextView.setText(model.getNick_name());
        // The money template from resources is filled by String.format with the order's total fee
        // as its only argument.
        String moneyString = getContext().getString(R.string.ccl_formate_money);
        String price = String.format(moneyString,model.getOrder_total_fees());
        holder.moneyTextView.setText(price);

        //订单状态 1-待付款 2-待接单 3-待发货 4-待上门 5-待确认 6-待评价 7-订单关闭 8-订单完成 11-订单退款

        //退款状态 1-未退款 2-待退款 3-已退款 4-退款关闭
        if("1".equals(model.getRefund_state())){
            // Order state is shown only when refund state is "1"; refund states "2", "3" and "4"
            // show third_order_state_8, _9 and _10 instead. A refund state outside 1 to 4, or an
            // order state with no case here such as "11", leads to no setText call on this bind. A
            // String switch needs a non-null order state.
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
                // Order state "8" maps to the third_order_state_11 string, because
                // third_order_state_8 is used for the pending-refund case.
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
     * Holds the position captured at bind; a new instance replaces the deal button's listener on
     * every bind.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;
        public MyClickListener(int position) {
            posi=position;
        }
        @Override
        public void onClick(View view) {
            // Forwards a tap only when it came from the deal button's id and a listener was
            // supplied.
            if(view.getId()==R.id.tv_iuo_deal && listener!=null){
                listener.onAdapterClick(posi,view);
            }
        }
    }

    /**
     * Cached view lookups for one row, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView imageView,auditShopImageView;
        TextView nameTextView,moneyTextView,stateTextView,dealTextView;
    }

}
