/*
 * Lets the user pick which support functions (type "1") or services (any other type) apply to a
 * module, using two grids: one of chosen items and one of unchosen items whose first cell is a "+"
 * placeholder. onPageLoad fetches the full list for module_type on a worker thread and posts the
 * response code to the handler. On code 100, items whose ids arrive in the "ids" extra are moved
 * into the chosen list. After that, taps move items between the two lists and rebuild the
 * adapters, the "+" cell opens FunctionAndServiceAddActivity, and a confirmed delete removes an
 * item on the server and then locally. The save button returns the chosen list as a Serializable
 * "list" extra.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FunctionAndServiceAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.ServiceAdapterClickListener;
import com.albetia.apartmentmeet.model.HotelServiceModel;
import com.albetia.apartmentmeet.model.HotelSupportFunctionModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionAndServiceActivity extends HHBaseDataActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ServiceAdapterClickListener {
	/**
	 * Handler 'what' codes for the two load results and the delete result; they must differ from
	 * each other and from 100, which processHandlerMsg treats as an error message. ADD is used as
	 * the request code for the add screen.
	 */
	private static final int GET_SUPPORT = 2;
	private static final int GET_SERVICE = 3;
	private static final int ADD = 10;
	private static final int DELETE = 20;

	/**
	 * Unchosen services, assigned by the load thread; after setServiceList index 0 holds the "+"
	 * placeholder, so grid positions equal list indices.
	 */
	private List<HotelServiceModel> serviceList;
	/**
	 * Chosen services; created in setServiceList, so it stays null until a load returns code 100.
	 */
	private List<HotelServiceModel> serviceChooseList;
	/**
	 * Unchosen support functions, with the same placeholder-at-index-0 layout as serviceList once
	 * setFunctionList has run.
	 */
	private List<HotelSupportFunctionModel> functionList;
	private List<HotelSupportFunctionModel> functionChooseList;
	private FunctionAndServiceAdapter chooseAdapter;
	private FunctionAndServiceAdapter noChooseAdapter;
	private HHAtMostGridView chooseGridView;
	private HHAtMostGridView noChooseGridView;
	/** 模块类型 */
	private String module_type;

	@Override
	public boolean initOnCreate() {
		// Title by "type": "1" is support functions, "2" is activity service, and any other value,
		// including null, is house service. The rest of the class only tests "1" against
		// everything else.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			setPageTitle(getString(R.string.support_function));
		} else if ("2".equals(getIntent().getStringExtra("type"))) {
			setPageTitle(getString(R.string.activity_service));
		} else {
			setPageTitle(getString(R.string.house_service));
		}
		// Read once and passed to every server call and adapter in this screen.
		module_type = getIntent().getStringExtra("module_type");
		return false;
	}

	@Override
	public void onPageLoad() {
		// Only "1" loads support functions; "2" and every other value load services.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			getPrivilegeList();
		} else {
			getServiceList();
		}
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.s_activity_function_and_service, null);
		chooseGridView = (HHAtMostGridView) getViewByID(view,
				R.id.gv_release_activity_choose_yes);
		noChooseGridView = (HHAtMostGridView) getViewByID(view,
				R.id.gv_release_activity_choose_no);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		avalibleManager.getMoreTextView().setText(getString(R.string.sure));
		avalibleManager.getMoreTextView().setTextColor(
				ContextCompat.getColor(getPageContext(), R.color.black_text));
		// The top bar's "more" area acts as the save button; its clicks reach onClick under the id
		// hh_ll_top_more.
		avalibleManager.getMoreLayout().setOnClickListener(this);
	}

	@Override
	public void initListeners() {
		chooseGridView.setOnItemClickListener(this);
		noChooseGridView.setOnItemClickListener(this);
	}

	// / 得到支持功能列表
	private void getPrivilegeList() {
		// Runs the request off the main thread. functionList is assigned before the message is
		// sent, so it is set when the handler receives GET_SUPPORT.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String privilegeList = ZsjDataManager.privilegeList(
						UserInfoUtils.getUserId(getPageContext()), module_type);
				int responceCode = JsonParse.getResponceCode(privilegeList);
				// Parsed whatever the response code is, but the list is only used when the code is
				// 100.
				functionList = HHModelUtils.getModelList("code", "result",
						HotelSupportFunctionModel.class, privilegeList, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_SUPPORT;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	// / 得到服务列表
	private void getServiceList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String priviledgeServce = ZsjDataManager.serviceList(
						UserInfoUtils.getUserId(getPageContext()), module_type);
				int responceCode = JsonParse.getResponceCode(priviledgeServce);
				serviceList = HHModelUtils.getModelList("code", "result",
						HotelServiceModel.class, priviledgeServce, true);
				Message msg = getNewHandlerMessage();
				msg.what = GET_SERVICE;
				msg.arg1 = responceCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Deletes the unchosen item at position on the server. position indexes functionList or
	 * serviceList, which include the "+" placeholder at 0. The server type is "2" for functions
	 * and "1" for services.
	 */
	private void delete(final int position) {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		String id, type;
		if ("1".equals(getIntent().getStringExtra("type"))) {
			id = functionList.get(position).getPrivilege_id();
			type = "2";
		} else {
			id = serviceList.get(position).getService_id();
			type = "1";
		}
		final String AddType = type;
		final String AddId = id;
		new Thread(new Runnable() {

			@Override
			public void run() {
				String support = MasterCampManager.deleteMaster(AddType, AddId,
						userId);
				int responceCode = JsonParse.getResponceCode(support);
				String paramInfo = JsonParse
						.getParamInfo(support, "message");
				// Only code 100 posts DELETE, with the position in arg1 and the numeric type in
				// arg2 so the handler knows which list to shrink. Other codes go to HandlerUtils
				// with the server's message.
				if (responceCode == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = DELETE;
					msg.obj = paramInfo;
					msg.arg1 = position;
					msg.arg2 = TurnsUtils.getInt(AddType, 1);
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(),
							responceCode, paramInfo);
				}
			}
		}).start();

	}

	/** 初始去匹配选中的功能 */
	private void setFunctionList() {
		// A fresh chosen list on each load, so nothing carries over from an earlier one.
		functionChooseList = new ArrayList<>();
		if (!TextUtils.isEmpty(getIntent().getStringExtra("ids"))) {
			String[] idItems = getIntent().getStringExtra("ids").split(",");
			for (int i = 0; i < idItems.length; i++) {
				/** 移除 */
				for (int j = 0; j < functionList.size(); j++) {
					HotelSupportFunctionModel model = functionList.get(j);
					if (idItems[i].equals(model.getId())) {
						model.setIsChoose("1");
						functionList.remove(model);
						functionChooseList.add(model);
					}
				}
			}
		}
		chooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
				functionChooseList, module_type, true);
		chooseGridView.setAdapter(chooseAdapter);
		chooseAdapter.setAdapterClickListener(this);
		// The "+" placeholder (id "0") is added at index 0 only after matching, so it never lands
		// in the chosen list. It fills grid position 0, which onItemClick treats as the add
		// button.
		HotelSupportFunctionModel scanningModel = new HotelSupportFunctionModel();
		scanningModel.setPrivilege_id("0");
		scanningModel.setPrivilege_name("+");
		functionList.add(0, scanningModel);
		noChooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
				functionList, module_type, false);
		noChooseGridView.setAdapter(noChooseAdapter);
		noChooseAdapter.setAdapterClickListener(this);

	}

	/** 初始去匹配选中的服务 */
	private void setServiceList() {
		serviceChooseList = new ArrayList<>();
		HHLog.i("zsj", "serviceIds==" + getIntent().getStringExtra("ids"));
		if (!TextUtils.isEmpty(getIntent().getStringExtra("ids"))) {
			String[] idItems = getIntent().getStringExtra("ids").split(",");
			for (int i = 0; i < idItems.length; i++) {
				/** 移除(已选中的项) */
				for (int j = 0; j < serviceList.size(); j++) {
					HotelServiceModel model = serviceList.get(j);
					if (idItems[i].equals(model.getId())) {
						model.setIsChoose("1");
						serviceList.remove(model);
						serviceChooseList.add(model);
					}
				}
			}

		}
		chooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
				serviceChooseList, module_type, true);
		chooseGridView.setAdapter(chooseAdapter);
		chooseAdapter.setAdapterClickListener(this);
		/** +号 */
		HotelServiceModel scanningModel = new HotelServiceModel();
		// Same "+" placeholder as for functions, inserted at index 0 after matching.
		scanningModel.setService_id("0");
		scanningModel.setService_name("+");
		serviceList.add(0, scanningModel);
		noChooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
				serviceList, module_type, false);
		noChooseGridView.setAdapter(noChooseAdapter);
		noChooseAdapter.setAdapterClickListener(this);
	}

	/** 切换列表状态 */
	private void setChangeList() {
		// Builds new adapters over the current lists and re-registers this as their click
		// listener, since the listener belongs to each adapter instance.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			noChooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
					functionList, module_type, false);
			chooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
					functionChooseList, module_type, true);
		} else {
			noChooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
					serviceList, module_type, false);
			chooseAdapter = new FunctionAndServiceAdapter(getPageContext(),
					serviceChooseList, module_type, true);
		}
		noChooseGridView.setAdapter(noChooseAdapter);
		noChooseAdapter.setAdapterClickListener(this);
		chooseGridView.setAdapter(chooseAdapter);
		chooseAdapter.setAdapterClickListener(this);
	}

	/**
	 * When isChoose is false, a confirmation dialog leads to delete(position). Otherwise the
	 * chosen item at position moves to the end of the unchosen list.
	 */
	@Override
	public void onAdapterClick(final int position, View view, boolean isChoose) {
		if (!isChoose) {// 删除
			DialogUtils.showOptionDialog(getPageContext(),
					getString(R.string.is_delete), new HHDialogListener() {

						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
							delete(position);
						}
					}, new HHDialogListener() {

						@Override
						public void onClick(Dialog dialog, View v) {
							dialog.dismiss();
						}
					}, true);

		} else {// 切换状态
			/** 功能状态 */
			if ("1".equals(getIntent().getStringExtra("type"))) {
				// The last chosen item can't be removed by tapping; a toast explains and both
				// lists stay unchanged. The chosen list can still start empty when no ids were
				// passed, which save checks.
				if (functionChooseList.size() == 1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							getString(R.string.choose_sign_not_del));
					return;
				}
				HotelSupportFunctionModel m = functionChooseList.get(position);
				m.setIsChooseIgnore("0");
				functionChooseList.remove(m);
				functionList.add(m);
				setChangeList();

			} else {
				/** 服务状态 */
				if (serviceChooseList.size() == 1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							getString(R.string.choose_sign_not_del));
					return;
				}
				HotelServiceModel m = serviceChooseList.get(position);
				m.setIsChooseIgnore("0");
				serviceChooseList.remove(m);
				serviceList.add(m);
				setChangeList();
			}
		}
	}

	/**
	 * Dispatches by grid id. In the unchosen grid, position 0 is the placeholder and opens the add
	 * screen with the same type and module_type; any other position moves that item to the end of
	 * the chosen list. In the chosen grid, a tap moves the item back, with the same last-item
	 * guard as onAdapterClick.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gv_release_activity_choose_no:
			if (position == 0) {// 增加
				Intent intent = new Intent(getPageContext(),
						FunctionAndServiceAddActivity.class);
				intent.putExtra("type", getIntent().getStringExtra("type"));
				intent.putExtra("module_type",
						getIntent().getStringExtra("module_type"));
				// The result comes back through onActivityResult with request code ADD.
				startActivityForResult(intent, ADD);
			} else {// 切换状态
				/** 功能状态 */
				if ("1".equals(getIntent().getStringExtra("type"))) {
					HotelSupportFunctionModel m = functionList.get(position);
					m.setIsChooseIgnore("1");
					functionList.remove(m);
					functionChooseList.add(m);
					setChangeList();
				} else {
					/** 服务状态 */
					HotelServiceModel m = serviceList.get(position);
					m.setIsChooseIgnore("1");
					serviceList.remove(m);
					serviceChooseList.add(m);
					setChangeList();
				}
			}
			break;

		case R.id.gv_release_activity_choose_yes:
			/** 功能状态 */
			if ("1".equals(getIntent().getStringExtra("type"))) {
				if (functionChooseList.size() == 1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							getString(R.string.choose_sign_not_del));
					return;
				}
				HotelSupportFunctionModel m = functionChooseList.get(position);
				m.setIsChooseIgnore("0");
				functionChooseList.remove(m);
				functionList.add(m);
				setChangeList();

			} else {
				/** 服务状态 */
				if (serviceChooseList.size() == 1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							getString(R.string.choose_sign_not_del));
					return;
				}
				HotelServiceModel m = serviceChooseList.get(position);
				m.setIsChooseIgnore("0");
				serviceChooseList.remove(m);
				serviceList.add(m);
				setChangeList();
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 10 is the value of ADD. The add screen returns id, name and the caller's own type;
			// "1" appends a function and anything else appends a service. Appending at the end
			// keeps the placeholder at index 0, and only the unchosen adapter is rebuilt.
			if (requestCode == 10 && data != null) {
				if ("1".equals(data.getStringExtra("type"))) {
					HotelSupportFunctionModel m = new HotelSupportFunctionModel();
					m.setPrivilege_id(data.getStringExtra("id"));
					m.setPrivilege_name(data.getStringExtra("name"));
					functionList.add(m);
					noChooseAdapter = new FunctionAndServiceAdapter(
							getPageContext(), functionList, module_type, false);
				} else {
					HotelServiceModel m = new HotelServiceModel();
					m.setService_id(data.getStringExtra("id"));
					m.setService_name(data.getStringExtra("name"));
					serviceList.add(m);
					noChooseAdapter = new FunctionAndServiceAdapter(
							getPageContext(), serviceList, module_type, false);
				}
				noChooseGridView.setAdapter(noChooseAdapter);
				noChooseAdapter.setAdapterClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 保存 */
		case R.id.hh_ll_top_more:
			// Saving needs at least one chosen item for the current type; otherwise a toast names
			// what to pick.
			if ("1".equals(getIntent().getStringExtra("type"))
					&& functionChooseList.size() == 0) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.please_choose_function));
				return;
			}
			if (!"1".equals(getIntent().getStringExtra("type"))
					&& serviceChooseList.size() == 0) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.please_choose_service));
				return;
			}
			Intent intent = new Intent();
			if ("1".equals(getIntent().getStringExtra("type"))) {
				// The chosen lists are created as ArrayList, which is Serializable, so the cast
				// holds.
				intent.putExtra("list", (Serializable) functionChooseList);
			} else {
				intent.putExtra("list", (Serializable) serviceChooseList);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// For both load codes: -1 shows the failed state, 100 shows success and builds the lists,
		// and any other code shows no data.
		switch (msg.what) {
		case GET_SUPPORT:
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setFunctionList();
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case GET_SERVICE:
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setServiceList();
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case DELETE:
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// arg2 of 1 means services (server type "1") and anything else means functions. arg1
			// is the list index, placeholder included.
			if (1 == msg.arg2) {
				serviceList.remove(msg.arg1);
				noChooseAdapter = new FunctionAndServiceAdapter(
						getPageContext(), serviceList, module_type, false);
			} else {
				functionList.remove(msg.arg1);
				noChooseAdapter = new FunctionAndServiceAdapter(
						getPageContext(), functionList, module_type, false);
			}
			noChooseGridView.setAdapter(noChooseAdapter);
			noChooseAdapter.setAdapterClickListener(this);
			break;
		// A 'what' of 100 carries an error: arg1 of -1 shows the network error string, and any
		// other arg1 shows msg.obj as text.
		case 100:
			switch (msg.arg1) {
			case -1:// 网络错误
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
				break;
			}
			break;
		}
	}
}
