/*
 * Shows the tracking history of one order and lets the user copy its tracking number. onPageLoad
 * reads the "order_id" extra and fetches the tracking data on a worker thread, and a 100 response
 * is parsed into model. processHandlerMsg maps the response code to a load state and, on success,
 * lists the tracking entries. initValues and the copy action both read model, so they rely on that
 * fetch having succeeded first.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.adapter.UserLogisticsListAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.UserLogisticsModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 
 * @描述：用户查看物流信息
 */
public class UserLogisticsActivity extends HHBaseDataActivity implements
		View.OnClickListener {

	// ################任务标识码################
	private static final int MSG_WHAT_GET_LOGISTICS_INFO = 0;

	/**
	 * Set only by a 100 reply and null otherwise.
	 */
	private UserLogisticsModel model;

	private TextView logisticsNoTextView;

	private TextView companyNameTextView;

	private TextView copyTextView;

	private ListView listView;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_logistics_info);
		return false;
	}

	@Override
	public void onPageLoad() {
		getLogisticsInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.third_activity_logistics_info, null);
		logisticsNoTextView = getViewByID(view, R.id.tv_sull_logistics_no);
		companyNameTextView = getViewByID(view, R.id.tv_sull_company_name);
		copyTextView = getViewByID(view, R.id.tv_sull_copy);
		listView = getViewByID(view, R.id.lv_sull);
		return view;
	}

	@Override
	public void initValues() {
		// The tracking number and the company name are each placed into their own format string
		// before display.
		String logisticsNo = String.format(
				getString(R.string.ull_format_logistics_no),
				model.getLogistics_sn());
		logisticsNoTextView.setText(logisticsNo);
		String logisticsCompanyName = String.format(
				getString(R.string.ull_format_company),
				model.getLogistics_company_name());
		companyNameTextView.setText(logisticsCompanyName);
	}

	@Override
	public void initListeners() {
		copyTextView.setOnClickListener(this);
	}

	/**
	 * 获取订单的物流信息
	 */
	private void getLogisticsInfo() {
		final String order_id = getIntent().getStringExtra("order_id");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ThirdDataManager.getLogisticsList(order_id);
				int code = JsonParse.getResponceCode(json);
				if (code == 100) {
					model = HHModelUtils.getModel(UserLogisticsModel.class,
							json);
				}
				// arg1 carries the raw response code for processHandlerMsg to map.
				Message msg = getNewHandlerMessage();
				msg.what = MSG_WHAT_GET_LOGISTICS_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 复制
		case R.id.tv_sull_copy:
			// The tracking number is put on the clipboard as a plain-text clip with no label.
			// Whether the clipboard then holds a clip decides between the success toast and the
			// failure toast.
			android.content.ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null,
					model.getLogistics_sn()));
			if (clipboard.hasPrimaryClip()) {
				ClipData cd = clipboard.getPrimaryClip();
				ClipData.Item item = cd.getItemAt(0);
				item.getText();
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.ull_copy_su);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.ull_copy_fa);
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_GET_LOGISTICS_INFO:
			// 100 fills the list from the accepted-entries list; -1 and 100001 count as load
			// failures; any other code, such as 101, shows the no-data state.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				// 获取订单的物流信息成功
				UserLogisticsListAdapter adapter = new UserLogisticsListAdapter(
						getPageContext(), model.getLogistics_accept_list());
				listView.setAdapter(adapter);
				break;
			case -1:
			case 100001:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}

}
