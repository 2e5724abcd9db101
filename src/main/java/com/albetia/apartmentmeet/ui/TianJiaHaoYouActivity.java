/*
 * Shows entry points for finding people: a personal code page, keyword search, a nearby list, a
 * code scanner and the phone contact list, plus two share buttons. On creation it starts a
 * background request for the share link. When the response code is 100, the parsed model is stored
 * in a field that the share buttons read. The scanner and contact buttons first record which one
 * was tapped in permissionType, then either launch directly or request permissions. The base class
 * later calls permissionsGranted or permissionsDenied, and these read that same field to pick the
 * target screen or the denial tip.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.PermissionsConstant;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.SystemShareModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareItemInfo;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加朋友
 */
public class TianJiaHaoYouActivity extends HHShareActivity implements View.OnClickListener {
	/**
	 * Holds the parsed share link. It stays null until a request returns code 100, and while it is
	 * null the share buttons retry the request instead of sharing.
	 */
	private SystemShareModel model;
	private TextView woText;
	private LinearLayout souLayout, fuText, saoText, tongText;

	private LinearLayout shareWxLayout, shareQQLayout;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_tian_jia_peng_you, null);
		woText = getViewByID(view, R.id.tv_tian_jia_wo_de);
		souLayout = getViewByID(view, R.id.ll_tian_jia_hao_you);
		fuText = getViewByID(view, R.id.ll_tian_jia_fu_jin);
		saoText = getViewByID(view, R.id.ll_tian_jia_sao);
		tongText = getViewByID(view, R.id.ll_tian_jia_tong);
		shareWxLayout = getViewByID(view, R.id.ll_tjhy_share_wx);
		shareQQLayout = getViewByID(view, R.id.ll_tjhy_share_qq);
		return view;
	}

	@Override
	public void initValues() {

	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.tian_jia_hao_you);
		// The link request runs on its own thread, so the page is marked loaded right away and is
		// not blocked by the network call.
		getShareAddress();
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public void initListeners() {
		souLayout.setOnClickListener(this);
		fuText.setOnClickListener(this);
		saoText.setOnClickListener(this);
		tongText.setOnClickListener(this);
		woText.setOnClickListener(this);
		shareWxLayout.setOnClickListener(this);
		shareQQLayout.setOnClickListener(this);
	}

	/**
	 * Reads the user id on the calling thread, then fetches on a new thread. model is assigned
	 * only on code 100; any other code leaves it as it was, so a later share tap calls this again.
	 */
	private void getShareAddress() {
		final String userId = UserInfoUtils.getUserId(getPageContext());

		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = ZsjDataManager.getShareAddress(userId);
				int code = JsonParse.getResponceCode(data);
				if (100 == code) {
					model = HHModelUtils.getModel(SystemShareModel.class, data);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Whatever message arrives, the only action taken is to dismiss the progress dialog.
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_tian_jia_wo_de:
			intent.setClass(getPageContext(), MyQRCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_tian_jia_hao_you:
			intent.setClass(getPageContext(), WjhKeyWordsSearchActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.ll_tian_jia_fu_jin:
			intent.setClass(getPageContext(), FuJinRenActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_tian_jia_sao:
			// This must be set before the check because the permission callbacks read it after the
			// system dialog returns; 0 selects the scanner in afterPermissionsSuccess.
			permissionType = 0;
			if (!checkPermission(PermissionsConstant.PERMISSIONS_CAMERA_AND_STORAGE)) {
				requestPermission(getString(R.string.please_open_read_external_storage),
						PermissionsConstant.PERMISSIONS_CAMERA_AND_STORAGE);
			} else {
				afterPermissionsSuccess();
			}
			break;
		case R.id.ll_tian_jia_tong:
			// 1 selects the contact list screen in afterPermissionsSuccess and the contacts tip in
			// permissionsDenied.
			permissionType = 1;
			if (!checkPermission(PermissionsConstant.PERMISSIONS_CONTACTS_READ)) {
				requestPermission(getString(R.string.permission_contacts_read_tip),
						PermissionsConstant.PERMISSIONS_CONTACTS_READ);
			} else {
				afterPermissionsSuccess();
			}
			break;
		case R.id.ll_tjhy_share_wx:
		// Both share buttons build the same title, description, thumbnail and link, and differ
		// only in the single entry placed in the map, so the window offers just the tapped target.
		case R.id.ll_tjhy_share_qq:
			if (model != null) {
				HHShareModel shareModel = new HHShareModel();
				shareModel.setTitle(getString(R.string.app_name));
				shareModel.setDescription(getString(R.string.app_description));
				// decodeResource can return null; in that case the share goes out without a
				// thumbnail.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
				if (bitmap != null) {
					shareModel.setThumpBitmap(bitmap);
				}
				shareModel.setLinkUrl(model.getShare_address());

				// 只显示所点击的分享平台
				HashMap<Integer, HHShareItemInfo> shareType = new HashMap<Integer, HHShareItemInfo>();
				// The map key equals the last constructor argument: 2 when the view is
				// ll_tjhy_share_qq, 0 for the other button.
				if (v.getId() == R.id.ll_tjhy_share_qq) {
					HHShareItemInfo qqShare = new HHShareItemInfo(R.drawable.c_share_qq, R.string.share_qq, 0,
							2);
					shareType.put(2, qqShare);
				} else {
					HHShareItemInfo wxShare = new HHShareItemInfo(R.drawable.c_share_wx, R.string.share_wx, 0,
							0);
					shareType.put(0, wxShare);
				}
				showShareWindow(shareModel, shareType, null, false);
			} else {
				// With no link yet, the tap only restarts the fetch, so the user has to tap again
				// after it succeeds.
				getShareAddress();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Shared between onClick and the permission callbacks; any value other than 0 is treated as
	 * the contacts case.
	 */
	private int permissionType = 0;

	/**
	 * 权限申请成功
	 */
	private void afterPermissionsSuccess() {
		if (permissionType == 0) {
			Intent intent = new Intent(getPageContext(), CaptureActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getPageContext(), TongXunLuActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void permissionsGranted() {
		super.permissionsGranted();
		// Re-checks the whole permission group for the pending action before launching, so the
		// target screen opens only when every permission in that group is held.
		if (permissionType == 0) {
			if (checkPermission(PermissionsConstant.PERMISSIONS_CAMERA_AND_STORAGE)) {
				afterPermissionsSuccess();
			}
		} else {
			if (checkPermission(PermissionsConstant.PERMISSIONS_CONTACTS_READ)) {
				afterPermissionsSuccess();
			}
		}
	}

	@Override
	protected void permissionsDenied(List<String> permissions) {
		super.permissionsDenied(permissions);

		// Any nonzero type takes the contacts denial tip, which is a different string from the one
		// passed when the contacts permission was requested.
		String permissionTip = getString(permissionType == 0 ? R.string.please_open_read_external_storage
				: R.string.permission_apply_contact_tip);

		// Confirming the dialog also finishes this activity, so a denial closes the page.
		showPermissionsDeniedDialog(permissionTip, new HHDialogListener() {
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> paths) {

	}

	@Override
	public void onPageLoad() {

	}

	@Override
	protected void onShareFinishListener(int shareType, int result) {

	}
}
