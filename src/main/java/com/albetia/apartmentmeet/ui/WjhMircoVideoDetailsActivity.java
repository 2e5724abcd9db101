/*
 * Shows one micro-video's detail page: a video player with a cover image and play button, a web
 * view with the description, and a bottom bar to comment, collect, share or open the comment list.
 * onPageLoad starts a worker thread that fetches the details into the shared model field and posts
 * a message; processHandlerMsg turns the response code into a load state. initValues then reads
 * that model to fill the views, so it depends on the fetch having run first. Collecting and
 * commenting follow the same pattern: a worker thread posts a Message, and the UI changes are made
 * in processHandlerMsg. The isFull flag is kept in step by onScaleChange, the back key and the
 * back image, and together they switch the player between fullscreen landscape and portrait.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.WjhMircoVideoCommentFragment;
import com.albetia.apartmentmeet.model.WjhMircoVideoDetailsModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.videoview.UniversalMediaController;
import com.albetia.apartmentmeet.view.videoview.UniversalVideoView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the bottom bar, receives callbacks from the comment dialog
 * fragment (text and image picking), and receives scale and playback events from the video view.
 */
public class WjhMircoVideoDetailsActivity extends HHShareActivity
		implements View.OnClickListener, WjhMircoVideoCommentFragment.AddCommentImp,
		UniversalVideoView.VideoViewCallback {
	/**
	 * The what codes let processHandlerMsg tell apart which worker result has arrived; they must
	 * not clash with 100, which processHandlerMsg handles as a separate error case.
	 */
	private static final int GET_MIRCO_VIDEO_DETAILS = 0;
	private static final int ADD_COMMENT = 1;
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private static final int SHARE_TO_MEET = 3;
	// 返回
	private ImageView backImage;
	// 评论
	private TextView commentTextView;
	// 收藏
	private ImageView collectImageview;
	// 分享
	private ImageView shareImageview;
	// 评论列表
	private ImageView commentListImageView;
	// webview
	private WebView descWebView;
	private LinearLayout webViewLayout;
	private WjhMircoVideoCommentFragment fragment;
	private WjhMircoVideoDetailsModel model;

	private ImageView playImageView, vedioImageView;
	private FrameLayout vedioLayout;
	/**
	 * Set to half the screen width in initValues (a width of 1080 gives 540) and used as the
	 * portrait height when onScaleChange leaves fullscreen.
	 */
	private int cachedHeight;
	/**
	 * Read and written by onScaleChange, onKeyDown and the back image click, so a back action
	 * leaves fullscreen before it closes the page.
	 */
	private boolean isFull = false;
	private UniversalMediaController mMediaController;
	private UniversalVideoView mVideoView;
	private LinearLayout bottomLayout;
	private PowerManager powerManager = null;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the screen stays on
	 * only while the page is in the foreground.
	 */
	private WakeLock wakeLock = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 显示无标题栏，全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature and the window flags are set before super.onCreate, because a
		// window feature must be requested before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean initOnCreate() {
		// Clears the base class's top bar so that only this page's own back image is shown.
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void getCommentInfo(int type, int dianzan, String content,
			List<String> comImgs) {
		// The type and dianzan values from the fragment are dropped; only the text and the chosen
		// images reach addComment.
		addComment(content, comImgs);
	}

	@Override
	public void commentChooseImg(int tag) {
		// The selected images come back through onImageSelectFinish and are passed on to the open
		// comment fragment.
		getImage(tag);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_activity_mirco_video_details, null);
		backImage = getViewByID(view, R.id.img_back);
		playImageView = getViewByID(view, R.id.img_vedio_play);
		vedioLayout = getViewByID(view, R.id.fl_vedio);
		vedioImageView = getViewByID(view, R.id.img_vedio_img);
		mVideoView = getViewByID(view, R.id.videoView);
		mMediaController = getViewByID(view, R.id.media_controller);
		webViewLayout = getViewByID(view, R.id.ll_mvd_webview);
		descWebView = getViewByID(view, R.id.wv_mvd);
		bottomLayout = getViewByID(view, R.id.ll_mvd_bottom);
		commentTextView = getViewByID(view, R.id.tv_mvd_comment);
		collectImageview = getViewByID(view, R.id.img_mvd_collect);
		shareImageview = getViewByID(view, R.id.img_mvd_share);
		commentListImageView = getViewByID(view, R.id.img_mvd_comment_list);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager supply = ((HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager());
		int viewEndPadding = HHDensityUtils.dip2px(getPageContext(), 8);

		// "1" means already collected, the same value that processHandlerMsg writes after a
		// successful collect.
		if ("1".equals(model.getIs_collect())) {
			collectImageview.setImageResource(R.drawable.mvd_collect_yes);
		} else {
			collectImageview.setImageResource(R.drawable.mvd_collect_no);
		}
		HHImageUtils
				.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
				.loadImage(R.drawable.default_img_2_1,
						model.getVideo_big_img(), vedioImageView);
		setWebViewData(model.getContent_url());
		int sWidth = HHScreenUtils.getScreenWidth(getPageContext());
		// The initial frame is 3/5 of the width, but the value cached for leaving fullscreen is
		// 1/2. On a 1080-wide screen that is 648 at first and 540 after fullscreen ends through
		// onScaleChange.
		cachedHeight = sWidth / 2;
		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				sWidth * 3 / 5);
		vedioLayout.setLayoutParams(margin);
		// 显示播放按钮
		playImageView.setVisibility(View.VISIBLE);
		mVideoView.setMediaController(mMediaController);
		// An empty video URL falls back to a fixed path, so the player always has a source to
		// load.
		if (!TextUtils.isEmpty(model.getVideo_url())) {
			mVideoView.setVideoPath(model.getVideo_url());
		} else {
			mVideoView
					.setVideoPath("http://video.example/403.mp4");
		}
		mVideoView.requestFocus();
	}

	@Override
	public void initListeners() {
		backImage.setOnClickListener(this);
		collectImageview.setOnClickListener(this);
		shareImageview.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		commentListImageView.setOnClickListener(this);
		playImageView.setOnClickListener(this);
		mVideoView.setVideoViewCallback(this);

	}

	@Override
	public void onPageLoad() {
		getMircoVideoDetails();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> list) {
		// fragment is assigned only when the comment text is clicked, so image results are
		// expected only while that dialog exists.
		fragment.setChoosePhotos(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping pauses playback and shows the cover and play button again, so the user has to
		// tap to resume.
		if (playImageView != null) {
			mMediaController.pauseVedio();
			playImageView.setVisibility(View.VISIBLE);
			vedioImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen and only closes the page when not in fullscreen; returning
		// true consumes the key either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFull) {
				isFull = false;
				webViewLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				quXiaoQuanPing();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart(MediaPlayer mp) {

	}

	@Override
	public void onPause(MediaPlayer mp) {

	}

	@Override
	public void onBufferingStart(MediaPlayer mp) {

	}

	@Override
	public void onBufferingEnd(MediaPlayer mp) {

	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		// In fullscreen the description and bottom bar are hidden and the frame, video and
		// controller fill the screen in landscape. Otherwise they return to cachedHeight in
		// portrait.
		this.isFull = isFullscreen;
		if (isFull) {
			// 改变webview和底部布局的显示状态
			webViewLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			// 改变LinearLayout的大小
			LinearLayout.LayoutParams vedioParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			vedioLayout.setLayoutParams(vedioParams);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mVideoView.setLayoutParams(layoutParams);
			mMediaController.setLayoutParams(layoutParams);
			// 设置屏幕为横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			webViewLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams vedioParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, cachedHeight);
			vedioLayout.setLayoutParams(vedioParams);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, cachedHeight);
			mVideoView.setLayoutParams(layoutParams);
			mMediaController.setLayoutParams(layoutParams);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onComplete(boolean isComplete) {

	}

	/**
	 * 获取视频详情
	 */
	private void getMircoVideoDetails() {
		// The film id comes from the "filmId" intent extra. model is written on the worker thread
		// and read on the UI thread only after the message has been handled. arg1 carries the
		// response code: 100 means success, -1 means failure, and anything else means no data.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String filmId = getIntent().getStringExtra("filmId");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String mircoVideoInfo = WjhDataManager.getMircoVideoDetails(
						userId, filmId);
				int code = JsonParse.getResponceCode(mircoVideoInfo);
				model = HHModelUtils.getModel("code", "result",
						WjhMircoVideoDetailsModel.class, mircoVideoInfo, true);
				Message msgMessage = getNewHandlerMessage();
				msgMessage.what = GET_MIRCO_VIDEO_DETAILS;
				msgMessage.arg1 = code;
				sendHandlerMessage(msgMessage);
			}
		}).start();
	}

	/**
	 * 设置webView数据
	 * 
	 * @param url
	 *            URL地址
	 */
	@SuppressLint("NewApi")
	private void setWebViewData(String url) {
		// The web view stays invisible until onPageFinished and then fades in over 800 ms;
		// setFillAfter keeps it at full opacity after the animation ends.
		final AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(800);
		animation.setFillAfter(true);
		descWebView.setVisibility(View.INVISIBLE);
		descWebView.loadUrl(url);
		descWebView.getSettings().setJavaScriptEnabled(true);
		descWebView.getSettings().setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			descWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		descWebView.getSettings().setBlockNetworkImage(false);
		descWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置WebChromeClient类
		descWebView.setWebChromeClient(new WebChromeClient());
		// 设置WebViewClient类
		descWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				descWebView.setVisibility(View.VISIBLE);
				descWebView.setAnimation(animation);
				animation.start();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// On any SSL error the load is cancelled, so a page with a certificate problem is
				// not shown.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are loaded in this same web view, and returning true tells WebView that
				// the navigation has been handled here.
				descWebView.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 收藏和取消收藏
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = model.getMicro_film_id();
		final int type;
		// The type is the opposite of the current state: 2 when already collected, 1 when not. The
		// matching progress text is shown until processHandlerMsg dismisses the dialog.
		if ("1".equals(model.getIs_collect())) {
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.discollecting, false);
		} else {
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.collection, false);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String collectInfo = WjhDataManager.collectOrDiscollect(userId,
						keyId, type + "", "8");
				int code = JsonParse.getResponceCode(collectInfo);
				String message = JsonParse.getParamInfo(collectInfo, "message");
				// Only code 100 posts a success message, with arg1 set to the type so the handler
				// knows which icon to show; other codes go through
				// HandlerUtils.sendHandlerErrorMsg.
				if (code == 100) {
					Message msgMessage = getNewHandlerMessage();
					msgMessage.what = COLLECT_OR_DISCOLLECT;
					msgMessage.arg1 = type;
					msgMessage.obj = message;
					sendHandlerMessage(msgMessage);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							JsonParse.getParamInfo(collectInfo, "message"));
				}
			}
		}).start();
	}

	/**
	 * 添加评论
	 * 
	 * @param content
	 *            评论内容
	 * @param imgUrls
	 *            图片url
	 */
	private void addComment(final String content, final List<String> imgUrls) {
		// Empty text only shows a toast and returns, so the comment dialog stays open for the user
		// to try again.
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.mvd_input_comment_content);
			return;
		}
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String filmId = getIntent().getStringExtra("filmId");
		// The dialog is closed and a progress dialog is shown before the request;
		// processHandlerMsg dismisses the progress dialog when any message arrives.
		fragment.dismiss();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.adding);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String addCommentInfo = WjhDataManager
						.addMircoVideoComment(userId, filmId, "0", "0",
								content, imgUrls);
				int code = JsonParse.getResponceCode(addCommentInfo);
				String message = JsonParse.getParamInfo(addCommentInfo,
						"message");
				if (code == 100) {
					Message msgMessage = getNewHandlerMessage();
					msgMessage.what = ADD_COMMENT;
					msgMessage.arg1 = code;
					msgMessage.obj = message;
					sendHandlerMessage(msgMessage);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							message);
				}
			}
		}).start();
	}

	/**
	 * 取消全屏
	 */
	private void quXiaoQuanPing() {
		// The width is taken from the screen height and the height is half of it, so a value of
		// 1080 gives a 1080x540 frame. The caller resets isFull and the visibility before this
		// runs.
		int sWidth = HHScreenUtils.getScreenHeight(getPageContext());
		int sHeight = sWidth / 2;
		// 改变LinearLayout布局参数
		LinearLayout.LayoutParams vedioParams = new LinearLayout.LayoutParams(
				sWidth, sHeight);
		vedioLayout.setLayoutParams(vedioParams);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				sWidth, sHeight);
		mVideoView.setLayoutParams(layoutParams);
		mMediaController.setLayoutParams(layoutParams);
		// 设置屏幕为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onShareFinishListener(int operateType, int error_code) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is the same value passed to CommonUtils.share in onClick. The friend id
		// read from the "id" extra is sent along with the film's name, image and id.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				String friendId = data.getStringExtra("id");
				CommonUtils.shareToMeetFriend(getPageContext(),
						model.getMicro_film_name(),
						model.getVideo_big_img(),
						model.getMicro_film_name(),
						model.getMicro_film_id(), "8",
						friendId);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:// 返回
			if (isFull) {
				isFull = false;
				webViewLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				quXiaoQuanPing();
			} else {
				finish();
			}
			break;
		case R.id.tv_mvd_comment:// 评论
			// A new fragment is created on each click and kept in the field so that addComment and
			// onImageSelectFinish can reach it. The isSecondComment=false argument marks it as a
			// top-level comment.
			fragment = new WjhMircoVideoCommentFragment();
			Bundle b = new Bundle();
			b.putBoolean("isSecondComment", false);
			fragment.setArguments(b);
			fragment.show(getSupportFragmentManager(), "tag");
			break;
		case R.id.img_mvd_collect:// 收藏
			collectOrDiscollect();
			break;
		case R.id.img_mvd_share:// 分享
			CommonUtils.share(getPageContext(),
					model.getShare_title(), model.getShare_content(),
					model.getShare_url(), model.getThumb_img(), 3);
			break;
		case R.id.img_mvd_comment_list:// 评论列表
			Intent intent = new Intent(getPageContext(),
					WjhMircoVideoCommentListActivity.class);
			intent.putExtra("videoId", model.getMicro_film_id());
			startActivity(intent);
			break;
		case R.id.img_vedio_play:
			// The cover and play button are hidden before startOrStop toggles playback.
			playImageView.setVisibility(View.GONE);
			vedioImageView.setVisibility(View.GONE);
			mMediaController.setTitle(getString(R.string.video_playing));
			mMediaController.startOrStop();
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message dismisses the progress dialog before it is dispatched, whichever request
		// posted it.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case GET_MIRCO_VIDEO_DETAILS:
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case ADD_COMMENT:
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			break;
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// arg1 is the type sent to the server: 2 (removed) stores "0" and shows the empty
			// icon, and any other value stores "1".
			if (msg.arg1 == 2) {
				model.setIs_collect("0");
				collectImageview.setImageResource(R.drawable.mvd_collect_no);
			} else {
				model.setIs_collect("1");
				collectImageview.setImageResource(R.drawable.mvd_collect_yes);
			}
			break;
		// A what of 100 carries an error. arg1 of -1 shows the network error text; otherwise the
		// server message in obj is shown.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}
}
