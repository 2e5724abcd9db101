/*
 * Binds each order to a recycled row view that shows either the order time or the buyer's avatar
 * and nickname, a nested goods list, a state label, an optional delivery address and up to four
 * action buttons. The action labels come from OrderUtils, and orderMark picks between its
 * user-side and merchant-side lists. Every contact and action click goes to the
 * AdapterClickListener with the row position. Tapping a goods row opens FourGoodsDetailActivity
 * for that goods id. Because rows are reused, each bind resets the visibility of the optional
 * views before filling them.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.adapter.OrderListGoodsAdapter;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.OrderListAddressModel;
import com.albetia.apartmentmeet.third.model.OrderListGoodsModel;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.utils.OrderUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import java.util.List;

/**
 * 功能：订单列表适配器
 */
public class OrderListAdapter extends HHBaseAdapter<OrderListModel> {

    /**
     * Receives every contact and action button click; the constructor marks it NonNull, but clicks
     * are still checked for null before being forwarded.
     */
    private AdapterClickListener listener;
    /**
     * "0" selects the user-side action labels and shows the contact button; any other value,
     * including null, selects the merchant-side labels and hides it.
     */
    private String orderMark;
    /**
     * "2" makes the row header show avatar and nickname; any other value, including null, shows
     * the order's add time instead.
     */
    private String type;

    public OrderListAdapter(Context context, List<OrderListModel> list, @NonNull AdapterClickListener listener,
                            String orderMark, String type) {
        super(context, list);
        this.listener = listener;
        this.orderMark = orderMark;
        this.type = type;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and looks up its views once, storing them in the tag so
        // that recycled rows skip the lookups.
        ViewHolder holder = null;

        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.third_item_order_list, null);
            holder = new ViewHolder();

            holder.rootLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_iol_root);
            holder.orderSnTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_order_sn);
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iol_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_name);
            holder.stateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_order_state);
            holder.listView = (HHAtMostListView) HHViewHelper.getViewByID(convertView, R.id.lv_iol_goods);

            holder.addressLayout = (RelativeLayout) HHViewHelper.getViewByID(convertView, R.id.rl_iol_addresss);
            holder.consigneeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_consignee);
            holder.telTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_tel);
            holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_address);
            holder.contactTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_contact);
            holder.countAndPriceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_count_and_price);

            holder.doLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_iol_do);
            holder.firstDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_first);
            holder.secondDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_second);
            holder.thirdDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_third);
            holder.fourthDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_fourth);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 赋值
        final OrderListModel model = getList().get(position);
        // An order whose id is empty or null keeps its slot in the list, but its root layout is
        // hidden.
        if (!TextUtils.isEmpty(model.getOrder_id())) {
            holder.rootLayout.setVisibility(View.VISIBLE);
            //显示订单编号或头像
            if ("2".equals(type)) {
                holder.orderSnTextView.setVisibility(View.GONE);
                holder.headImageView.setVisibility(View.VISIBLE);
                holder.nameTextView.setVisibility(View.VISIBLE);
                // Loads the avatar cropped to a circle, passing default_head as the default
                // drawable.
                GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head,
                        model.getHead_img(), holder.headImageView);

                holder.nameTextView.setText(model.getNick_name());
            } else {
                holder.orderSnTextView.setVisibility(View.VISIBLE);
                holder.headImageView.setVisibility(View.GONE);
                holder.nameTextView.setVisibility(View.GONE);
                holder.orderSnTextView.setText(model.getAdd_time());
            }

            // A fresh goods adapter is set on every bind, because a recycled row's inner list may
            // still hold another order's goods.
            holder.listView.setAdapter(new OrderListGoodsAdapter(getContext(), model.getOrder_goods_list()));
            // Fills the format string with the goods count and then the total fees, both taken
            // from the model as given with no local arithmetic.
            holder.countAndPriceTextView.setText(getContext().getString(R.string.third_ol_foramt_total_num_and_price,
                    model.getGoods_count(), model.getOrder_total_fees()));
            // Refund state "1" takes its label from the order state, while refund states "2" to
            // "4" each map to one fixed label whatever the order state. For example, refund "1"
            // with order "3" shows third_order_state_3, and refund "3" shows third_order_state_9.
            if ("1".equals(model.getRefund_state())) {
                switch (model.getOrder_state()) {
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
                    // Order state "8" uses the resource named third_order_state_11.
                    case "8":
                        holder.stateTextView.setText(R.string.third_order_state_11);
                        break;
                }
            } else if ("2".equals(model.getRefund_state())) {
                holder.stateTextView.setText(R.string.third_order_state_8);
            } else if ("3".equals(model.getRefund_state())) {
                holder.stateTextView.setText(R.string.third_order_state_9);
            } else if ("4".equals(model.getRefund_state())) {
                holder.stateTextView.setText(R.string.third_order_state_10);
            }

            // This flag decides whether the address block shows, and it is also passed to
            // OrderUtils to choose the actions.
            String is_have_address = getList().get(position).getIs_have_address();

            // 收货人信息，是否隐藏
            if ("1".equals(is_have_address)) {
                holder.addressLayout.setVisibility(View.VISIBLE);
                OrderListAddressModel order_address_info = model.getOrder_address_info();
                // The consignee name goes through the address_user_name format string; the phone
                // number is set as raw text.
                String userNameText = String.format(getContext().getString(R.string.address_user_name), order_address_info.getConsignee());
                holder.consigneeTextView.setText(userNameText);
                holder.telTextView.setText(order_address_info.getTelphone());
                // Province, city, district and street address are joined with no separator between
                // them.
                holder.addressTextView.setText(
                        order_address_info.getProvince_name() + order_address_info.getCity_name()
                                + order_address_info.getDistrict_name() + order_address_info.getAddress());
            } else {
                holder.addressLayout.setVisibility(View.GONE);
            }

            // These two strings and is_have_address are the inputs OrderUtils uses to pick the
            // action labels.
            String refund_state = getList().get(position).getRefund_state();
            String order_state = getList().get(position).getOrder_state();

            List<String> list;
            if ("0".equals(orderMark)) {
                list = OrderUtils.getUserOrderDo(getContext(), is_have_address, refund_state, order_state);
                holder.contactTextView.setVisibility(View.VISIBLE);
            } else {
                //商家订单
                list = OrderUtils.getOrderDo(getContext(), is_have_address, refund_state, order_state);
                holder.contactTextView.setVisibility(View.GONE);
            }
            // An empty action list hides the whole button bar.
            if (list.size() == 0) {
                holder.doLayout.setVisibility(View.GONE);
            } else {
                holder.doLayout.setVisibility(View.VISIBLE);
                // All four buttons are hidden first so that a recycled row never keeps buttons
                // from its previous order.
                holder.firstDoTextView.setVisibility(View.GONE);
                holder.secondDoTextView.setVisibility(View.GONE);
                holder.thirdDoTextView.setVisibility(View.GONE);
                holder.fourthDoTextView.setVisibility(View.GONE);

                // Buttons fill from left to right, and each later one is checked only when the one
                // before it has a non-empty label. With labels ["A", "B", "", "D"], only the first
                // two buttons show.
                if (!TextUtils.isEmpty(list.get(0))) {
                    holder.firstDoTextView.setVisibility(View.VISIBLE);
                    holder.firstDoTextView.setText(list.get(0));
                    if (!TextUtils.isEmpty(list.get(1))) {
                        holder.secondDoTextView.setVisibility(View.VISIBLE);
                        holder.secondDoTextView.setText(list.get(1));
                        if (!TextUtils.isEmpty(list.get(2))) {
                            holder.thirdDoTextView.setVisibility(View.VISIBLE);
                            holder.thirdDoTextView.setText(list.get(2));
                            if (!TextUtils.isEmpty(list.get(3))) {
                                holder.fourthDoTextView.setVisibility(View.VISIBLE);
                                holder.fourthDoTextView.setText(list.get(3));
                            }
                        }
                    }
                }

            }

            // Each listener carries this row's position. All five share one listener type, so the
            // host tells them apart by the View passed back.
            holder.contactTextView.setOnClickListener(new MyClickListener(position));
            holder.firstDoTextView.setOnClickListener(new MyClickListener(position));
            holder.secondDoTextView.setOnClickListener(new MyClickListener(position));
            holder.thirdDoTextView.setOnClickListener(new MyClickListener(position));
            holder.fourthDoTextView.setOnClickListener(new MyClickListener(position));
        } else {
            holder.rootLayout.setVisibility(View.GONE);
        }

        // Set on every bind, hidden rows included, and it captures this bind's model. The inner
        // position parameter is the index within that order's goods list, not the order row.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), FourGoodsDetailActivity.class);
                intent.putExtra("goods_id", model.getOrder_goods_list().get(position).getGoods_id());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Forwards a click together with the row position captured when the row was bound.
     */
    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        public void onClick(View v) {
            if (null != listener) {
                listener.onAdapterClick(posi, v);
            }
        }
    }

    /**
     * Caches the row's child views so that view lookups run only when a row is first inflated.
     */
    private class ViewHolder {
        LinearLayout rootLayout;
        TextView orderSnTextView;
        ImageView headImageView;
        TextView nameTextView;
        TextView stateTextView;
        HHAtMostListView listView;

        RelativeLayout addressLayout;
        TextView consigneeTextView;
        TextView telTextView;
        TextView addressTextView;
        TextView countAndPriceTextView;
        TextView contactTextView;
        LinearLayout doLayout;
        TextView firstDoTextView;
        TextView secondDoTextView;
        TextView thirdDoTextView;
        TextView fourthDoTextView;


    }

}
