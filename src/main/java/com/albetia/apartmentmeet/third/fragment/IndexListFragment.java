/*
 * Builds a home screen with a banner of recommended users above a paged list of users, plus popups
 * for following users who match the viewer's labels. Each request runs on a new thread, stores its
 * parsed reply in a field and posts a message code to the handler. processHandlerMsg then updates
 * the views on the handler's thread. A successful first page fills the list, asks for the circle
 * unread flag and opens either the label picker or the matched-user popup. Shaking the phone or
 * flinging left while that popup is open fetches more matches, and its confirm button follows
 * them.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.imp.ShakeListener;
import com.albetia.apartmentmeet.model.WjhFriendCircleInfoModel;
import com.albetia.apartmentmeet.third.adapter.IndexListAdapter;
import com.albetia.apartmentmeet.third.banner.CommonBannerNormalViewHolder;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexLableListModel;
import com.albetia.apartmentmeet.third.model.IndexMatchUserListModel;
import com.albetia.apartmentmeet.third.model.IndexModel;
import com.albetia.apartmentmeet.third.model.IndexUserInfoModel;
import com.albetia.apartmentmeet.third.model.IndexUserRecommendInfoModel;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessLabelActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WjhShakeSound;
import com.albetia.apartmentmeet.view.pullextend.ExpendHeaderView;
import com.albetia.apartmentmeet.view.pullextend.ExpendListView;
import com.albetia.apartmentmeet.view.pullextend.HandyListView;
import com.albetia.apartmentmeet.view.window.IndexMatchUserLablePopupWindow;
import com.albetia.apartmentmeet.view.window.IndexMatchUserPopupWindow;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerHolderCreator;
import com.huahansoft.huahansoftcustomviewutils.banner.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class IndexListFragment extends HHBaseDataFragment {
	/**
	 * Message codes sent by the worker threads and dispatched in processHandlerMsg; each is also a
	 * case label there.
	 */
	private static final int GET_INDEX_INFO = 0;
	private static final int GET_UNFOLLOW_USER_LIST = 1;
	private static final int GET_LABLE_LIST = 2;
	private static final int FOLLOW_ALL = 3;
	private static final int GET_CIRCLE_UNREAD_COUNT = 4;

	private BannerView bannerView;
	private ExpendListView listView;
	/**
	 * Filled by worker threads and read on the handler's thread after the matching message
	 * arrives.
	 */
	private List<IndexLableListModel> lableList;
	/**
	 * Last batch of matched users; shake paging checks whether it held a full page of 10.
	 */
	private List<IndexMatchUserListModel> matchUserList;
	private List<IndexUserInfoModel> list;
	private List<IndexUserRecommendInfoModel> recommendList;
	private IndexListAdapter adapter;
	private IndexModel model;
	private boolean mIsLoading = false;
	/**
	 * pageIndex is the 1-based feed page being shown or requested; mPageCount is the size of the
	 * last page (15 means more may follow); mVisibleCount is the index just past the last visible
	 * data row.
	 */
	private int pageIndex = 1, mVisibleCount = 0, mPageCount = 0;
	private ShakeListener mShakeListener = null;
	private boolean isShaking = false;
	private IndexMatchUserPopupWindow followPopupWindow;
	private IndexMatchUserLablePopupWindow lablePopupWindow;
	private static final int REQUEST_CODE_FOR_ADD_LABLE = 10;
	/**
	 * Page of matched users, reset to 1 on fling and advanced by shake.
	 */
	private int lablePage = 1;
	private boolean isLoadingMatch = false;
	private int count = 0;
	private WjhFriendCircleInfoModel circleModel;
	/**
	 * isLoadCircleFirst holds off onResume's unread refresh until the first page has loaded; the
	 * other two flags gate one-time popups.
	 */
	private boolean isLoadCircleFirst = true, isNeedShowAdvert = true, isNeedShowAttention = true;

	@Override
	public boolean initOnCreate() {
		// 移除标题栏
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void onPageLoad() {
		getIndexInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.index_frag_home_list_second, null);
		listView = (ExpendListView) getViewByID(view, R.id.listview);
		return view;
	}

	@Override
	public void initValues() {
		listView.setDividerHeight(0);// 设置分割线的宽度为0
		View view = View.inflate(getPageContext(), R.layout.index_top_index_list, null);
		bannerView = (BannerView) getViewByID(view, R.id.banner_itil);
		bannerView.setIndicatorVisible(false);// 隐藏指示器
		listView.addHeaderView(view);
		setAdvert();
	}

	@Override
	public void initListeners() {
		WjhShakeSound.getInstance().addSound(getPageContext());
		mShakeListener = new ShakeListener(getPageContext());
		mShakeListener.setOnShakeListener(shakeListener);
		listView.setOnScrollListener(new MyScrollListener());
		listView.setOnRefreshListener(new ExpendListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}
		});
		listView.setOnTouchUpListener(new HandyListView.onTouchUpListener() {

			@Override
			public void onLeftFling() {
				lablePage = 1;
				// A left fling restarts matching from the first page using the labels saved on the
				// current model.
				getMatchUserList(model.getUser_model().getLabel_name_str());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the banner header, so the first data row is at position minus
				// the header count.
				int index = position - listView.getHeaderViewsCount();
				// 点击头部或底部视图时不处理
				if (list == null || index < 0 || index >= list.size()) {
					return;
				}
				IndexUserInfoModel model = list.get(index);
				Intent intent = new Intent(getContext(), FriendCircleActivity.class);
				intent.putExtra("id", model.getMerchant_user_id());
				getContext().startActivity(intent);
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (null != bannerView) {
			bannerView.pause();// 暂停滚动Banner
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != bannerView) {
			bannerView.start();// 重新开始滚动Banner
		}
		// Refresh the unread flag on each return to the screen, but only once the first feed page
		// has started that request.
		if (!isLoadCircleFirst) {
			getFriendCircleRemind();
		}
	}

	/**
	 * 处理用户添加标签后的信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FOR_ADD_LABLE:
				if (lablePopupWindow != null) {
					// Only the counter changes here; the popup reloads its labels with the
					// "content" text returned by the label screen.
					count++;
					lablePopupWindow.refreshData(data.getStringExtra("content"));
				}
				break;
			}
		}

	}

	/**
	 * 广告设置
	 */
	private void setAdvert() {
		// The banner spans the screen minus 32dp of margin at a 2:1 ratio; on a 1080px screen at
		// 3x density that is 1080 − 96 = 984px wide and 492px high.
		int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 32);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 2);
		bannerView.setLayoutParams(layoutParams);
		List<String> url = new ArrayList<>();
		// With no recommended users the banner gets a single empty URL and is hidden, so the
		// header row takes no space.
		if (recommendList == null || recommendList.size() == 0) {
			url.add("");
			List<IndexUserRecommendInfoModel> emptyList = new ArrayList<>();
			IndexUserRecommendInfoModel indexUserRecommendInfoModel = new IndexUserRecommendInfoModel();
			emptyList.add(indexUserRecommendInfoModel);
			bannerView.setVisibility(View.GONE);
		} else {
			for (IndexUserRecommendInfoModel indexUserRecommendInfoModel : recommendList) {
				url.add(indexUserRecommendInfoModel.getBig_img());
			}
		}
		bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {

			@Override
			public void onPageClick(View view, int position) {
				// Banner positions index recommendList directly, so the page order must match the
				// URL order built above.
				IndexUserRecommendInfoModel indexUserRecommendInfoModel = recommendList.get(position);
				Intent intent = new Intent(getContext(), FriendCircleActivity.class);
				intent.putExtra("id", indexUserRecommendInfoModel.getUser_id());
				getContext().startActivity(intent);
			}
		});
		bannerView.setPages(url, new BannerHolderCreator<CommonBannerNormalViewHolder>() {

			@Override
			public CommonBannerNormalViewHolder createViewHolder() {
				CommonBannerNormalViewHolder cbnvh = new CommonBannerNormalViewHolder(GlideImageUtils.ImageShape.ROUND,
						R.drawable.default_img_2_1);
				return cbnvh;
			}
		});
		bannerView.start();// 开始滚动

	}

	/**
	 * 切换用户角色
	 */
	public void changeUserRole() {
		try {
			ExpendHeaderView view;
			// Forwards the role switch to the pull-down header; a header that is not an
			// ExpendHeaderView raises an exception that is ignored.
			view = (ExpendHeaderView) listView.getDefaultRefreshHeaderView();
			if (view != null) {
				view.changeUserRole();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 根据返回数据设置列表
	 */
	private void setValueByModel() {
		List<IndexUserInfoModel> tempList = model.getUser_list();
		// A full page of 15 users marks that more may follow; this value drives both the footer
		// and the scroll-to-load check.
		mPageCount = tempList == null ? 0 : tempList.size();
		if (listView != null && listView.getFooterViewsCount() > 0 && 15 != mPageCount) {
			listView.removeFooterView();
		}
		// Page 1 rebuilds the list and adapter from scratch, with the server's first user placed
		// ahead of the returned page; later pages only append and notify.
		if (pageIndex == 1) {
			if (list == null) {
				list = new ArrayList<>();
			} else {
				list.clear();
			}
			IndexUserInfoModel firstModel = model.getFirst_user_info();
			if (firstModel != null && !firstModel.isEmpty()) {
				list.add(firstModel);
			}
			if (tempList != null && tempList.size() > 0) {
				list.addAll(tempList);
			}
			adapter = new IndexListAdapter(getPageContext(), list);
			// The footer is only shown after a full first page, and removed above whenever a page
			// comes back short.
			if (15 == mPageCount && listView.getFooterViewsCount() == 0) {
				listView.addFooterView();
			}
			listView.setAdapter(adapter);
			// 首次进入app，需要判断是否有标签，有标签就自动根据标签进行关注
			if (TextUtils.isEmpty(model.getUser_model().getLabel_name_str())) {
				getLableList();
			} else {
				if (isNeedShowAttention) {
					getMatchUserList(model.getUser_model().getLabel_name_str());
				}
			}
		} else {
			if (tempList != null && tempList.size() > 0) {
				list.addAll(tempList);
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 摇一摇的回调
	 */
	private ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {

		@Override
		public void onShake() {
			// A shake only counts while the follow popup is open and no shake request is pending.
			// The sensor is stopped until the reply arrives, and the GET_UNFOLLOW_USER_LIST branch
			// restarts it whatever the answer.
			if (isShaking || followPopupWindow == null || !followPopupWindow.isShowing()) {
				return;
			} else {
				isShaking = true;
				mShakeListener.stop();
				WjhShakeSound.getInstance().playStartSound();

				// 上一页满10条就继续下一页，否则从第一页重新开始
				if (matchUserList != null && matchUserList.size() == 10) {
					lablePage++;
				} else {
					lablePage = 1;
				}
				getMatchUserList(model.getUser_model().getLabel_name_str());
			}
		}
	};

	/**
	 * 在popupwindow中显示服务器返回数据
	 */
	private void showFollowWindow() {
		if (followPopupWindow == null) {
			// Created once and reused; its callback passes a single user id, or "0"/empty to
			// follow every shown match.
			followPopupWindow = new IndexMatchUserPopupWindow(getPageContext(), new BaseCallBack() {

				@Override
				public void callBack(String value) {
					followAll(value);
				}
			});
		}
		followPopupWindow.showMatchUser(matchUserList);
		if (!followPopupWindow.isShowing()) {
			followPopupWindow.showAtLocation(getBaseParentLayout());
		}
		// The advert dialog is tried only on the first popup showing; the flag clears even when no
		// advert image exists, so it is never retried.
		if (isNeedShowAdvert) {
			isNeedShowAdvert = false;
			if (model != null && model.getAdvert_info() != null
					&& !TextUtils.isEmpty(model.getAdvert_info().getBig_img())) {
				showAdvertWindow();
			}
		}
	}

	/**
	 * 在popupwindow中显示标签返回数据
	 */
	private void showLableWindow() {
		if (lablePopupWindow == null) {
			// Confirming stores the chosen label string on the model, so later flings and shakes
			// match against it.
			lablePopupWindow = new IndexMatchUserLablePopupWindow(getPageContext(), new BaseCallBack() {

				@Override
				public void callBack(String value) {
					model.getUser_model().setLabel_name_str(value);
					getMatchUserList(value);// 点击确定后获取服务器上的信息
				}
			});
		}
		lablePopupWindow.matchUserLable(lableList, new BaseCallBack() {

			@Override
			public void callBack(String value) {// 点击添加按钮跳转标签页面
				Intent intent = new Intent(getPageContext(), BusinessLabelActivity.class);
				startActivityForResult(intent, REQUEST_CODE_FOR_ADD_LABLE);
			}
		});
		lablePopupWindow.showAtLocation(getBaseParentLayout(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 描述：展示首页广告
	 */
	private void showAdvertWindow() {
		DialogUtils.showIndexDialog(getPageContext(), model.getAdvert_info());
	}

	/**
	 * 获取首页信息
	 */
	private void getIndexInfo() {
		// Only one feed request runs at a time; the flag is cleared when any handler message
		// arrives.
		if (mIsLoading) {
			return;
		}
		mIsLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				String userId = UserInfoUtils.getUserId(getPageContext());
				String la = CommonUtils.getLa(getPageContext());// 获取用户位置
				String lo = CommonUtils.getLo(getPageContext());
				String mainCityId = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
				// The model is replaced on every page, while is_shop_audit and recommendList are
				// taken from page 1 only.
				String result = IndexDataManager.getIndexInfo(userId, pageIndex, la, lo, "", mainCityId);
				int responceCode = JsonParse.getResponceCode(result);
				if (responceCode == 100) {
					model = HHModelUtils.getModel(IndexModel.class, result);
					if (pageIndex == 1) {
						UserInfoUtils.saveUserInfo(getPageContext(), "is_shop_audit",
								model.getUser_model().getIs_shop_audit());
						recommendList = model.getRecommend_user_list();
					}
				}
				// Posted for every reply code, so the handler always learns the request finished;
				// the model only changes on code 100.
				HandlerUtils.sendHandlerMessage(getHandler(), GET_INDEX_INFO, responceCode, "");
			}
		}).start();
	}

	/**
	 * 获取匹配用户列表
	 */
	private void getMatchUserList(final String lableStr) {
		// Blocks overlapping match requests from fling, shake and label confirm; cleared in
		// processHandlerMsg.
		if (isLoadingMatch) {
			return;
		}
		isLoadingMatch = true;
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String userId = UserInfoUtils.getUserId(getPageContext());
				String result = IndexDataManager.getMatchUserList(userId, lablePage, lableStr);
				int responceCode = JsonParse.getResponceCode(result);
				String hinMsg = JsonParse.getHintMsg(result);
				if (responceCode == 100) {
					matchUserList = HHModelUtils.getModelList(IndexMatchUserListModel.class, result);
				}
				// The hint message travels in msg.obj so non-100 replies can be shown as a toast.
				HandlerUtils.sendHandlerMessage(getHandler(), GET_UNFOLLOW_USER_LIST, responceCode, hinMsg);
			}
		}).start();
	}

	/**
	 * 获取标签列表
	 */
	private void getLableList() {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = IndexDataManager.getLableList();
				int responceCode = JsonParse.getResponceCode(result);
				// Only a code-100 reply posts GET_LABLE_LIST; other codes post no message from
				// this thread.
				if (responceCode == 100) {
					lableList = HHModelUtils.getModelList(IndexLableListModel.class, result);
					HandlerUtils.sendHandlerMessage(getHandler(), GET_LABLE_LIST, responceCode, "");
				}
			}
		}).start();
	}

	/**
	 * 全部关注
	 */
	private void followAll(final String puserId) {
		// "0" or empty means follow every matched user, so an empty match list is reported here
		// before any request starts.
		if ("0".equals(puserId) || TextUtils.isEmpty(puserId)) {// 关注条件是，如果指定了用户id则关注该用户，没有指定则检查本地数据，如果本地数据没有，则提示
			if (matchUserList == null || matchUserList.size() == 0) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.follow_with_no_user);
				return;
			}
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String userId = UserInfoUtils.getUserId(getPageContext());
				String ids = "";
				if (TextUtils.isEmpty(puserId) || "0".equals(puserId)) {
					// Joins the ids with commas, for example users 12 and 34 give "12,34".
					for (IndexMatchUserListModel model : matchUserList) {
						if (TextUtils.isEmpty(ids)) {// 将用户拼接成用户id的字符串
							ids = model.getUser_id();
						} else {
							ids = ids + "," + model.getUser_id();
						}
					}
				} else {
					ids = puserId;
				}
				String result = IndexDataManager.followAll(userId, ids);
				int responceCode = JsonParse.getResponceCode(result);
				if (responceCode == 100) {
					HandlerUtils.sendHandlerMessage(getHandler(), FOLLOW_ALL, responceCode,
							JsonParse.getHintMsg(result));
				} else {
					// Failures go through the separate error path, which carries the server hint
					// to the handler.
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getHintMsg(result));
				}
			}
		}).start();
	}

	/**
	 * 获取圈子新消息
	 */
	private void getFriendCircleRemind() {
		// Cleared before the request so onResume will refresh the unread flag from now on.
		isLoadCircleFirst = false;
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = WjhDataManager.getFriendCircleRemind(userId);
				int code = JsonParse.getResponceCode(result);
				if (code == 100) {
					// Only a code-100 reply posts GET_CIRCLE_UNREAD_COUNT; circleModel stays as it
					// was otherwise.
					circleModel = HHModelUtils.getModel("code", "result", WjhFriendCircleInfoModel.class, result, true);
					sendHandlerMessage(GET_CIRCLE_UNREAD_COUNT);
				}
			}
		}).start();
	}

	/**
	 * 信息滚动
	 *
	 */
	private class MyScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page when scrolling stops with the last data row on screen, no load
			// pending and the previous page full; with one header and one footer, first visible 10
			// and 7 visible give 10 + 7 − 1 − 1 = 15, matching an adapter count of 15.
			if (!mIsLoading && mPageCount == 15 && mVisibleCount == adapter.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				pageIndex++;
				getIndexInfo();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			listView.setFirstVisibleItem(firstVisibleItem);
			// 可见的item条目数=当前第一个可见的条目+当前可见的item条目数量-底部视图条目-顶部视图条目
			mVisibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount()
					- listView.getHeaderViewsCount();
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message ends any progress dialog and clears both loading flags, whichever request
		// it came from.
		HHTipUtils.getInstance().dismissProgressDialog();
		isLoadingMatch = false;
		mIsLoading = false;
		switch (msg.what) {
		case GET_INDEX_INFO:// 获取首页信息
			if (msg.arg1 == 100) {
				// Only page 1 changes the whole-page load state and starts the unread check; later
				// pages just extend the list.
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					getFriendCircleRemind();// 获取圈子未读数
				}
				setValueByModel();
			} else if (msg.arg1 == 101) {
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					if (listView != null && listView.getFooterViewsCount() > 0) {
						listView.removeFooterView();
					}
				}
			} else {
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					if (listView != null && listView.getFooterViewsCount() > 0) {
						listView.removeFooterView();
					}
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
					// Rolls back the failed page so the next idle scroll asks for the same page
					// again; for example a failed page 3 returns to 2 and is retried as 3.
					pageIndex--;
				}
			}

			break;
		case GET_UNFOLLOW_USER_LIST:
			// Any answer, with users, without or an error, ends the shake: detection restarts and
			// the end sound plays, so the user can shake again.
			if (isShaking) {
				mShakeListener.start();
				WjhShakeSound.getInstance().playEndSound();
				isShaking = false;
			}
			if (msg.arg1 == 100) {
				showFollowWindow();
			} else if (msg.arg1 == -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			} else if (101 != msg.arg1) {
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			}
			break;
		case GET_LABLE_LIST:
			// Reached only after lableList was filled by a code-100 reply.
			showLableWindow();
			break;
		case FOLLOW_ALL:
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			// After a successful follow the server hint is shown and the popup is closed if still
			// open.
			if (followPopupWindow != null && followPopupWindow.isShowing()) {
				followPopupWindow.dismiss();
			}
			break;
		case GET_CIRCLE_UNREAD_COUNT:
			try {
				ExpendHeaderView view;
				view = (ExpendHeaderView) listView.getDefaultRefreshHeaderView();
				if (view != null) {
					// The header shows the unread mark when the server flags new messages or the
					// word-message count, parsed with 0 as fallback, is above zero.
					if ("1".equals(circleModel.getIs_have_new_msg())
							|| TurnsUtils.getInt(circleModel.getNew_word_msg_count(), 0) > 0) {
						view.isHaveUnreadMsg(true);
					} else {
						view.isHaveUnreadMsg(false);
					}
				}
			} catch (Exception e) {
			}
			break;
		case 100:
			// -1 is shown as the generic network error; any other code shows the message text
			// carried in msg.obj.
			if (msg.arg1 == -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			}
			break;
		default:
			break;
		}

	}
}
