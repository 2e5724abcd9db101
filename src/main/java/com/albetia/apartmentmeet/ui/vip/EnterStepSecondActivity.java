/*
 * Drives step two of merchant onboarding: it loads any shop details already on file, pre-fills the
 * form, lets the user pick an image, category, region and detailed address, then validates and
 * uploads everything. Loading and uploading each run on a new worker thread that posts a Message
 * which processHandlerMsg handles through the base class's handler. The fields model, shopImg,
 * classifyId, the region ids and lat/lon are shared state. setPageInfo, onActivityResult and
 * onImageSelectFinish write them, and uploadShopInfo reads them when it builds the request.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.EnterStepSecondModel;
import com.albetia.apartmentmeet.ui.WjhChooseAreaActivity;
import com.albetia.apartmentmeet.ui.WjhChooseNearbyAddressActivity;
import com.albetia.apartmentmeet.ui.ZxkHotelTypeActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * 商家入驻-->步骤2
 */
public class EnterStepSecondActivity extends HHBaseImageActivity implements OnClickListener {

	/**
	 * UPLOAD_SHOP_INFO and GET_ENTER_SHOP_INFO are used as Message what codes, and the rest are
	 * startActivityForResult request codes; processHandlerMsg also handles a what of 100, which is
	 * not among these constants.
	 */
	private static final int UPLOAD_SHOP_INFO = 0, CHOOSE_ADDRESS = 1, CHOOSE_DETAILS_ADDRESS = 2, GET_ENTER_SHOP_INFO = 3,
			REQUEST_CODE_CHOOSE_SHOP_CLASSIFY = 4;
	private ImageView shopImagView;//商家图片
	private ImageView delImagView;//删除图片
	private TextView uploadShopInfoTextView;
	private EditText shopNameEditText, telEditText;//店铺名称,联系电话
	private TextView shopClassifyTextView;
	private TextView addressTextView;//店铺区域地址
	private TextView detailsAddressTextView;//社区、 小区
	private LinearLayout chooseDetailsLayout;
	/**
	 * Null until a load returns response code 100; it is assigned on the worker thread and read
	 * later on the handler side.
	 */
	private EnterStepSecondModel model;
	/**
	 * Local path chosen in the image picker, or empty after the delete icon is tapped; the upload
	 * sends it as is.
	 */
	private String shopImg;//商家图片
	private String classifyId;
	/**
	 * The empty start values make the region check in uploadShopInfo fail until an area is chosen
	 * or loaded from the model.
	 */
	private String cityId = "", provinceId = "", distrId = "";//城市，省，区的id
	/**
	 * Filled from the nearby-address picker or from the loaded model; uploadShopInfo sends them
	 * without checking them.
	 */
	private String lat, lon;//选择的商家详细地址的经纬度

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.enter_shop_title);
		return false;
	}

	@Override
	public void onPageLoad() {
		getEnterShopInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_upload_shop_info, null);
		shopImagView = (ImageView) getViewByID(view, R.id.img_usi_shop_img);
		delImagView = (ImageView) getViewByID(view, R.id.iv_usi_shop_img_del);
		shopNameEditText = (EditText) getViewByID(view, R.id.et_usi_shop_name);
		shopClassifyTextView = (TextView) getViewByID(view, R.id.tv_usi_shop_classify);
		telEditText = (EditText) getViewByID(view, R.id.et_upload_shop_info_tel);
		addressTextView = (TextView) getViewByID(view, R.id.tv_upload_shop_info_address);
		detailsAddressTextView = (TextView) getViewByID(view, R.id.tv_usi_details_address);
		chooseDetailsLayout = (LinearLayout) getViewByID(view, R.id.ll_usi_choose_details);
		uploadShopInfoTextView = (TextView) getViewByID(view, R.id.tv_upload_shop_info);
		return view;
	}

	@Override
	public void initValues() {
	}

	@Override
	public void initListeners() {
		shopImagView.setOnClickListener(this);
		delImagView.setOnClickListener(this);
		shopClassifyTextView.setOnClickListener(this);
		addressTextView.setOnClickListener(this);
		uploadShopInfoTextView.setOnClickListener(this);
		chooseDetailsLayout.setOnClickListener(this);
	}

	/**
	 * 获取进入商家信息
	 */
	private void getEnterShopInfo() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ThirdDataManager.getSecondStepShopDetail(userId);
				int responceCode = JsonParse.getResponceCode(result);
				// Other codes leave model unset; arg1 carries the code so processHandlerMsg can
				// pick the load state.
				if (responceCode == 100) {
					model = HHModelUtils.getModel(EnterStepSecondModel.class, result);
				}
				Message msg = getNewHandlerMessage();
				msg.what = GET_ENTER_SHOP_INFO;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 *  商家信息申请
	 */
	private void uploadShopInfo() {

		final String userId = UserInfoUtils.getUserId(getPageContext());
		// Passes when either the server already has a thumbnail or the user picked a new image.
		// Deleting only clears shopImg, so a previously saved thumbnail still satisfies this
		// check.
		if ((model == null || TextUtils.isEmpty(model.getShop_thumb_img())) && TextUtils.isEmpty(shopImg)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.enter_choose_shop_img_hint);
			return;
		}

		final String shopName = shopNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(shopName)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.enter_shop_name_hint);
			return;
		}

		// The phone is read here but checked last, so the toasts come in the order image, name,
		// category, region, detail address, phone.
		final String shopTel = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(classifyId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.enter_shop_classify_hint);
			return;
		}


		if (TextUtils.isEmpty(provinceId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_shop_address);
			return;
		}
		final String details = detailsAddressTextView.getText().toString().trim();
		if (TextUtils.isEmpty(details)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_details_address);
			return;
		}

		if (TextUtils.isEmpty(shopTel)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_contact_number);
			return;
		}
		// Closed again at the start of processHandlerMsg, whichever message arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.uploading, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ThirdDataManager.updateShopDetail(userId, shopName, shopTel, provinceId, cityId, distrId,
						details, lat, lon, classifyId, shopImg);
				int responceCode = JsonParse.getResponceCode(result);
				String hintMsg = JsonParse.getHintMsg(result);
				// Success posts the server's hint text for display; any other code goes through
				// HandlerUtils with the code and hint instead.
				if (responceCode == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = UPLOAD_SHOP_INFO;
					msg.arg1 = responceCode;
					msg.obj = hintMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}

	@SuppressLint("SetTextI18n")
	private void setPageInfo() {
		// Requires model to be non-null; it is only called after a code-100 load whose province id
		// is not "0".
		CommonUtils.setGildeImage(R.drawable.default_img, model.getShop_thumb_img(), shopImagView);
		if (!TextUtils.isEmpty(model.getShop_thumb_img())) {
			delImagView.setVisibility(View.VISIBLE);
		}
		shopNameEditText.setText(model.getShop_name());
		shopNameEditText.requestFocus();
	    shopClassifyTextView.setText(model.getHotel_class_name());
		classifyId = model.getHotel_class_id();
		telEditText.setText(model.getShop_tel());
		String address;
		cityId = model.getCity_id();
		provinceId = model.getProvince_id();
		distrId = model.getDistrict_id();
		// Names are joined with no separator, e.g. province "A", city "B", district "C" display as
		// "ABC".
		address = model.getProvince_name() + model.getCity_name() + model.getDistrict_name();
		addressTextView.setText(address);
		addressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		detailsAddressTextView.setText(model.getAddress_detail());
		detailsAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		lat = model.getLat();
		lon = model.getLng();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> pathList) {
		// Only the first path is used, matching the single image requested by getImage(1).
		shopImg = pathList.get(0);
		CommonUtils.setGildeImage(R.drawable.default_img, shopImg, shopImagView);
		delImagView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave all fields unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CHOOSE_ADDRESS:
					// The region picker returns ids and names as separate extras; the ids feed the
					// upload and the names only the label.
					provinceId = data.getStringExtra("provinceId");
					String provinceName = data.getStringExtra("provinceName");
					cityId = data.getStringExtra("cityId");
					String cityName = data.getStringExtra("cityName");
					distrId = data.getStringExtra("districtId");
					String districtName = data.getStringExtra("districtName");
					addressTextView.setText(provinceName + cityName + districtName);
					break;
				case CHOOSE_DETAILS_ADDRESS:
					if (data != null) {
						String address = data.getStringExtra("address");
						// Coordinates arrive under the extras "la" and "lo" and are uploaded with
						// the address text.
						lat = data.getStringExtra("la");
						lon = data.getStringExtra("lo");
						detailsAddressTextView.setText(address);
					}
					break;
				case REQUEST_CODE_CHOOSE_SHOP_CLASSIFY:
					// The category picker returns its display name and the id sent to the server.
					shopClassifyTextView.setText(data.getStringExtra("name"));
					classifyId = data.getStringExtra("id");
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tv_upload_shop_info://商家信息申请
				uploadShopInfo();
				break;
			case R.id.img_usi_shop_img://点击商家图片
				// The chosen path comes back through onImageSelectFinish.
				getImage(1);
				break;
			case R.id.tv_usi_shop_classify:
				intent = new Intent(getPageContext(), ZxkHotelTypeActivity.class);
				intent.putExtra("title", getString(R.string.merchant_classify));
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_SHOP_CLASSIFY);
				break;
			case R.id.tv_upload_shop_info_address:
				intent = new Intent(getPageContext(), WjhChooseAreaActivity.class);
				intent.putExtra("layerId", 1);
				intent.putExtra("pid", "1");
				intent.putExtra("er",true);
				startActivityForResult(intent, CHOOSE_ADDRESS);
				break;
			case R.id.ll_usi_choose_details://跳转选择地址
				intent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
				startActivityForResult(intent, CHOOSE_DETAILS_ADDRESS);
				break;
			case R.id.iv_usi_shop_img_del:
				delImagView.setVisibility(View.GONE);
				// Resets the image view to the placeholder drawable and hides the delete icon
				// until a new image is chosen.
				shopImg = "";
				GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.usi_shop_img, shopImg, shopImagView);
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Also runs for the load message, where no dialog was shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case GET_ENTER_SHOP_INFO:
				switch (msg.arg1) {
					// -1 and 100001 mark the page as failed, 100 and 101 as loaded, and any other
					// code as having no data.
					case -1:
					case 100001:
						changeLoadState(HHLoadState.FAILED);
						break;
					case 100:
						changeLoadState(HHLoadState.SUCCESS);
						// A province id of "0" is treated as no saved shop, so the form stays
						// blank for new input.
						if(!"0".equals(model.getProvince_id())){
							setPageInfo();
						}
						break;
					case 101:
						// Code 101 shows the page with an empty form and leaves model null.
						changeLoadState(HHLoadState.SUCCESS);
						break;
					default:
						changeLoadState(HHLoadState.NODATA);
						break;
				}
				break;
			case UPLOAD_SHOP_INFO:
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				// When the caller asked for it, the screen just closes. Otherwise it opens the
				// payment confirmation and forwards the flag with a default of true: if the extra
				// is absent, true is passed on; if it was set to false, false is passed on.
				if (getIntent().getBooleanExtra("is_need_finish", false)) {
					finish();
				} else {
					Intent intent = new Intent(getPageContext(), UserOpenVipSurePayActivity.class);
					intent.putExtra("is_need_finish", getIntent().getBooleanExtra("is_need_finish", true));
					startActivity(intent);
				}
				break;
			// Error path: arg1 of -1 shows the generic network-error text, and any other code
			// shows the server hint carried in obj.
			case 100:
				if (msg.arg1 != -1) {
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				}
				break;
		}
	}
}
