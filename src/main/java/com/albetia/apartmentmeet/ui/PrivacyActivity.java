/*
 * Shows and edits the user's three privacy switches (friend circle, position, service). Loading
 * and each save run a network call on a new background thread. The results come back as handler
 * messages to processHandlerMsg, which runs on the handler side. The mark field links a click to
 * its reply, so a failed save can undo the box that was clicked.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PersonPrivacyInfoModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

public class PrivacyActivity extends HHBaseDataActivity implements
		OnClickListener {
	private static final int GET_USER_PRIVACY_INFO = 0;
	private static final int UPDATE_USER_PRIVACY_INFO = 1;
	private CheckBox friendcircleCheckBox;
	private CheckBox positionCheckBox;
	private CheckBox serviceCheckBox;
	/**
	 * Code of the last clicked box: "1" is friend circle, "2" is position and "3" is service. The
	 * initial "0" matches no box in revertCheckBox.
	 */
	private String mark="0";
	private TextView textView;
	private PersonPrivacyInfoModel model;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.privacy);
		return false;
	}

	@Override
	public void onPageLoad() {
		getUserPrivacyInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_privacy,
				null);
		friendcircleCheckBox = (CheckBox) getViewByID(view,
				R.id.cb_privacy_friendcircle);
		positionCheckBox = (CheckBox) getViewByID(view,
				R.id.cb_privacy_position);
		serviceCheckBox = (CheckBox) getViewByID(view, R.id.cb_privacy_service);
		textView=(TextView) getViewByID(view, R.id.tv_hei_ming_dan);
		
		return view;
	}

	@Override
	public void initListeners() {
		friendcircleCheckBox.setOnClickListener(this);
		positionCheckBox.setOnClickListener(this);
		serviceCheckBox.setOnClickListener(this);
		textView.setOnClickListener(this);
		
	}
	/**
	 * Only ticks the boxes whose flag is "1", and any other value leaves a box as it is. It reads
	 * the model assigned by the loading thread, so it must run only after that load reports
	 * success.
	 */
	private void setData(){
		if ("1".equals(model.getIs_open_friendcircle())) {
			friendcircleCheckBox.setChecked(true);
		}
		if ("1".equals(model.getIs_open_position())) {
			positionCheckBox.setChecked(true);
		}
		if ("1".equals(model.getIs_open_service())) {
			serviceCheckBox.setChecked(true);
		}
	}

	@Override
	public void initValues() {

	}

	/**
	 * The CheckBox has already flipped itself before onClick ran, so flipping it again restores
	 * the state shown before the failed save.
	 */
	private void revertCheckBox() {
		CheckBox box = null;
		if ("1".equals(mark)) {
			box = friendcircleCheckBox;
		} else if ("2".equals(mark)) {
			box = positionCheckBox;
		} else if ("3".equals(mark)) {
			box = serviceCheckBox;
		}
		if (box != null) {
			box.setChecked(!box.isChecked());
		}
	}

	@Override
	public void onClick(View v) {
		// A box click sends only that box's code and not its new checked state. The code is stored
		// in mark before the request starts.
		switch (v.getId()) {
		case R.id.cb_privacy_friendcircle:
			mark="1";
			updateUserPrivacy(mark);
			break;
		case R.id.cb_privacy_position:
			mark="2";
			updateUserPrivacy(mark);
			break;
		case R.id.cb_privacy_service:
			mark="3";
			updateUserPrivacy(mark);
			break;
		case R.id.tv_hei_ming_dan:
			// The "delete" extra is set to true for HeiMingDanActivity.
			Intent intent=new Intent(getPageContext(), HeiMingDanActivity.class);
			intent.putExtra("delete", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 加载用户的隐私设置信息
	 */
	private void getUserPrivacyInfo() {
		// The request runs off the main thread. model is assigned here before the message is sent,
		// so the handler sees it when it calls setData.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String user_id = UserInfoUtils.getUserInfo(getPageContext(),
						"user_id");
				String result = ZsjDataManager.getUserPrivacyInfo(user_id);
				int code = JsonParse.getResponceCode(result);
				model = HHModelUtils.getModel("code", "result",
						PersonPrivacyInfoModel.class, result, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_USER_PRIVACY_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * 隐私信息地保存接口
	 * @param mark 1 朋友圈动态  2 定位服务 3 服务
	 */
	private void updateUserPrivacy(final String mark){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String user_id=UserInfoUtils.getUserInfo(getPageContext(), "user_id");
				String result=ZsjDataManager.updateUserPrivacyInfo(mark, user_id);
				int code=JsonParse.getResponceCode(result);
				String message=JsonParse.getParamInfo(result, "message");
				// 100 is the success code. Any other code, together with the server's message, is
				// passed to HandlerUtils.sendHandlerErrorMsg.
				if (code==100) {
					Message msg=getNewHandlerMessage();
					msg.what=UPDATE_USER_PRIVACY_INFO;
					msg.obj=message;
					sendHandlerMessage(msg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every reply first closes the progress dialog, whichever branch follows.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_USER_PRIVACY_INFO:
			// arg1 holds the response code: 100 fills the boxes, -1 marks the load failed, and any
			// other code shows no data.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setData();
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case UPDATE_USER_PRIVACY_INFO:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.set_success);
			break;
		// Handles messages whose what is 100 by undoing the last click. It then shows the message
		// carried in obj, or the network error text when arg1 is -1.
		case 100:
			revertCheckBox();
			if (msg.arg1!=-1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			}else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}
}
