/*
 * Binds each BusinessOrderGoodsAllOrderModel to an order row: customer avatar and name, a status
 * text, goods name, actual price, an optional service time and up to four action buttons. The
 * status is decided by refund_state first and by order_state only when refund_state is "1". The
 * buttons come from OrderUtils.getOrderDo, based on the row's address flag, refund state and order
 * state. Every button tap reaches the AdapterClickListener with the row position and the tapped
 * view, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.model.BusinessOrderGoodsAllOrderModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.OrderUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessOrderGoodsAllOrderAdapter extends HHBaseAdapter<BusinessOrderGoodsAllOrderModel> {
    /**
     * 点击监听器
     */
    private AdapterClickListener listener;

    public BusinessOrderGoodsAllOrderAdapter(Context context, List<BusinessOrderGoodsAllOrderModel> list, AdapterClickListener listener) {
        super(context, list);
        this.listener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated and wired once per new row; later binds reuse the holder from the tag.
            convertView = View.inflate(getContext(), R.layout.third_item_business_order_goods_all_order, null);
            holder = new ViewHolder();
            //初始化控件
            holder.headImageView = HHViewHelper.getViewByID(convertView, R.id.img_ibogao_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_name);
            holder.stateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_state);
            holder.goodsNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_goods_name);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_price);
            holder.dateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_date);
            holder.doLayout = HHViewHelper.getViewByID(convertView, R.id.ll_ibogao_do);
            holder.firstDoTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_do_first);
            holder.secondDoTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_do_second);
            holder.thirdDoTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_do_third);
            holder.fourthDoTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogao_do_fourth);
            //将holder保存在view中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        BusinessOrderGoodsAllOrderModel allOrderModel = getList().get(position);
        // The 40dp avatar size is converted to pixels for this screen and used as both width and
        // height, so the image is loaded square.
        final int imgWidth = HHDensityUtils.dip2px(getContext(), 40);
        CommonUtils.setGildeImage(R.drawable.default_head, allOrderModel.getHead_img(), holder.headImageView, imgWidth, imgWidth);
        holder.nameTextView.setText(allOrderModel.getNick_name());
        // Status mapping: with refund_state "1", order states "1" to "7" map to
        // third_order_state_1 to _7, and "8" maps to third_order_state_11. Refund states "2", "3"
        // and "4" map to _8, _9 and _10. Any other combination sets no text here, so the label
        // keeps what the view already showed.
        if ("1".equals(allOrderModel.getRefund_state())) {//退款申请状态 1 无退款申请
            switch (allOrderModel.getOrder_state()) {//订单状态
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
        } else if ("2".equals(allOrderModel.getRefund_state())) {//退款申请状态 2
            holder.stateTextView.setText(R.string.third_order_state_8);
        } else if ("3".equals(allOrderModel.getRefund_state())) {//退款申请状态 3
            holder.stateTextView.setText(R.string.third_order_state_9);
        } else if ("4".equals(allOrderModel.getRefund_state())) {//退款申请状态 4
            holder.stateTextView.setText(R.string.third_order_state_10);
        }
        holder.goodsNameTextView.setText(allOrderModel.getOrder_goods_name());
        // Formats actual_price with the c_format_price template.
        String priceString = String.format(getContext().getString(R.string.c_format_price), allOrderModel.getActual_price());
        holder.priceTextView.setText(priceString);
        // The service time is shown only when the address flag is "1", and it is built by
        // appending the unit name directly to start_time.
        if ("1".equals(allOrderModel.getIs_have_address())) {
            holder.dateTextView.setVisibility(View.VISIBLE);
            holder.dateTextView.setText(allOrderModel.getStart_time()+allOrderModel.getStart_time_unit_name());
        } else {
            holder.dateTextView.setVisibility(View.GONE);
        }
        // The address flag passed to getOrderDo comes from this row.
        String isHaveAddress = getList().get(position).getIs_have_address();
        // Refund and order state are read again from the list item; they are the same values that
        // chose the status label above.
        String refundState = getList().get(position).getRefund_state();
        String orderState = getList().get(position).getOrder_state();
        List<String> orderDo = OrderUtils.getOrderDo(getContext(), isHaveAddress, refundState, orderState);
        // An empty action list hides the whole button bar.
        if (orderDo.size() == 0) {
            holder.doLayout.setVisibility(View.GONE);
        } else {
            holder.doLayout.setVisibility(View.VISIBLE);
            // All four buttons are hidden first so a recycled row keeps none of its old actions,
            // then revealed in order. Each button is shown only if its entry and every earlier
            // entry are non-empty. For example, entries [A, B, "", D] show A and B only; D stays
            // hidden because the third entry is empty.
            holder.firstDoTextView.setVisibility(View.GONE);
            holder.secondDoTextView.setVisibility(View.GONE);
            holder.thirdDoTextView.setVisibility(View.GONE);
            holder.fourthDoTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderDo.get(0))) {
                holder.firstDoTextView.setVisibility(View.VISIBLE);
                holder.firstDoTextView.setText(orderDo.get(0));
                if (!TextUtils.isEmpty(orderDo.get(1))) {
                    holder.secondDoTextView.setVisibility(View.VISIBLE);
                    holder.secondDoTextView.setText(orderDo.get(1));
                    if (!TextUtils.isEmpty(orderDo.get(2))) {
                        holder.thirdDoTextView.setVisibility(View.VISIBLE);
                        holder.thirdDoTextView.setText(orderDo.get(2));
                        if (!TextUtils.isEmpty(orderDo.get(3))) {
                            holder.fourthDoTextView.setVisibility(View.VISIBLE);
                            holder.fourthDoTextView.setText(orderDo.get(3));
                        }
                    }
                }
            }
        }
        // Listeners are set on all four buttons, hidden ones included, each a new listener holding
        // the current position so recycled rows report the right row.
        holder.firstDoTextView.setOnClickListener(new MyClickListener(position));
        holder.secondDoTextView.setOnClickListener(new MyClickListener(position));
        holder.thirdDoTextView.setOnClickListener(new MyClickListener(position));
        holder.fourthDoTextView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    /**
     * 存储Item中的子View的类
     *
     */
    private class ViewHolder {
        //房客头像
        ImageView headImageView;
        //房客名字
        TextView nameTextView;
        //订单状态
        TextView stateTextView;
        //商品名称
        TextView goodsNameTextView;
        //金额
        TextView priceTextView;
        //有地址时的服务时间
        TextView dateTextView;
        //订单快捷操作
        LinearLayout doLayout;
        //第一个操作按钮
        TextView firstDoTextView;
        //第二个操作按钮
        TextView secondDoTextView;
        //第三个操作按钮
        TextView thirdDoTextView;
        //第四个操作按钮
        TextView fourthDoTextView;
    }

    /**
     * 菜单点击事件监听
     *
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (listener != null) {
                listener.onAdapterClick(posi, v);
            }
        }
    }
}
