/*
 * Shows the signed-in user's profile, wallet, social counts and order badges, and sends each tap
 * to the matching screen. initValues first fills the views from the locally stored user info, or
 * from logged-out defaults. Each time the page resumes or becomes visible again, a background
 * thread fetches fresh user-center data into personalModel and posts GET_USER_INFO.
 * processHandlerMsg then saves that data and redraws it through setData on the handler's thread.
 * Sharing follows a two-step path: the first tap fetches the share address in a background thread,
 * and its MSG_WHAT_GET_SHARE_INFO message opens the share window; later taps reuse the cached
 * systemShareModel.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.fragment.user.UserShareFragment;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.model.SystemShareModel;
import com.albetia.apartmentmeet.third.MainOrderUserActivity;
import com.albetia.apartmentmeet.third.activity.UserWalletActivity;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.MyQRCodeActivity;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.PersonalCenterSettingActivity;
import com.albetia.apartmentmeet.ui.TongZhiActivity;
import com.albetia.apartmentmeet.ui.WjhShakeActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.ui.user.FansListActivity;
import com.albetia.apartmentmeet.ui.user.FollowListActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.user.UserBusinessCenterActivity;
import com.albetia.apartmentmeet.ui.user.WjhGoodsCollectListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends UserShareFragment implements View.OnClickListener
{
	private TextView shareTextView, messageTextView, mineTextView;
	private ImageView headImgImageView;
	private TextView qrCodeTextView;
	private TextView nicknameTextView;
	private LinearLayout walletLinearLayout, collectionLinearLayout, followLinearLayout, fansLinearLayout,orderLinearLayout,shakeLinearLayout;
	private FrameLayout waitPayFrameLayout, waitReceivedFrameLayout, waitFinishFrameLayout, waitcommentFrameLayout;
	private TextView walletFeesTextView, followCountTextView, fansCountTextView, collectionCountTextView;
	private TextView waitPayCountTextView, waitReceivedCountTextView, waitFinishCountTextView, waitcommentCountTextView;
	private TextView settingTextView;
	private TextView happyBagTextView,businessCenterTextView,rewardTextView;
	/**
	 * Holds the latest user-center data. A background thread in getPersonInfo writes it, and
	 * setData reads it on the handler's thread after GET_USER_INFO arrives.
	 */
	private PersonalCenterModel personalModel;

	/**
	 * Stays null until the first successful share-address request, so the share button performs
	 * the network fetch only once per fragment instance.
	 */
	private SystemShareModel systemShareModel;

	/**
	 * These message codes are handled in processHandlerMsg; 100 is also used there as a separate
	 * case, so new codes must avoid it.
	 */
	private static final int GET_USER_INFO = 0;
	private static final int MSG_WHAT_GET_SHARE_INFO = 1;
	@Override
	public void onPageLoad() {

	}

	@Override
	public boolean initOnCreate() {
		// Marks loading as finished straight away because the views are filled from stored data,
		// not from an initial network request.
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		// Empties the base top layout before inflating; the inflated view is returned as this
		// page's content.
		getBaseTopLayout().removeAllViews();
		View view = View.inflate(getPageContext(), R.layout.s_fragment_personal_center, null);
		headImgImageView = (ImageView) getViewByID(view, R.id.iv_user_center_head_img);
		qrCodeTextView = (TextView) getViewByID(view, R.id.tv_user_center_qr_code);
		nicknameTextView = (TextView) getViewByID(view, R.id.tv_user_center_nick_name);
		walletLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_usewr_center_wallet_4);
		collectionLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_user_center_collection_4);
		settingTextView = (TextView) getViewByID(view, R.id.tv_user_center_setting);
		shareTextView = (TextView) getViewByID(view,R.id.tv_personal_center_share);
		messageTextView = (TextView) getViewByID(view,R.id.tv_personal_center_message);
		mineTextView = (TextView) getViewByID(view,R.id.tv_user_center_mine);
		followLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_user_center_follow);
		fansLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_user_center_fans);
		orderLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_user_center_my_order);
		waitPayFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_user_center_order_wait_pay);
		waitReceivedFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_user_center_order_wait_received);
		waitFinishFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_user_center_order_wait_finish);
		waitcommentFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_user_center_order_wait_comment);
		shakeLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_user_center_shake);
		happyBagTextView = (TextView) getViewByID(view,R.id.tv_user_center_happy_bag);
		businessCenterTextView = (TextView) getViewByID(view,R.id.tv_user_center_business_center);
		rewardTextView = (TextView) getViewByID(view,R.id.tv_personal_center_reward_ranking);

		walletFeesTextView = (TextView) getViewByID(view, R.id.tv_user_center_wallet_ammount);
		collectionCountTextView = (TextView) getViewByID(view, R.id.tv_user_center_wallet_collection_count);
		fansCountTextView = (TextView) getViewByID(view, R.id.tv_user_center_wallet_fans_count);
		followCountTextView = (TextView) getViewByID(view, R.id.tv_user_center_wallet_follow_count);
		waitPayCountTextView = (TextView) getViewByID(view, R.id.tv_order_wait_pay_count);
		waitReceivedCountTextView = (TextView) getViewByID(view, R.id.tv_order_wait_received_count);
		waitFinishCountTextView = (TextView) getViewByID(view, R.id.tv_order_wait_finish_count);
		waitcommentCountTextView = (TextView) getViewByID(view, R.id.tv_order_wait_comment_count);
		return view;
	}

	@Override
	public void initValues() {
		HHLog.i("Lyb", "=========" + UserInfoUtils.getUserInfo(getPageContext(), "login_name"));
		// Logged out, every value view is reset to a placeholder and the badges, QR code, reward
		// title and business-center entry are hidden, so nothing from a previous user stays on
		// screen.
		if (UserInfoUtils.isLogin(getPageContext())) {
			// Uses the locally stored model so the page shows data at once, before the network
			// refresh from onResume finishes.
			personalModel = UserInfoUtils.getUserInfo(getPageContext());
			setData();
		} else {
			headImgImageView.setImageResource(R.drawable.default_head);
			qrCodeTextView.setVisibility(View.GONE);
			walletFeesTextView.setText("0.00");
			followCountTextView.setText("0");
			fansCountTextView.setText("0");
			collectionCountTextView.setText("0");
			waitPayCountTextView.setVisibility(View.GONE);
			waitcommentCountTextView.setVisibility(View.GONE);
			waitReceivedCountTextView.setVisibility(View.GONE);
			waitFinishCountTextView.setVisibility(View.GONE);
			rewardTextView.setVisibility(View.GONE);
			nicknameTextView.setText(R.string.not_login);
			businessCenterTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置动态数据
	 */

	private void setData() {
		// Requires personalModel to be non-null; both callers set it just before calling this
		// method.
		qrCodeTextView.setVisibility(View.VISIBLE);
		GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, personalModel.getHead_img(), headImgImageView);
		nicknameTextView.setText(personalModel.getNick_name());
		// The reward title is shown only when the server sends a non-empty name, and its text
		// doubles as the label of the ranking entry.
		if (TextUtils.isEmpty(personalModel.getReward_title_name())){
			rewardTextView.setVisibility(View.GONE);
		} else {
			rewardTextView.setVisibility(View.VISIBLE);
			rewardTextView.setText(personalModel.getReward_title_name());
		}

		walletFeesTextView.setText(personalModel.getUser_fees());
		fansCountTextView.setText(personalModel.getFans_count());
		followCountTextView.setText(personalModel.getFollow_count());
		collectionCountTextView.setText(personalModel.getCollect_count());
		// A badge is hidden only when its count is exactly the string "0"; any other value,
		// including null or "00", keeps it visible. For example, "3" shows a badge reading 3.
		if ("0".equals(personalModel.getWait_pay_order_count())) {
			waitPayCountTextView.setVisibility(View.GONE);
		} else {
			waitPayCountTextView.setVisibility(View.VISIBLE);
			waitPayCountTextView.setText(personalModel.getWait_pay_order_count());
		}
		if ("0".equals(personalModel.getWait_received_order_count())) {
			waitReceivedCountTextView.setVisibility(View.GONE);
		} else {
			waitReceivedCountTextView.setVisibility(View.VISIBLE);
			waitReceivedCountTextView.setText(personalModel.getWait_received_order_count());
		}
		if ("0".equals(personalModel.getWait_finish_order_count())) {
			waitFinishCountTextView.setVisibility(View.GONE);
		} else {
			waitFinishCountTextView.setVisibility(View.VISIBLE);
			waitFinishCountTextView.setText(personalModel.getWait_finish_order_count());
		}
		if ("0".equals(personalModel.getWait_comment_order_count())) {
			waitcommentCountTextView.setVisibility(View.GONE);
		} else {
			waitcommentCountTextView.setVisibility(View.VISIBLE);
			waitcommentCountTextView.setText(personalModel.getWait_comment_order_count());
		}
		// The business-center entry stays visible if either flag is anything other than "0". For
		// example, is_agent "1" with is_operator "0" shows it.
		if ("0".equals(personalModel.getIs_agent()) && "0".equals(personalModel.getIs_operator())) {
			businessCenterTextView.setVisibility(View.GONE);
		} else {
			businessCenterTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		// A single listener handles every clickable view, and onClick dispatches on the view id.
		headImgImageView.setOnClickListener(this);
		qrCodeTextView.setOnClickListener(this);
		walletLinearLayout.setOnClickListener(this);
		collectionLinearLayout.setOnClickListener(this);
		settingTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
		mineTextView.setOnClickListener(this);
		messageTextView.setOnClickListener(this);
		followLinearLayout.setOnClickListener(this);
		fansLinearLayout.setOnClickListener(this);
		orderLinearLayout.setOnClickListener(this);
		waitPayFrameLayout.setOnClickListener(this);
		waitReceivedFrameLayout.setOnClickListener(this);
		waitFinishFrameLayout.setOnClickListener(this);
		waitcommentFrameLayout.setOnClickListener(this);
		shakeLinearLayout.setOnClickListener(this);
		happyBagTextView.setOnClickListener(this);
		businessCenterTextView.setOnClickListener(this);
		rewardTextView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing only when logged in avoids a request with an empty user id; the logged-out
		// defaults from initValues stay in place.
		if (UserInfoUtils.isLogin(getPageContext())) {
			getPersonInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding only logs; becoming visible again re-fetches, because a shown or hidden fragment
		// does not get onResume.
		if (hidden) {
			HHLog.i("jll", "onHiddenChanged==true");
		} else {
			if (UserInfoUtils.isLogin(getPageContext())) {
				getPersonInfo();
			}
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getPersonInfo() {
		// The user id is read on the calling thread before the worker starts, so the thread uses a
		// fixed value.
		final String userid = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.getUserCenter(userid);
				int code = JsonParse.getResponceCode(result);
				// Only response code 100 updates the model and redraws. Any other code, or a
				// failed request, is dropped without a message, so the screen keeps its previous
				// values.
				if (code == 100) {
					personalModel = HHModelUtils.getModel("code", "result", PersonalCenterModel.class, result, true);
					sendHandlerMessage(GET_USER_INFO);
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		// Settings and share work without a login; every other id falls through to the login
		// check. After these two branches the switch below still runs, but it has no case for
		// their ids.
		if (v.getId() == R.id.tv_user_center_setting) {
			startActivity(new Intent(getPageContext(), PersonalCenterSettingActivity.class));
		} else if (v.getId() == R.id.tv_personal_center_share) {
			// The first share tap starts the address fetch, and share() runs later from
			// MSG_WHAT_GET_SHARE_INFO. Once systemShareModel is cached, the window opens directly.
			if (systemShareModel == null) {
				getShareAddress();
			} else {
				share();
			}
		} else if (!UserInfoUtils.isLogin(getPageContext())) {
			// Returning here keeps a logged-out user from reaching any login-only screen in the
			// switch below.
			startActivity(new Intent(getPageContext(), LoginActivity.class));
			return;
		}
		switch (v.getId()) {
		// The "position" extra picks the starting tab of the order screen: 1 waiting for payment,
		// 2 waiting for dispatch, 3 waiting for completion, 4 waiting for a review. The plain "my
		// order" entry passes none.
		case R.id.fl_user_center_order_wait_comment: // 待评价数目
			Intent commentIntent = new Intent(getPageContext(), MainOrderUserActivity.class);
			commentIntent.putExtra("position", 4);
			startActivity(commentIntent);
			break;
		case R.id.fl_user_center_order_wait_finish: // 待完成
			Intent finishIntent = new Intent(getPageContext(), MainOrderUserActivity.class);
			finishIntent.putExtra("position", 3);
			startActivity(finishIntent);
			break;
		case R.id.fl_user_center_order_wait_pay: // 待支付
			Intent pay = new Intent(getPageContext(), MainOrderUserActivity.class);
			pay.putExtra("position", 1);
			startActivity(pay);
			break;
		case R.id.fl_user_center_order_wait_received: // 待派单
			Intent receiveIntent = new Intent(getPageContext(), MainOrderUserActivity.class);
			receiveIntent.putExtra("position", 2);
			startActivity(receiveIntent);
			break;
		case R.id.iv_user_center_head_img: // 头像
			startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
			break;
		case R.id.ll_user_center_collection_4: // 收藏

			startActivity(new Intent(getPageContext(), WjhGoodsCollectListActivity.class));

			break;
		case R.id.ll_user_center_fans: // 我的粉丝

			startActivity(new Intent(getPageContext(), FansListActivity.class));
			break;
		case R.id.ll_user_center_follow: // 我关注的人
			startActivity(new Intent(getPageContext(), FollowListActivity.class));
			break;
		case R.id.ll_user_center_my_order: // 我的订单
			startActivity(new Intent(getPageContext(), MainOrderUserActivity.class));
			break;
		case R.id.ll_user_center_shake: // 摇一摇

			Intent shakeIntent = new Intent(getPageContext(),WjhShakeActivity.class);
			startActivity(shakeIntent);
			break;
		case R.id.ll_usewr_center_wallet_4: // 钱包
			startActivity(new Intent(getPageContext(), UserWalletActivity.class));
			break;
		case R.id.tv_user_center_qr_code:
			startActivity(new Intent(getPageContext(), MyQRCodeActivity.class));
			break;
		case R.id.tv_personal_center_message:
			startActivity(new Intent(getPageContext(), TongZhiActivity.class));
			break;
			// 幸运儿排行榜
		case R.id.tv_user_center_happy_bag:
			startActivity(new Intent(getPageContext(),WjhShakeRedBagRankListActivity.class));
			break;
			// 进入个人主页
		case R.id.tv_user_center_mine:
		{
			Intent pIntent = new Intent(getPageContext(),PersonalIndexActivity.class);
			// Passes the signed-in user's own id, so the personal index page shows the current
			// user.
			pIntent.putExtra("puser_id",UserInfoUtils.getUserId(getPageContext()));
			startActivity(pIntent);
		}
		break;
		// 跳转到商务中心
		case R.id.tv_user_center_business_center:
		{
			Intent bIntent = new Intent(getPageContext(), UserBusinessCenterActivity.class);
			startActivity(bIntent);
		}
		break;

		// 打赏排行
		case R.id.tv_personal_center_reward_ranking:
		{
			Intent rIntent = new Intent(getPageContext(),WjhShakeRedBagRankListActivity.class);
			startActivity(rIntent);
		}
			break;
			default:break;

				
		}
	}

	/**
	 * 获取分享地址
	 */
	private void getShareAddress() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.getShareAddress(userId);
				int code = JsonParse.getResponceCode(result);
				// The message text is read for both outcomes. On success it travels with
				// MSG_WHAT_GET_SHARE_INFO; otherwise it is passed to the error helper together
				// with the code.
				String info = JsonParse.getParamInfo(result, "message");
				if (code == 100) {
					// The model is stored before the message is sent, so share() sees it as
					// non-null when the handler runs.
					systemShareModel = HHModelUtils.getModel("code", "result", SystemShareModel.class, result, true);
					HandlerUtils.sendHandlerMessage(getHandler(), MSG_WHAT_GET_SHARE_INFO, code, info);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, info);
				}
			}
		}).start();
	}

	/**
	 * 分享
	 */
	private void share() {
		HHShareModel shareModel = new HHShareModel();
		shareModel.setTitle(getString(R.string.app_name));
		shareModel.setDescription(getString(R.string.app_description));
		// If the logo fails to decode, the share model is left without a thumbnail rather than
		// given a null bitmap.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
		if (bmp != null) {
			shareModel.setThumpBitmap(bmp);
		}
		// Requires systemShareModel to be set; both callers reach this only after it has been
		// fetched or cached.
		shareModel.setLinkUrl(systemShareModel.getShare_address());
		Map<String, String> otherValues = new HashMap<String, String>();
		showShareWindow(shareModel, CommonUtils.getShareItemInfo(false), null, false);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every incoming message closes any progress dialog first, whatever its code.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_USER_INFO:
			// The fresh model is saved locally before the redraw, so initValues on the next
			// creation starts from the newest data.
			UserInfoUtils.saveUserInfo(getPageContext(), personalModel);
			setData();
			break;

		case 100:
			// An arg1 of -1 shows the generic network-error text; any other value shows msg.obj as
			// the toast text.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		case MSG_WHAT_GET_SHARE_INFO:
			share();
			break;
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> imageList) {

	}

	@Override
	protected void onShareFinishListener(int shareType, int errorCode) {
		HHTipUtils.getInstance().dismissProgressDialog();

	}
}
