/*
 * Transfers money to a chat contact whose id, portrait and name arrive as intent extras. The
 * amount field is held to two decimals and a maximum of 10000, and an optional note is set through
 * a dialog. The pay button asks for a pay password, and zhuanZhang(out) posts the transfer on a
 * worker thread and reports ZHUAN_ZHANG to processHandlerMsg. On code 100 that handler builds a
 * TransferAccountMessage with the returned transfer id, and the no-argument zhuanZhang sends it as
 * a private Rong IM message and closes the page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.imp.ExplainClickListener;
import com.albetia.apartmentmeet.model.TransferAccountMessage;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 转账页面
 */
public class ZhuanZhangActivity extends HHBaseActivity implements View.OnClickListener{
	private final int ZHUAN_ZHANG = 122;
	private Context context;
	private CircleImageView imageView;
	private TextView mingText;		//对方名字
	private EditText editText;		//输入框
	private TextView tianText;		//添加说明 或者 修改
	private TextView shuoText;		//显示说明位置
	private TextView textView;		//转账
	/**
	 * Empty until a note is set through the dialog; sent with the transfer and placed in the chat
	 * message.
	 */
	private String shuoMing = "";	//转账说明
	private String id;				//对方id
	private String tou;				//对方头像
	private String ming;			//对方名字
	/**
	 * Kept in step with the field by afterTextChanged and null until the first edit.
	 */
	private String money;			//转账金额
	private String message;
	/**
	 * Written on the worker thread before the handler message is posted, and read when building
	 * the chat message.
	 */
	private String transfer_id;		//转账流水id
	/**
	 * Built in processHandlerMsg and read by the no-argument zhuanZhang.
	 */
	private TransferAccountMessage model;		//发送融云消息体
	@Override
	public View initView() {
		context = getPageContext();
		View view = View.inflate(context, R.layout.activity_zhuan_zhang, null);
		imageView = getViewByID(view, R.id.civ_zhuan_zhang);
		mingText = getViewByID(view, R.id.tv_zhuan_zhang_ming);
		editText = getViewByID(view, R.id.et_zhuan_zhang);
		tianText = getViewByID(view, R.id.tv_zhuan_zhang_tian);
		shuoText = getViewByID(view, R.id.tv_zhuan_zhang_shuo);
		textView = getViewByID(view, R.id.tv_zhuan_zhang);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.zhuan_zhang);		//转账
		Intent intent = getIntent();			//接收头像名字以及对方id
		id = intent.getStringExtra("id");
		tou = intent.getStringExtra("tou");
		ming = intent.getStringExtra("ming");
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, tou, imageView);		//加载头像
		mingText.setText(ming);		// 设置名字
	}

	@Override
	public void initListeners() {
		tianText.setOnClickListener(this);
		textView.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Cuts input to two decimal places: "12.345" has its dot at 2, so i = 5 < 6 and
				// the text becomes "12.34". The setText call fires the watcher again, but then i =
				// 5 is not below 5, so it stops.
				if(text.contains(".")){
					int i = text.indexOf(".") + 3;
					if(i < text.length()){
						text = text.substring(0, i);
						editText.setText(text);
						editText.setSelection(text.length());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				money = editText.getText().toString().trim();
				// Values above 10000 are clamped; for example, 12000 becomes "10000", and the
				// re-triggered watcher leaves it alone because 10000 is not above the limit.
				float f = TurnsUtils.getFloat(money, 0);
				if(f > 10000){
					money = "10000";
					editText.setText(money);
					editText.setSelection(money.length());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.tv_zhuan_zhang:
			// An empty field or exactly "0.00" is rejected before the password dialog opens.
			if(TextUtils.isEmpty(money)||money.equals("0.00")){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.qsr_zhuan_zhang_jin_e);
			}else{
				String format = String.format(getString(R.string.zhuan_gei), ming);
				DialogUtils.showPayPwdDialog(getPageContext(), format, money, new BaseCallBack() {
					
					@Override
					public void callBack(String out) {
						// out is the pay password entered in the dialog.
						zhuanZhang(out);
					}
				});
			}
			break;
		case R.id.tv_zhuan_zhang_tian:
			// The dialog opens with the current note. An empty result hides the note and restores
			// the add-note label; any other text shows it and switches the label to the modify
			// string.
			DialogUtils.zhuanZhangDialog(context, getString(R.string.zhuan_zhang_shuo_ming), shuoMing,null, new ExplainClickListener() {
				
				@Override
				public void explain(String shuo) {
					if(TextUtils.isEmpty(shuo)){
						shuoText.setVisibility(View.GONE);
						shuoText.setText("");
						shuoMing = "";
						tianText.setText(getString(R.string.zhuan_zhang_shuo_ming));
					}else{
						shuoText.setVisibility(View.VISIBLE);
						shuoText.setText(shuo);
						shuoMing = shuo;
						tianText.setText(getString(R.string.xiu_gai));
					}
				}
			});
			break;

		default:
			break;
		}
	}
	
	/**
	 * 转账接口
	 * @param out  支付密码
	 */
	private void zhuanZhang(final String out) {
		HHTipUtils.getInstance().showProgressDialog(context, R.string.zheng_zai_zhi_fu);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String userId = UserInfoUtils.getUserId(getPageContext());
				String json = PacketDataManager.transferfees(userId,id,money,shuoMing,out,VersionUtils.getInstence().getVersionName(getPageContext()));
				int json_code = JsonParse.getResponceCode(json);
				if (json_code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				Message msg = getNewHandlerMessage();
				msg.what = ZHUAN_ZHANG;
				msg.arg1 = json_code;
				// The transfer id is read only on success; it is the id put into the chat message.
				if(json_code == 100){		//成功
					transfer_id = JsonParse.getResult(json, "result", "transfer_id");		//获取转账id
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 转账
	 */
	private void zhuanZhang(){
		// Sent to the contact id in a private conversation, carrying the model built after a
		// successful transfer.
		io.rong.imlib.model.Message rong_msg = io.rong.imlib.model.Message.obtain(id, Conversation.ConversationType.PRIVATE, model);
		RongIM.getInstance().sendMessage(rong_msg, "", "", new IRongCallback.ISendMessageCallback() {

			// All three callbacks finish the page, so it closes whether the chat message is sent
			// or fails.
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				finish();
			}

			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				finish();
			}

			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				finish();
			}
		});
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ZHUAN_ZHANG:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				// The prompt text uses the amount as typed, before getDecimal reformats it for the
				// message body.
				String format = String.format(getString(R.string.yu_jian_zhuan_zhang), money);
				money = TurnsUtils.getDecimal(money, 0.00);
				model = TransferAccountMessage.obtain(format,shuoMing,ming,money,transfer_id);	//封装融云消息体
				zhuanZhang();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), message);
				break;
			}
			break;

		default:
			break;
		}
	}

}
