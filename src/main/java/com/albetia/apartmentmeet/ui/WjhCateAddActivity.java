/*
 * Form for adding or editing a dish. When the intent carries a WjhCateListModel under "model", the
 * fields are prefilled, the bottom buttons are hidden and the top bar's more item becomes a save
 * button that calls editCate. Otherwise the two bottom buttons call addCate with mode 1 (save and
 * add another) or 2 (save and return). Both methods validate input on the UI thread, send the
 * request on a worker thread and post either a success message or an error via HandlerUtils. The
 * image comes from onImageSelectFinish, and the class id comes from
 * WjhChooseFoodsClassListActivity through onActivityResult.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * 添加、编辑菜品界面
 * 
 */
public class WjhCateAddActivity extends HHBaseImageActivity implements View.OnClickListener {

	/**
	 * ADD_CATE and EDIT_CATE are handler what codes, and GET_FOOD_CLASS is an activity request
	 * code; processHandlerMsg also has a case 100, so the what codes must not equal 100.
	 */
	private static final int ADD_CATE = 0;
	private static final int GET_FOOD_CLASS = 1;
	private static final int EDIT_CATE = 2;
	private EditText cateNameEditText, priceEditText, unitEditText;
	private TextView classNameTextView, saveAddTextView, saveReturnTextView;
	/**
	 * An empty string means "not chosen". addCate rejects an empty image path, but editCate sends
	 * it as is when no new image was picked.
	 */
	private String cateImgPath = "", classId = "";// 图片路径和菜品分类id
	private ImageView imageView;
	/**
	 * Null means add mode; non-null means edit mode, and its food_menu_id is the id sent by
	 * editCate.
	 */
	private WjhCateListModel model;
	private LinearLayout bottomLayout;// 底部布局

	@Override
	public boolean initOnCreate() {
		model = (WjhCateListModel) getIntent().getSerializableExtra("model");
		if (model == null) {
			setPageTitle(R.string.cc_add_cate);
		} else {
			setPageTitle(R.string.ca_edit_cate);
		}
		// Nothing needs fetching before the form can be used, so the page is marked loaded at
		// once.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_cate_add, null);
		imageView = getViewByID(view, R.id.img_ca_cate_img);
		cateNameEditText = getViewByID(view, R.id.et_ca_cate_name);
		classNameTextView = getViewByID(view, R.id.tv_ca_class_name);
		priceEditText = getViewByID(view, R.id.et_ca_price);
		unitEditText = getViewByID(view, R.id.et_ca_unit);
		saveAddTextView = getViewByID(view, R.id.tv_ca_save_add);
		saveReturnTextView = getViewByID(view, R.id.tv_ca_save_return);
		bottomLayout = getViewByID(view, R.id.ll_ca_bottom);
		return view;
	}

	@Override
	public void initValues() {
		// 限制输入金额只能是小数点后两位
		CommonUtils.decimalNumber(priceEditText, 2);
		// The image spans the screen width minus 20dp at a 2:1 ratio, e.g. a 1080px screen at
		// density 3 gives 1080 - 60 = 1020px wide and 510px high.
		int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 1 / 2));
		if (model != null) {
			// Edit mode shows the stored big image, but cateImgPath stays empty until the user
			// selects a new one.
			CommonUtils.setGildeImage(R.drawable.ca_upload_img, model.getBig_img(), imageView);
			cateNameEditText.setText(model.getFood_menu_name());
			classNameTextView.setText(model.getFood_menu_class_name());
			// classId is set from the model so that editCate's class check passes without choosing
			// the class again.
			classId = model.getFood_menu_class_id();
			priceEditText.setText(model.getFood_market_price());
			unitEditText.setText(model.getUnit());
			bottomLayout.setVisibility(View.GONE);
			HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager()
					.getAvalibleManager();
			defaultTopViewManager.getMoreTextView().setText(R.string.save);
			defaultTopViewManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// The more layout's id is hh_ll_top_more, which onClick routes to editCate; this
			// listener is only set in edit mode, so editCate always has a model.
			defaultTopViewManager.getMoreLayout().setOnClickListener(this);
		}
	}

	@Override
	public void initListeners() {
		imageView.setOnClickListener(this);
		classNameTextView.setOnClickListener(this);
		saveAddTextView.setOnClickListener(this);
		saveReturnTextView.setOnClickListener(this);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> list) {
		// Only the first path is used, matching the getImage(1) request in onClick.
		cateImgPath = list.get(0);
		CommonUtils.setGildeImage(R.drawable.ca_upload_img, cateImgPath, imageView);
	}

	/**
	 * 判断如果输入的信息不能为空，即可提交
	 */
	private void addCate(final int what) {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// Checks run in the order image, name, class, price, unit; the first empty one shows a
		// toast and stops without sending anything.
		if (TextUtils.isEmpty(cateImgPath)) {
			// 请选择菜品图片
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_choose_cate_img);
			return;
		}
		final String cateName = cateNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(cateName)) {
			// 请输入菜品名称
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_inpute_cate_name);
			return;
		}
		if (TextUtils.isEmpty(classId)) {
			// 请选择菜品分类
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_choose_cate_class);
			return;
		}
		final String price = priceEditText.getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			// 请输入菜品价格
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_input_cate_price);
			return;
		}
		final String unit = unitEditText.getText().toString().trim();
		if (TextUtils.isEmpty(unit)) {
			// 请输入菜品单位
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_input_cate_unit);
			return;
		}
		// The non-cancelable dialog is dismissed at the top of processHandlerMsg for whatever
		// message arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// cateImgPath and classId are fields rather than final copies, so the worker reads
				// their values at the moment run executes.
				String result = WjhDataManager.addCate(userId, cateImgPath, cateName, classId, price, unit);
				int code = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
				// Only code 100 counts as success. Other codes are passed with the server message
				// to HandlerUtils instead of being posted under this class's what codes.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = ADD_CATE;
					msg.arg1 = what;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();;
	}

	/**
	 * 编辑菜品
	 */
	private void editCate() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// Unlike addCate, editCate does not check the image, so an unchanged image is sent as an
		// empty path.
		final String cateId = model.getFood_menu_id();
		final String cateName = cateNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(cateName)) {
			// 请输入菜品名称
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_inpute_cate_name);
			return;
		}
		if (TextUtils.isEmpty(classId)) {
			// 请选择菜品分类
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_choose_cate_class);
			return;
		}
		final String price = priceEditText.getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			// 请输入菜品价格
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_input_cate_price);
			return;
		}
		final String unit = unitEditText.getText().toString().trim();
		if (TextUtils.isEmpty(unit)) {
			// 请输入菜品单位
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.ca_input_cate_unit);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The extra cateId argument identifies which dish the server updates.
				String result = WjhDataManager.editCate(userId, cateImgPath, cateId, cateName, classId, price, unit);
				int code = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = EDIT_CATE;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();;
	}

	/**
	 * 接收选择菜品分类界面的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GET_FOOD_CLASS:
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the chooser must return both "id" and "name"; the id is what
				// validation checks, and the name is only shown.
				classId = data.getStringExtra("id");
				classNameTextView.setText(data.getStringExtra("name"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_ca_cate_img:// 选择图片
			getImage(1);
			break;

		case R.id.tv_ca_save_add:// 保存并添加菜品
			addCate(1);
			break;

		case R.id.tv_ca_save_return:// 保存并返回
			addCate(2);
			break;
		case R.id.tv_ca_class_name:// 选择菜品分类
			Intent intent = new Intent(getPageContext(), WjhChooseFoodsClassListActivity.class);
			startActivityForResult(intent, GET_FOOD_CLASS);
			break;
		// This id belongs to the top bar's more layout wired in initValues for edit mode.
		case R.id.hh_ll_top_more:
			editCate();
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ADD_CATE://增加菜品
			HHTipUtils.getInstance().showToast(getPageContext(),  (String)msg.obj);
			// Mode 1 clears every field, including classId and the image, so the next dish starts
			// blank; it sets RESULT_OK but keeps the page open.
			if (msg.arg1 == 1) {
				cateImgPath = "";
				imageView.setImageResource(R.drawable.ca_upload_img);
				cateNameEditText.setText("");
				classId = "";
				classNameTextView.setText("");
				priceEditText.setText("");
				unitEditText.setText("");
				//保存成功
				setResult(RESULT_OK);
			} else {
				//保存成功
				setResult(RESULT_OK);
				//关闭页面
				finish();
			}
			break;

		case EDIT_CATE://编辑菜品
			//关闭页面
			setResult(RESULT_OK);
			finish();
			break;
		// An arg1 of -1 shows the generic network error; any other value shows the server message
		// carried in obj.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}

}
