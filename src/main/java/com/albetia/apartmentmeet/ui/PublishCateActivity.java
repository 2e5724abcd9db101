/*
 * Runs one form screen that either publishes a new food listing or edits an existing one, picking
 * the mode by whether the intent carries a "model" extra. initOnCreate reads that extra, initView
 * inflates the form, initValues either fills it from the model or sets up an empty gallery, and
 * initValues also starts a background fetch of the service options. The class, address, per-person
 * type, menu content and cost-time choices come back through onActivityResult, matched on
 * request-code constants, while the valid date comes from a popup picker. The top "more" button
 * calls releaseCate or editCate, which check every field and then post to the server on a worker
 * thread. The outcome returns as a handler message to processHandlerMsg, which closes the page
 * with RESULT_OK on success.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.adapter.FunctionAndServiceAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HotelSupportFunctionModel;
import com.albetia.apartmentmeet.model.MeiShiDetailModel;
import com.albetia.apartmentmeet.model.MeiShiTuJiModel;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click, item-click, long-click, radio-change and adapter-click listener,
 * so each callback switches on a view id or a list position to decide what to do.
 */
public class PublishCateActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener, AdapterClickListener {

	/**
	 * Values 0, 1 and 5 are handler message codes sent from worker threads. Values 2, 3, 4, 6 and
	 * 7 are request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int PUBLISH_CATE = 0;
	private static final int EDIT_CATE = 1;
	private static final int CATE_CLASSIFY = 2;
	private static final int CATE_CONTENT = 3;
	private static final int CATE_ADDRESS = 4;
	private static final int GET_SUPPORT = 5;
	private static final int CATE_TYPE = 6;
	private static final int CATE_COST_TIME = 7;
	private FrameLayout catePhotoFrameLayout;
	private ImageView catePhotoImageView;
	private TextView catePhotoTextView;
	private HHAtMostGridView gridView, functionGridView;
	private EditText cateNameEditText;
	private TextView cateClassityTextView;
	private TextView cateAddressTextView;
	private TextView cateTypeTextView;
	private RadioGroup cateTypeRadioGroup;
	private RadioButton cateTypeRadioButton_1;
	private RadioButton cateTypeRadioButton_2;
	private RadioButton cateTypeRadioButton_3;
	private RadioButton cateTypeRadioButton_4;
	private TextView cateContentTextView;
	private EditText catePriceEditText;
	private TextView validDateTextView;
	private TextView costTimeTextView;
	private EditText buyNoticeEditText;
	private FunctionAndServiceAdapter functionAdapter;

	/**
	 * Service options from the server. The background fetch replaces the whole list, and the
	 * submit methods read its choose flags to build privilege ids.
	 */
	private List<HotelSupportFunctionModel> functionList = new ArrayList<HotelSupportFunctionModel>();
	/**
	 * Menu picks from the content screen, or from the edited model. Each entry is sent as
	 * "id,num".
	 */
	private List<WjhCateListModel> cateContentList;
	private TextView moreBaseTextView;
	private MeiShiDetailModel model;
	private CommonPublishGalleryAdapter adapter;
	/**
	 * Gallery items. While there are fewer than nine photos, the list ends with a tile whose big
	 * image is "add", which opens the image picker.
	 */
	private List<MeiShiTuJiModel> mList;
	/**
	 * Holds "1" to "4". Type "4" is per-person pricing, and its count range is kept in cateTypeStr
	 * as "L,R".
	 */
	private String cateTypeId = "1";
	private String cateTypeStr = "";
	private String cateClassId = "";
	private String validDate = "";
	private String costTime = "";
	/**
	 * "1" means the fixed 24-hour option, with costTime left empty. "2" means a custom costTime
	 * string.
	 */
	private String costTimeId = "";
	private String cateAddress = "";
	/**
	 * Comma-joined gallery ids of server images removed while editing. editCate sends them to the
	 * server.
	 */
	private String deleteImgIds = "";

	@Override
	public boolean initOnCreate() {
		// A null model means publish mode and a non-null model means edit mode. Later branches
		// throughout the class test this same field.
		model = (MeiShiDetailModel) getIntent().getSerializableExtra("model");
		setPageTitle(R.string.cate);
		// The form is shown at once. The service grid is filled later, when GET_SUPPORT arrives.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_release_cate, null);
		catePhotoFrameLayout = getViewByID(view, R.id.fl_release_cate_photo);
		catePhotoImageView = getViewByID(view, R.id.iv_release_cate_photo);
		catePhotoTextView = getViewByID(view, R.id.tv_release_cate_photo);
		gridView = getViewByID(view, R.id.gv_release_cate_photo);
		cateNameEditText = getViewByID(view, R.id.et_release_cate_name);
		cateClassityTextView = getViewByID(view, R.id.tv_release_cate_classify);
		cateAddressTextView = getViewByID(view, R.id.tv_release_cate_address);
		cateTypeTextView = getViewByID(view, R.id.tv_release_cate_type);
		cateTypeRadioGroup = getViewByID(view, R.id.rg_release_cate_type);
		cateTypeRadioButton_1 = getViewByID(view, R.id.rb_release_cate_type_1);
		cateTypeRadioButton_2 = getViewByID(view, R.id.rb_release_cate_type_2);
		cateTypeRadioButton_3 = getViewByID(view, R.id.rb_release_cate_type_3);
		cateTypeRadioButton_4 = getViewByID(view, R.id.rb_release_cate_type_4);

		cateContentTextView = getViewByID(view, R.id.tv_release_cate_content);
		catePriceEditText = getViewByID(view, R.id.et_release_cate_price);
		validDateTextView = getViewByID(view, R.id.tv_release_cate_valid_date);
		costTimeTextView = getViewByID(view, R.id.tv_release_cate_cost_time);
		functionGridView = getViewByID(view, R.id.gv_release_cate_support_function);
		buyNoticeEditText = getViewByID(view, R.id.et_release_cate_buy_notice);
		return view;
	}

	@Override
	public void initValues() {
		// Starts the worker thread. The service grid gets an adapter only after processHandlerMsg
		// handles GET_SUPPORT.
		getPrivilegeList();// 获取支持服务列表
		// Limits the price field to two decimal places.
		CommonUtils.decimalNumber(catePriceEditText, 2);
		HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		// The back text opens the same exit-confirm dialog as the hardware back key.
		topViewManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditDialog();
			}
		});
		moreBaseTextView = topViewManager.getMoreTextView();
		moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		moreBaseTextView.setTextSize(14);
		// A tap on the top "more" layout reaches onClick as hh_ll_top_more, which submits the
		// form.
		topViewManager.getMoreLayout().setOnClickListener(this);
		// 默认选中第一个美食类别
		cateTypeRadioButton_1.setChecked(true);
		cateTypeId = "1";
		if (model != null) {
			// 编辑美食
			moreBaseTextView.setText(R.string.edit);
			catePhotoImageView.setVisibility(View.GONE);
			catePhotoTextView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			mList = model.getCate_gallery_list();
			// Nine photos is the cap. With fewer, the add tile is appended: 4 photos give 5 grid
			// cells, while 9 photos get no tile.
			if (mList.size() < 9) {
				MeiShiTuJiModel tuJiModel = new MeiShiTuJiModel();
				tuJiModel.setBig_img("add");
				mList.add(tuJiModel);
			}
			adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
			gridView.setAdapter(adapter);
			cateNameEditText.setText(model.getCate_name());
			// Puts the cursor after the existing name.
			cateNameEditText.setSelection(model.getCate_name().length());
			cateClassId = model.getCate_class_id();
			cateClassityTextView.setText(getPageContext().getString(R.string.pleased));
			cateClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			cateAddress = model.getAddress_detail();
			cateAddressTextView.setText(model.getAddress_detail());
			cateAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// Maps the model's type to its radio button and label. For type 4 the stored "L,R"
			// count is shown with a dash, so "2,5" appears as "2-5" plus the person-count suffix.
			if ("1".equals(model.getCate_type())) {
				cateTypeId = "1";
				cateTypeRadioButton_1.setChecked(true);
				cateTypeRadioButton_4.setChecked(false);
				cateTypeTextView.setText(cateTypeRadioButton_1.getText().toString().trim());
			} else if ("2".equals(model.getCate_type())) {
				cateTypeId = "2";
				cateTypeRadioButton_2.setChecked(true);
				cateTypeRadioButton_4.setChecked(false);
				cateTypeTextView.setText(cateTypeRadioButton_2.getText().toString().trim());
			}
			if ("3".equals(model.getCate_type())) {
				cateTypeId = "3";
				cateTypeRadioButton_3.setChecked(true);
				cateTypeRadioButton_4.setChecked(false);
				cateTypeTextView.setText(cateTypeRadioButton_3.getText().toString().trim());
			} else if ("4".equals(model.getCate_type())) {
				cateTypeId = "4";
				cateTypeRadioButton_4.setChecked(true);
				cateTypeStr = model.getUser_num();
				cateTypeTextView.setText(cateTypeStr.replace(",", "-") + getResources().getString(R.string.cate_person_count));
			}
			cateTypeTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			// The content label changes only when the model has a menu list.
			if (model.getCate_food_menu_list() != null) {
				cateContentTextView.setText(R.string.pleased);
				cateContentTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			}
			cateContentList = new ArrayList<WjhCateListModel>();
			cateContentList = model.getCate_food_menu_list();
			catePriceEditText.setText(model.getMember_price());
			validDate = model.getValid_time();
			validDateTextView.setText(model.getValid_time());
			validDateTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			costTimeTextView.setText(model.getConsume_time());
			// An empty consume time means option 1. Its label is the cost_time_24 string with its
			// last two characters cut off. Otherwise option 2 shows the stored text.
			if (TextUtils.isEmpty(model.getConsume_time())) {
				costTimeTextView.setText(getString(R.string.cost_time_24).substring(0, getString(R.string.cost_time_24).length() - 2));
				costTimeId = "1";
			} else {
				costTimeTextView.setText(model.getConsume_time());
				costTimeId = "2";
			}
			costTime = model.getConsume_time();
			costTimeTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			buyNoticeEditText.setText(model.getPurchase_notes());
			// Puts the cursor after the existing notes.
			buyNoticeEditText.setSelection(model.getPurchase_notes().length());
		} else {
			// 发布美食
			moreBaseTextView.setText(R.string.release);
			// In publish mode the gallery holds only the add tile and stays hidden. The photo text
			// view is the entry point until images are picked.
			mList = new ArrayList<MeiShiTuJiModel>();
			MeiShiTuJiModel tuJiModel = new MeiShiTuJiModel();
			tuJiModel.setBig_img("add");
			mList.add(tuJiModel);
			adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.GONE);
			cateTypeId = "1";
		}
	}

	@Override
	public void initListeners() {
		// Type button 4 gets its click listener later, in onCheckedChanged, once it has been
		// checked.
		catePhotoTextView.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		cateClassityTextView.setOnClickListener(this);
		cateAddressTextView.setOnClickListener(this);
		cateContentTextView.setOnClickListener(this);
		validDateTextView.setOnClickListener(this);
		costTimeTextView.setOnClickListener(this);
		functionGridView.setOnItemClickListener(this);
		cateTypeRadioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 返回对话框
	 */
	private void showEditDialog() {
		// Confirming dismisses the dialog and finishes the page. Cancelling only dismisses it.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				finish();
			}
		}, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		}, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key, so the page can only be left through the confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showEditDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取支持服务
	 */
	private void getPrivilegeList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the user id with "5". Only response code 100 posts GET_SUPPORT. Any other
				// code posts nothing, and the service grid is then never given an adapter.
				String json = ZsjDataManager.privilegeList(UserInfoUtils.getUserId(getPageContext()), "5");
				int code = JsonParse.getResponceCode(json);
				if (code == 100) {
					// Parses the "result" array into models and replaces the field on the worker
					// thread, before the message reaches the UI thread.
					functionList = HHModelUtils.getModelList("code", "result", HotelSupportFunctionModel.class, json, true);
					Message msg = getNewHandlerMessage();
					msg.what = GET_SUPPORT;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 判断是否合法，合法则发布
	 */
	private void releaseCate() {
		// A size of 1 means the list holds only the add tile, so no photo has been chosen.
		if (mList == null || mList.size() == 1) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_cate_photo);
			return;
		}
		final String cateName = cateNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(cateName)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_name);
			return;
		}
		if (TextUtils.isEmpty(cateClassId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_classify);
			return;
		}
		if (TextUtils.isEmpty(cateAddress)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_address);
			return;
		}
		if (TextUtils.isEmpty(cateTypeId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_type);
			return;
		}
		// Type 4 needs a count. Commas are stripped first, so a bare "," also counts as empty.
		if ("4".equals(cateTypeId) && TextUtils.isEmpty(cateTypeStr.replace(",", ""))) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_people);
			return;
		}
		if (cateContentList == null || cateContentList.size() == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_content);
			return;
		}
		// Joins the menu into "id,num" pairs separated by "|". For example, (7,2) and (9,1) become
		// "7,2|9,1".
		String cateContentIds = "";
		for (int i = 0; i < cateContentList.size(); i++) {
			WjhCateListModel listModel = cateContentList.get(i);
			cateContentIds = TextUtils.isEmpty(cateContentIds) ? cateContentIds + listModel.getFood_menu_id() + "," + listModel.getFood_menu_num()
					: cateContentIds + "|" + listModel.getFood_menu_id() + "," + listModel.getFood_menu_num();
		}
		final String chooseFinalIds = cateContentIds;
		if (TextUtils.isEmpty(cateContentIds)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_content);
			return;
		}
		final String catePrice = catePriceEditText.getText().toString().trim();
		if (TextUtils.isEmpty(catePrice)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_price);
			return;
		}
		if (TextUtils.isEmpty(validDate)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_valid_date);
			return;
		}
		if (TextUtils.isEmpty(costTimeId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time);
			return;
		}
		// Collects privileges whose isChoose is "1", each followed by a comma. The empty check
		// below guarantees the substring has at least one character to trim, so "3,8," becomes
		// "3,8".
		String cateFuntionIds = "";
		for (int i = 0; i < functionList.size(); i++) {
			HotelSupportFunctionModel model = functionList.get(i);
			if ("1".equals(model.getIsChoose())) {
				cateFuntionIds += model.getPrivilege_id() + ",";
			}
		}
		if (TextUtils.isEmpty(cateFuntionIds)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
			return;
		}
		final String catePrivilegeIdsStr = cateFuntionIds.substring(0, cateFuntionIds.length() - 1);
		final String notice = buyNoticeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(notice)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_buy_notice);
			return;
		}
		// User id and the stored "lo"/"la" coordinates are read on the UI thread, then captured by
		// the worker.
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		// The progress dialog cannot be cancelled. processHandlerMsg dismisses it when any message
		// arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The whole gallery list is passed, including the add tile whenever there are
				// fewer than nine photos.
				String json = ZsjDataManager.releaseCate(user_id, cateName, cateClassId, cateAddress, latitude, longitude, cateTypeId, cateTypeStr, chooseFinalIds, catePrice,
						validDate, costTime, notice, catePrivilegeIdsStr, mList);
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getParamInfo(json, "message");
				// On code 100, PUBLISH_CATE carries the server message. Any other code goes
				// through HandlerUtils as an error message.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = PUBLISH_CATE;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	/**
	 * 判断是否合法，合法则编辑美食
	 */
	private void editCate() {
		// Runs the same checks as releaseCate, except that it does not check the class id or the
		// type id.
		if (mList == null || mList.size() == 1) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_cate_photo);
			return;
		}
		final String cateName = cateNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(cateName)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_name);
			return;
		}
		if (TextUtils.isEmpty(cateAddress)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_address);
			return;
		}
		if ("4".equals(cateTypeId) && TextUtils.isEmpty(cateTypeStr.replace(",", ""))) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_people);
			return;
		}
		if (cateContentList == null || cateContentList.size() == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_content);
			return;
		}
		String cateContentIds = "";
		for (int i = 0; i < cateContentList.size(); i++) {
			WjhCateListModel listModel = cateContentList.get(i);
			cateContentIds = TextUtils.isEmpty(cateContentIds) ? cateContentIds + listModel.getFood_menu_id() + "," + listModel.getFood_menu_num()
					: cateContentIds + "|" + listModel.getFood_menu_id() + "," + listModel.getFood_menu_num();
		}
		final String chooseFinalIds = cateContentIds;
		if (cateContentList == null || cateContentList.size() == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cate_content);
			return;
		}
		final String catePrice = catePriceEditText.getText().toString().trim();
		if (TextUtils.isEmpty(catePrice)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_price);
			return;
		}
		if (TextUtils.isEmpty(validDate)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_valid_date);
			return;
		}
		if (TextUtils.isEmpty(costTimeId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time);
			return;
		}
		String cateFuntionIds = "";
		for (int i = 0; i < functionList.size(); i++) {
			HotelSupportFunctionModel funcModel = functionList.get(i);
			if ("1".equals(funcModel.getIsChoose())) {
				cateFuntionIds += funcModel.getPrivilege_id() + ",";
			}
		}
		if (TextUtils.isEmpty(cateFuntionIds)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
			return;
		}
		final String catePrivilegeIdsStr = cateFuntionIds.substring(0, cateFuntionIds.length() - 1);
		final String notice = buyNoticeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(notice)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_buy_notice);
			return;
		}
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Differs from the release call by also sending the model's cate id and the
				// deleted gallery ids.
				String json = ZsjDataManager.editCate(user_id, cateName, cateClassId, cateAddress, latitude, longitude, cateTypeId, cateTypeStr, chooseFinalIds, catePrice,
						validDate, costTime, notice, catePrivilegeIdsStr, model.getCate_id(), deleteImgIds, mList);
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getParamInfo(json, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = EDIT_CATE;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	/**
	 * 显示时间选择框
	 */
	private void showSelectTimeWindow() {
		// Shows a year-month-day wheel limited to 1970–2030, anchored to the bottom of the page
		// and starting at today.
		TimePopupWindow window = new TimePopupWindow(getPageContext(), TimePopupWindow.Type.YEAR_MONTH_DAY);
		window.setFocusable(true);
		window.setRange(1970, 2030);
		window.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				String time = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
				// A date earlier than today's formatted date gives a toast and leaves validDate
				// unchanged.
				if (HHFormatUtils.getNowFormatDate("yyyy-MM-dd").getTime() > date.getTime()) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
					return;
				}
				validDate = time;
				validDateTextView.setText(time);
				validDateTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			}
		});
		window.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM, 0, 0, new Date());
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> list) {
		// Hides the placeholder views and shows the grid once images exist.
		catePhotoTextView.setVisibility(View.GONE);
		catePhotoImageView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		// Inserts each picked path just before the last item, so the add tile stays at the end.
		for (int i = 0; i < list.size(); i++) {
			MeiShiTuJiModel model = new MeiShiTuJiModel();
			model.setBig_img(list.get(i));
			mList.add(mList.size() - 1, model);
		}
		// A size of 10 means nine photos plus the tile, so the tile is dropped. For example, 6
		// photos plus the tile is 7, and picking 3 gives 10, which becomes 9.
		if (mList.size() == 10) {
			mList.remove(mList.size() - 1);
		}
		// Setting the adapter again redraws the grid with the new items.
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or missing data is ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case CATE_CLASSIFY:
				// Stores the chosen class ids. The label shows a fixed string, not the class
				// names.
				cateClassId = data.getStringExtra("cateClassIds");
				cateClassityTextView.setText(getPageContext().getString(R.string.pleased));
				cateClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			case CATE_ADDRESS:
				cateAddress = data.getStringExtra("address");
				cateAddressTextView.setText(cateAddress);
				cateAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			case CATE_TYPE:
				// Per-person type. With L=2 and R=6 this stores "2,6" and shows "2-6" plus the
				// person-count suffix.
				cateTypeId = "4";
				String peopleCountL = data.getStringExtra("peopleCountL");
				String peopleCountR = data.getStringExtra("peopleCountR");
				cateTypeStr = peopleCountL + "," + peopleCountR;
				cateTypeTextView.setText(peopleCountL + "-" + peopleCountR + getResources().getString(R.string.cate_person_count));
				cateTypeTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			case CATE_CONTENT:
				cateContentList = new ArrayList<WjhCateListModel>();
				// The returned list replaces the field. If it is null or empty the method returns
				// early and the label is left as it was.
				cateContentList = (ArrayList<WjhCateListModel>) data.getSerializableExtra("list");
				if (cateContentList == null || cateContentList.size() == 0) {
					return;
				}
				cateContentTextView.setText(R.string.pleased);
				cateContentTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			case CATE_COST_TIME:
				// Id "1" sets the resource label and clears costTime. Id "2" keeps costTimeStr
				// minus its last character, so a 5-character string keeps its first 4.
				costTimeId = data.getStringExtra("id");
				if ("1".equals(costTimeId)) {
					costTimeTextView.setText(getString(R.string.cost_time_24).substring(0, getString(R.string.cost_time_24).length() - 2));
					costTime = "";
				}
				if ("2".equals(costTimeId)) {
					costTime = data.getStringExtra("costTimeStr");
					costTime = costTime.substring(0, costTime.length() - 1);
					costTimeTextView.setText(costTime);
				}
				costTimeTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// The add tile cannot be long-clicked, so returning false lets the event pass through.
		if ("add".equals(mList.get(position).getImage())) {
			return false;
		}
		// Confirming moves the pressed photo to index 0, the main photo, and the other photos keep
		// their order.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				MeiShiTuJiModel model = mList.get(position);
				mList.remove(position);
				mList.add(0, model);
				adapter.notifyDataSetChanged();
			}
		}, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		}, true);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both grids share this callback, so it dispatches on the grid's id.
		switch (parent.getId()) {
		case R.id.gv_release_cate_photo:
			// Tapping the last cell when it is the add tile opens the picker with 10 minus the
			// list size slots. For example, 4 photos plus the tile is size 5, which allows 5 more.
			if (position == mList.size() - 1 && "add".equals(mList.get(mList.size() - 1).getImage())) {
				getImage(10 - mList.size());
			}
			break;
		case R.id.gv_release_cate_support_function:
			// Flips the ignore-choose flag between "1" and "0", then redraws the grid.
			if ("1".equals(functionList.get(position).getIsChooseIgnore())) {
				functionList.get(position).setIsChooseIgnore("0");
			} else {
				functionList.get(position).setIsChooseIgnore("1");
			}
			functionAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAdapterClick(int position, View view) {
		// Only the delete icon inside a gallery cell is handled.
		if (view.getId() == R.id.iv_avtivity_delete_photo) {
			if (model != null) {
				// In edit mode, items with a gallery id are added to deleteImgIds, which grows
				// from "12" to "12,15". Items without an id are only taken out of the list.
				if (!TextUtils.isEmpty(mList.get(position).getCate_gallery_id())) {
					if (TextUtils.isEmpty(deleteImgIds)) {
						deleteImgIds += mList.get(position).getCate_gallery_id();
					} else {
						deleteImgIds += "," + mList.get(position).getCate_gallery_id();
					}
				}
				mList.remove(position);
				// After a removal the add tile is put back if the last item is not the tile. For
				// example, 9 photos with no tile become 8 photos plus the tile.
				if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
					MeiShiTuJiModel tuJiModel = new MeiShiTuJiModel();
					tuJiModel.setBig_img("add");
					mList.add(tuJiModel);
				}
				adapter.notifyDataSetChanged();
			} else {
				mList.remove(position);
				if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
					MeiShiTuJiModel tuJiModel = new MeiShiTuJiModel();
					tuJiModel.setBig_img("add");
					mList.add(tuJiModel);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// 美食类别处理
		if (cateTypeRadioButton_1.getId() == checkedId) {
			cateTypeId = "1";
			cateTypeRadioButton_4.setChecked(false);
			cateTypeTextView.setText(cateTypeRadioButton_1.getText().toString().trim());
		} else if (cateTypeRadioButton_2.getId() == checkedId) {
			cateTypeId = "2";
			cateTypeRadioButton_4.setChecked(false);
			cateTypeTextView.setText(cateTypeRadioButton_2.getText().toString().trim());
		} else if (cateTypeRadioButton_3.getId() == checkedId) {
			cateTypeId = "3";
			cateTypeRadioButton_4.setChecked(false);
			cateTypeTextView.setText(cateTypeRadioButton_3.getText().toString().trim());
		} else if (cateTypeRadioButton_4.getId() == checkedId) {
			// 按人数计费时添加点击
			cateTypeRadioButton_4.setOnClickListener(this);
		}
	}

	/**
	 * Empty because initOnCreate already sets the load state to SUCCESS.
	 */
	@Override
	public void onPageLoad() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			// A present model means the top button saves an edit. Otherwise it publishes.
			if (model != null) {
				editCate();
			} else {
				releaseCate();
			}
			break;
		case R.id.tv_release_cate_photo:
			// The first pick allows up to nine images.
			getImage(9);
			break;
		case R.id.tv_release_cate_classify:
			Intent intent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
			// Opens the class picker with mark "2" and the current class ids. In edit mode it
			// sends the model's original class ids, not one picked later.
			String classIdStr = "";
			intent.putExtra("mark", "2");
			if (model != null) {
				classIdStr = model.getCate_class_id();
				intent.putExtra("classIdStr", classIdStr);
			} else {
				classIdStr = cateClassId;
				intent.putExtra("classIdStr", classIdStr);
			}
			startActivityForResult(intent, CATE_CLASSIFY);
			break;
		case R.id.tv_release_cate_address:
			startActivityForResult(new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class), CATE_ADDRESS);
			break;
		case R.id.rb_release_cate_type_4:
			startActivityForResult(new Intent(getPageContext(), CateTypeActivity.class), CATE_TYPE);
			break;
		case R.id.tv_release_cate_content:
			Intent cateContentIntent = new Intent(getPageContext(), WjhCateContentActivity.class);
			// Passes the current menu list to the content screen as "cateContentList".
			cateContentIntent.putExtra("cateContentList", (Serializable) cateContentList);
			startActivityForResult(cateContentIntent, CATE_CONTENT);
			break;
		case R.id.tv_release_cate_valid_date:
			showSelectTimeWindow();
			break;
		case R.id.tv_release_cate_cost_time:
			startActivityForResult(new Intent(getPageContext(), CateCostTimeActivity.class), CATE_COST_TIME);
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message dismisses the progress dialog, GET_SUPPORT included.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case PUBLISH_CATE:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Returns RESULT_OK to the caller before closing.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case EDIT_CATE:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case GET_SUPPORT:
			functionGridView.setVisibility(View.VISIBLE);
			if (model != null) {
				// In edit mode the model's privilege ids are split on commas, and each matching
				// option is flagged "1" before the adapter is built.
				String[] bf = model.getCate_privilege_id_str().split("\\,");
				for (int i = 0; i < functionList.size(); i++) {
					for (int j = 0; j < bf.length; j++) {
						if (functionList.get(i).getPrivilege_id().equals(bf[j])) {
							functionList.get(i).setIsChooseIgnore("1");
						}
					}
				}
			}
			functionAdapter = new FunctionAndServiceAdapter(getPageContext(), functionList);
			functionGridView.setAdapter(functionAdapter);
			break;
		// A message with what 100 shows its obj as a toast, unless arg1 is -1, which shows the
		// network-error string instead.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}

}
