/*
 * Order-confirmation screen that shows the goods model and quantity passed in by the intent, loads
 * the user's default address, lets the user change address, delivery mode and coupon, and submits
 * the order before handing off to PayActivity. Each network call runs on a plain thread that
 * stores its results in fields (message, addressListModel, order_sn) and posts a Message.
 * processHandlerMsg then reads those fields back, using what to tell GET_DATA from XIA_DAN and
 * arg1 for the response code. setTotalMoney recomputes the total whenever the goods subtotal,
 * freight or coupon discount changes, and initValues relies on initOnCreate having read model and
 * shu first.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.GoodsDetailModel;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

public class QueRenDingDanActivity extends HHBaseDataActivity implements
		View.OnClickListener {

	/**
	 * Message.what codes that let processHandlerMsg tell the address load from the order
	 * submission.
	 */
	private static final int GET_DATA = 110;
	private static final int XIA_DAN = 111;
	private TextView shuText, feiText, youText, yuanText, xianText;
	private ImageView imageView;
	private LinearLayout diLayout;
	private EditText editText;
	private RelativeLayout youLayout, kuaiLayout, layout;
	private TextView xuanText, renText, diText, dianText, mingText, zongText,
			kuaiText, tiText;
	/**
	 * coupon_id stays "0" until a coupon is picked; delivery_type holds "1" for courier or "2" for
	 * pickup and is sent with the order; shu is the quantity string from the intent.
	 */
	private String coupon_id = "0", delivery_type, you, userid, shu;
	/**
	 * zong is always shang_zong + yun_fei - you_hui, as computed in setTotalMoney.
	 */
	private float shang_zong = 0, yun_fei = 0, you_hui = 0, zong = 0;
	private Context context;
	private GoodsDetailModel model;
	private WjhAddressListModel addressListModel;
	private HHTipUtils tipUtils;
	/**
	 * Written on the worker threads and read in processHandlerMsg after the Message arrives.
	 */
	private String message, order_sn = "";

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserId(context);
		// 设置标题
		setPageTitle(R.string.que_ren_ding_dan);
		// initValues dereferences model and the first gallery entry, so the intent must carry a
		// "model" extra with a non-empty gallery list.
		model = (GoodsDetailModel) getIntent().getSerializableExtra("model");
		shu = getIntent().getStringExtra("shu");
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_xia_dan, null);
		diLayout = (LinearLayout) getViewByID(view, R.id.ll_qrdd_di_zhi);
		xuanText = (TextView) getViewByID(view, R.id.tv_qrdd_di_zhi);
		layout = (RelativeLayout) getViewByID(view, R.id.rl_qrdd_di_zhi);
		renText = (TextView) getViewByID(view, R.id.tv_qrdd_user_name);
		dianText = (TextView) getViewByID(view, R.id.tv_qrdd_user_phone);
		diText = (TextView) getViewByID(view, R.id.tv_qrdd_address);
		imageView = (ImageView) getViewByID(view, R.id.iv_qrdd_shang);
		mingText = (TextView) getViewByID(view, R.id.tv_qrdd_ming);
		xianText = (TextView) getViewByID(view, R.id.tv_qrdd_xian_jia);
		yuanText = (TextView) getViewByID(view, R.id.tv_qrdd_yuan_jia);
		shuText = (TextView) getViewByID(view, R.id.tv_qrdd_shu);
		editText = (EditText) getViewByID(view, R.id.et_qrdd_liu);
		kuaiLayout = (RelativeLayout) getViewByID(view, R.id.rl_qrdd_kuai);
		kuaiText = (TextView) getViewByID(view, R.id.tv_qrdd_kuai);
		feiText = (TextView) getViewByID(view, R.id.tv_qrdd_kdf);
		youLayout = (RelativeLayout) getViewByID(view, R.id.rl_qrdd_you);
		youText = (TextView) getViewByID(view, R.id.tv_qrdd_you);
		zongText = (TextView) getViewByID(view, R.id.tv_qrdd_zong_jia);
		tiText = (TextView) getViewByID(view, R.id.tv_qrdd_ti);
		return view;
	}

	@Override
	public void initValues() {
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
				R.drawable.default_img,
				model.getGoods_gallery_list().get(0).getThumb_img(), imageView);
		mingText.setText(model.getGoods_name());
		xianText.setText("\uffe5" + model.getSale_price());
		yuanText.setText("\uffe5" + model.getMarket_price());
		shuText.setText("\u00d7" + shu);
		feiText.setText(getString(R.string.logistics)
				+ model.getLogistics_fees());
		// Unparsable freight falls back to 0.
		yun_fei = TurnsUtils.getFloat(model.getLogistics_fees(), 0);
		// Type 1 is courier with address and fee, type 2 is pickup with no freight and the address
		// hidden, and type 3 starts as courier but makes the delivery row clickable so the user
		// can switch; any other value leaves delivery_type null.
		switch (model.getDelivery_type()) {
		case "1":
			delivery_type = "1";
			kuaiText.setText(getString(R.string.kuai_di));
			feiText.setVisibility(View.VISIBLE);
			diLayout.setVisibility(View.VISIBLE);
			break;
		case "2":
			delivery_type = "2";
			yun_fei = 0;
			kuaiText.setText(getString(R.string.zi_qu));
			diLayout.setVisibility(View.GONE);
			break;
		case "3":
			delivery_type = "1";
			diLayout.setVisibility(View.VISIBLE);
			feiText.setVisibility(View.VISIBLE);
			kuaiText.setText(getString(R.string.kuai_di));
			kuaiLayout.setOnClickListener(this);
			break;
		default:
			break;
		}
		// With is_rush the subtotal charges one unit fewer than the quantity; e.g. price 10 and
		// shu "3" give 20 instead of 30. An unparsable shu counts as 1.
		boolean is_rush = getIntent().getBooleanExtra("is_rush", false);
		if (is_rush) {
			shang_zong = TurnsUtils.getFloat(model.getSale_price(), 0)
					* (TurnsUtils.getInt(shu, 1) - 1);
		} else {
			shang_zong = TurnsUtils.getFloat(model.getSale_price(), 0)
					* TurnsUtils.getInt(shu, 1);
		}
		setTotalMoney();
	}

	@Override
	public void initListeners() {
		xuanText.setOnClickListener(this);
		layout.setOnClickListener(this);
		youLayout.setOnClickListener(this);
		tiText.setOnClickListener(this);
	}

	private void setTotalMoney() {
		// e.g. subtotal 20, freight 8 and coupon 5 give 20 + 8 - 5 = 23.
		zong = shang_zong + yun_fei - you_hui;
		zongText.setText("" + TurnsUtils.getFloat(zong));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent leaves address and coupon unchanged.
		if (null == data) {
			return;
		}
		// 111 is the address picker's request code; any other result carrying data is read as the
		// coupon picker's (112).
		if (requestCode == 111) {
			addressListModel = (WjhAddressListModel) data
					.getSerializableExtra("model");
			setAddress();
		} else {
			coupon_id = data.getStringExtra("id");
			you = data.getStringExtra("youhui");
			youText.setText(you);
			// An unparsable discount counts as 0.
			you_hui = TurnsUtils.getFloat(you, 0);
			setTotalMoney();
		}
	}

	/**
	 * Fetches the default address off the UI thread; message is only refreshed when the code isn't
	 * -1, and the model is parsed only on code 100.
	 */
	private void getData() {
		new Thread(new Runnable() {
			public void run() {
				String json = TongXunLuShuJuGuanLi
						.defaultuseraddressinfo(userid);
				int code = JsonParse.getResponceCode(json);
				if (code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				if (code == 100) {
					addressListModel = HHModelUtils.getModel("code", "result",
							WjhAddressListModel.class, json, true);
				}
				Message msg = new Message();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_qrdd_di_zhi:
		case R.id.rl_qrdd_di_zhi:
			intent = new Intent(context, WjhAddressListActivity.class);
			intent.putExtra("isChooseAddress", true);
			startActivityForResult(intent, 111);
			break;
		case R.id.tv_qrdd_ti:
			// Submitting needs an address model, set either by the default-address load or by the
			// picker.
			if (null == addressListModel) {
				tipUtils.showToast(context, R.string.qxz_shou_huo_di_zhi);
				return;
			}
			xiaDan();
			break;
		case R.id.rl_qrdd_kuai:
			// The first listener switches to pickup, zeroing freight and hiding the address and
			// fee; the second restores courier with the model's freight. Both recompute the total.
			DialogUtils.showRongDialog(context, getString(R.string.kuai_di),
					getString(R.string.zi_qu), new HHDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							kuaiText.setText(getString(R.string.zi_qu));
							delivery_type = "2";
							feiText.setVisibility(View.GONE);
							yun_fei = 0;
							diLayout.setVisibility(View.GONE);
							setTotalMoney();
						}
					}, new HHDialogListener() {
						@Override
						public void onClick(Dialog dialog, View v) {
							kuaiText.setText(getString(R.string.kuai_di));
							diLayout.setVisibility(View.VISIBLE);
							delivery_type = "1";
							feiText.setVisibility(View.VISIBLE);
							yun_fei = TurnsUtils
									.getFloat(model.getLogistics_fees(), 0);
							setTotalMoney();
						}
					});
			break;
		case R.id.rl_qrdd_you:
			intent = new Intent(context, MyCouponActivity.class);
			intent.putExtra("isChoose", true);
			// The current total is passed so the coupon picker can judge coupons against it.
			intent.putExtra("amount", "" + zong);
			startActivityForResult(intent, 112);
			break;
		default:
			break;
		}
	}

	/**
	 * Swaps the prompt text for the address block and joins province, city, district and street
	 * with no separators.
	 */
	private void setAddress() {
		xuanText.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		renText.setText(addressListModel.getConsignee());
		dianText.setText(addressListModel.getTelphone());
		String add = addressListModel.getProvince_name()
				+ addressListModel.getCity_name()
				+ addressListModel.getDistrict_name()
				+ addressListModel.getAddress();
		diText.setText(add);
	}

	/**
	 * Shows a progress dialog that processHandlerMsg dismisses when the result message arrives;
	 * memo is trimmed and is_rush is sent as "1" or "0".
	 */
	private void xiaDan() {
		final String memo = editText.getText().toString().trim();
		boolean is_rush = getIntent().getBooleanExtra("is_rush", false);
		final String isLimitBuy = is_rush ? "1" : "0";
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			public void run() {
				String json = TongXunLuShuJuGuanLi.addgoodsorderinfo(
						model.getGoods_id(), shu, memo, userid,
						addressListModel.getId(), coupon_id, delivery_type,
						"1", isLimitBuy);
				int code = JsonParse.getResponceCode(json);
				if (code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				if (code == 100) {
					// order_sn is set only on code 100 and is what PayActivity receives.
					order_sn = JsonParse.getResult(json, "result", "order_sn");
				}
				Message msg = new Message();
				msg.what = XIA_DAN;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, including GET_DATA where no dialog was shown.
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			// The page is marked loaded whatever the code, so a failed address load still shows
			// the form along with a toast.
			changeLoadState(HHLoadState.SUCCESS);
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, message);
				break;
			case 100:
				setAddress();
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case XIA_DAN:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, message);
				break;
			case 100:
				tipUtils.showToast(context, message);
				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("order_sn", order_sn);
				intent.putExtra("pay_mark", "1");
				intent.putExtra("from", 1);
				// RESULT_OK is set before finish so the caller learns the order was placed, while
				// PayActivity takes over with the order number.
				setResult(RESULT_OK);
				startActivity(intent);
				finish();
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		default:
			break;
		}
	}
}
