/*
 * Binds each order row in a list: buyer avatar and name, a nested goods list, goods type, count
 * and money totals, a status label, an optional delivery address and up to four action buttons.
 * getView inflates a row only when no recycled view is passed in, caches its child views in a
 * ViewHolder kept as the view's tag, then refills every field from the OrderListModel at that
 * position. Button labels come from OrderUtils, and orderMark picks which helper builds them. A
 * tap on any button is forwarded to the AdapterClickListener with the row position and the tapped
 * view, so the caller tells the buttons apart by view.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.adapter.OrderListGoodsAdapter;
import com.albetia.apartmentmeet.third.model.OrderListAddressModel;
import com.albetia.apartmentmeet.third.model.OrderListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.OrderUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import java.util.List;

public class VipOrderListAdapter extends HHBaseAdapter<OrderListModel> {
	private AdapterClickListener listener;
	/**
	 * Only the value "0" selects OrderUtils.getUserOrderDo; any other value, null included,
	 * selects getOrderDo.
	 */
	private String orderMark;
	/**
	 * Only decides which of the two goods-count format strings is used.
	 */
	private boolean isReward;

	public VipOrderListAdapter(Context context, List<OrderListModel> list, @NonNull AdapterClickListener listener,String orderMark,boolean isReward) {
		super(context, list);
		this.listener = listener;
		this.orderMark = orderMark;
		this.isReward = isReward;
	}

	/**
	 * Same as the five-argument constructor with isReward set to false.
	 */
	public VipOrderListAdapter(Context context, List<OrderListModel> list, @NonNull AdapterClickListener listener,String orderMark) {
		super(context, list);
		this.listener = listener;
		this.orderMark = orderMark;
		this.isReward = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created together with a new view, or read back from the tag of a recycled
		// one, so each lookup by id runs once per inflated view.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.third_item_vip_order_list, null);
			holder = new ViewHolder();
			holder.rootLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_iol_root);
			holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iol_head);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_name);
			holder.stateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_order_state);
			holder.listView = (HHAtMostListView) HHViewHelper.getViewByID(convertView, R.id.lv_iol_goods);
			holder.addressLayout = (RelativeLayout) HHViewHelper.getViewByID(convertView, R.id.rl_iol_addresss);
			holder.consigneeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_consignee);
			holder.telTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_tel);
			holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_address);
			holder.goodsTypeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_goods_type);
			holder.totalMoneyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_total_money);
			holder.totalNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_total_num);
			holder.doLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_iol_do);
			holder.firstDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_first);
			holder.secondDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_second);
			holder.thirdDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_third);
			holder.fourthDoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iol_do_fourth);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListModel model = getList().get(position);
		// A model with a null or empty order id hides the whole row. Recycled views may arrive
		// hidden, so the visible branch has to set VISIBLE again.
		if (!TextUtils.isEmpty(model.getOrder_id())) {
			holder.rootLayout.setVisibility(View.VISIBLE);
			int headWidth = HHDensityUtils.dip2px(getContext(), 40);
			CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView,
					headWidth);
			holder.nameTextView.setText(model.getNick_name());
			// A new goods adapter is built on every bind, so the nested list always shows this
			// order's goods, never a recycled row's goods.
			holder.listView.setAdapter(new OrderListGoodsAdapter(getContext(), model.getOrder_goods_list()));
			holder.goodsTypeTextView.setText(model.getSecond_goods_type_name());
			if (isReward) {
				String totalNumStr = String.format(getContext().getString(R.string.third_ol_foramt_total_num_2), model.getGoods_count());
				holder.totalNumTextView.setText(totalNumStr);
			}else {
				String totalNumStr = String.format(getContext().getString(R.string.third_ol_foramt_total_num), model.getGoods_count());
				holder.totalNumTextView.setText(totalNumStr);
			}
			String totalMoneyStr = String.format(getContext().getString(R.string.third_ol_foramt_total_money), model.getOrder_total_fees());
			holder.totalMoneyTextView.setText(totalMoneyStr);
			// Refund state "1" takes its label from the order state, where "1" to "7" map to the
			// matching strings and "8" maps to third_order_state_11. Refund states "2", "3" and
			// "4" map to third_order_state_8, 9 and 10 without looking at the order state.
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

			// Only "1" shows the address block. Any other value, null included, sets it to GONE.
			String isHaveAddress = getList().get(position).getIs_have_address();
			if ("1".equals(isHaveAddress)) {
				holder.addressLayout.setVisibility(View.VISIBLE);
				OrderListAddressModel addressModel = model.getOrder_address_info();
				String user = String.format(getContext().getString(R.string.address_user_name),
						addressModel.getConsignee());
				holder.consigneeTextView.setText(user);
				holder.telTextView.setText(addressModel.getTelphone());
				// The parts are joined with no separator, so province, city, district and street
				// run together in one string.
				String address = addressModel.getProvince_name() + addressModel.getCity_name() + addressModel.getDistrict_name() + addressModel.getAddress();
				holder.addressTextView.setText(address);
			} else {
				holder.addressLayout.setVisibility(View.GONE);
			}
			String refundState = getList().get(position).getRefund_state();
			String state = getList().get(position).getOrder_state();
			List<String> data;
			if ("0".equals(orderMark))
				data = OrderUtils.getUserOrderDo(getContext(), isHaveAddress, refundState, state);
			else
				data = OrderUtils.getOrderDo(getContext(), isHaveAddress, refundState, state);

			// An empty label list hides the whole action bar.
			if (data.size() == 0)
				holder.doLayout.setVisibility(View.GONE);
			else {
				holder.doLayout.setVisibility(View.VISIBLE);
				// All four buttons are reset to GONE first, because a recycled row may still show
				// buttons from an order that had more actions.
				holder.firstDoTextView.setVisibility(View.GONE);
				holder.secondDoTextView.setVisibility(View.GONE);
				holder.thirdDoTextView.setVisibility(View.GONE);
				holder.fourthDoTextView.setVisibility(View.GONE);
				// Each button is shown only when every earlier label is non-empty, so the first
				// empty label ends the chain. For example, labels "A", "B", "" and "C" show two
				// buttons.
				if (!TextUtils.isEmpty(data.get(0))) {
					holder.firstDoTextView.setVisibility(View.VISIBLE);
					holder.firstDoTextView.setText(data.get(0));
					if (!TextUtils.isEmpty(data.get(1))) {
						holder.secondDoTextView.setVisibility(View.VISIBLE);
						holder.secondDoTextView.setText(data.get(1));
						if (!TextUtils.isEmpty(data.get(2))) {
							holder.thirdDoTextView.setVisibility(View.VISIBLE);
							holder.thirdDoTextView.setText(data.get(2));
							if (!TextUtils.isEmpty(data.get(3))) {
								holder.fourthDoTextView.setVisibility(View.VISIBLE);
								holder.fourthDoTextView.setText(data.get(3));
							}
						}
					}
				}
			}
			// The listeners are replaced on every bind so that a recycled view reports its current
			// position rather than the one it was first built for.
			holder.firstDoTextView.setOnClickListener(new MyClickListener(position));
			holder.secondDoTextView.setOnClickListener(new MyClickListener(position));
			holder.thirdDoTextView.setOnClickListener(new MyClickListener(position));
			holder.fourthDoTextView.setOnClickListener(new MyClickListener(position));
		}else {
			holder.rootLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Keeps the position it was built with and passes it, together with the clicked view, to the
	 * adapter's listener.
	 */
	private class MyClickListener implements View.OnClickListener {
		int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onAdapterClick(position, v);
			}
		}
	}

	/**
	 * Holds the row's child views, looked up once at inflation and kept in the view's tag.
	 */
	private class ViewHolder {
		RelativeLayout addressLayout;
		LinearLayout rootLayout, doLayout;
		HHAtMostListView listView;
		ImageView headImageView;
		TextView nameTextView, stateTextView, consigneeTextView, telTextView, addressTextView,
				goodsTypeTextView, totalMoneyTextView, totalNumTextView, firstDoTextView, secondDoTextView,
				thirdDoTextView, fourthDoTextView;
	}
}
