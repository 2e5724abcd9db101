/*
 * Binds order rows to recycled list items and, for each row, picks which of three action buttons
 * are shown and what they say. The choice comes from the adapter-wide type and the order's refund
 * and order states. getView fills the order details, then setOrderDelByTypeAndState picks a layout
 * through setDelViewVisiable and setDelViewContent. Each button gets a MyClickListener carrying
 * the row position, which passes the click and the pressed view to the AdapterClickListener given
 * to setListener.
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
import com.albetia.apartmentmeet.model.MyAppointmentHotelModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 房东——订单数量的适配器
 */
public class HouseOrderChildrenAdapter extends HHBaseAdapter<MyAppointmentHotelModel> {

	/**
	 * Selects the button rules: "1" and "2" each have a branch below, and any other value sets no
	 * buttons. The constructor always replaces this default with its argument.
	 */
	private String type = "2";

	public HouseOrderChildrenAdapter(Context context, List<MyAppointmentHotelModel> list,String type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_order_count_layout, null);
			holder.bigImageView = HHViewHelper.getViewByID(convertView, R.id.img_big);
			holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_name);
			holder.timesTextView = HHViewHelper.getViewByID(convertView, R.id.tv_times);
			holder.orderLookTextView = HHViewHelper.getViewByID(convertView, R.id.tv_order_look);
			holder.incomeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_income);
			holder.allMoneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_all_money);
			holder.line = HHViewHelper.getViewByID(convertView, R.id.view_line);
			holder.orderLinearLayout = HHViewHelper.getViewByID(convertView, R.id.ll_order_operate);
			holder.oneTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_appointment_hotel_order_1);
			holder.twoTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_appointment_hotel_order_2);
			holder.threeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_appointment_hotel_order_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the base adapter's list directly, so it must lie within that list.
		MyAppointmentHotelModel model = getList().get(position);

		CommonUtils.setGildeImage(R.drawable.default_img_2_1, model.getThumb_img(), holder.bigImageView);
		holder.nameTextView.setText(model.getHouse_name());
		// Prices are shown as the currency string from resources followed by the model's value as
		// given, with no number formatting.
		holder.timesTextView.setText(getContext().getString(R.string.china_yuan) + model.getSingle_house_charge());
		holder.orderLookTextView.setText(getContext().getString(R.string.plus) + model.getHouse_count());
		holder.incomeTextView.setText(model.getNick_name());
		holder.allMoneyTextView.setText(getContext().getString(R.string.china_yuan) + model.getOrder_total_fees());
		// The divider and button bar are made visible on every bind, so which buttons appear is
		// decided only inside setOrderDelByTypeAndState.
		holder.line.setVisibility(View.VISIBLE);
		holder.orderLinearLayout.setVisibility(View.VISIBLE);
		setOrderDelByTypeAndState(holder, position);

		// New listeners are made on each bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		holder.oneTextView.setOnClickListener(new MyClickListener(position));
		holder.twoTextView.setOnClickListener(new MyClickListener(position));
		holder.threeTextView.setOnClickListener(new MyClickListener(position));
		return convertView;
	}

	/**
	 * Each branch sets visibility and text for all three buttons together, and button three is
	 * visible in every branch.
	 */
	private void setOrderDelByTypeAndState(ViewHolder holder, int posi) {
		MyAppointmentHotelModel model = getList().get(posi);
		// 实现正常订单控件的显示
		if ("1".equals(type)) {// 表示正常订单
			// 退款状态-1：正常；2：申请退款中；3：退款成功
			if ("1".equals(model.getRefund_state())) {
				// 正常订单时的订单状态-0：已提交；1：已付款待确认；2：已确认；3：已评价；4：已取消；5：已完成；6：已关闭
				switch (model.getOrder_state()) {
				// The switch above throws NullPointerException if order_state is null, and states
				// outside 0 to 6 match no case. For example, refund state 1 with order state 1
				// shows all three buttons: contact seller, go pay and cancel order.
				case "0":
					setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
					setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_cancel_order));
					break;
				case "1":
					setDelViewVisiable(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE);
					setDelViewContent(holder, getContext().getString(R.string.mmc_contact_seller),
							getContext().getString(R.string.mmc_go_pay), getContext().getString(R.string.mmc_cancel_order));
					break;
				case "2":
					setDelViewVisiable(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE);
					setDelViewContent(holder, getContext().getString(R.string.mmc_contact_seller),
							getContext().getString(R.string.mmc_view_volume),
							getContext().getString(R.string.mmc_apply_refund));
					break;
				case "3":
					setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
					// Only case 3 restyles button three, giving it a yellow background and text
					// colour.
					holder.threeTextView.setBackgroundResource(R.drawable.shape_w_yellow_zhi);
					holder.threeTextView.setTextColor(getContext().getResources().getColor(R.color.main_yellow));
					setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_go_comment));
					break;
				case "4":
				case "5":
				case "6":
					setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
					setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_delete_order));
					break;
				}
			} else if ("2".equals(model.getRefund_state())) {
				// 申请退款中只显示联系商家
				setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
				setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_contact_seller));

			} else if ("3".equals(model.getRefund_state())) {
				// Refund state 3 shows two buttons: contact seller in the middle slot and delete
				// order on the right.
				setDelViewVisiable(holder, View.GONE, View.VISIBLE, View.VISIBLE);
				setDelViewContent(holder, "", getContext().getString(R.string.mmc_contact_seller),
						getContext().getString(R.string.mmc_delete_order));
			}

		} else if ("2".equals(type)) {
			// --退款状态-1：正常；2：申请退款中；3：退款成功
			if ("1".equals(model.getRefund_state())) {
				// refund_state-退款状态-1：正常；2：申请退款中；3：退款成功
				// 正常订单时的订单状态-0：已提交；1：已付款待确认；2：已确认；3：已评价；4：已取消；5：已完成；6：已关闭
				switch (model.getOrder_state()) {
				// In type 2, order state 0 offers refuse and confirm, states 1 to 3 offer only
				// contact buyer, states 4 and 5 add delete, and state 6 offers delete alone.
				case "0":
					setDelViewVisiable(holder, View.GONE, View.VISIBLE, View.VISIBLE);
					setDelViewContent(holder, "", getContext().getString(R.string.mmc_refuse_order),
							getContext().getString(R.string.mmc_confirm_order));
					break;
				case "1":
				case "2":
				case "3":
					setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
					setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_contact_buyer));
					break;
				case "4":
				case "5":
					setDelViewVisiable(holder, View.GONE, View.VISIBLE, View.VISIBLE);
					setDelViewContent(holder, "", getContext().getString(R.string.mmc_contact_buyer),
							getContext().getString(R.string.mmc_delete_order));
					break;
				case "6":
					setDelViewVisiable(holder, View.GONE, View.GONE, View.VISIBLE);
					setDelViewContent(holder, "", "", getContext().getString(R.string.mmc_delete_order));
					break;
				}

			} else if ("2".equals(model.getRefund_state())) {
				// A pending refund here offers contact buyer and confirm refund, while type 1
				// shows only contact seller.
				setDelViewVisiable(holder, View.GONE, View.VISIBLE, View.VISIBLE);
				setDelViewContent(holder, "", getContext().getString(R.string.mmc_contact_buyer),
						getContext().getString(R.string.mmc_confirm_refund));

			} else if ("3".equals(model.getRefund_state())) {
				setDelViewVisiable(holder, View.GONE, View.VISIBLE, View.VISIBLE);
				setDelViewContent(holder, "", getContext().getString(R.string.mmc_contact_buyer),
						getContext().getString(R.string.mmc_delete_order));
			}

		}
	}

	/**
	 * Holds the row position captured when the row was bound.
	 */
	private class MyClickListener implements View.OnClickListener {
		int posi;

		public MyClickListener(int posi) {
			this.posi = posi;
		}

		@Override
		public void onClick(View v) {
			// All three button ids lead to the same callback, and the receiver tells the buttons
			// apart by the id of the view passed in. Clicks are ignored while no listener is set.
			switch (v.getId()) {
			case R.id.tv_my_appointment_hotel_order_1:
				if (listener != null) {
					listener.onAdapterClick(posi, v);
				}
				break;
			case R.id.tv_my_appointment_hotel_order_2:
				if (listener != null) {
					listener.onAdapterClick(posi, v);
				}
				break;
			case R.id.tv_my_appointment_hotel_order_3:
				if (listener != null) {
					listener.onAdapterClick(posi, v);
				}
				break;
			}
		}
	}

	/**
	 * Takes View.VISIBLE or View.GONE values in left, middle, right order.
	 */
	private void setDelViewVisiable(ViewHolder holder, int one, int two, int three) {
		holder.oneTextView.setVisibility(one);
		holder.twoTextView.setVisibility(two);
		holder.threeTextView.setVisibility(three);
	}

	/**
	 * Hidden buttons get an empty string, so they keep no label from an earlier row.
	 */
	private void setDelViewContent(ViewHolder holder, String one, String two, String three) {
		holder.oneTextView.setText(one);
		holder.twoTextView.setText(two);
		holder.threeTextView.setText(three);
	}

	private class ViewHolder {
		ImageView bigImageView;
		TextView nameTextView, timesTextView, orderLookTextView, incomeTextView, allMoneyTextView;
		View line;
		LinearLayout orderLinearLayout;
		TextView oneTextView, twoTextView, threeTextView;
	}

	/**
	 * May stay null, in which case clicks do nothing; it must be set before actions can reach the
	 * caller.
	 */
	private AdapterClickListener listener;

	public void setListener(AdapterClickListener listener) {
		this.listener = listener;
	}
}
