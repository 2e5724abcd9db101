/*
 * Shows one goods item's detail page and lets the viewer act on it. A background thread fetches
 * the item with ThirdDataManager.getGoodsInfo, and processHandlerMsg fills the views through
 * setGoodsInfo on the first load. Later fetches, started after a like or collect succeeds, go into
 * tempModel and only refresh the like and collect state. The owner gets an edit, shelve and delete
 * menu, while other users get share, chat, offer, date and buy controls; each network call runs on
 * its own thread and reports back through the page handler, which processHandlerMsg dispatches by
 * what. The chosen dates and offered price feed both the bottom total and the extras passed to
 * chat and to FourGoodsOrderActivity.
 */
package com.albetia.apartmentmeet.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.mainindex.GoodsDetailGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.third.activity.BusinessOrderGoodsCommentListActivity;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.GoodsListFragment;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsCommentListModel;
import com.albetia.apartmentmeet.third.model.GoodsInfoModel;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.vip.AddGoodsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 四类物品详情
 */

public class FourGoodsDetailActivity extends HHShareActivity implements View.OnClickListener {

	/**
	 * Handler what codes routed in processHandlerMsg; getGoodsInfo, setGoodsIsShelves and delGoods
	 * post these once their network call returns.
	 */
	private static final int MSG_WHAT_GET_GOODS_INFO = 0;
	private static final int MSG_WHAT_SET_GOODS_SHELVES = 1;
	private static final int MSG_WHAT_DEL_GOODS = 2;
	// 点赞成功
	private static final int MSG_GIVE_LIKE_OR_COLLECT_SUCCESS = 6;

	/**
	 * Tags that initValues stores on topMoreImageView, so onClick can tell the owner's menu button
	 * from the share button.
	 */
	private static final int TAG_MORE_MERCHANT = 3;
	private static final int TAG_MORE_CUSTOM = 4;
	/**
	 * Request code passed to CommonUtils.share and matched in onActivityResult to send the goods
	 * card to the friend the user picked.
	 */
	private static final int REQUEST_CODE_SHARE_TO_MEET_FRIEND = 5;

	private FrameLayout topFrameLayout;
	private ImageView topBackImageView, topMoreImageView, topChatImageView;
	private TextView topTitleTextView, topContactTextView;
	private NestedScrollView scrollView;
	private ImageView topBgImageView, bgPlayImageView, userHeadImageView;
	private TimePickerView timePickerView;
	private TextView userNameTextView, rewardTextView, shopTextView, ageTextView, goodsPriceTextView, goodsNumTextView, goodsNameTextView, goodsContentTextView;
	private HHAtMostListView listView;
	private TextView likeCountTextView, commentNumTextView;
	private LinearLayout commmentLayout;
	private LinearLayout timeLayout;
	private TextView startTimeTextView, endTimeTextView;
	private LinearLayout adviseLayout;
	private View timeLine, aderviseLine;
	private TextView bottomPriceTextView, advisePriceTextView, likeTextView, commentTextView, collectTextView, buyTextView, lookMoreTextView;
	private LinearLayout bottomLayout;

	/**
	 * True until the first successful fetch. It decides whether getGoodsInfo writes model or
	 * tempModel, and whether processHandlerMsg builds the whole page or only refreshes the like
	 * and collect state.
	 */
	private boolean isFirst = true;

	/**
	 * model backs every view and action for the page's lifetime. tempModel only holds the latest
	 * refresh, from which processHandlerMsg copies is_collect back into model.
	 */
	private GoodsInfoModel model, tempModel;

	/**
	 * Set by the start and end date taps just before initTimePicker, since the single cached
	 * picker reports both kinds of choice to one listener.
	 */
	private boolean isStart = true;
	/**
	 * Price the user offers. setGoodsInfo seeds it with the listed price and the offer dialog
	 * replaces it; it is passed to chat and to the order page, and it is used by calServiceMoney.
	 */
	private String myAdvisePrice;
	/**
	 * Thumbnail of the first gallery image, captured before setGoodsInfo removes that image from
	 * the list, and reused as the picture for sharing, chat and the friend card.
	 */
	private String firstImgPath;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_details);
		return false;
	}

	@Override
	public void onPageLoad() {
		// Starts the first fetch; with isFirst still true, the result lands in model.
		getGoodsInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_goods_detail_four, null);
		topFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_goods_info_top);
		topBackImageView = (ImageView) getViewByID(view, R.id.iv_goods_info_back);
		topTitleTextView = (TextView) getViewByID(view, R.id.tv_goods_info_title);
		topMoreImageView = (ImageView) getViewByID(view, R.id.iv_goods_info_more);
		topChatImageView = (ImageView) getViewByID(view, R.id.iv_goods_info_chat);
		topContactTextView = (TextView) getViewByID(view, R.id.tv_goods_info_contact);
		scrollView = (NestedScrollView) getViewByID(view, R.id.sv_goods_info);
		topBgImageView = (ImageView) getViewByID(view, R.id.iv_detail_top_bg);
		bgPlayImageView = (ImageView) getViewByID(view, R.id.iv_detail_top_play);
		userHeadImageView = (ImageView) getViewByID(view, R.id.iv_detail_user_head);
		userNameTextView = (TextView) getViewByID(view, R.id.tv_detail_user_name);
		rewardTextView = (TextView) getViewByID(view, R.id.tv_detail_user_reward);
		shopTextView = (TextView) getViewByID(view, R.id.tv_detail_user_shop);
		ageTextView = (TextView) getViewByID(view, R.id.tv_detail_user_age);
		goodsPriceTextView = (TextView) getViewByID(view, R.id.tv_detail_price);
		goodsNumTextView = (TextView) getViewByID(view, R.id.tv_detail_num);
		goodsNameTextView = (TextView) getViewByID(view, R.id.tv_detail_name);
		goodsContentTextView = (TextView) getViewByID(view, R.id.tv_detail_content);
		listView = (HHAtMostListView) getViewByID(view, R.id.lv_detail_gallery_list);
		likeCountTextView = (TextView) getViewByID(view, R.id.tv_detail_count);
		commentNumTextView = (TextView) getViewByID(view, R.id.tv_detail_comment);
		commmentLayout = (LinearLayout) getViewByID(view, R.id.ll_detail_comment);
		timeLayout = (LinearLayout) getViewByID(view, R.id.ll_detail_time);
		timeLine = getViewByID(view, R.id.line_detail_time);
		startTimeTextView = (TextView) getViewByID(view, R.id.tv_detail_start_time);
		endTimeTextView = (TextView) getViewByID(view, R.id.tv_detail_end_time);
		adviseLayout = (LinearLayout) getViewByID(view, R.id.ll_detail_advise_price);
		aderviseLine = getViewByID(view, R.id.line_detail_advise_price);
		bottomPriceTextView = (TextView) getViewByID(view, R.id.tv_detail_bottom_price);
		advisePriceTextView = (TextView) getViewByID(view, R.id.tv_detail_advise_price);
		likeTextView = (TextView) getViewByID(view, R.id.tv_detail_like);
		commentTextView = (TextView) getViewByID(view, R.id.tv_detail_add_comment);
		collectTextView = (TextView) getViewByID(view, R.id.tv_detail_collect);
		buyTextView = (TextView) getViewByID(view, R.id.tv_detail_buy);
		lookMoreTextView = (TextView) getViewByID(view, R.id.tv_bogd_look_more);
		bottomLayout = (LinearLayout) getViewByID(view, R.id.ll_detail_bottom);
		return view;
	}

	@Override
	public void initValues() {
		// Clears the base title bar so that the layout's own overlay bar in topFrameLayout takes
		// its place. The code below reads model, so model must already be filled when this runs.
		getBaseTopLayout().removeAllViews();
		// The item's owner gets the more menu and no bottom buy bar; anyone else gets the contact
		// button, the share icon and the bottom bar. The chat icon is hidden in both branches.
		if (UserInfoUtils.getUserId(getPageContext()).equals(model.getMerchant_user_id())) {
			topContactTextView.setVisibility(View.GONE);
			topChatImageView.setVisibility(View.GONE);
			topMoreImageView.setVisibility(View.VISIBLE);
			topMoreImageView.setImageResource(R.drawable.more_white);
			topMoreImageView.setTag(TAG_MORE_MERCHANT);
			bottomLayout.setVisibility(View.GONE);
		} else {
			topContactTextView.setVisibility(View.VISIBLE);
			topChatImageView.setVisibility(View.GONE);
			topMoreImageView.setImageResource(R.drawable.share_2);
			topMoreImageView.setTag(TAG_MORE_CUSTOM);
			bottomLayout.setVisibility(View.VISIBLE);
		}

		// The default range runs from today to tomorrow, because the end date is today plus one
		// calendar day. The picker's strict start-before-end check therefore already holds before
		// the user picks anything.
		startTimeTextView.setText(HHFormatUtils.getNowFormatString("yyyy-MM-dd"));

		Date startDate = new Date();
		Calendar cd = new GregorianCalendar();
		cd.setTime(startDate);
		cd.add(Calendar.DATE, 1);
		Date tempDate2 = cd.getTime();
		String temp2 = HHFormatUtils.convertToString(tempDate2, "yyyy-MM-dd");
		endTimeTextView.setText(temp2);

	}

	@Override
	public void initListeners() {
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				int margin = HHDensityUtils.dip2px(getPageContext(), 10);
				// Fades the overlay bar as the page scrolls. At the top the bar is fully
				// transparent and the title hidden. Between 50 and 200 pixels the alpha is scrollY
				// / 200 of 255, so scrollY 100 gives 0.5 × 255 = 127 after truncation, and the
				// title appears past 120. From 200 on the bar is solid yellow. Offsets from 1 to
				// 50 change nothing, so the bar keeps its last look.
				if (scrollY <= 0) {
					topFrameLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
					topBackImageView.setImageResource(R.drawable.back_white);
					topTitleTextView.setVisibility(View.GONE);
				} else if (scrollY > 50 && scrollY < 200) {
					float yPercent = scrollY / 200f;
					topFrameLayout.setBackgroundColor(Color.argb((int) (yPercent * 255), 249, 222, 77));
					if (scrollY > 120) {
						topTitleTextView.setVisibility(View.VISIBLE);
					} else {
						topTitleTextView.setVisibility(View.GONE);
					}
				} else if (scrollY >= 200) {
					topFrameLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_yellow));
					topTitleTextView.setVisibility(View.VISIBLE);
				}
			}
		});
		topBackImageView.setOnClickListener(this);
		topContactTextView.setOnClickListener(this);
		topChatImageView.setOnClickListener(this);
		topMoreImageView.setOnClickListener(this);
		likeTextView.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		collectTextView.setOnClickListener(this);
		buyTextView.setOnClickListener(this);
		lookMoreTextView.setOnClickListener(this);
		adviseLayout.setOnClickListener(this);
		startTimeTextView.setOnClickListener(this);
		endTimeTextView.setOnClickListener(this);
		topBgImageView.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up with model's gallery list because setGoodsInfo removed the
				// cover image from that same list before it built the adapter.
				CommonUtils.lookBigImg(getPageContext(), model.getGoods_gallery_list(), position);
			}
		});
		rewardTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cover image plays the video only when the item has a video URL, which is also when
		// bgPlayImageView is shown.
		case R.id.iv_detail_top_bg:
			if (!TextUtils.isEmpty(model.getVideo_url())) {
				CommonUtils.startVedio(getPageContext(), model.getVideo_url(), "", "");
			}
			break;
		case R.id.iv_goods_info_more:
			// The tag set in initValues decides the action: the owner gets the edit, shelve and
			// delete menu, and anyone else shares the item with the first image.
			int tag_more = (int) v.getTag();
			switch (tag_more) {
			case TAG_MORE_MERCHANT:
				showMorePopupWindow();
				break;
			case TAG_MORE_CUSTOM:
				CommonUtils.share(getPageContext(), model.getShare_title(), model.getShare_content(),
						model.getShare_url(), firstImgPath, REQUEST_CODE_SHARE_TO_MEET_FRIEND);
				break;
			}
			break;
		case R.id.iv_goods_info_back:
			finish();
			break;
		case R.id.ll_detail_advise_price:
			showAdvisePriceDialog(myAdvisePrice);
			break;
		case R.id.tv_bogd_look_more:

			//查看更多评论
			Intent wjhToCommentIntent = new Intent(getPageContext(), BusinessOrderGoodsCommentListActivity.class);
			wjhToCommentIntent.putExtra("goods_id", model.getGoods_id());
			startActivity(wjhToCommentIntent);
			break;
		case R.id.tv_detail_buy:
			// Buying needs a logged-in user and a stock above zero. The stock is read by
			// TurnsUtils.getInt with 0 as the default, and any value not above zero shows the
			// out-of-stock toast.
			if (!UserInfoUtils.isLogin(getPageContext())) {
				startActivity(new Intent(getPageContext(), LoginActivity.class));
				return;
			}
			if (TurnsUtils.getInt(model.getGoods_num(), 0) <= 0) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.stock_num_less);
				return;
			}
			buyAtOnce();
			break;
		case R.id.tv_detail_collect:
			if (!UserInfoUtils.isLogin(getPageContext())) {
				startActivity(new Intent(getPageContext(), LoginActivity.class));
				return;
			}
			collectOrDiscollect();
			break;
		case R.id.tv_detail_end_time:
			// isStart must be set before the picker opens, because the picker's listener checks it
			// to know which field to fill.
			isStart = false;
			initTimePicker();
			break;
		case R.id.tv_detail_like:
			if (!UserInfoUtils.isLogin(getPageContext())) {
				startActivity(new Intent(getPageContext(), LoginActivity.class));
				return;
			}
			giveLike();
			break;
		case R.id.tv_detail_start_time:
			isStart = true;
			initTimePicker();
			break;
		case R.id.tv_detail_user_reward:
			//自己点击跳转排行榜列表
			startActivity(new Intent(getPageContext(), WjhShakeRedBagRankListActivity.class));
			break;
		case R.id.tv_goods_info_contact:
			//登录判断
			if (!UserInfoUtils.isLogin(getPageContext())) {
				startActivity(new Intent(getPageContext(), LoginActivity.class));
				return;
			}
			startChat();
			break;
		}
	}


	/**
	 * 聊天
	 */
	private void startChat() {
		// A merchant id of "0" or empty means there is no one to chat with. Chatting with yourself
		// is also refused, and both checks run before the connection check.
		if ("0".equals(model.getMerchant_user_id()) || TextUtils.isEmpty(model.getMerchant_user_id())) {
			HHTipUtils.getInstance().showToast(getPageContext(), "对方不存在");
			return;
		}
		if (UserInfoUtils.getUserId(getPageContext()).equals(model.getMerchant_user_id())) {
			HHTipUtils.getInstance().showToast(getPageContext(), "不能和自己聊天");
			return;
		}
		// An empty rong_error value is treated as connected. "000" shows the connecting message,
		// and any other value is formatted into the connection-failed message.
		String connectState = UserInfoUtils.getUserInfo(getPageContext(), "rong_error");
		if (TextUtils.isEmpty(connectState)) {
			CommonUtils.destroyChat(model.getMerchant_user_id());
			if (TextUtils.isEmpty(model.getMerchant_user_id())) {
				throw new IllegalArgumentException();
			} else if (RongContext.getInstance() == null) {
				throw new ExceptionInInitializerError("RongCloud SDK not init");
			} else {
				Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
				Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase(Locale.US)).appendQueryParameter("targetId", model.getMerchant_user_id()).appendQueryParameter("title", model.getMerchant_nick_name()).build();
				Intent wjhIntent = new Intent("android.intent.action.VIEW", uri);
				wjhIntent.putExtra("isMearcht", true);
				wjhIntent.putExtra("goodsImage", firstImgPath);
				wjhIntent.putExtra("goodsName", model.getGoods_name());
				wjhIntent.putExtra("goodsPrice", model.getGoods_price());
				wjhIntent.putExtra("goodsType", model.getGoods_type());
				wjhIntent.putExtra("goodsStock", model.getGoods_num());
				wjhIntent.putExtra("goodsId", model.getGoods_id());
				wjhIntent.putExtra("offerPrice", myAdvisePrice);
				wjhIntent.putExtra("startTime", startTimeTextView.getText().toString());
				wjhIntent.putExtra("endTime", endTimeTextView.getText().toString());
				startActivity(wjhIntent);
			}
		} else {
			String chatMsg = connectState.equals("000") ? getString(R.string.connecting_chat_server) : String.format(getString(R.string.failed_to_connect_to_the_chat_server), connectState);
			HHTipUtils.getInstance().showToast(getPageContext(), chatMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the share flow's result with RESULT_OK is handled. The picked friend's id comes
		// back in the "id" extra, and the goods card is sent with its price prefixed by the
		// currency string.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SHARE_TO_MEET_FRIEND) {
			String friendId = data.getStringExtra("id");
			CommonUtils.shareToMeetFriend(getPageContext(), model.getGoods_name(), firstImgPath, getString(R.string.rmb) + model.getGoods_price(), model.getGoods_id(), "1", friendId);
		}
	}

	/**
	 * 显示更多
	 */
	private void showMorePopupWindow() {
		// Builds the owner's menu as a full-width, focusable popup that is anchored below the base
		// top layout.
		View v = View.inflate(getPageContext(), R.layout.third_activity_business_order_goods_details_window_more, null);
		// 1、创建对象
		final PopupWindow popupWindow = new PopupWindow(v);
		// 2、添加界面
		popupWindow.setContentView(v);
		// 3、设置popupWindow的特点
		// 设置具备获取焦点的能力
		popupWindow.setFocusable(true);
		// 设置天界了外部点击事件
		popupWindow.setOutsideTouchable(true);
		// 设置显示的宽和高
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置背景---注意，不能设置为空。否则外部点击无效。
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置动画
		popupWindow.setAnimationStyle(R.style.hh_window_down_anim);

		// Below API 24 the popup drops down from the top layout at full height. From API 24 on,
		// its height is the screen height minus the bottom of the layout's visible rectangle. For
		// example, a 1920-pixel screen and a rectangle bottom of 200 give a 1720-pixel popup that
		// ends at the screen bottom.
		int sdk = Build.VERSION.SDK_INT;
		// 判断当前版本，并设置弹出位置
		if (sdk < 24) {
			popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
		} else {
			// 获取 getBaseTopLayout() 在窗口中的位置
			int[] location = new int[2];
			getBaseTopLayout().getLocationOnScreen(location);
			Rect rect = new Rect();
			getBaseTopLayout().getGlobalVisibleRect(rect);
			int height = getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom;
			popupWindow.setHeight(height);
			popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0, 0);
		}

		LinearLayout editLayout, shelfLayout, delLayout;
		TextView shelfTextView;

		editLayout = (LinearLayout) getViewByID(v, R.id.ll_bogdwm_edit);
		shelfLayout = (LinearLayout) getViewByID(v, R.id.ll_bogdwm_shelf);
		shelfTextView = (TextView) getViewByID(v, R.id.tv_bogdwm_shelf);
		delLayout = (LinearLayout) getViewByID(v, R.id.ll_bogdwm_del);

		// The shelf entry offers the opposite of the current state: is_shelves "1" offers taking
		// the item down, and any other value offers putting it up.
		if ("1".equals(model.getIs_shelves())) {
			shelfTextView.setText(R.string.shelf_down_info);
			shelfTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shelf_down_goods, 0, 0, 0);
		} else {
			shelfTextView.setText(R.string.shelf_on_info);
			shelfTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shelf_on_goods, 0, 0, 0);
		}

		//编辑
		editLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Opens AddGoodsActivity in edit mode for this goods id and passes the unit name
				// along.
				Intent intent = new Intent(getPageContext(), AddGoodsActivity.class);
				intent.putExtra("is_edit", true);
				intent.putExtra("goods_id", model.getGoods_id());
				intent.putExtra("type_unit", model.getUnit_name());
				startActivity(intent);
			}
		});

		//上下架
		shelfLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				setGoodsIsShelves();
			}
		});

		//删除
		delLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Deletion waits for confirmation. Only the confirm button calls delGoods, and
				// both buttons dismiss the dialog.
				DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_del_hint), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View button) {
						dialog.dismiss();
						delGoods();
					}
				}, new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View button) {
						dialog.dismiss();
					}
				}, true);
			}
		});

		// 设置popupWindow的领域的点击事件
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the popup's root view, outside its entries, close the popup.
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 立即购买的意向价
	 */
	private void showAdvisePriceDialog(String price) {
		Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
		View dialogView = View.inflate(getPageContext(), R.layout.dialog_edit_price, null);

		final EditText msgEditText = (EditText) getViewByID(dialogView, R.id.et_price);
		TextView cancelTextView = (TextView) getViewByID(dialogView, R.id.tv_cancel);
		TextView sureTextView = (TextView) getViewByID(dialogView, R.id.tv_sure);

		// Prefills the current offer, puts the cursor at its end and focuses the field before the
		// keyboard is shown.
		msgEditText.setText(price);
		msgEditText.setSelection(msgEditText.getText().toString().length());
		msgEditText.requestFocus();
		CommonUtils.decimalNumber(msgEditText, 2, 7);

		dialog.setContentView(dialogView);
		// 设置属性
		WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
		// The dialog is the screen width minus 100 dp converted to pixels wide, so a 1080-pixel
		// screen at density 3 gives 1080 − 300 = 780 pixels.
		windowManager.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 100);
		dialog.getWindow().setAttributes(windowManager);

		// 点击取消
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		//点击确定
		sureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation order: an empty entry shows the empty-price error, and a value that
				// TurnsUtils.getDouble turns into 0 shows the cannot-be-zero error. Only otherwise
				// is the offer stored and shown.
				if (TextUtils.isEmpty(msgEditText.getText().toString().trim())) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.edit_advise_price_error);
				} else if (TurnsUtils.getDouble(msgEditText.getText().toString().trim(), 0) == 0) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.price_cannot_0);
				} else {
					myAdvisePrice = msgEditText.getText().toString().trim();
					advisePriceTextView.setText(getString(R.string.format_packet_monty_total, myAdvisePrice));

					// The bottom total is recomputed only when both date fields are filled,
					// because calServiceMoney parses both of them.
					if (!TextUtils.isEmpty(startTimeTextView.getText().toString()) && !TextUtils.isEmpty(endTimeTextView.getText().toString())) {
						calServiceMoney();
					}
					dialog.dismiss();
				}
			}
		});

		dialog.show();
		//延时显示输入法
		final Handler inputHandler = new Handler();
		// The keyboard toggle is delayed 100 ms so that it runs after dialog.show has put the
		// window up with the field focused.
		inputHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showInputMethod();
			}
		}, 100);
	}

	/**
	 * 显示键盘
	 */
	private void showInputMethod() {
		//得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) getPageContext().getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so this shows the keyboard only when it is
		// hidden at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 设置日期
	 */
	private void initTimePicker() {
		// The picker is built once and cached. Later taps reuse it, and isStart tells its single
		// listener which field the choice goes to.
		if (timePickerView == null) {
			//时间选择器
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.setTime(new Date());
			Calendar endDate = Calendar.getInstance();
			endDate.set(2120, 12, 30);
			// Both fields are parsed again on every choice. A new start must fall strictly before
			// the current end, and a new end strictly after the current start. Picking the same
			// day as the other field is therefore refused with a toast, and the field keeps its
			// value. When the other date parses, the bottom total is recomputed.
			timePickerView = new TimePickerBuilder(getPageContext(), new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					String selectDateStr = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
					Date startDate = HHFormatUtils.convertToDate(startTimeTextView.getText().toString(), "yyyy-MM-dd");
					Date endDate = HHFormatUtils.convertToDate(endTimeTextView.getText().toString(), "yyyy-MM-dd");
					if (isStart) {
						if (endDate != null) {
							if (!HHFormatUtils.convertToDate(selectDateStr, "yyyy-MM-dd").before(endDate)) {
								HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_error_hint);
								return;
							}
						}
						startTimeTextView.setText(selectDateStr);
						if (endDate != null) {
							calServiceMoney();
						}
					} else {
						if (startDate != null) {
							if (!HHFormatUtils.convertToDate(selectDateStr, "yyyy-MM-dd").after(startDate)) {
								HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical);
								return;
							}
						}
						endTimeTextView.setText(selectDateStr);
						if (startDate != null) {
							calServiceMoney();
						}
					}
				}
			}).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
				@Override
				public void onTimeSelectChanged(Date date) {
				}
			}).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").setTitleColor(Color.rgb(32, 32, 32)).setDividerColor(Color.GRAY).setTextColorCenter(getResources().getColor(R.color.black_text))
					.setTitleColor(getResources().getColor(R.color.black_text)).setCancelText(getString(R.string.cancel)).setCancelColor(getResources().getColor(R.color.gray_text)).setSubmitText(getString(R.string.sure)).setSubmitColor(getResources().getColor(R.color.black_text)).setBgColor(getResources().getColor(R.color.white)).setContentTextSize(16).setDate(selectedDate)
					.setRangDate(selectedDate, endDate).isDialog(true).build();
			// In dialog mode, the picker's container is stretched to full width and its window is
			// pinned to the bottom with a slide animation.
			Dialog mDialog = timePickerView.getDialog();
			if (mDialog != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
				params.leftMargin = 0;
				params.rightMargin = 0;
				timePickerView.getDialogContainerLayout().setLayoutParams(params);
				Window dialogWindow = mDialog.getWindow();
				if (dialogWindow != null) {
					dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
					dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
				}
			}
		}
		timePickerView.show();
	}

	/**
	 * 获取商品信息
	 */
	private void getGoodsInfo() {
		// Reads the goods id from the launching intent and runs the fetch off the main thread. The
		// parsed result is written to model on the first call and to tempModel afterwards, and
		// this happens before the handler message is sent, so processHandlerMsg can read it. The
		// message carries the response code in arg1 and the hint in obj.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String goodsId = getIntent().getStringExtra("goods_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.getGoodsInfo(userId, goodsId);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				if (isFirst) {
					model = HHModelUtils.getModel(GoodsInfoModel.class, json);
				} else {
					tempModel = HHModelUtils.getModel(GoodsInfoModel.class, json);
				}
				Message handlerMsg = getNewHandlerMessage();
				handlerMsg.what = MSG_WHAT_GET_GOODS_INFO;
				handlerMsg.arg1 = code;
				handlerMsg.obj = msg;
				sendHandlerMessage(handlerMsg);
			}
		}).start();
	}

	/**
	 * 赋值
	 */
	private void setGoodsInfo() {
		// The first gallery image becomes the cover and firstImgPath, and is then removed from the
		// list. The gallery below and the big-image viewer therefore show only the remaining
		// images.
		if (model.getGoods_gallery_list().size() > 0) {
			firstImgPath = model.getGoods_gallery_list().get(0).getThumb_img();
			GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img, model.getGoods_gallery_list().get(0).getThumb_img(), topBgImageView);
			model.getGoods_gallery_list().remove(0);
		}

		if (TextUtils.isEmpty(model.getVideo_url())) {
			bgPlayImageView.setVisibility(View.GONE);
		} else {
			bgPlayImageView.setVisibility(View.VISIBLE);
		}

		GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, model.getMerchant_head_img(), userHeadImageView);
		userNameTextView.setText(model.getMerchant_nick_name());
		if (!TextUtils.isEmpty(model.getReward_title_name())) {
			rewardTextView.setVisibility(View.VISIBLE);
			rewardTextView.setText(model.getReward_title_name());
		} else {
			rewardTextView.setVisibility(View.GONE);
		}
		// Sex "0" shows the male icon; any other value, including empty, shows the female icon.
		int sexIcon = "0".equals(model.getMerchant_sex()) ? R.drawable.personal_man : R.drawable.personal_woman;
		ageTextView.setText(model.getMerchant_age() + getString(R.string.sui));
		ageTextView.setCompoundDrawablesWithIntrinsicBounds(sexIcon, 0, 0, 0);

		goodsPriceTextView.setText(getString(R.string.format_packet_monty_total, model.getGoods_price()));
		bottomPriceTextView.setText(getString(R.string.format_packet_monty_total, model.getGoods_price()));
		goodsNumTextView.setText(getString(R.string.goods_save_num, model.getGoods_num()));
		goodsNameTextView.setText(model.getGoods_name());
		goodsContentTextView.setText(model.getGoods_desc());

		GoodsDetailGalleryAdapter adapter = new GoodsDetailGalleryAdapter(getPageContext(), model.getGoods_gallery_list());
		listView.setAdapter(adapter);

		likeCountTextView.setText(getString(R.string.goods_like_count, model.getPraise_count(), model.getComment_count(), model.getCollect_count()));
		commentNumTextView.setText(getString(R.string.goods_comment_count, model.getComment_count()));
		// Each comment in the model gets its own inflated row appended to commmentLayout. The
		// see-more link is shown only when there is at least one comment.
		if (model.getGoods_comment_list().size() > 0) {
			for (GoodsCommentListModel tempModel : model.getGoods_comment_list()) {
				View commentView = View.inflate(getPageContext(), R.layout.item_goods_detail_comment, null);
				ImageView headImageView = (ImageView) HHViewHelper.getViewByID(commentView, R.id.iv_comment_head);
				TextView nameTextView = (TextView) HHViewHelper.getViewByID(commentView, R.id.tv_comment_name);
				TextView timeTextView = (TextView) HHViewHelper.getViewByID(commentView, R.id.tv_comment_time);
				TextView contentTextView = (TextView) HHViewHelper.getViewByID(commentView, R.id.tv_comment_content);

				GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, tempModel.getHead_img(), headImageView);
				nameTextView.setText(tempModel.getNick_name());
				timeTextView.setText(tempModel.getAdd_time());
				contentTextView.setText(tempModel.getComment_content());
				commmentLayout.addView(commentView);
			}
			lookMoreTextView.setVisibility(View.VISIBLE);
		} else {
			lookMoreTextView.setVisibility(View.GONE);
		}

		if ("1".equals(model.getIs_praise())) {
			likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected, 0, 0, 0);
			likeTextView.setText(R.string.have_like);
		} else {
			likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
			likeTextView.setText(R.string.dian_zan);
		}

		if ("1".equals(model.getIs_collect())) {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_selected, 0, 0, 0);
			collectTextView.setText(R.string.have_collect);
		} else {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_normal, 0, 0, 0);
			collectTextView.setText(R.string.collection);
		}

		// Goods type "3" hides the date row and the other types show it; buyAtOnce requires and
		// forwards the dates only for type "2".
		if ("3".equals(model.getGoods_type())) {
			timeLayout.setVisibility(View.GONE);
			timeLine.setVisibility(View.GONE);
		} else {
			timeLine.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.VISIBLE);
		}
		// The offer starts at the listed price, so calServiceMoney and the order page have a price
		// even if the offer dialog is never used.
		myAdvisePrice = model.getGoods_price();


	}

	/**
	 * 设置上下架
	 */
	private void setGoodsIsShelves() {
		final String goodsId = model.getGoods_id();
		// Sends the opposite of the current shelf state: "1" becomes "0", and anything else
		// becomes "1". The local flag is flipped only after the server answers 100.
		final String mark = "1".equals(model.getIs_shelves()) ? "0" : "1";
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.setGoodsIsShelves(goodsId, mark);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				// Code 100 is success here; every other code goes to
				// HandlerUtils.sendHandlerErrorMsg with the server's hint.
				if (code == 100) {
					Message handlerMsg = getNewHandlerMessage();
					handlerMsg.what = MSG_WHAT_SET_GOODS_SHELVES;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * 删除商品
	 */
	private void delGoods() {
		final String goodsId = model.getGoods_id();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.delGoods(goodsId);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				if (code == 100) {
					Message handlerMsg = getNewHandlerMessage();
					handlerMsg.what = MSG_WHAT_DEL_GOODS;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * 点赞
	 */
	private void giveLike() {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = IndexDataManager.giveGoodsLike(UserInfoUtils.getUserId(getPageContext()), model.getGoods_id());
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				if (code == 100) {
					// what 6 equals MSG_GIVE_LIKE_OR_COLLECT_SUCCESS, so a successful like
					// triggers a refetch that updates the count and the liked state.
					HandlerUtils.sendHandlerMessage(getHandler(), 6, code, msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	/**
	 * 收藏和取消收藏
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String id = model.getGoods_id();

		// Type 1 collects and type 2 removes the collection, chosen from the item's current
		// is_collect. The choice is copied into a final local so the thread can use it.
		int temp = 1;
		if ("1".equals(model.getIs_collect())) {
			temp = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		} else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		final int type = temp;
		new Thread(new Runnable() {
			@Override
			public void run() {

				String json = WjhDataManager.collectOrDiscollect(userId, id, type + "", "11");
				int code = JsonParse.getResponceCode(json);
				// The hint shown to the user is read from the response's "message" field, on
				// success and on failure alike.
				String msg = JsonParse.getParamInfo(json, "message");
				if (code == 100) {
					Message handlerMsg = getNewHandlerMessage();
					handlerMsg.what = MSG_GIVE_LIKE_OR_COLLECT_SUCCESS;
					handlerMsg.arg1 = type;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(json, "message"));
				}
			}
		}).start();
	}

	/**
	 * 立即购买
	 */
	private void buyAtOnce() {
		// Goods type "2" needs both dates before ordering and is the only type that passes them
		// on. Every type passes the goods id, the listed price, the offered price and the merchant
		// id.
		if ("2".equals(model.getGoods_type())) {
			if (TextUtils.isEmpty(startTimeTextView.getText().toString())) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_choose_start_time);
				return;
			}
			if (TextUtils.isEmpty(endTimeTextView.getText().toString())) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_choose_end_time);
				return;
			}
		}
		Intent intent = new Intent(getPageContext(), FourGoodsOrderActivity.class);
		intent.putExtra("goodsId", model.getGoods_id());
		intent.putExtra("goodsPrice", model.getGoods_price());
		if ("2".equals(model.getGoods_type())) {
			intent.putExtra("startTime", startTimeTextView.getText().toString());
			intent.putExtra("endTime", endTimeTextView.getText().toString());
		}
		intent.putExtra("myPrice", myAdvisePrice);
		intent.putExtra("merchantUserId", model.getMerchant_user_id());
		startActivity(intent);
	}

	/**
	 * 计算服务费用
	 */
	private void calServiceMoney() {
		// Without an offer nothing is recomputed, and the bottom price keeps its current text.
		if (TextUtils.isEmpty(myAdvisePrice)) {
			return;
		}
		double myPrice = TurnsUtils.getDouble(myAdvisePrice, 0);
		// The total is the offered price times the day count that GoodsListFragment.differentDays
		// returns for the two dates, formatted through TurnsUtils.getDecimal with 2. For example,
		// an offer of 30 and a count of 3 give 30 × 3 = 90.0 before formatting. The offer is read
		// by TurnsUtils.getDouble with 0 as the default.
		int cha = GoodsListFragment.differentDays(HHFormatUtils.convertToDate(startTimeTextView.getText().toString(), "yyyy-MM-dd"), HHFormatUtils.convertToDate(endTimeTextView.getText().toString(), "yyyy-MM-dd"));
		String serviceMoney = TurnsUtils.getDecimal(myPrice * cha + "", 2);
		bottomPriceTextView.setText(getString(R.string.format_packet_monty_total, serviceMoney));
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every result closes any open progress dialog first, whichever call opened it.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_GET_GOODS_INFO:
			switch (msg.arg1) {
			case 100:
				// isFirst is cleared before setGoodsInfo runs, so later fetches go to tempModel
				// and take the refresh branch below.
				if (isFirst) {
					changeLoadState(HHLoadState.SUCCESS);
					isFirst = false;
					setGoodsInfo();
				} else {
					// A refresh takes only the counts, the like state and the collect state from
					// tempModel. is_collect is copied into model so the next collect tap picks the
					// right type, and it is also returned to the caller in the is_collect result
					// extra.
					likeCountTextView.setText(getString(R.string.goods_like_count, tempModel.getPraise_count(), tempModel.getComment_count(), tempModel.getCollect_count()));
					if ("1".equals(tempModel.getIs_praise())) {
						likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_selected, 0, 0, 0);
						likeTextView.setText(R.string.have_like);
					} else {
						likeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
						likeTextView.setText(R.string.dian_zan);
					}

					if ("1".equals(tempModel.getIs_collect())) {
						model.setIs_collect("1");
						collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_selected, 0, 0, 0);
						collectTextView.setText(R.string.have_collect);
						setResult(RESULT_OK, new Intent().putExtra("is_collect", model.getIs_collect()));
					} else {
						model.setIs_collect("0");
						collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_normal, 0, 0, 0);
						collectTextView.setText(R.string.collection);
						setResult(RESULT_OK, new Intent().putExtra("is_collect", model.getIs_collect()));
					}
				}
				break;
			// -1 and 100001 mean a failed load: the first load shows the failed state, and a
			// refresh shows only a toast. Any other code that is not 100 shows the no-data state,
			// whether on the first load or on a refresh.
			case -1:
			case 100001:
				if (isFirst) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				}
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;


		case MSG_WHAT_SET_GOODS_SHELVES:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// The server accepted the toggle, so the local flag flips to match and the next menu
			// shows the other label.
			if ("1".equals(model.getIs_shelves())) {
				model.setIs_shelves("0");
			} else {
				model.setIs_shelves("1");
			}
			break;
		case MSG_WHAT_DEL_GOODS:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Once the item is deleted the page closes, right after the toast.
			finish();
			break;
		//点赞或收藏成功,去调获取数据接口
		case MSG_GIVE_LIKE_OR_COLLECT_SUCCESS:
			// Refetches the item; since isFirst is false by now, the response goes to tempModel.
			getGoodsInfo();
			break;
		// A message whose what is 100 shows obj as a toast, or shows the network-error string when
		// arg1 is -1.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> selectedImageList) {

	}

	@Override
	protected void onShareFinishListener(int requestCode, int resultCode) {
	}
}
