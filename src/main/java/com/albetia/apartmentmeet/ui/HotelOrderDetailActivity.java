/*
 * Shows one hotel or guesthouse order, fetched by the order_id and type extras, and offers the
 * actions allowed for its current state. Each network call runs on a plain background thread and
 * posts a Message, whose what value is one of the constants below. processHandlerMsg receives
 * these Messages, updates the shared model, and calls setData to redraw the page. setData chooses
 * the header text and the labels of three action buttons from the type extra and the model's
 * refund and order states. onClick then works out which action to run by reading the tapped
 * button's label.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.HotelOrderDetailsModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.zxing.activity.CaptureActivity;

import io.rong.imlib.model.Conversation;

/***************酒店/民宿订单详情***************/
public class HotelOrderDetailActivity extends HHBaseDataActivity implements View.OnClickListener {

	//删除订单
	private static final int DEL_ORDER=1;
	//取消订单
	private static final int CANCEL_ORDER=2;
	//商家退款
	private static final int REFUND_ORDER=3;
	//申请退款
	private static final int APPLY_REFUND=4;
	//点击去评论
	private static final int GO_COMMENT=5;
	
	/**
	 * Request code for PayActivity. When it returns RESULT_OK, onActivityResult sets the order
	 * state to "2".
	 */
	private static final int GO_PAY = 6;
	//确认/拒绝订单
	private static final int CON_OR_REF_ORDER=7;

	/**
	 * Handler what value for the detail fetch. Its arg1 carries the response code. The other
	 * constants above are also used as what values, and APPLY_REFUND, GO_COMMENT and GO_PAY also
	 * serve as request codes for startActivityForResult.
	 */
	private static final int GET_ORDER_DETAILS = 0;

	private TextView appointTextView;//预约成功
	private TextView priceTextView;//价格
	private TextView addTimeTextView;//预约时间：
	private TextView stateTextView;//当前状态：
	private TextView reasonTextView;//原因：
	private TextView nameTextView;//名字：
	private TextView addressTextView;//地址：
	private TextView peopleTextView;//入住人：
	private TextView phoneTextView;//手机号：
	private TextView dateTextView;//住宿日期：
	private TextView arrivalTextView;//到达时间：
	private TextView memoTextView;//备注：
	private TextView appointTimeTextView;//预约时间：
	/**
	 * The three buttons have no fixed meaning. setData sets their text and visibility, and onClick
	 * dispatches on that text.
	 */
	private TextView oneTextView;//第一个按钮
	private TextView twoTextView;//第二个按钮
	private TextView threeTextView;//第三个按钮

	/**
	 * Filled in by the detail fetch and then changed in place by each successful action. Every
	 * click handler reads it, so the buttons only make sense after a successful load.
	 */
	private HotelOrderDetailsModel model;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.order_details);
		// The type extra is read here for the request. It is read again in initValues, setData and
		// the detail fetch, so it selects both the data asked for and the button set shown.
		getHotelOrderDetails(getIntent().getStringExtra("order_id"),getIntent().getStringExtra("type"));
		return true;
	}

	@Override
	public View initView() {
		// Each getViewByID result is kept in a field. setData and onClick later write to and read
		// from these fields.
		View view = View.inflate(getPageContext(), R.layout.activity_hotel_order_details, null);
		appointTextView = getViewByID(view, R.id.tv_hotel_order_su);
		priceTextView = getViewByID(view,R.id.tv_hotel_order_price);
		addTimeTextView = getViewByID(view,R.id.tv_hotel_order_add_time);
		stateTextView = getViewByID(view,R.id.tv_hotel_order_state);
		reasonTextView = getViewByID(view,R.id.tv_hotel_order_reason);
		nameTextView = getViewByID(view,R.id.tv_hotel_order_house_name);
		addressTextView = getViewByID(view,R.id.tv_hotel_order_house_address);
		peopleTextView = getViewByID(view,R.id.tv_hotel_order_nick_name);
		phoneTextView = getViewByID(view,R.id.tv_hotel_order_contact_tel);
		dateTextView = getViewByID(view,R.id.tv_hotel_order_date);
		arrivalTextView = getViewByID(view,R.id.tv_hotel_order_arrival_time);
		memoTextView = getViewByID(view,R.id.tv_hotel_order_memo);
		appointTimeTextView = getViewByID(view,R.id.tv_hotel_order_appoint_time);
		oneTextView = getViewByID(view,R.id.tv_my_appointment_hotel_order_1);
		twoTextView = getViewByID(view,R.id.tv_my_appointment_hotel_order_2);
		threeTextView = getViewByID(view,R.id.tv_my_appointment_hotel_order_3);
		return view;
	}

	@Override
	public void initValues() {

		// Only type "2" gets the scan icon on the top bar's more area. Its click opens
		// CaptureActivity through onClick.
		if("2".equals(getIntent().getStringExtra("type"))){
			HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
			manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.sao_yi_sao_34,0,0,0);
			manager.getMoreLayout().setOnClickListener(this);
		}
	}

	@Override
	public void initListeners() {
		oneTextView.setOnClickListener(this);
		twoTextView.setOnClickListener(this);
		threeTextView.setOnClickListener(this);
		// The address text is also clickable and opens MapActivity with the model's coordinates.
		addressTextView.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are only acted on when RESULT_OK comes back. The model is then updated locally
		// to the state the finished screen implies, without a refetch, and setData redraws the
		// buttons for that state.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				// After a refund request is filed, refund_state "2" makes setData switch to the
				// refund-in-progress header and buttons.
				case APPLY_REFUND:
					model.setRefund_state("2");
					stateTextView.setText(getString(R.string.refund_order_state_2));
					setData();
					break;
				case GO_COMMENT:
					model.setOrder_state("4");
					stateTextView.setText(getString(R.string.order_state_4));
					setData();
					break;

				case GO_PAY:
					model.setOrder_state("2");
					stateTextView.setText(getString(R.string.order_state_2));
					setData();
					break;
			}
		}
	}
	/**************控制按钮数量*************/
	private void setDelViewVisiable(int one,int two,int three){
		// Takes View visibility constants in button order one, two, three. Hidden buttons are
		// given empty text by setDelViewContent, so their empty label matches none of the onClick
		// branches.
		oneTextView.setVisibility(one);
		twoTextView.setVisibility(two);
		threeTextView.setVisibility(three);
	}
	/***************填充按钮内容****************/
	private void setDelViewContent(String one,String two,String three) {
		// The strings set here are the action identifiers for onClick. Changing a label resource
		// changes which branch a tap runs.
		oneTextView.setText(one);
		twoTextView.setText(two);
		threeTextView.setText(three);
	}
	/******************获取民宿订单详情***********************/
	private void getHotelOrderDetails(final String order_id, final String type) {
		// Both the network call and the JSON parsing run off the UI thread. Only the Message
		// carrying the code is handed to the handler, and the model field is assigned before that
		// Message is sent.
		new Thread(){
			public void run() {
				Log.i("zsj","type2=="+type);
				String resu =ZsjDataManager.getHouseOrderDetails(order_id,type);
				int code = JsonParse.getResponceCode(resu);
				// The model is parsed from the same response as the code and assigned whatever the
				// code is. processHandlerMsg only calls setData when the code is 100.
				model = HHModelUtils.getModel("code","result",HotelOrderDetailsModel.class,resu, true);
				Message msg = getNewHandlerMessage();
				msg.what=GET_ORDER_DETAILS;
				// processHandlerMsg maps arg1 -1 to FAILED, 100 to SUCCESS, and any other value to
				// NODATA.
				msg.arg1=code;
				sendHandlerMessage(msg);
			}
		}.start();
	}
	/*****************页面数据展示、填充******************/
	private void setData(){
		//订单/预约的状态跟退款状态需要分别处理

		//先判断退款状态
		int refundStatus= -1;
		// Maps refund_state "1", "2" and "3" to 0, 1 and 2. Any other value leaves -1, which
		// matches no case below, so the header and state texts stay as they were.
		switch (model.getRefund_state()){
			case "1":{
				refundStatus = 0;break;
			}
			case "2":{refundStatus = 1;break;}
			case "3":{refundStatus = 2;break;}
		}

		//根据退款状态显示
		switch (refundStatus){
			// Refund state "1" means no refund is under way, so the header and state follow
			// order_state "0" to "6". For example, "2", "3" and "4" all show the paid header with
			// their own state text.
			case 0:{

				switch (model.getOrder_state()){
					case "0":
						appointTextView.setText(getResources().getString(R.string.appoint_su));
						stateTextView.setText(getString(R.string.order_state_0));
						break;
					case "1":
						appointTextView.setText(getResources().getString(R.string.appoint_su));
						stateTextView.setText(getString(R.string.order_state_1));
						break;
					case "2":
						appointTextView.setText(getResources().getString(R.string.pay_su));
						stateTextView.setText(getString(R.string.order_state_2));
						break;
					case "3":
						appointTextView.setText(getResources().getString(R.string.pay_su));
						stateTextView.setText(getString(R.string.order_state_3));
						break;
					case "4":
						appointTextView.setText(getResources().getString(R.string.pay_su));
						stateTextView.setText(getString(R.string.order_state_4));
						break;
					case "5":
						appointTextView.setText(getResources().getString(R.string.cancel_su));
						stateTextView.setText(getString(R.string.order_state_5));
						break;
					case "6":
						appointTextView.setText(getResources().getString(R.string.refuse_su));
						stateTextView.setText(getString(R.string.order_state_6));
						break;
				}
				break;
			}
			// Refund states "2" and "3" share one layout: a refund header, the refund time, and
			// the reason line made visible with the refund reason appended after a colon. Only the
			// state text differs.
			case 1:{
				appointTextView.setText(getResources().getString(R.string.refund_su));
				stateTextView.setText(getString(R.string.refund_order_state_2));
				addTimeTextView.setText(model.getRefund_time());
				reasonTextView.setVisibility(View.VISIBLE);
				reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
				break;
			}
			case 2:{
				appointTextView.setText(getResources().getString(R.string.refund_su));
				stateTextView.setText(getString(R.string.refund_order_state_3));
				addTimeTextView.setText(model.getRefund_time());
				reasonTextView.setVisibility(View.VISIBLE);
				reasonTextView.setText(getString(R.string.refund_reason)+":"+model.getRefund_reason());
				break;
			}
		}




		// The order total is inserted into a format string resource, so the resource's placeholder
		// must match the type returned by getOrder_total_fees.
		String price = String.format(getPageContext().getString(R.string.mmc_formate_price),model.getOrder_total_fees());
		priceTextView.setText(price);
		// Always sets the pay time followed by the "before" suffix, whatever refund branch ran
		// above.
		addTimeTextView.setText(model.getPay_time()+getResources().getString(R.string.before));

		nameTextView.setText(model.getHouse_name());
		//判断是否是限时买单
		if("1".equals(model.getIs_limit_buy_order())){
			// The limit-buy badge is cleared explicitly in the else branch. setData runs again
			// after each action, and without the clear an earlier badge would stay on the name.
			nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.is_limit_buy,0,0,0);
		}else{
			nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}



		addressTextView.setText(model.getAddress_detail());
		peopleTextView.setText(model.getCustomer_name_str());
		phoneTextView.setText(model.getContact_tel());
		dateTextView.setText(model.getCheck_time()+getString(R.string.zhi)
				+model.getLeave_time()+" "+getResources().getString(R.string.total)
				+model.getLive_day()+getResources().getString(R.string.night));
		arrivalTextView.setText(model.getArrival_time());
		memoTextView.setText(model.getMemo());
		appointTimeTextView.setText(model.getAdd_time());



		//根据type显示按钮
		if("1".equals(getIntent().getStringExtra("type"))){
			// Type "1" button sets are keyed on the refund state first. Order state only matters
			// while refund_state is "1"; refund "2" shows a single contact-seller button, and
			// refund "3" shows contact-seller plus delete.
			if ("1".equals(model.getRefund_state())){
				int orderStatus = -1;
				// Converts the order-state string into an int for the switch below. An unknown
				// value stays -1, so no case runs and the buttons keep their previous labels and
				// visibility.
				switch (model.getOrder_state()){
					case "0":
						orderStatus = 0;break;
					case "1":
						orderStatus = 1;break;
					case "2":
						orderStatus = 2;break;
					case "3":
						orderStatus = 3;break;
					case "4":
						orderStatus = 4;break;
					case "5":
						orderStatus = 5;break;
					case "6":
						orderStatus = 6;break;
				}


				// Example for type "1": order "1" shows contact seller, go pay and cancel. After a
				// successful payment the state becomes "2", giving contact seller, view code and
				// apply refund. After a comment it becomes "4", leaving only delete.
				switch (orderStatus){
					case 0:{
						//显示（取消订单）
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_cancel_order));
						break;
					}
					case 1:{
						//显示（联系TA/去付款/取消订单）
						setDelViewVisiable(View.VISIBLE,View.VISIBLE,View.VISIBLE);
						setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller),getPageContext().getString(R.string.mmc_go_pay),getPageContext().getString(R.string.mmc_cancel_order));
						break;
					}
					case 2:{
						//待使用状态下显示（联系TA/查看码/申请退款）
						setDelViewVisiable(View.VISIBLE,View.VISIBLE,View.VISIBLE);
						setDelViewContent(getPageContext().getString(R.string.mmc_contact_seller),getPageContext().getString(R.string.mmc_view_volume),getPageContext().getString(R.string.mmc_apply_refund));
						break;
					}
					case 3:{
						//待评价状态下显示（去评论）
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_go_comment));
						break;
					}
					case 4:{
						//已评价已完成
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_delete_order));
						break;
					}
					case 5:{
						//已取消订单
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_delete_order));
						break;
					}
					case 6:{
						//已拒绝订单
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_delete_order));
						break;
					}
				}
			}else if("2".equals(model.getRefund_state())){
				// While a refund is pending, the buyer side only gets a contact-seller button.
				setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
				setDelViewContent("","",getPageContext().getString(R.string.mmc_contact_seller));
			}else if("3".equals(model.getRefund_state())){
				setDelViewVisiable(View.GONE,View.VISIBLE,View.VISIBLE);
				setDelViewContent("",getPageContext().getString(R.string.mmc_contact_seller),getPageContext().getString(R.string.mmc_delete_order));
			}

		}else if("2".equals(getIntent().getStringExtra("type"))){
			// Type "2" uses the same refund-first split, but with buyer-contact, refuse, confirm
			// and confirm-refund actions.
			if ("1".equals(model.getRefund_state())){
				int orderState = -1;
				switch (model.getOrder_state()){
					case "0":
						orderState = 0;break;
					case "1":
						orderState = 1;break;
					case "2":
						orderState = 2;break;
					case "3":
						orderState = 3;break;
					case "4":
						orderState = 4;break;
					case "5":
						orderState = 5;break;
					case "6":
						orderState = 6;break;
				}
				// Example for type "2": order "0" shows refuse and confirm. Confirming sets the
				// state to "1", which falls through with "2" to a single contact-buyer button.
				// Refusing sets it to "6", leaving only delete.
				switch (orderState){
					case 0:{
						//待确认订单显示（拒绝/确认）
						setDelViewVisiable(View.GONE,View.VISIBLE,View.VISIBLE);
						setDelViewContent("",getPageContext().getString(R.string.mmc_refuse_order),getPageContext().getString(R.string.mmc_confirm_order));
						break;
					}
					// States "1" and "2" share this case through the empty case label. In the same
					// way, "4" and "5" share a case below.
					case 1:
					case 2:{
						//待使用状态下显示（联系买家）
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_contact_buyer));
						break;
					}
					case 3:{
						//待评价状态下显示（联系买家）
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_contact_buyer));
						break;
					}
					case 4:
					case 5:{
						//已评价确认完成/已取消
						setDelViewVisiable(View.GONE,View.VISIBLE,View.VISIBLE);
						setDelViewContent("",getPageContext().getString(R.string.mmc_contact_buyer),getPageContext().getString(R.string.mmc_delete_order));
						break;
					}
					case 6:{
						//已拒绝
						setDelViewVisiable(View.GONE,View.GONE,View.VISIBLE);
						setDelViewContent("","",getPageContext().getString(R.string.mmc_delete_order));
						break;
					}
				}
			}else if("2".equals(model.getRefund_state())){
				// A pending refund on this side shows contact-buyer plus confirm-refund. A
				// successful confirm sets refund_state "3", which swaps confirm-refund for delete.
				setDelViewVisiable(View.GONE,View.VISIBLE,View.VISIBLE);
				setDelViewContent("",getPageContext().getString(R.string.mmc_contact_buyer),getPageContext().getString(R.string.mmc_confirm_refund));
			}else if("3".equals(model.getRefund_state())){
				setDelViewVisiable(View.GONE,View.VISIBLE,View.VISIBLE);
				setDelViewContent("",getPageContext().getString(R.string.mmc_contact_buyer),getPageContext().getString(R.string.mmc_delete_order));
			}

		}

	}


	/**
	 * Left empty. Loading is started from initOnCreate, not from this callback.
	 */
	@Override
	public void onPageLoad() {
		
	}

	@Override
	public void onClick(View v) {
		// The three action buttons share one branch. The address text and the top-bar more area
		// each have their own case.
		switch (v.getId()){
			case R.id.hh_ll_top_more:{
				//二维码
				startActivity(new Intent(getPageContext(), CaptureActivity.class));
				break;
			}
			case R.id.tv_my_appointment_hotel_order_1:
			case R.id.tv_my_appointment_hotel_order_2:
			case R.id.tv_my_appointment_hotel_order_3:
				// The trimmed label is compared with each action string in turn using independent
				// if statements, not else-if. Any branch whose string equals the label runs, so
				// two action resources with identical text would both fire on one tap.
				String strTemp = ((TextView)v).getText().toString().trim();

				//点击（联系TA）会话
				if(strTemp.equals(getString(R.string.mmc_contact_seller))){
					// The contact-seller and contact-buyer branches both open a private chat with
					// the model's user_id and nick_name.
					String chatUserId = model.getUser_id();
					String chatUserNickName = model.getNick_name();
					CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, chatUserId, chatUserNickName);
				}

				//点击（联系买家）会话
				if(strTemp.equals(getString(R.string.mmc_contact_buyer))){

					String chatUserId = model.getUser_id();
					String chatUserNickName = model.getNick_name();
					CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, chatUserId, chatUserNickName);

				}

				//支付
				if (strTemp.equals(getString(R.string.mmc_go_pay))){
					// The order number is passed to PayActivity with a from value of 4 and a
					// pay_mark of "6". The result comes back to onActivityResult under GO_PAY.
					Intent intent = new Intent(getPageContext(),PayActivity.class);
					intent.putExtra("order_sn",model.getOrder_sn());
					intent.putExtra("from",4);
					intent.putExtra("pay_mark","6");
					startActivityForResult(intent,GO_PAY);
				}
				//取消订单
				if(strTemp.equals(getString(R.string.mmc_cancel_order))){
					// Cancelling runs at once, with no confirmation dialog, unlike delete below.
					cancelOrder(model.getOrder_id());
				}
				//查看券码
				if (strTemp.equals(getString(R.string.mmc_view_volume))){
					Intent intent = new Intent(getPageContext(),OrderVerifyCodeActivity.class);
					intent.putExtra("qr_code_id",model.getQr_code_id());
					intent.putExtra("id",model.getHouse_id());
					intent.putExtra("title",model.getHouse_name());
					intent.putExtra("type","1");
					startActivity(intent);
				}
				//申请退款
				if (strTemp.equals(getString(R.string.mmc_apply_refund))){
					// The image extra is passed on from this activity's own hotel_img extra, not
					// from the model. The other extras come from the loaded model.
					Intent intent = new Intent(getPageContext(), ApplyRefundActivity.class);
					intent.putExtra("order_id", model.getOrder_id());
					intent.putExtra("order_img", getIntent().getStringExtra("hotel_img"));
					//代表房间/餐厅/酒店名字
					intent.putExtra("order_name",model.getHouse_name());
					intent.putExtra("order_price",model.getOrder_total_fees());

					intent.putExtra("type", "3");
					//代表是民宿申请退款
					intent.putExtra("from", "2");
					startActivityForResult(intent, APPLY_REFUND);
				}
				if(strTemp.equals(getString(R.string.mmc_go_comment))){
					//点击去评论
					Intent intent =new Intent(getPageContext(), CommentActivity.class);
					intent.putExtra("order_id", model.getOrder_id());
					intent.putExtra("key_id", model.getHouse_id());
					intent.putExtra("order_type", "1");
					//代表酒店/民宿
					intent.putExtra("from","2");
					startActivityForResult(intent, GO_COMMENT);
				}
				//点击删除订单
				if (strTemp.equals(getString(R.string.mmc_delete_order))){
					// Deletion only starts from the dialog's confirm listener, which calls
					// deleteOrder before dismissing. The second listener only dismisses.
					DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							//删除订单
							deleteOrder(model.getOrder_id());
							dialog.dismiss();
						}
					}, new HHDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
						}
					}, true);
				}
				//点击 同意退款
				if (strTemp.equals(getPageContext().getString(R.string.mmc_confirm_refund))){
					// Confirm-refund calls the network at once, without a dialog.
					refundOrder(model.getOrder_id());
				}

				//点击拒绝订单
				if (strTemp.equals(getString(R.string.mmc_refuse_order))){

					// The edit dialog collects a refusal reason. Its first listener only
					// dismisses, and the explain callback passes the entered text as the reason
					// with mark 0.
					DialogUtils.showEditDialog(getPageContext(),getString(R.string.input_refuse_order_reason), "", "0", new HHDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
						}
					}, new ExplainClickListener() {
						@Override
						public void explain(String s) {
							// mark 0 means refuse. processHandlerMsg later reads it back from arg1
							// and sets the order state to "6".
							confirmOrRefundOrder(model.getOrder_id(),0,s);
						}

					}, true);
				}
				//点击确认订单
				if (strTemp.equals(getString(R.string.mmc_confirm_order))){
					// mark 1 means confirm, sent with an empty reason. On success the order state
					// becomes "1".
					confirmOrRefundOrder(model.getOrder_id(),1,"");
				}
				break;
			case R.id.tv_hotel_order_house_address:
				{
					//打开地图
					Intent intent = new Intent(getPageContext(), MapActivity.class);
					// The model's lat and lng are passed under the keys la and lo.
					intent.putExtra("la", model.getLat());
					intent.putExtra("lo", model.getLng());
					startActivity(intent);
				}
				break;
		}
	}

	//---------------------------------------用户取消订单------------------------------------//
	private void cancelOrder(final String order_id) {
		// The progress dialog shown here is dismissed at the top of processHandlerMsg, whichever
		// Message arrives. The same holds for the other action methods below.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request blocks this worker thread. Only the parsed code and message text go
				// back to the UI thread.
				String resultCancel = ZsjDataManager.cancelOrder("3",order_id);
				int code = JsonParse.getResponceCode(resultCancel);
				String message = JsonParse.getParamInfo(resultCancel, "message");
				// Code 100 counts as success. Any other code, including a failed request, goes to
				// HandlerUtils with the server message instead.
				if(code==100){
					Message msg = getHandler().obtainMessage();
					msg.what = CANCEL_ORDER;
					msg.obj=message;
					sendHandlerMessage(msg);
				}else{
					// The error Message is built by HandlerUtils, so its what value is set there,
					// not here.
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,message);
				}
			}
		}).start();
	}
	//---------------------------------------用户删除订单------------------------------------//
	private void deleteOrder(final String order_id) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_delete_order_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike cancel, delete also sends the current user id, which is read inside the
				// worker thread.
				String resultDelete = ZsjDataManager.deleteOrder(UserInfoUtils.getUserId(getPageContext()),"3",order_id);
				int code = JsonParse.getResponceCode(resultDelete);
				String message = JsonParse.getParamInfo(resultDelete, "message");
				if(code==100){
					Message msg = getHandler().obtainMessage();
					msg.what = DEL_ORDER;
					msg.obj=message;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,message);
				}
			}
		}).start();
	}
	//---------------------------------------商家确认同意退款---------------------------------->
	private void refundOrder(final String order_id){
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_refund_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Success posts REFUND_ORDER, which moves the local model to refund_state "3".
				String resultAgree = ZsjDataManager.confirmRefundOrder("3",order_id);
				int code = JsonParse.getResponceCode(resultAgree);
				String message = JsonParse.getParamInfo(resultAgree, "message");
				if(code==100){
					Message msg = getHandler().obtainMessage();
					msg.what = REFUND_ORDER;
					msg.obj=message;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,message);
				}
			}
		}).start();
	}
	//--------------------------------拒绝订单(mark=0)或确认订单(mark=1)----------------------------//
	private void confirmOrRefundOrder(final String order_id,final int mark,final String info){

		// Only the progress text depends on mark. The request and its handling are the same for
		// refuse and confirm.
		if(mark==0){
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_refuse_order_ing);
		}else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.mmc_confirm_order_ing);
		}
		// The user id is read on the calling thread before the worker starts, and is captured as a
		// final value.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// mark is sent as a string, so 0 and 1 become "0" and "1".
				String resultConfirm = ZsjDataManager.confirmOrRefundOrder(userId,order_id,""+mark,"3",info);
				int code = JsonParse.getResponceCode(resultConfirm);
				String message = JsonParse.getParamInfo(resultConfirm, "message");
				if(code==100){
					Message msg = getHandler().obtainMessage();
					msg.what = CON_OR_REF_ORDER;
					// arg1 carries mark through to processHandlerMsg, which has no other way to
					// tell refuse from confirm.
					msg.arg1 = mark;
					msg.obj=message;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),code,message);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissing first means every reply, success or error, closes whatever progress dialog an
		// action opened.
		HHTipUtils.getInstance().dismissProgressDialog();

		switch (msg.what){
			case GET_ORDER_DETAILS: {
				// Nested switch on the response code stored in arg1 by getHotelOrderDetails.
				switch (msg.arg1) {
					case -1:
						changeLoadState(HHLoadState.FAILED);
						break;
					case 100:
						changeLoadState(HHLoadState.SUCCESS);
						setData();
						break;
					default:
						changeLoadState(HHLoadState.NODATA);
				}
				break;
			}

			// Delete ends this screen instead of redrawing it. The toast shows the server message
			// taken from obj.
			case DEL_ORDER:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// The result is set before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK,new Intent());
				finish();
				// finish does not return from this method, so the local "order_del" broadcast is
				// still sent afterwards. Any list registered for that action can then react.
				Intent intent1 = new Intent("order_del");
				LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent1);
				break;

			case CANCEL_ORDER:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// A cancel is reflected only locally, as order state "5". The state text is set
				// directly, then setData redraws it to show the delete button.
				model.setOrder_state("5");
				stateTextView.setText(getString(R.string.order_state_5));
				setData();
				break;

			case REFUND_ORDER:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// refund_state "3" makes setData show the refunded header and the
				// contact-plus-delete buttons for type "2".
				model.setRefund_state("3");
				stateTextView.setText(getString(R.string.refund_order_state_3));
				setData();
				break;
			case CON_OR_REF_ORDER:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// arg1 0 is a refusal and moves to state "6". Any other value is a confirmation
				// and moves to "1".
				if(msg.arg1==0){
					model.setOrder_state("6");
					stateTextView.setText(getString(R.string.order_state_6));
				}else{
					model.setOrder_state("1");
					stateTextView.setText(getString(R.string.order_state_1));
				}

				setData();
				break;
			// what 100 is handled as an error report. arg1 -1 shows the network-error string, and
			// any other arg1 shows the text in obj as a toast.
			case 100:
				switch (msg.arg1){
					case -1:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
						break;
					default:
						HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
						break;

				}
				break;
		}
	}
}
