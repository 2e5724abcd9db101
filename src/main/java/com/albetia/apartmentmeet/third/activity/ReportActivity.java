/*
 * Lets the user report another user, taken from the "report_user_id" extra, with a required text
 * reason and up to maxCount images picked in a grid. mList backs the grid adapter. It holds the
 * picked images followed by one placeholder whose big_img is "add", kept while fewer than maxCount
 * images are present. Tapping the placeholder opens the image picker, and onImageSelectFinish and
 * onAdapterClick both preserve the placeholder rule. Submitting from the top bar sends the report
 * on a worker thread, and the handler either closes the page or shows an error toast.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ReportActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterClickListener {
	private final static int MSG_WHAT_REPORT = 0;

	/**
	 * Maximum number of images attached to one report.
	 */
	private int maxCount = 9;
	private EditText reportEdidText;
	private HHAtMostGridView gridView;
	/**
	 * Images in pick order, plus a trailing "add" placeholder while there is room for more.
	 */
	private List<GoodsGalleyModel> mList;
	private CommonPublishGalleryAdapter adapter;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_report);
		// The load state is set to SUCCESS at once because this page fetches nothing; onPageLoad
		// is empty.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_report, null);
		reportEdidText = getViewByID(view, R.id.et_report);
		gridView = getViewByID(view, R.id.gv_report);
		return view;
	}

	@Override
	public void onPageLoad() {
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getMoreTextView().setText(R.string.submit);
		manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		manager.getMoreLayout().setOnClickListener(this);

		mList = new ArrayList<GoodsGalleyModel>();
		GoodsGalleyModel model = new GoodsGalleyModel();
		// The "add" marker is what the item click and delete code test to tell the placeholder
		// apart from an image.
		model.setBig_img("add");
		mList.add(model);
		adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
		gridView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mList.get(position).getBig_img().equals("add")) {
					// Requests only the remaining room. The list size counts the placeholder,
					// hence the +1: 3 images plus the placeholder give size 4, so 9 - 4 + 1 = 6
					// more.
					getImage(maxCount - mList.size() + 1);
				}
			}
		});
	}

	/**
	 * 举报
	 */
	private void report() {
		final String reason = reportEdidText.getText().toString().trim();
		// An empty or whitespace-only reason stops submission before any network call.
		if (TextUtils.isEmpty(reason)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_reason_hint);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String reportUserId = getIntent().getStringExtra("report_user_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The whole mList, placeholder entry included, is handed to the request.
				String json = ThirdDataManager.report(userId, reportUserId, reason, mList);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				if (code == 100) {
					Message message = getNewHandlerMessage();
					message.what = MSG_WHAT_REPORT;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> pathList) {
		for (int i = 0; i < pathList.size(); i++) {
			GoodsGalleyModel model = new GoodsGalleyModel();
			String path = pathList.get(i);
			model.setBig_img(path);
			// Inserting at size - 1 keeps the placeholder last and the new images in pick order.
			mList.add(mList.size() - 1, model);
		}
		// 图片已满时去掉末尾的添加项
		if ((mList.size() - 1) >= maxCount) {
			mList.remove(mList.size() - 1);
		}
		// Setting the same adapter again makes the grid redraw with the changed list.
		gridView.setAdapter(adapter);
	}

	@Override
	public void onAdapterClick(int positon, View view) {
		switch (view.getId()) {
		case R.id.iv_avtivity_delete_photo:
			mList.remove(positon);
			// After a delete from a full grid the last entry is an image, so a placeholder is
			// appended to allow picking again.
			if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
				GoodsGalleyModel mo = new GoodsGalleyModel();
				mo.setBig_img("add");
				mList.add(mo);
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			report();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// On success the server's hint is shown and the page closes without setting a result code.
		case MSG_WHAT_REPORT:
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			finish();
			break;
		case 100:
			// arg1 of -1 shows the network-error string; otherwise the server hint in obj is
			// shown.
			if (-1 == msg.arg1) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			}
			break;
		}
	}
}
