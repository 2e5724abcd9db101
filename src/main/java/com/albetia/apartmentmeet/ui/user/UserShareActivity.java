/*
 * Opens a share window for a link carried in the intent's "systemsharemodel" extra, using the app
 * name, app description and a logo thumbnail. initOnCreate reads the extra and clears the top bar,
 * and initValues builds the share content only when that extra was present. The progress dialog is
 * dismissed when sharing finishes.
 */
package com.albetia.apartmentmeet.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.SystemShareModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class UserShareActivity extends HHShareActivity{
	
	private SystemShareModel model;
	
	@Override
	protected void onShareFinishListener(int shareAction, int errorcode) {
		HHTipUtils.getInstance().dismissProgressDialog();
	}
	@Override
	public void onPageLoad() {
	}
	@Override
	protected void onImageSelectFinish(ArrayList<String> arrayList) {
	}
	@Override
	public boolean initOnCreate() {
		model = (SystemShareModel) getIntent().getSerializableExtra("systemsharemodel");
		// Removes the standard top bar, so the page shows only the share layout.
		getBaseTopLayout().removeAllViews();
		return true;
	}
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_share, null);
		return view;
	}
	@Override
	public void initValues() {
		if(model != null) {
			HHShareModel shareModel = new HHShareModel();
			shareModel.setTitle(getString(R.string.app_name));
			shareModel.setDescription(getString(R.string.app_description));
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
			// A logo that fails to decode is left out, and the share goes ahead without a
			// thumbnail.
			if (bitmap != null) {
				shareModel.setThumpBitmap(bitmap);
			}
			// The link shared is the address carried by the model from the intent.
			shareModel.setLinkUrl(model.getShare_address());
			HashMap<String, String[]> imageNameAndUrl = new HashMap<String, String[]>();
			showShareWindow(shareModel, CommonUtils.getShareItemInfo(false), null, false);
		}
	}
	@Override
	public void initListeners() {
	}

}
