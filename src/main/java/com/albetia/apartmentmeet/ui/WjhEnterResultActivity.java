/*
 * Shows the review result of the user's shop application: the shop image, name and state, plus the
 * reason and an edit entry when it was rejected. onPageLoad fetches the result on a worker thread,
 * keeps the parsed model in a field and posts the response code to the handler, which sets the
 * load state. initValues then fills the views from that model. The reason and edit views are made
 * visible only for state "2".
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhEnterShopInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 入驻结果界面
 */
public class WjhEnterResultActivity extends HHBaseDataActivity implements View.OnClickListener {

	/**
	 * Handler message type for the review result reply.
	 */
	private static final int GET_ENTER_RESULT = 0;
	private TextView addressTextView;
	private TextView stateTextView;
	private TextView nameTextView;
	private TextView editTextView; // 编辑
	private ImageView imageView;
	private TextView noPassReasonTextView;
	/**
	 * Filled in by the worker thread in getEnterResult and read by initValues on the UI thread.
	 */
	private WjhEnterShopInfoModel model;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.settled);
		return false;
	}

	@Override
	public void onPageLoad() {
		getEnterResult();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_enter_result, null);
		imageView = getViewByID(view, R.id.img_er);
		nameTextView = getViewByID(view, R.id.tv_er_name);
		stateTextView = getViewByID(view, R.id.tv_er_state);
		addressTextView = getViewByID(view, R.id.tv_er_address);
		editTextView = getViewByID(view, R.id.tv_er_edit);
		noPassReasonTextView = getViewByID(view, R.id.tv_er_no_pass_reason);
		return view;
	}

	@Override
	public void initValues() {
		CommonUtils.setGildeImage(R.drawable.default_img, model.getShop_big_img(), imageView);
		nameTextView.setText(model.getShop_name());
		//1审核中  2不通过  3通过
		switch (model.getIs_shop_audit()) {
		case "1":
			stateTextView.setText(R.string.er_state_1);
			break;
		case "2":
			stateTextView.setText(R.string.er_state_2);
			// Only a rejected application reveals the reason and the edit entry. For other states
			// these views keep the visibility the layout gives them.
			noPassReasonTextView.setVisibility(View.VISIBLE);
			editTextView.setVisibility(View.VISIBLE);
			noPassReasonTextView.setText(model.getShop_no_pass_reason());
			break;
		case "3":
			stateTextView.setText(R.string.er_state_3);
			break;
		}
	}

	@Override
	public void initListeners() {
		editTextView.setOnClickListener(this);
	}

	/**
	 * 获取店铺入驻的审核结果
	 */
	private void getEnterResult() {
		// The user id is read on the UI thread before the worker thread starts.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String enterResult = WjhDataManager.getEnterResult(userId);
				model = HHModelUtils.getModel("code", "result", WjhEnterShopInfoModel.class, enterResult, true);
				// The response code is sent as arg1 so the handler can pick the load state.
				int responceCode = JsonParse.getResponceCode(enterResult);
				Message msg = getNewHandlerMessage();
				msg.what = GET_ENTER_RESULT;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Any progress dialog is dismissed first, whatever the message type.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_ENTER_RESULT:
			int responceCode = msg.arg1;
			switch (responceCode) {
			// The code -1 maps to the failed state and 100 to success. Any other code is shown as
			// no data.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}

	}

}
