/*
 * Collects a master application made of a camp choice, a set of selectable labels, a self
 * introduction and up to nine qualification photos, then sends them in one request. onPageLoad
 * either fetches a previous application to edit or fetches only the label list, depending on the
 * is_edit extra. Both fetches run on worker threads and hand their results to processHandlerMsg,
 * which acts on msg.what. Label picks and photo edits change masterModelList and mList in place,
 * and masterSubmit reads those lists together with delIds. Camp and new-label screens return their
 * picks through onActivityResult.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ApplyMasterAdapter;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AppleMasterModel;
import com.albetia.apartmentmeet.model.MasterApplyMessageModel;
import com.albetia.apartmentmeet.model.MasterCampModel;
import com.albetia.apartmentmeet.model.WjhMasterApplyGalleryModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大师招募申请页面
 */
public class ApplyMasterActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterClickListener {

	/**
	 * Values 1, 3, 5 and 6 are msg.what codes for processHandlerMsg, while 2 and 7 are request
	 * codes for onActivityResult. None of them may equal 100, which processHandlerMsg treats as a
	 * separate branch.
	 */
	private static final int GET_MASTER_LABEL = 1;
	private static final int GET_MASTER_CAMP = 2;
	private static final int PUBLISH_MASTER = 3;
	private static final int GET_UPLOAD_MASTER_INFO = 5;
	private static final int DELETE_MASTER = 6;
	private static final int ADD_MASTER = 7;
	private TextView masterTextView, masterSubmitTextView, protocolTextView;
	private GridView masterGridView;
	private CheckBox protocolCheckBox;
	private EditText selfIntroduceEditText;
	private ApplyMasterAdapter applyMasterAdapter;
	private HHAtMostGridView qualifyGridView;
	/**
	 * Stays empty until a camp is picked or loaded, and masterSubmit refuses to send while it is
	 * empty.
	 */
	private String masterClassId = "";
	private String master_name;
	private String masterId;
	private boolean isEdit;//是否是修改资料
	private String is_master_audit = "";	// 申请大师的审核状态，2为未通过
	private String no_pass_reason = "";	// 申请大师未通过原因
	/**
	 * Comma-joined gallery ids of previously saved photos that the user removed, built up by
	 * delete and sent with the submit.
	 */
	private String delIds = "";
	/**
	 * Holds the qualification photos followed by a trailing placeholder whose big_img is "add",
	 * which the grid shows as the add tile. The placeholder is dropped once nine photos are
	 * present.
	 */
	private List<WjhMasterApplyGalleryModel> mList;
	private MasterApplyMessageModel masterApplyMessageModel;
	/**
	 * Labels shown in masterGridView, with a "+" entry at the end that opens AddMasterActivity. An
	 * isChooseIgnore of "1" marks a label as selected.
	 */
	private List<AppleMasterModel> masterModelList;
	private MasterCampModel model;
	private CommonPublishGalleryAdapter adapter;
	/**
	 * This is the position last touched in onAdapterClick. The DELETE_MASTER handler removes the
	 * index that was passed to deleteMaster.
	 */
	private int posi;
	
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.add_data);
		is_master_audit = getIntent().getStringExtra("is_master_audit");
		no_pass_reason = getIntent().getStringExtra("no_pass_reason");
		return false;
	}

	@Override
	public void onPageLoad() {
		// The is_edit extra chooses the load path: an existing application is fetched and shown,
		// otherwise only the label list is fetched.
		isEdit = getIntent().getBooleanExtra("is_edit", false);
		HHLog.i("zxk", "isEdit=="+isEdit);
		if (isEdit) {
            getUploadMasterInfo();
        }else{
            getMasterApply();
        }
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_apply_master, null);
		masterTextView = (TextView) getViewByID(view, R.id.tv_master_camp);
		masterGridView = (GridView) getViewByID(view, R.id.gv_master_camp);
		selfIntroduceEditText = (EditText) getViewByID(view, R.id.et_am_self_introduce);
		qualifyGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_am_qualify);
		masterSubmitTextView = (TextView) getViewByID(view, R.id.tv_master_submit);
		protocolCheckBox = (CheckBox) getViewByID(view, R.id.cb_master_protocol);
		protocolTextView = (TextView) getViewByID(view, R.id.tv_master_protocol);
		return view;
	}

	@Override
	public void initValues() {
		// Starts with only the add placeholder, so the photo grid shows a single add tile until
		// photos arrive.
		mList = new ArrayList<WjhMasterApplyGalleryModel>();
		WjhMasterApplyGalleryModel model = new WjhMasterApplyGalleryModel();
		model.setBig_img("add");
		mList.add(model);
		adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
		// Fits four tiles per row after 70dp of padding. For example, a 1080px screen at density 3
		// gives (1080 - 210) / 4 = 217px per tile.
		adapter.setWidth((HHScreenUtils.getScreenWidth(getPageContext())-HHDensityUtils.dip2px(getPageContext(), 70))/4);
		qualifyGridView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		masterTextView.setOnClickListener(this);
		masterGridView.setOnItemClickListener(this);
		masterSubmitTextView.setOnClickListener(this);
		protocolTextView.setOnClickListener(this);
		qualifyGridView.setOnItemClickListener(this);
	}

    private void getMasterApply(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. A null list after parsing is turned into a load failure
                // in the GET_MASTER_LABEL branch.
                String json = MasterCampManager.masterApply(UserInfoUtils.getUserId(getPageContext()));
                masterModelList = HHModelUtils.getModelList("code", "result", AppleMasterModel.class, json, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_MASTER_LABEL;
                sendHandlerMessage(msg);
            }
        }).start();
    }

	private void getUploadMasterInfo() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = MasterCampManager.masterApplyMessage(userId);
				masterApplyMessageModel = HHModelUtils.getModel("code", "result", MasterApplyMessageModel.class, json, true);
				// The response code travels in arg1 so the handler can tell -1 and 100 apart from
				// other codes.
				int code = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = GET_UPLOAD_MASTER_INFO;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}
	
	/**
	 * Runs on the UI thread after a 100 response. It rebuilds the label list from the saved
	 * application and puts the saved photos in front of the placeholder in mList.
	 */
	private void setUploadMasterInfo() {
		//先赋值掌事基本信息
		masterClassId = masterApplyMessageModel.getMaster_class_id();
		masterTextView.setText(masterApplyMessageModel.getMaster_class_name());
		
		//掌事标签
		masterModelList = new ArrayList<>();
		AppleMasterModel appleMasterModelAdd = new AppleMasterModel();
		appleMasterModelAdd.setMaster_label_name("+");
		masterModelList.add(appleMasterModelAdd);
		// A label counts as selected when its id appears in master_label_ids. For example, ids
		// "4,9" with listed labels 4, 7 and 9 mark 4 and 9 as "1" and 7 as "0".
		String[] masterIds = masterApplyMessageModel.getMaster_label_ids().split(",");
		for (int i = 0; i < masterApplyMessageModel.getMaster_label_list().size(); i++) {
			AppleMasterModel appleMasterModel = new AppleMasterModel();
			String masterId = masterApplyMessageModel.getMaster_label_list().get(i).getMaster_label_id();
			String masterName = masterApplyMessageModel.getMaster_label_list().get(i).getMaster_label_name();
			appleMasterModel.setMaster_label_id(masterId);
			appleMasterModel.setMaster_label_name(masterName);
			appleMasterModel.setIsChooseIgnore("0");
			appleMasterModel.setUser_id(masterApplyMessageModel.getMaster_label_list().get(i).getUser_id());
			for (int j = 0; j < masterIds.length; j++) {
				if (masterId.equals(masterIds[j])) {
					appleMasterModel.setIsChooseIgnore("1");
				}
			}
			// Inserting at index i keeps the "+" entry, which was added first, at the end of the
			// list.
			masterModelList.add(i, appleMasterModel);
		}
		
		//自我介绍
		selfIntroduceEditText.setText(masterApplyMessageModel.getSelf_introduce());
		applyMasterAdapter = new ApplyMasterAdapter(getPageContext(), masterModelList, this);
		masterGridView.setAdapter(applyMasterAdapter);
		setHeight();
		
		//资质相片
		if (masterApplyMessageModel.getMaster_gallery_list().size() == 9) {
			mList.clear();
		}
		mList.addAll(0, masterApplyMessageModel.getMaster_gallery_list());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sizes the label grid to hold every row: rows are count / 3 rounded up, each 45dp tall with
	 * 8dp between rows. For 4 entries that is 2 rows, so 2 * 45 + 1 * 8 = 98dp, converted to
	 * pixels.
	 */
	public void setHeight(){
		int itemHeight = HHDensityUtils.dip2px(getPageContext(), 45); // 先转dp
		int size = 0;
		if (masterModelList.size() % 3 == 0) {
			size = masterModelList.size()/3;
		} else {
			size = masterModelList.size()/3 + 1;
		}
		int defspace = HHDensityUtils.dip2px(getPageContext(), 8); // 先转dp
		int HeightYy = itemHeight * size + (size -1)*defspace;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HeightYy);
		params.topMargin = HHDensityUtils.dip2px(getPageContext(), 15); // 先转dp
		params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10); // 先转dp
		params.rightMargin = HHDensityUtils.dip2px(getPageContext(), 10); // 先转dp
		params.bottomMargin = HHDensityUtils.dip2px(getPageContext(), 10); // 先转dp
		masterGridView.setLayoutParams(params);
	}
	
	private void masterSubmit() {
		//拼接选中标签的id
		if (TextUtils.isEmpty(masterClassId)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.select_master_camp);
			return;
		}
		String ids = "";
		for (int i = 0; i < masterModelList.size(); i++) {
			if ("1".equals(masterModelList.get(i).getIsChooseIgnore())) {
				ids += masterModelList.get(i).getMaster_label_id()+",";
			}
		}
		if (TextUtils.isEmpty(ids)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.select_master_apply);
			return;
		}
		if(!protocolCheckBox.isChecked()){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.read_master_enter_protocol_hint);
			return;
		}
		// Drops the trailing comma, so "3,7," becomes "3,7". ids has at least one entry here, so
		// length - 1 is never negative.
		final String masterLabelIds = ids.substring(0, ids.length()-1);
		final String selfIntroduce = selfIntroduceEditText.getText().toString().trim();
		if (TextUtils.isEmpty(selfIntroduce)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.self_introduce_hint);
			return;
		}
		// mList keeps the add placeholder until it is full, so a size of 1 or less means no photo
		// was chosen.
		if (mList.size() <= 1) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_add_imgs);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());    //用户ID
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
		// 修改or申请大师
		new Thread(new Runnable() {
			@Override
			public void run() {
			// Sends the selection and delIds in one call. A response code of 100 counts as
			// success, and any other code goes to HandlerUtils together with the server message.
			String json = MasterCampManager.applyForMaster(userId, masterClassId, masterLabelIds, selfIntroduce, delIds, mList);
			int responceCode = JsonParse.getResponceCode(json);
			String message = JsonParse.getParamInfo(json, "message");
				if (responceCode == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = PUBLISH_MASTER;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
				}
			}
		}).start();
	}
	
	/**删除掌事
	 *@param master_id 掌事Id
	 */
	private void deleteMaster(final String master_id, final int posi) {
		// The label is deleted on the server first. The local list changes only after a 100
		// response, in the DELETE_MASTER branch.
		HHLog.i("zxk", "deleteMaster-id===="+master_id);	
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = MasterCampManager.deleteMaster("3", master_id, UserInfoUtils.getUserId(getPageContext()));
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getHintMsg(json);
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = DELETE_MASTER;
					msg.arg2 = posi;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
				
			}
		}).start();
	}
	
	/**
	 * Removes a photo locally. A previously saved photo carries a user_master_gallery_id, which is
	 * appended to delIds (for example "" then "12" then "12,15") so the next submit sends it. A
	 * locally picked photo has no id and is simply dropped.
	 */
	private void delete(int position) {
		if (!TextUtils.isEmpty(mList.get(position).getUser_master_gallery_id())) {
			if (TextUtils.isEmpty(delIds)) {
				delIds = mList.get(position).getUser_master_gallery_id();
			} else {
				delIds = delIds+","+mList.get(position).getUser_master_gallery_id();
			}
		}
		mList.remove(position);
		// If the list was full (nine photos and no placeholder), removing one brings the add tile
		// back at the end.
		if (!"add".equals(mList.get(mList.size()-1).getBig_img())) {
			WjhMasterApplyGalleryModel addModelWjh = new WjhMasterApplyGalleryModel();
			addModelWjh.setBig_img("add");
			mList.add(addModelWjh);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 展示不通过理由Dialog
	 */
	private void showNoPassReasonDialog() {
		// Runs only for audit status "2". An empty reason is shown as "无", and both dialog buttons
		// just close the dialog.
		if ("2".equals(is_master_audit)) {
			if (TextUtils.isEmpty(no_pass_reason)) {
				no_pass_reason = "无";
			}
			String infoStr = getPageContext().getString(R.string.no_pass_reason) + no_pass_reason;
			DialogUtils.showOptionDialog(getPageContext(), infoStr, new HHDialogListener() {

				@Override
				public void onClick(Dialog dialog, View v) {
					dialog.dismiss();
				}
			}, new HHDialogListener() {

				@Override
				public void onClick(Dialog dialog, View v) {
					dialog.dismiss();
				}
			}, true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, leaving the camp and labels as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case GET_MASTER_CAMP:
				if (data != null) {
					masterClassId = data.getStringExtra("id");
					String master_class_name = data.getStringExtra("name");
					masterTextView.setText(master_class_name);
					// The camp text turns black once a camp is chosen.
					masterTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
				}
				break;
			case ADD_MASTER:
				master_name = data.getStringExtra("master_name");
				masterId = data.getStringExtra("master_id");
				AppleMasterModel model = new AppleMasterModel();
				model.setUser_id(UserInfoUtils.getUserId(getPageContext()));
				model.setMaster_label_id(masterId);
				model.setMaster_label_name(master_name);
				// The new label goes to index 0, ahead of the "+" entry, with no choose flag set,
				// so it shows unselected until tapped. setHeight runs before the refresh because
				// the row count may grow.
				masterModelList.add(0, model);
				setHeight();
				applyMasterAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> pathList) {
		// Each path is inserted at index 0, so the batch ends up reversed in front of earlier
		// photos. For example, paths [a, b] added to [x, add] give [b, a, x, add].
		for (int i = 0; i < pathList.size(); i++) {
			WjhMasterApplyGalleryModel model = new WjhMasterApplyGalleryModel();
			model.setBig_img(pathList.get(i));
			mList.add(0, model);
		}
		// Ten entries means nine photos plus the placeholder, so the add tile is removed to cap
		// the grid at nine photos.
		if (mList.size() == 10) {
			if ("add".equals(mList.get(9).getBig_img())) {
				mList.remove(9);
			}
		}
        // A fresh adapter is set here instead of notifying the old one, and its tile width uses
        // the same formula as initValues.
        adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
		adapter.setWidth((HHScreenUtils.getScreenWidth(getPageContext())-HHDensityUtils.dip2px(getPageContext(), 70))/4);
		qualifyGridView.setAdapter(adapter);
	}
	
	@Override
	public void onAdapterClick(final int position, View view) {
		posi = position;
		switch (view.getId()) {
		// Deleting a label first asks for confirmation; only then does deleteMaster receive the
		// label id and this position.
		case R.id.img_item_apply_master_delete:
			DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_delete_master),
					new HHDialogListener() {

						@Override
						public void onClick(Dialog dialog, View v) {
							deleteMaster(masterModelList.get(position).getMaster_label_id(), position);
							dialog.dismiss();
						}
					}, new HHDialogListener() {

						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
						}
					}, true);
			break;
		case R.id.iv_avtivity_delete_photo:
			// The add placeholder has no delete action.
			if (!"add".equals(mList.get(position).getBig_img())) {
				delete(position);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		switch (parent.getId()) {
		case R.id.gv_master_camp:
			// The "+" entry opens AddMasterActivity. Any other label flips isChooseIgnore, and any
			// value other than "1", null included, becomes "1".
			if ("+".equals(masterModelList.get(position).getMaster_label_name())) {
				startActivityForResult(new Intent(getPageContext(), AddMasterActivity.class), ADD_MASTER);
			}else{
				if ("1".equals(masterModelList.get(position).getIsChooseIgnore())) {
					masterModelList.get(position).setIsChooseIgnore("0");
				} else {
					masterModelList.get(position).setIsChooseIgnore("1");
				}
				applyMasterAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.gv_am_qualify:
			if ("add".equals(mList.get(position).getBig_img())) {
				// Asks for enough images to reach nine photos. With two photos plus the
				// placeholder, the size is 3, so it asks for 9 - 3 + 1 = 7.
				getImage(9 - mList.size()+1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_master_camp:
			startActivityForResult(new Intent(getPageContext(), MasterCampActivity.class), GET_MASTER_CAMP);
			break;
		case R.id.tv_master_submit:
			masterSubmit();
			break;
		case R.id.tv_master_protocol:
			Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
			intent.putExtra("title", getString(R.string.master_enter_protocol));
			intent.putExtra("helper_id", "7");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Every message first closes any progress dialog, so the submit dialog closes on both
		// success and error.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_MASTER_LABEL:
			// A null list from parsing marks the page as failed. Otherwise the "+" entry is
			// appended last before the adapter is built.
			if(masterModelList == null){
				changeLoadState(HHLoadState.FAILED);
			}else{
				changeLoadState(HHLoadState.SUCCESS);
				masterGridView.setVisibility(View.VISIBLE);
				AppleMasterModel model = new AppleMasterModel();
				model.setMaster_label_name("+");
				masterModelList.add(model);
				applyMasterAdapter = new ApplyMasterAdapter(getPageContext(), masterModelList, this);
				masterGridView.setAdapter(applyMasterAdapter);
				setHeight();
			}
			break;
		case GET_UPLOAD_MASTER_INFO:
			int code1 = msg.arg1;
			switch (code1) {
			// arg1 holds the response code: -1 fails the page, 100 shows any rejection reason and
			// then fills the form, and any other code shows the no-data state.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				showNoPassReasonDialog();
				setUploadMasterInfo();
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case PUBLISH_MASTER:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			Intent intent = new Intent();
			// RESULT_OK tells the caller the application was accepted before this page closes.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case DELETE_MASTER:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// This removes the index passed in arg2 when the delete was confirmed.
			masterModelList.remove(msg.arg2);
			setHeight();
			applyMasterAdapter.notifyDataSetChanged();
			break;
		// Branch for what == 100: an arg1 of -1 shows the generic network error, and any other
		// value shows the text in obj.
		case 100:
			int code = msg.arg1;
			if(code != -1){
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}

}
