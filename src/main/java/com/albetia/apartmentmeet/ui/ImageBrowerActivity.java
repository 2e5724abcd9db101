/*
 * Image viewer built on HHImageBrowerActivity that shows the current page as "n of total" in the
 * title and updates it on every page change. It turns the top bar's more button into a save
 * action. That action downloads the current image on a background thread to a timestamped jpg,
 * adds it to the album, and reports the result as a toast through processHandlerMsg.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHDownLoadHelper;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHFabActionModel;
import com.albetia.hhbaseutils.ui.HHImageBrowerActivity;

import java.util.List;

public class ImageBrowerActivity extends HHImageBrowerActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Intent extra for the total image count; initValues falls back to 1 when it is absent.
	 */
	public static final String FLAG_IMAGE_LENGTH = "flag_image_length";
	private int length = 0;//总图片个数
	private int showPosition = 0;//展示的位置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initValues() {
		// Position is zero-based and defaults to 1 when absent. The title shows it plus one, so
		// position 2 of 5 passes "3" and "5" to selection_img.
		length = getIntent().getIntExtra(FLAG_IMAGE_LENGTH, 1);
		showPosition = getIntent().getIntExtra("flag_image_position", 1);
		setPageTitle(String.format(getString(R.string.selection_img), (showPosition + 1)+"", length+""));
		
		// The base class is initialized after the title is set, and only then is the top manager
		// read and cast to the default manager.
		super.initValues();
		
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		
		TextView moreTextView = avalibleManager.getMoreTextView();
		moreTextView.setText(R.string.save);
		
		// With 8 dp of padding on each side, the left side gets twice that, 16 dp, to separate the
		// save label.
		int padding = HHDensityUtils.dip2px(getPageContext(), 8);
		moreTextView.setPadding(padding * 2, padding, padding, padding);
		moreTextView.setTextColor(getResources().getColor(R.color.black_text));
		avalibleManager.setLineHeight(0);
		moreTextView.setOnClickListener(new View.OnClickListener() {//下载图片，并保存到相册，并提示保存路径
			
			@Override
			public void onClick(View v) {
				HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.downloading, false);
				// Both URLs are read at showPosition, which onPageSelected keeps pointed at the
				// visible page.
				String defaultImage = getImageList().get(showPosition).getDefaultImage();
				String bigImage = getImageList().get(showPosition).getBigImage();
				// The big image wins over the default one; if both are empty nothing downloads and
				// the dialog opened above is dismissed.
				if((!TextUtils.isEmpty(defaultImage)) || (!TextUtils.isEmpty(bigImage))){
					String downPath = defaultImage;
					if(!TextUtils.isEmpty(bigImage)){
						downPath = bigImage;
					}
							
					downImage(downPath);
				}else {
					HHTipUtils.getInstance().dismissProgressDialog();
				}
			}
		});
	}

	private void downImage(final String downPath) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.downloading, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Each save gets a new file named from the current time in milliseconds, so
				// earlier saves are not overwritten.
				String imagePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
				boolean state = HHDownLoadHelper.download(downPath, imagePath);
				Message msg = getNewHandlerMessage();
				// The message text is built on both paths but is shown only on success; failure
				// shows a fixed string.
				String imagePaths = getString(R.string.down_finish_save_to) + imagePath;
				if(state){
					msg.what = DOWN_LOAD_SU;
					// The image is added to the album only after the download succeeds, and on
					// this worker thread.
					HHSystemUtils.updateImageForAlbum(ImageBrowerActivity.this, imagePath);
				}else {
					msg.what = DOWN_LOAD_FA;
				}
				msg.obj = imagePaths;
				sendHandlerMessage(msg);
			}
		}).start();
		
	}

	@Override
	public void initListeners() {
		getViewPager().setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int showPosition) {
		// The parameter shadows the field, so this. is needed to store the new position that the
		// save action reads.
		this.showPosition = showPosition;
		setPageTitle(String.format(getString(R.string.selection_img), (showPosition + 1)+"", length+""));
	}
	
	private final int DOWN_LOAD_SU = 2;
	private final int DOWN_LOAD_FA = 3;

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The download dialog is closed for every message, after the base class has handled it.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DOWN_LOAD_SU:
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj + "");
			break;
		case DOWN_LOAD_FA:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.down_image_failed);
			break;
		}
	}

	@Override
	protected List<HHFabActionModel> getActionTextsAndImages() {
		return null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onActionItemClicked(int position) {
		
	}

}
