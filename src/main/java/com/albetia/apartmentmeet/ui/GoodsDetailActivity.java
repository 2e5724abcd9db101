/*
 * Shows one goods item fetched from the server and lets the viewer act on it: type 1 gets chat,
 * booking, timed-rush joining and a collect toggle, while any other type gets shelf toggling and
 * editing. Each network call runs on a new thread and reports back through sendHandlerMessage or
 * HandlerUtils. processHandlerMsg then updates the shared model field and the views for each
 * message. The screen is a top page (image pager, prices, buyers, comments) and a bottom page
 * holding two fragments, both given to SnapPageLayout. setData needs model filled by a code 100
 * load, and it rebuilds the gallery, pager task and fragments on every reload.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MaiGuoAdapter;
import com.albetia.apartmentmeet.adapter.ShangPinPingLunAdapter;
import com.albetia.apartmentmeet.adapter.ShangPinTuJiAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.ShangPinLieBiaoFragment;
import com.albetia.apartmentmeet.fragment.WjhGoodDetailsFragment;
import com.albetia.apartmentmeet.imp.CountDownTimeFinishListener;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.model.GoodsDetailModel;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.GoodDetailDialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.ShowCountDownTimeUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.shangpin.MyScrollView;
import com.albetia.apartmentmeet.view.shangpin.ProductContentPage;
import com.albetia.apartmentmeet.view.shangpin.ProductDetailInfoPage;
import com.albetia.apartmentmeet.view.shangpin.SnapPageLayout;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 *
 */

public class GoodsDetailActivity extends HHShareActivity implements View.OnClickListener {
	/**
	 * 获取数据
	 */
	private static final int GET_DATA = 0;
	/**
	 * 上下架
	 */
	private static final int SHANG_XIA = 1;
	/**
	 * 收藏或者取消收藏
	 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	/**
	 * 参加抢购活动
	 */
	private static final int ADD_RUSH = 3;
	/**
	 * 马上抢购的请求码
	 */
	private static final int ADD_RUSH_ORDER = 4;
	/**
	 * 分享给遇见好友
	 */
	private static final int SHARE_TO_MEET_FRIEND = 10;
	private View topView;
	private MyScrollView topScrollView;
	private ProductDetailInfoPage topPage;
	/**
	 * detailView and storeView are the indicator views under the two bottom radio buttons;
	 * changeBottomFragment hides both and then shows only the one for the chosen fragment.
	 */
	private View bottomeView,storeView,detailView;
	private TextView shangjiaTextView,editTextView,chatTextView,yudingTextView,nameTextView,collectTextView,saleTextView,marketTextView,stockTextView,
	feesTextView,saleNumTextView,cityTextView,zhuText,moreTextView,pingText,gengText,
	rushStateTextView,rushTimeTextView,shareTextView;
	private RadioButton detailRadioButton,recommendRadioButton;
	private SnapPageLayout pageLayout;
	private ProductContentPage bottomPage;
	private ViewPager viewPager;
	private HHAtMostGridView gridView;
	private HHAtMostListView listView;
	/**
	 * Set only by a successful load in getDetailData; every click and handler branch reads and
	 * mutates this one instance, and a reload replaces it with a new object.
	 */
	private GoodsDetailModel model;
	private HHSelectCircleView circleView;
	private ShangPinTuJiAdapter tuJiAdapter;
	private RatingBar ratingBar;
	private PagerTask pagerTask;
	/**
	 * Built in initValues with whatever model refers to at that moment; the booking click uses it
	 * to show the option popup.
	 */
	private GoodDetailDialogUtils utils;
	/**
	 * manager and list stay null until the first setBottomView, which is how a reload tells
	 * whether the previous fragments must be removed first.
	 */
	private FragmentManager manager ;
	private List<Fragment> list ;
	private LinearLayout rushLayout;
	/**
	 * Read from the launching Intent: 1 shows chat, booking and the top-bar collect button; any
	 * other value, including the default 2, shows shelf toggle and edit instead.
	 */
	private int type = 2;
	/**
	 * Written by the load thread whenever the response code is not -1, and read by
	 * processHandlerMsg as the failure text for codes other than -1 and 100.
	 */
	private String message;
	/**
	 * 记录底下是哪个页卡:0表示商品详情，1表示商品参数
	 */
	private int currentFrag =0;
	private boolean first = true;





	@Override
	public boolean initOnCreate() {
		setPageTitle(getIntent().getStringExtra("title"));
		type = getIntent().getIntExtra("type", 2);
		return false;
	}

	@Override
	public void onPageLoad() {
		// Every page load starts a fresh background fetch whose result returns as a GET_DATA
		// message.
		getDetailData();
	}

	@Override
	public View initView() {
		// Inflates three layouts: the activity shell, a top page and a bottom page; the two pages
		// are not attached by hand but handed to pageLayout by setSnapPages at the end.
		View view = View.inflate(getPageContext(), R.layout.activity_goods_detail, null);
		shangjiaTextView = (TextView) getViewByID(view, R.id.tv_goods_detail_shelves);
		editTextView = (TextView) getViewByID(view, R.id.tv_goods_detail_edit);
		chatTextView = (TextView) getViewByID(view, R.id.tv_goods_detail_chat);
		yudingTextView = (TextView) getViewByID(view, R.id.tv_goods_detail_appoint);
				
		
		
		pageLayout = (SnapPageLayout) getViewByID(view, R.id.spl_good_detail);

		topView = View.inflate(getPageContext(), R.layout.include_good_detail_top, null);
		topScrollView = (MyScrollView) getViewByID(topView, R.id.msv_good_detail_top);
		// The top layout and its scroll view are wrapped together so pageLayout receives them as
		// its first page.
		topPage = new ProductDetailInfoPage(getPageContext(), topView,topScrollView);
		
		viewPager = (ViewPager) getViewByID(topView, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(topView, R.id.scv_view_posi);
		rushLayout = (LinearLayout) getViewByID(topView, R.id.ll_igd_rush_state);
		rushStateTextView = (TextView) getViewByID(topView, R.id.tv_igd_rush_state);
		rushTimeTextView = (TextView) getViewByID(topView, R.id.tv_igd_rush_time);
		nameTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_name);
		shareTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_share);
		saleTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_sale_price);
		marketTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_market_price);
		stockTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_stock_num);
		feesTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_logistics_fees);
		
		saleNumTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_sale_num);
		cityTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_city_name);
		
		zhuText = (TextView) getViewByID(topView, R.id.tv_spxq_zhu);
		gridView = (HHAtMostGridView) getViewByID(topView, R.id.amgv_spxq_mai);
		moreTextView = (TextView) getViewByID(topView, R.id.tv_goods_detail_more);
		ratingBar = (RatingBar) getViewByID(topView, R.id.rb_spxq_fen);
		pingText = (TextView) getViewByID(topView, R.id.tv_spxq_ping_fen);
		listView = (HHAtMostListView) getViewByID(topView, R.id.amlv_spxq_ping);
		gengText = (TextView) getViewByID(topView, R.id.tv_spxq_geng);
		bottomeView = View.inflate(getPageContext(), R.layout.include_good_detail_bottom, null);
		// bottomPage is also the listener handed to both bottom fragments in setBottomView, and it
		// receives their scroll state through returnTop.
		bottomPage = new ProductContentPage(getPageContext(), bottomeView);
		
		detailRadioButton = (RadioButton) getViewByID(bottomeView, R.id.rb_good_detail_detail);
		recommendRadioButton = (RadioButton) getViewByID(bottomeView, R.id.rb_good_detail_param);
		detailView = (View) getViewByID(bottomeView, R.id.view_good_detail_detail);
		storeView = (View) getViewByID(bottomeView, R.id.view_good_detail_store);
		
		
		pageLayout.setSnapPages(topPage,bottomPage);
		return view;
	}

	@Override
	public void initValues() {
		// The paint flag is set once here; setData only changes the text of this view, so the
		// strike-through persists across reloads.
		marketTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		utils = new GoodDetailDialogUtils(getPageContext(), model);
		// The top bar's more text view is reused as the collect toggle: its left icon follows
		// is_collect ("1" shows collect_yes), and its click reaches onClick as hh_tv_top_more,
		// which calls collectOrDiscollect.
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		int dip2px = HHDensityUtils.dip2px(getPageContext(), 8);
		collectTextView = avalibleManager.getMoreTextView();
		collectTextView.setPadding(dip2px, dip2px, dip2px, dip2px);
		if("1".equals(model.getIs_collect())){
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
		}else{
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
		}
		avalibleManager.getMoreTextView().setOnClickListener(this);
		
	}

	@Override
	public void initListeners() {
		chatTextView.setOnClickListener(this);
		shangjiaTextView.setOnClickListener(this);
		editTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
		moreTextView.setOnClickListener(this);
		yudingTextView.setOnClickListener(this);
		gengText.setOnClickListener(this);
		detailRadioButton.setOnClickListener(this);
		recommendRadioButton.setOnClickListener(this);
	}
	
	private void setData(){
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		// Only type 1 gets the buyer layout; every other value falls to the owner layout in the
		// else branch.
		if(type == 1){
			//显示聊天和购买，不显示上下架和编辑
			avalibleManager.getMoreLayout().setVisibility(View.VISIBLE);
			chatTextView.setVisibility(View.VISIBLE);
			yudingTextView.setVisibility(View.VISIBLE);
			shangjiaTextView.setVisibility(View.GONE);
			editTextView.setVisibility(View.GONE);
			String isLimit = model.getIs_limit_buy();
			//是否限量购买(1：是，0：否)
			if("1".equals(isLimit)){
				//限时购买
				rushLayout.setVisibility(View.VISIBLE);
				// start_time and end_time act as signed counters: a positive start_time means the
				// rush has not begun, otherwise end_time is counted down; an unparsable start_time
				// becomes 0 and counts as begun.
				int startTime = TurnsUtils.getInt(model.getStart_time(), 0);
				if(startTime>0){
					//抢购未开始
					rushStateTextView.setText(R.string.lxxq_distance_start);
					// When this countdown ends the callback rewrites the times to start "-1" and
					// end "1", so setBuyTextViewStrByRushState and the booking click both treat
					// the rush as running without a reload.
					ShowCountDownTimeUtils.getInstence().showTimer(getPageContext(), rushTimeTextView, TurnsUtils.getInt(model.getStart_time(), 0), new CountDownTimeFinishListener() {
						
						@Override
						public void countDownTimeFinish() {
							rushStateTextView.setVisibility(View.GONE);
							rushTimeTextView.setText("已开始");
							model.setStart_time("-1");
							model.setEnd_time("1");
							setBuyTextViewStrByRushState();
						}
					});
				}else{
					//抢购已开始
					rushStateTextView.setText(R.string.lxxq_distance_end);
					// When this countdown ends start becomes "1" and end "-1"; the positive start
					// then makes the button show the not-started text, and the booking click shows
					// lxxq_rob_not_start because end is no longer positive.
					ShowCountDownTimeUtils.getInstence().showTimer(getPageContext(), rushTimeTextView, TurnsUtils.getInt(model.getEnd_time(), 0), new CountDownTimeFinishListener() {
						
						@Override
						public void countDownTimeFinish() {
							rushStateTextView.setVisibility(View.GONE);
							rushTimeTextView.setText("已结束");
							model.setStart_time("1");
							model.setEnd_time("-1");
							setBuyTextViewStrByRushState();
						}
					});
				}
				// Sets the button text at once for the current state; the countdown callbacks call
				// it again only when their timer finishes.
				setBuyTextViewStrByRushState();
			}else{
				//不限时购买
				rushLayout.setVisibility(View.GONE);
				// Without a limited rush the button just shows the sale price through the
				// liji_yuding format string.
				String str = String.format(getString(R.string.liji_yuding), model.getSale_price());
				yudingTextView.setText(str);
			}
		}else {
			//显示上下架和编辑，不显示聊天和购买
			avalibleManager.getMoreLayout().setVisibility(View.GONE);
			chatTextView.setVisibility(View.GONE);
			yudingTextView.setVisibility(View.GONE);
			shangjiaTextView.setVisibility(View.VISIBLE);
			editTextView.setVisibility(View.VISIBLE);
			String shangjia = model.getIs_shelves();//(1：上架，0：下架)
			if("1".equals(shangjia)){
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
				shangjiaTextView.setText(getString(R.string.shop_xiajia));
				shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
			}else{
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
				shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
				shangjiaTextView.setText(getString(R.string.shop_shangjia));
			}
		}
		
		// The pager height is set to the screen width, so the gallery is square: on a 1080 px wide
		// screen it is 1080 by 1080.
		int width = HHScreenUtils.getScreenWidth(getPageContext());
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width));
		List<GoodsGalleyModel> list = model.getGoods_gallery_list();
		if(list!=null&&list.size()>0){
			// A single image needs no position dots; for n images the indicator is cleared before
			// adding n children, so repeated loads do not stack dots.
			if(model.getGoods_gallery_list().size()==1){
				circleView.setVisibility(View.GONE);
			}else{
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(model.getGoods_gallery_list().size());
			}
			// The adapter is created on the first load. Later loads rebuild it on the current
			// model's list, so it always holds the current images.
			if(tuJiAdapter == null){
				tuJiAdapter = new ShangPinTuJiAdapter(getPageContext(), model.getGoods_gallery_list());
				viewPager.setAdapter(tuJiAdapter);
			}else{
				tuJiAdapter = new ShangPinTuJiAdapter(getPageContext(), model.getGoods_gallery_list());
				viewPager.setAdapter(tuJiAdapter);
			}
			int count = model.getGoods_gallery_list()==null?0:model.getGoods_gallery_list().size();
			
			// Auto paging runs only for two or more images, and any earlier PagerTask is cancelled
			// first so a reload never leaves two tasks moving the same pager.
			if(model.getGoods_gallery_list().size()>1){
				if(pagerTask!=null){
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(count, viewPager);
				pagerTask.startChange();
			}
			// Keeps the dot indicator in step with the page shown, whether the user swiped or the
			// PagerTask moved it.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					circleView.setSelectPosition(position);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
		}else {
			// With no images a blank GoodsGalleyModel is added so the pager still has one page;
			// this also puts an element at index 0, which the share paths read through get(0). Any
			// running PagerTask is stopped.
			model.getGoods_gallery_list().add(new GoodsGalleyModel());
			circleView.setVisibility(View.GONE);
			tuJiAdapter = new ShangPinTuJiAdapter(getPageContext(), model.getGoods_gallery_list());
			viewPager.setAdapter(tuJiAdapter);
			if(pagerTask!=null){
				pagerTask.cancelTask();
				pagerTask = null;
			}
		}
		nameTextView.setText(model.getGoods_name());
		//售价
		String sale = String.format(getPageContext().getString(R.string.mmc_formate_price), model.getSale_price());
		saleTextView.setText(sale);
		//市场价格
		String shichang =  String.format(getPageContext().getString(R.string.mmc_formate_price), model.getMarket_price());
		marketTextView.setText(shichang);
		//库存数量
		stockTextView.setText(getString(R.string.ku_cun)+model.getStock_num());
		//物流费用 
		feesTextView.setText(getResources().getString(R.string.logistics)+model.getLogistics_fees());
		//销售数量
		saleNumTextView.setText(getResources().getString(R.string.sale_num)+model.getSale_num()+getResources().getString(R.string.sale_count));
		//所在城市
		cityTextView.setText(model.getCity_name());
		//注意事项
		zhuText.setText(model.getAttention_tips());
		if(model.getHistory_user_list().size()>0){
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(new MaiGuoAdapter(getPageContext(), model.getHistory_user_list()));
		}else{
			gridView.setVisibility(View.GONE);
		}
		// 5 is the default handed to TurnsUtils.getFloat; the stars are set only for 0 to 5, yet
		// the text prints the number either way, so "7" leaves the bar unchanged but shows 7.0.
		float score = TurnsUtils.getFloat(model.getAvg_comment_score(),5);
		if(score>=0&&score<=5){
			ratingBar.setRating(score);
		}
		pingText.setText(score+getString(R.string.fen));
		// The more-comments link is made visible only when the comment list has entries.
		if(model.getComment_list().size()>0){
			listView.setAdapter(new ShangPinPingLunAdapter(getPageContext(), model.getComment_list()));
			gengText.setVisibility(View.VISIBLE);
		}
		// The bottom fragments are rebuilt on every successful load so they receive the new detail
		// URL and goods id.
		setBottomView();
	}

	private void setBuyTextViewStrByRushState(){
		// A positive start_time wins over limit_buy_state; otherwise the state string picks one of
		// four texts and any other value leaves the text as it was. Example: start "-1" with state
		// "2" shows the rush price from discount_price.
		int startTime = TurnsUtils.getInt(model.getStart_time(), 0);
		//-1 已开始 1 已结束
		if(startTime>0){
			//抢购未开始
			yudingTextView.setText(R.string.lxxq_rush_not_start);
		}else{
			String state = model.getLimit_buy_state();
			switch (state) {
			case "1"://未参与抢购，显示参与抢购的提示
				String str = String.format(getString(R.string.lxxq_format_rush_no), model.getSale_price());
				yudingTextView.setText(str);
				break;
			case "2"://已参与抢购
				//已经参与抢购所以显示抢购价格
				String cantuo = String.format(getString(R.string.lxxq_format_rush_yes), model.getDiscount_price());
				yudingTextView.setText(cantuo);
				break;
			case "3"://已被抢光
				yudingTextView.setText(R.string.lxxq_rush_out);
				break;
			case "4"://下单
				yudingTextView.setText(R.string.lxxq_buy_yes);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getDetailData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches the detail for the goods_id extra and the current user, then posts
				// GET_DATA with the response code in arg1 so processHandlerMsg can pick success,
				// network failure (-1) or server failure.
				String id = getIntent().getStringExtra("goods_id");
				String result = LydDataManager.getGoodsDetailData(id, UserInfoUtils.getUserId(getPageContext()));
				int code = JsonParse.getResponceCode(result);
				if(code!=-1){
					// Stored in the field rather than in the message because the GET_DATA failure
					// branch reads it from there.
					message = JsonParse.getParamInfo(result, "message");
				}
				if(code == 100){
					// model is replaced only on code 100; on any other code the previous model, if
					// there is one, stays in place.
					model = HHModelUtils.getModel("code","result", GoodsDetailModel.class, result, true);
				}
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 商品上下架
	 */
	private void shangXiaJia(){
		// processHandlerMsg dismisses this dialog first thing for every message it handles.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String notice_type = "6";
				// The current shelf value is sent unchanged; the SHANG_XIA handler flips the local
				// value only after the server answers 100.
				String notice_value = model.getIs_shelves();
				String key_id = model.getGoods_id();
				String result = MtjDataManager.shangXiaJiaData( notice_type, notice_value, key_id);
				int code = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
				if(code == 100){
					Message msg = getNewHandlerMessage();
					msg.what = SHANG_XIA;
					msg.arg1 = code;
					msg.obj = message;
					sendHandlerMessage(msg);
				}else{
					// On failure no SHANG_XIA message is posted, so the local shelf value and
					// button stay as they were.
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> list) {
		
	}
	@Override
	protected void onShareFinishListener(int type,int errorCode) {
		// Any progress dialog is dismissed here whatever the share type or error code.
		HHTipUtils.getInstance().dismissProgressDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on; a cancelled screen changes nothing here.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// 1000 is the request code used when the edit click opens PublishGoodsActivity; the
			// result is passed on to this screen's caller and the page reloads from the server.
			case 1000:
				setResult(RESULT_OK);
				//商品编辑后回来  直接刷新界面
				getDetailData();
				break;
			case SHARE_TO_MEET_FRIEND:
				//分享给遇见好友
				String id = data.getStringExtra("id");
				CommonUtils.shareToMeetFriend(getPageContext(), model.getGoods_name(),model.getGoods_gallery_list().get(0).getBig_img(), "￥"+model.getSale_price(), model.getGoods_id(), "1", id);
				break;
			case ADD_RUSH_ORDER:
				//抢购下单
				model.setLimit_buy_state("4");
				yudingTextView.setText(R.string.lxxq_buy_yes);
				break;
			default:
				break;
			}
		}
	}

	private void setBottomView(){
		// On a reload the previous fragments are removed in one transaction before new ones are
		// made; on the first load both fields are still null, so this is skipped.
		if(list != null && manager != null){
			FragmentTransaction transaction = manager.beginTransaction();
			for (Fragment fragment : list) {
				transaction.remove(fragment);
			}
			transaction.commit();
		}
		list = new ArrayList<Fragment>();
		WjhGoodDetailsFragment frag0 = new WjhGoodDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", model.getGoods_detail_url());
		frag0.setArguments(bundle);
		frag0.setListener(bottomPage);
		// Index 0 shows the detail page by URL and index 1 receives the goods id;
		// changeBottomFragment casts by these positions, so the order must stay.
		list.add(0, frag0);
		
		ShangPinLieBiaoFragment frag1 = new ShangPinLieBiaoFragment();
		bundle = new Bundle();
		bundle.putString("goods_id",model.getGoods_id());
		frag1.setArguments(bundle);
		frag1.setListener(bottomPage);
		list.add(1, frag1);

		manager = getSupportFragmentManager();
		// Every load reopens on index 0 whichever tab was active; showFragmentItem still pauses
		// list.get(currentFrag), which exists in the new list because it always holds two entries.
		showFragmentItem(0);
		bottomPage.returnTop(true);
	}
	
	
	/**
	 * 显示制定下标的fragment页面
	 */
	private void showFragmentItem(int position){
		// Pauses the fragment at currentFrag, then runs one transaction per fragment: unadded ones
		// are added to fl_main_content, added ones get onResume called directly, and each is shown
		// or hidden by whether its index equals position. Example: position 1 hides index 0 and
		// shows index 1.
		list.get(currentFrag).onPause();
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = list.get(i);
			FragmentTransaction transaction = manager.beginTransaction();
			if(fragment.isAdded()){
				fragment.onResume();
			}else{
				transaction.add(R.id.fl_main_content , fragment);
			}
			if (position==i) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
			transaction.commit();
		}
		currentFrag = position;
	}
	
	/**
	 * 切换底下的fragment
	 */
	private void changeBottomFragment(int fragIndex){
		// Only indices 0 and 1 exist in list; larger values are ignored.
		if(fragIndex>1){
			return;
		}
		// Both indicators are hidden first so only the chosen one is visible after the switch.
		detailView.setVisibility(View.INVISIBLE);
		storeView.setVisibility(View.INVISIBLE);
		switch (fragIndex) {
		case 0:
			WjhGoodDetailsFragment frag = (WjhGoodDetailsFragment) list.get(0);
			// Passes the chosen fragment's own scroll state to bottomPage.returnTop, so the bottom
			// page reflects the fragment being shown rather than the one being left.
			bottomPage.returnTop(frag.getScrollState());
			detailView.setVisibility(View.VISIBLE);
			break;
		case 1:
			ShangPinLieBiaoFragment frag1 = (ShangPinLieBiaoFragment) list.get(1);
			bottomPage.returnTop(frag1.getScrollState());
			storeView.setVisibility(View.VISIBLE);
			break;
		}
		currentFrag = fragIndex;
		showFragmentItem(fragIndex);
	}
	/**
	 * 参加抢购活动
	 */
	private void addRush(){
		// The user id is read on the calling thread and captured as final for the worker thread.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.lxxq_adding_rob, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String goodsId = model.getGoods_id();
				//参与抢购类型
				String joinType = "3";
				String result = WjhDataManager.addRush(userId, goodsId ,joinType);
				int code = JsonParse.getResponceCode(result);
				String msg = JsonParse.getHintMsg(result);
				if(code == 100){
					Message message = getNewHandlerMessage();
					message.what = ADD_RUSH;
					message.obj = msg;
					sendHandlerMessage(message);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goods_detail_shelves://上下架
			// Shelf toggling goes ahead only when is_audit is "3"; any other value shows the
			// not_shelves toast.
			if("3".equals(model.getIs_audit())){
				shangXiaJia();
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_shelves);
			}
			break;
		case R.id.tv_goods_detail_appoint://立即预定
			// For a limited rush the click acts only while end_time is positive and start_time is
			// zero or less, as after the start countdown writes -1 and 1. Then state "1" joins the
			// rush, "2" opens the option popup leading to an order for result ADD_RUSH_ORDER, and
			// other states do nothing.
			if("1".equals(model.getIs_limit_buy())){
				//限时抢购
				int endTime = TurnsUtils.getInt(model.getEnd_time(), 0);
				if(endTime>0&&TurnsUtils.getInt(model.getStart_time(), 0)<=0){
					//已开始
					String state = model.getLimit_buy_state();
					switch (state) {
					case "1"://未参与抢购，点击参与抢购
						addRush();
						break;
					case "2"://已参与抢购，选择商品下单
						utils.showChooseGoodsInfoPopupWindow(getBaseBottomLayout(), new DaShangClickListener() {
							@Override
							public void daShang(String shu) {
								Intent intent = new Intent(getPageContext(),QueRenDingDanActivity.class);
								intent.putExtra("model", model);
								intent.putExtra("shu", shu);
								intent.putExtra("is_rush", true);
								startActivityForResult(intent, ADD_RUSH_ORDER);
								utils.dismiss();
							}
						});
						break;
					case "3"://已被抢光
						break;
					case "4"://下单
						break;
					default:
						break;
					}
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.lxxq_rob_not_start);
				}
			}else{
			//预定
				utils.showChooseGoodsInfoPopupWindow(getBaseBottomLayout(), new DaShangClickListener() {
					@Override
					public void daShang(String shu) {
						Intent intent = new Intent(getPageContext(),QueRenDingDanActivity.class);
						intent.putExtra("model", model);
						intent.putExtra("shu", shu);
						startActivity(intent);
						utils.dismiss();
					}
				});
			}
			break;
		case R.id.tv_goods_detail_chat://在线聊
			String nickName = model.getNick_name();
			// Opens a private conversation addressed to the model's user_id, titled with its
			// nick_name.
			CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, model.getUser_id(),nickName);
			break;
		case R.id.tv_goods_detail_edit://编辑
				// Editing is refused while is_audit is "1"; the return leaves onClick at once.
				if("1".equals(model.getIs_audit())){//上架审核中
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit);
					return;
				}
				Intent intent = new Intent(getPageContext(),PublishGoodsActivity.class);
				intent.putExtra("model", model);
				startActivityForResult(intent, 1000);
			break;
		case R.id.tv_goods_detail_share://分享
			// Uses the first gallery thumbnail; the same SHARE_TO_MEET_FRIEND constant is handled
			// as a request code in onActivityResult.
			CommonUtils.share(getPageContext(), model.getShare_title(), model.getShare_content(), model.getShare_url(), model.getGoods_gallery_list().get(0).getThumb_img(),SHARE_TO_MEET_FRIEND);
			break;
		case R.id.hh_tv_top_more:
			collectOrDiscollect();
			break;
		case R.id.tv_goods_detail_more://已有n人购买更多
			// Both list screens receive the goods id as key_id with a fixed type: 6 as an int for
			// the bought list here, "5" as a string for the comment list below.
			Intent intent0 = new Intent(getPageContext(),MtjYiWanGuoActivity.class);
			intent0.putExtra("title", getString(R.string.bought));
			intent0.putExtra("type", 6);
			intent0.putExtra("key_id", model.getGoods_id());
			startActivity(intent0);
			break;
		case R.id.tv_spxq_geng:
			Intent intent1 = new Intent(getPageContext(),ShangPinPingLunActivity.class);
			intent1.putExtra("key_id", model.getGoods_id());
			intent1.putExtra("type", "5");
			startActivity(intent1);//更多评论
			break;
		case R.id.rb_good_detail_detail:
			changeBottomFragment(0);
		//商品详情
			break;
			case R.id.rb_good_detail_param:
				changeBottomFragment(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 收藏/取消收藏
	 */
	private void collectOrDiscollect(){
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = model.getGoods_id();
		// temp 1 asks to collect and 2 to uncollect, chosen from the current is_collect; it is
		// returned in arg1 so the handler knows which way to flip the icon.
		int temp = 1;
		if("1".equals(model.getIs_collect())){//已收藏
			temp = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.discollecting, false);
		}else{
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		final int type = temp;
		new Thread(){
			public void run() {
				// The type reaches the server as the string "1" or "2" alongside a fixed "9"
				// value.
				String result = WjhDataManager.collectOrDiscollect(userId, keyId, type+"", "9");
				int code = JsonParse.getResponceCode(result);
				String message = JsonParse.getParamInfo(result, "message");
					if(code == 100){
					Message msg = getNewHandlerMessage();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type;
					msg.obj = message;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(result, "message"));
				}
			}
		}.start();
	}
	
	private void fenXiang( final String targetId){
		// Builds a share message from the name, first gallery image, price and goods id and sends
		// it privately to targetId with share_content as push text; the activity finishes on
		// success, while onError and onAttached do nothing.
		YuJianFenXiangMessage fenXiangMessage = YuJianFenXiangMessage.obtain(model.getGoods_name(),model.getGoods_gallery_list().get(0).getBig_img(),model.getSale_price(), "1", model.getGoods_id());
		io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, fenXiangMessage);
		RongIM.getInstance().sendMessage(message, model.getShare_content(), "", new IRongCallback.ISendMessageCallback() {
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message arg0) {
				finish();
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message arg0, RongIMClient.ErrorCode arg1) {
				
				
			}

			@Override
			public void onAttached(io.rong.imlib.model.Message arg0) {
				
				
			}
		});
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissing before any branch ends the dialog of whichever operation showed one, whatever
		// its outcome.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			switch (msg.arg1) {
			// arg1 is the load response code: -1 shows net_error, 100 marks success and fills the
			// views, and any other code shows the server text saved in the message field.
			case -1:
				getLoadViewManager().setLoaddingViewInfo(
						HHLoadState.FAILED, 0, getString(R.string.net_error));
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setData();
				break;
			default:
				getLoadViewManager().setLoaddingViewInfo(
						HHLoadState.FAILED, 0, message);
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
					
		case SHANG_XIA:
			// Flips the local shelf value ("1" becomes "0", anything else "1") and redraws the
			// button as setData would. Example: "1" becomes "0", so the button shows img_shangjia
			// in main_yellow.
			String is_shelves = "0";
			if(!"1".equals(model.getIs_shelves())){
				is_shelves = "1";
			}
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			if("1".equals(is_shelves)){
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
				shangjiaTextView.setText(getString(R.string.shop_xiajia));
				shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
			}else{
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
				shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
				shangjiaTextView.setText(getString(R.string.shop_shangjia));
			}
			model.setIs_shelves(is_shelves);
			// RESULT_OK lets the launching screen know the goods changed.
			setResult(RESULT_OK);
			break;
		case COLLECT_OR_DISCOLLECT:
			//是否收藏：1收藏 0取消
			HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			// arg1 2 means the uncollect request succeeded, so is_collect becomes "0"; any other
			// value sets "1".
			if(msg.arg1 == 2){
				model.setIs_collect("0");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
				
			}else{
				model.setIs_collect("1");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
			}
			// The result carries the list position from the launching Intent (-1 if absent) and
			// the new is_collect value.
			Intent intent = new Intent();
			intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
			intent.putExtra("is_collect", model.getIs_collect());
			setResult(RESULT_OK, intent);
			break;
		case ADD_RUSH:
			HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			// State "2" and this rush price text match what setBuyTextViewStrByRushState shows for
			// "2", so a later countdown end keeps the same text.
			model.setLimit_buy_state("2");
			//变成立即抢购的样式
			String str = String.format(getString(R.string.lxxq_format_rush_yes), model.getDiscount_price());
			yudingTextView.setText(str);
			break;
			// Messages with what 100 carry a code in arg1: -1 shows the generic network toast and
			// any other code shows the string in obj.
			case 100:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(
						getPageContext(), R.string.hh_net_error);

				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The auto paging task is cancelled before teardown so it stops driving the pager.
		if(pagerTask!=null){
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}
	

}
