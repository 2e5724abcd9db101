/*
 * Shows one house's detail page to either a guest or the house's owner. getDetailData fetches the
 * page data on a background thread and posts it as a GET_DATA message; processHandlerMsg stores
 * the HouseDetailModel and its lists in fields, and setData fills the galleries, tags, past-guest
 * avatars, web description and related-house grid. A guest picks a check-in and a check-out day on
 * a calendar that covers three months. onDateClicked checks availability in those lists, marks the
 * chosen days and counts the nights, and calculateMoney and setMoney turn the range into the
 * booking price and the member price. The owner instead gets shelve, edit and calendar-setting
 * actions; their results arrive in onActivityResult and reload the page. Collect, shelve and rush
 * requests also run on a thread and report back through the handler, and processHandlerMsg
 * dismisses the progress dialog before it handles any message.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.DetailAdvertAdapter;
import com.albetia.apartmentmeet.adapter.MtjJiuDianListAdapter;
import com.albetia.apartmentmeet.adapter.MyVagueAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.CountDownTimeFinishListener;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.model.HotelGalleryModel;
import com.albetia.apartmentmeet.model.HouseDataModel;
import com.albetia.apartmentmeet.model.HouseDetailModel;
import com.albetia.apartmentmeet.model.HouseGalleryModel;
import com.albetia.apartmentmeet.model.WanGuoModel;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.ShowCountDownTimeUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagDetailListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHDialogUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.cydario.calendar.CalendarView;
import com.cydario.calendar.adapter.VagueAdapter;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.listener.OnDateClickedListener;
import com.cydario.calendar.listener.OnMonthChangedListener;
import com.cydario.calendar.util.DateUtil;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 房屋详情
 */
public class HouseDetailActivity extends HHShareActivity implements View.OnClickListener{
	/**
	 * Starts from the "type" extra, and setData sets it to 2 whenever the logged-in user id equals
	 * the house's user id. It is never set back to 1 in this class, so later reloads keep the
	 * owner layout, and getDetailData sends it to the server.
	 */
	private int type = 1;// 1为房客2为房东
	private ImageView backImageView, collectImageView, shareImageView;// 返回，收藏，分享
	private TextView reasonTextView;
	private ViewPager viewPager;// 图片轮播
	private HHSelectCircleView circleView;// 轮播小圆
	private ViewPager hotelViewPager;// 商家环境轮播
	private LinearLayout rushLayout;
	private TextView rushStateTextView,rushTimeTextView;
	private TextView nameTextView,mapTextView;// 名字，地址
	private TagDetailListView teQuanTag;// 特权
	private LinearLayout playedLinearLayout;
	private FrameLayout addWanGuoLayout;
	private View lineView;// 线
	private TextView lookmoreTextView;// 查看更多
	private TextView fenTextView,teseTextView;// 分数，特色
	private WebView webView;// 商品详情
	private TextView fuwuTextView;// 房屋服务
	private TextView jiudianTextView;// 相关酒店
	private LinearLayout jiudianLinearLayout;
	private LinearLayout chatLinearLayout, orderLinearLayout;// 在线聊天，立即预定
	private TextView yudingTextView, chatTextView;
	private TextView vipTextView;// 店铺vip可用
	// 日历
	private CalendarView calendarView;
	private TextView startTextView, endTextView;// 入住日期，离开日期
	private LinearLayout chooseDateLayout;// 选择时间布局
	private TextView shangjiaTextView,riliTextView, editTextView, editDateTextView;
	// date
	private final String MONTH_FORMAT = "yyyyMM";// 年月格式
	private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";// 日格式
	private final String DAY_MONTH_YEAR = "yyyy-MM-dd";
	
	/**
	 * Holds a single-entry map for the month on screen: the outer key is the month as yyyyMM, and
	 * the inner map goes from yyyyMMdd to that day's DateImp. It is rebuilt by createDateImpData
	 * whenever the month or the selection changes.
	 */
	private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter;
	/**
	 * The chosen check-in day, or null before any day is picked.
	 */
	private Date lastDate;
	/**
	 * The chosen check-out day. It stays null until a valid second click completes the range, and
	 * it is cleared whenever a new check-in day is chosen.
	 */
	private Date nowDate;
	/**
	 * True when the next calendar click picks a check-in day and false when it picks the check-out
	 * day. A completed range sets it back to true.
	 */
	private boolean isChooseStartDate = true;
	/**
	 * Number of nights in the current range. Any blocked day inside the range resets it to 0.
	 */
	private int dayNum = 0;
	/**
	 * Sum of the member prices of the nights in the range, recomputed from zero by every
	 * calculateMoney call.
	 */
	private float money = 0;
	
	private int width;// 屏幕宽度
	// 房屋详情
	private HouseDetailModel model;
	// 用户看房屋
	private List<HouseGalleryModel> advertList;
	private DetailAdvertAdapter houseGalleryAdapter;
	private PagerTask pagerTask;
	// 商家看环境图
	private List<HotelGalleryModel> hotelGalleryList;
	private DetailAdvertAdapter hotelGalleryAdapter;
	private PagerTask hotelPagerTask;
	// 住过的人
	private List<WanGuoModel> wanguoList;
	// 相关房屋
	private MtjJiuDianListAdapter jiudianAdapter;
	private List<XiangGuanJiuDianModel> jiudianList;
	/**
	 * Availability and price for the current month, the next month and the month after. Each list
	 * is read by day of month minus one, so index 0 is day 1.
	 */
	private List<HouseDataModel> oneDataModelList,twoDataModelList,threeDataModelList;
	/**
	 * Lets onResume skip the first resume, because onPageLoad already fetches the data once.
	 */
	private boolean isFirst = true;
	/**
	 * Price of the first night in the range; under a limited-time rush it is taken off the total.
	 */
	private float rushMoney = 0;//抢购的钱
	
	/**
	 * Values of Message.what used by the worker threads. processHandlerMsg switches on them.
	 */
	private static final int GET_DATA = 0;
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private static final int SHANG_XIA = 3;
	private static final int ADD_RUSH = 4;
	private static final int ADD_RUSH_ORDER = 5;
	private static final int SHARE_TO_MEET_FRIEND = 10;
	@Override
	public boolean initOnCreate() {
		getBaseTopLayout().removeAllViews();
		// The caller passes "type" and "title"; the title becomes the page title.
		type = getIntent().getIntExtra("type", 1);
		width = HHScreenUtils.getScreenWidth(getPageContext());
		setPageTitle(getIntent().getStringExtra("title"));
		getBaseTopLayout().removeAllViews();
		return false;
	}

	@Override
	public void onPageLoad() {
		// First data load. Later loads come from onResume and from onActivityResult.
		getDetailData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches when the page comes back to the foreground, for example after the owner edits
		// in another screen, so the shown data matches the server.
		if(!isFirst){
			getDetailData();
		}
		isFirst = false;
	}
	@Override
	public View initView() {
		// Only looks up the views here. Listeners are attached in initListeners and content is set
		// in initValues and setData.
		View view = View.inflate(getPageContext(), R.layout.activity_house_detail, null);
		backImageView = (ImageView) getViewByID(view, R.id.iv_hotel_back);
		collectImageView = (ImageView) getViewByID(view, R.id.iv_hotel_collect);
		shareImageView = (ImageView) getViewByID(view, R.id.iv_hotel_share);
		
		reasonTextView = (TextView) getViewByID(view, R.id.tv_hotel_detail_reason);
		viewPager = (ViewPager) getViewByID(view, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
		hotelViewPager = (ViewPager) getViewByID(view, R.id.vp_house_detail_merchant);
		
		rushLayout = (LinearLayout) getViewByID(view, R.id.ll_jdxq_rush_state);
		rushStateTextView = (TextView) getViewByID(view, R.id.tv_jdxq_rush_state);
		rushTimeTextView = (TextView) getViewByID(view, R.id.tv_jdxq_rush_time);
		
		nameTextView = (TextView) getViewByID(view, R.id.tv_house_detail_name);
		mapTextView = (TextView) getViewByID(view, R.id.tv_house_detail_address);
		teQuanTag = (TagDetailListView) getViewByID(view, R.id.tlv_house_detail_tequan);
		
		playedLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_hd_played);
		addWanGuoLayout = (FrameLayout) getViewByID(view, R.id.fl_house_detail_add_wan);
		lineView = (View) getViewByID(view, R.id.v_house_detail_line);
		lookmoreTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_look_more);
		
		fenTextView = (TextView) getViewByID(view, R.id.tv_hotel_detail_fen);
		teseTextView = (TextView) getViewByID(view, R.id.tv_house_detail_tese);
		webView = (WebView) getViewByID(view, R.id.wv_jiudian_detail_desc);
		
		fuwuTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_fuwu);
		
		jiudianTextView = (TextView) getViewByID(view, R.id.tv_xiangguan_jiudian);
		jiudianLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_quta_home);
		
		chatLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_house_detail_chat);
		chatTextView = (TextView) getViewByID(view, R.id.tv_jiudian_detail_chat);
		orderLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_house_detail_order);
		yudingTextView = (TextView) getViewByID(view, R.id.tv_house_detail_order);
		vipTextView = (TextView) getViewByID(view, R.id.tv_house_detail_vip_price);
		shangjiaTextView = (TextView) getViewByID(view, R.id.tv_shop_shang_xia_jia);
		
		//日历
		riliTextView = (TextView) getViewByID(view, R.id.tv_set_rili);
		editTextView = (TextView) getViewByID(view, R.id.tv_shop_edit);
		editDateTextView = (TextView) getViewByID(view, R.id.tv_edit_date);
		calendarView = (CalendarView) getViewByID(view, R.id.cv_hotel_calendar_view);
		chooseDateLayout = (LinearLayout) getViewByID(view, R.id.ll_jdxq_choose_date);
		startTextView = (TextView) getViewByID(view, R.id.tv_hotel_time_start);
		endTextView = (TextView) getViewByID(view, R.id.tv_hotel_time_end);
		return view;
	}

	@Override
	public void initValues() {
		
		//自定义的日历
		calendarView.setCanDrag(false);
        calendarView.setScaleEnable(false);
        calendarView.setShowOverflowDate(false);
        calendarView.setTitleFormat("yyyy-MM", Locale.CHINA);
        // Seeds the calendar with the current month, starting from today.
        vagueAdapter = new MyVagueAdapter(R.layout.item_my_calendar,0);
        vagueAdapter.setData(createDateImpData(DateUtil.today()));
        calendarView.setVagueAdapter(vagueAdapter);

		
		// The rejection reason stays hidden until setData finds an audit value of "2".
		reasonTextView.setVisibility(View.GONE);
		startTextView.setText(getString(R.string.start_time));
		endTextView.setText(getString(R.string.end_time));
	}

	@Override
	public void initListeners() {
		backImageView.setOnClickListener(this);
		collectImageView.setOnClickListener(this);
		shareImageView.setOnClickListener(this);
		chatTextView.setOnClickListener(this);
		orderLinearLayout.setOnClickListener(this);
		fenTextView.setOnClickListener(this);
		lookmoreTextView.setOnClickListener(this);
		mapTextView.setOnClickListener(this);
		jiudianTextView.setOnClickListener(this);
		shangjiaTextView.setOnClickListener(this);
		riliTextView.setOnClickListener(this);
		editTextView.setOnClickListener(this);
		editDateTextView.setOnClickListener(this);
		
		//日历
		calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
			public void onMonthChanged(Date date) {
                // Rebuilds the calendar data for the month just shown. The current month is built
                // from today, so earlier days have no entries. The next two months are built from
                // their first day. Any other month gets an empty day map, because
                // createDateImpData only fills the three months the server sends.
                if(date.getYear() == DateUtil.today().getYear() && date.getMonth() == DateUtil.today().getMonth()){
                	vagueAdapter.setData(createDateImpData(DateUtil.today()));
				}else if(date.equals(DateUtil.nextMonth(DateUtil.currentMonth()))){
					vagueAdapter.setData(createDateImpData(DateUtil.nextMonth(DateUtil.currentMonth())));
				}else if(date.equals(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())))){
					vagueAdapter.setData(createDateImpData(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth()))));
				}else{
					vagueAdapter.setData(createDateImpData(date));
				}
                vagueAdapter.notifyDataSetChanged();
			}
		});
		calendarView.setOnDateClickedListener(new OnDateClickedListener() {
			
			public void onDateClicked(View view, int year, int month, int day) {
                // The owner only views the calendar and cannot select days.
                if(UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())){//如果是商家
                	return;
				}
				Date date = new Date(year, month, day);
				// isSmallToday(today, date) is true only when date is strictly before today, so
				// past days are ignored. Today itself can still be picked.
				if(isSmallToday(DateUtil.today(),date)){//过去时间不可选
				    return;
				}

				// A day outside the prepared month map, such as an earlier day of the current
				// month, has no entry, and the click is ignored.
				Map<String, DateImp> map = vagueAdapter.getData().get(
						DateUtil.formatDate(year, month, day, MONTH_FORMAT));
				if (map == null) {
					return;
				}
				DateImp dateImp = map.get(DateUtil.formatDate(year, month, day,
						DAY_OF_MONTH_FORMAT));
				if (dateImp == null) {
					return;
				}
                // A day whose name is "0" cannot be the check-in day; the hint_yi_man toast shows
                // that day instead.
                if("0".equals(dateImp.getName())&&isChooseStartDate){
                    HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, day,"yyyy-MM-dd")));
                    return;
                }
				// Starts a new range. It clears the nights and the end day, then rebuilds the
				// month so earlier marks go away, and marks only the clicked day with "1".
				if (isChooseStartDate) {
					dayNum = 0;
					lastDate = date;
					nowDate = null;
					isChooseStartDate = false;
					// The current month is rebuilt from today, as in the month listener, so its
					// keys match what the calendar has.
					if(DateUtil.today().getYear()==year&&DateUtil.today().getMonth()==month){
                        vagueAdapter.setData(createDateImpData(DateUtil.today()));
					}else{
						vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
					}
					map = vagueAdapter.getData().get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
					dateImp = map.get(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT));
					dateImp.setIsChoose("1");
					map.put(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT), dateImp);
					// With nowDate null, calculateMoney leaves both sums at 0 and setMoney shows
					// the price without a range. The common tail below runs the same two calls
					// again.
					calculateMoney();
					setMoney();
				} else {
					//如果是同一月份的日期
					if (month == lastDate.getMonth()) {
						//如果点击日期大于之前选择的日期
						if (day > lastDate.getDayOfMonth()) {
							map = vagueAdapter.getData().get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
							
							// Marks every day from check-in to the clicked day. Days strictly
							// between must not be full, while the two ends are not checked here.
							// Example: check-in on day 10 and a click on day 13 marks days 10 to
							// 12 with "1" and day 13 with "2", and dayNum becomes 13 minus 10,
							// which is 3 nights.
							for (int i = lastDate.getDayOfMonth(); i <= day; i++) {
								dateImp = map.get(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT));
								if("0".equals(dateImp.getName()) && i < day && i > lastDate.getDayOfMonth()){
	                                HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, i,"yyyy-MM-dd")));
	                            	dayNum = 0;
	                                return;
	                            }
								if (i == day ) {
									dateImp.setIsChoose("2");
								}else {
									dateImp.setIsChoose("1");
								}
								map.put(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT), dateImp);
							}
							// The range is complete, so the next click starts a new check-in.
							isChooseStartDate = true;
							nowDate = date;
							dayNum = day - lastDate.getDayOfMonth();
						} else {
							// A click on or before the check-in day in the same month moves the
							// check-in there instead of ending the range. isChooseStartDate stays
							// false, so the next click still picks the check-out.
							if("0".equals(dateImp.getName())){
								HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, day,"yyyy-MM-dd")));
								return;
							}
							lastDate = date;
							nowDate = null;
							dayNum = 0;
							if(DateUtil.today().getYear()==year&&DateUtil.today().getMonth()==month){
								vagueAdapter.setData(createDateImpData(DateUtil.today()));
							}else{
							    vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
							}
							
							map = vagueAdapter.getData().get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
							dateImp = map.get(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT));
							if("0".equals(dateImp.getName())){
                                HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, day,"yyyy-MM-dd")));
                                return;
							}
							dateImp.setIsChoose("1");
							map.put(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT), dateImp);
							
						}
					//如果不是同一月份的日期	
					}else {
                      // A click in a different month that falls before the check-in day also just
                      // moves the check-in, exactly as in the same-month case.
                      if(isSmallToday(lastDate,date)){//离开日期早于入住日期
                          if("0".equals(dateImp.getName())){
                        	  HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, day,"yyyy-MM-dd")));
                        	  return;
                          }
                          lastDate = date;
                          nowDate = null;
                          dayNum = 0;
                          if(DateUtil.today().getYear()==year&&DateUtil.today().getMonth()==month){
                        	  vagueAdapter.setData(createDateImpData(DateUtil.today()));
                          }else{
                              vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
                          }
                          map = vagueAdapter.getData().get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
                          dateImp = map.get(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT));
                          if("0".equals(dateImp.getName())){
                        	  HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, day,"yyyy-MM-dd")));
                        	  return;
                          }
                          dateImp.setIsChoose("1");
                          map.put(DateUtil.formatDate(year, month, day,DAY_OF_MONTH_FORMAT), dateImp);
                      }else{
						//入住月份剩余的日期
						for (int i = lastDate.getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(lastDate); i++) {
							if("0".equals(getListData(lastDate).get(i-1).getName())){
                                HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(lastDate.getYear(), lastDate.getMonth(),i,"yyyy-MM-dd")));
                                dayNum = 0;
                                return;
                            }
							dayNum++;
						}
                        // When check-in is in the current month and check-out is two months ahead,
                        // the whole middle month is counted too, and each of its days is checked
                        // for being full.
                        if(lastDate.getMonth()==DateUtil.today().getMonth()&&month == DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())).getMonth()){
                            Date date_two = DateUtil.nextMonth(DateUtil.currentMonth());
                            for (int i = 1; i <= DateUtil.getDayCountOfMonth(DateUtil.nextMonth(DateUtil.currentMonth())); i++) {
                            	if("0".equals(getListData(DateUtil.nextMonth(DateUtil.currentMonth())).get(i-1).getName())){
                            		HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(date_two.getYear(), date_two.getMonth(),i,"yyyy-MM-dd")));
                            		dayNum = 0;
                            		return;
                            	}
                            	dayNum++;
							}
                        }
						map = vagueAdapter.getData().get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
						// Counts and marks days 1 to the clicked day of the check-out month. The
						// days of the earlier months get their marks later, when createDateImpData
						// rebuilds them from lastDate and nowDate.
						for (int i = 1; i <= day; i++) {
							dateImp = map.get(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT));
							if("0".equals(dateImp.getName())&&i < day){
                                HHTipUtils.getInstance().showToast(getPageContext(),String.format(getString(R.string.hint_yi_man),DateUtil.formatDate(year, month, i,"yyyy-MM-dd")));
                                dayNum = 0;
                                return;
                            }
							if (i == day) {
								dateImp.setIsChoose("2");
							} else {
								dateImp.setIsChoose("1");
							}
							
							map.put(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT), dateImp);
							dayNum++;
						}
						isChooseStartDate = true;
						nowDate = date;
						// The loops above count both ends of the range, so one is taken off.
						// Example: check-in on day 30 of a 31-day month and a click on day 2
						// counts 2 plus 2, which gives 3 nights.
						dayNum = dayNum-1;
					  }
                    }
				}
				// Common tail for every click that gets this far: update the prices, redraw the
				// clicked month and show the start and end text.
				calculateMoney();
				setMoney();
				vagueAdapter.notifyDataSetChanged(year, month);
				setStartAndEndTime();

			}
		});
	}

	/**
	 * Half-open test: true when start is on or before nowDate and nowDate is strictly before end.
	 * The check-out day is therefore not charged as a night. An empty start or end gives false.
	 */
	private boolean isBetween(String start,String end,String nowDate) {
		if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){
			return false;
		}
		long milliSecond = HHFormatUtils.convertToMilliSecond(start, "yyyy-MM-dd");
		long milliSecond2 = HHFormatUtils.convertToMilliSecond(end, "yyyy-MM-dd");
		long milliSecond3 = HHFormatUtils.convertToMilliSecond(nowDate, "yyyy-MM-dd");
		
		if(milliSecond<=milliSecond3&&milliSecond3<milliSecond2){
			return true;
		}
		return false;
	}
	/**
	 * Uses getMonth() plus one and does not zero-pad, so month index 0 and day 5 show as year-1-5.
	 * calculateMoney builds the same format and parses it with yyyy-MM-dd.
	 */
	private void setStartAndEndTime() {
		if(lastDate!=null){
			String startDate = lastDate.getYear()+"-"+(lastDate.getMonth()+1)+"-"+lastDate.getDayOfMonth();
			startTextView.setText(startDate);
		}else{
			startTextView.setText(getString(R.string.start_time));
		}
		if(nowDate!=null){
			String endDate = nowDate.getYear()+"-"+(nowDate.getMonth()+1)+"-"+nowDate.getDayOfMonth();
			endTextView.setText(endDate);
		}else{
			endTextView.setText(getString(R.string.end_time));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. 5 is a successful rush purchase,
		// SHARE_TO_MEET_FRIEND picks a friend to share with, and 1000 comes back from the three
		// owner screens that onClick opens.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			//抢购成功
			case 5:
				model.setLimit_buy_state("4");
				yudingTextView.setText(R.string.lxxq_buy_yes);
				vipTextView.setVisibility(View.GONE);
				break;
			case SHARE_TO_MEET_FRIEND:// 分享给约伴好友
				String id = data.getStringExtra("id");
				
				// Uses the first gallery image as the share picture, so the gallery list must hold
				// at least one entry.
				CommonUtils.shareToMeetFriend(getPageContext(), model.getHouse_name(), 
						model.getHouse_gallery_list().get(0).getBig_img(), "￥"+model.getHouse_charge(), 
						model.getHouse_id(), "2", id);
				break;
			// Passes RESULT_OK on to this page's caller and reloads, because the owner changed the
			// house or its calendar.
			case 1000:
				setResult(RESULT_OK);
				getDetailData();
				break;
			default:
				break;
			}
		}
	}
	// 得到数据
	private List<HouseDataModel> getListData(Date date) {
		// Picks the server list for the month of date, comparing only the month number with this
		// month and the next two. Any other month gives null.
		if(date.getMonth()==DateUtil.today().getMonth()){
			return oneDataModelList;
		}else if(date.getMonth()==DateUtil.nextMonth(DateUtil.currentMonth()).getMonth()){
			return twoDataModelList;
		}else if(date.getMonth()==DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())).getMonth()){
			return threeDataModelList;
		}else{
		   return null;
		}
	}
	// 创建日期数据
	private Map<String, Map<String, DateImp>> createDateImpData(Date date) {
		// Builds the single-month map used by vagueAdapter. Each day's is_choose is reset to "0".
		// It becomes "1" for the check-in day and for later days for which
		// CommonUtils.isDate1Bigger(nowDate, day) holds, and "2" for the check-out day. The
		// HouseDataModel objects in the lists are changed in place and not copied.
		Map<String, Map<String, DateImp>> monthMap = new HashMap<String, Map<String, DateImp>>();
		Map<String, DateImp> dayMap = new HashMap<String, DateImp>();
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDayOfMonth();
		// Only exact matches with today, the next month's value and the following month's value
		// fill the day map. Any other date returns the month key with an empty day map.
		if(date.equals(DateUtil.today())){
			for (int i = DateUtil.today().getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(DateUtil.today()); i++) {
			    // Starts at today's day, so the current month never holds past days; list index
			    // i-1 maps day i.
			    HouseDataModel dataModel = oneDataModelList.get(i-1);	
			    dataModel.setIs_choose("0");
			    if(lastDate != null&&lastDate.equals(new Date(year, month, i))){
			    	dataModel.setIs_choose("1");
			    }
			    if(lastDate != null && nowDate != null ){
			    	// isSmallToday(day, lastDate) is true when lastDate is strictly before the
			    	// day, so the check-in day is marked by the test above and not by this one.
			    	if (CommonUtils.isDate1Bigger(nowDate,new Date(year, month, i))&&isSmallToday(new Date(year, month, i),lastDate)) {
			    		dataModel.setIs_choose("1");
					}
			    	if(nowDate.equals(new Date(year, month, i))){
			    		dataModel.setIs_choose("2");
			    	}
			    }
			    dayMap.put(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT),dataModel);
			}
		}else if(date.equals(DateUtil.nextMonth(DateUtil.currentMonth()))){
			for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
				HouseDataModel dataModel = twoDataModelList.get(i-1);
				dataModel.setIs_choose("0");
				if(lastDate != null&&lastDate.equals(new Date(year, month, i))){
			    	dataModel.setIs_choose("1");
			    }
			    if(lastDate != null && nowDate != null ){
			    	if (CommonUtils.isDate1Bigger(nowDate,new Date(year, month, i))&&isSmallToday(new Date(year, month, i),lastDate)) {
			    		dataModel.setIs_choose("1");
					}
			    	if(nowDate.equals(new Date(year, month, i))){
			    		dataModel.setIs_choose("2");
			    	}
			    }
			    dayMap.put(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT),dataModel);
			}
		}else if(date.equals(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())))){
			for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
			    HouseDataModel dataModel = threeDataModelList.get(i-1);
			    dataModel.setIs_choose("0");
			    if(lastDate != null&&lastDate.equals(new Date(year, month, i))){
			    	dataModel.setIs_choose("1");
			    }
			    if(lastDate != null && nowDate != null ){
			    	if (CommonUtils.isDate1Bigger(nowDate,new Date(year, month, i))&&isSmallToday(new Date(year, month, i),lastDate)) {
			    		dataModel.setIs_choose("1");
					}
			    	if(nowDate.equals(new Date(year, month, i))){
			    		dataModel.setIs_choose("2");
			    	}
			    }
			    dayMap.put(DateUtil.formatDate(year, month, i,DAY_OF_MONTH_FORMAT),dataModel);
			}
		}
		// The outer key uses date's year and month, the same format onDateClicked looks up.
		monthMap.put(DateUtil.formatDate(year, month, day, MONTH_FORMAT),
				dayMap);
		return monthMap;
	}

	/**
	 * Returns true only when todayDate is strictly earlier than otherDate, comparing year, then
	 * month, then day. Equal dates give false. Example: otherDate on day 12 and todayDate on day
	 * 10 of the same month gives true.
	 */
	public boolean isSmallToday(Date otherDate , Date todayDate){
		int otherYear = otherDate.getYear();
        int otherMonth = otherDate.getMonth();
        int otherDay = otherDate.getDayOfMonth();
        int todayYear = todayDate.getYear();
        int todayMonth = todayDate.getMonth();
        int todayDay = todayDate.getDayOfMonth();
		if (todayYear < otherYear) {
			return true;
		}else if(todayYear == otherYear){
			if(todayMonth < otherMonth){
				return true;
			}else if(todayMonth == otherMonth){
				if(todayDay < otherDay){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 计算一下钱
	 */
	private void calculateMoney() {
		// Both sums are cleared first, so a range that is incomplete or removed shows zero.
		money = 0;
		rushMoney = 0;
		if(lastDate!=null&&nowDate!=null){
			String startDate = lastDate.getYear()+"-"+(lastDate.getMonth()+1)+"-"+lastDate.getDayOfMonth();
			String endDate = nowDate.getYear()+"-"+(nowDate.getMonth()+1)+"-"+nowDate.getDayOfMonth();
			// Prices come from all three months together, so a range that crosses months is summed
			// in one pass over the house_data_time values.
			List<HouseDataModel> allList = new ArrayList<HouseDataModel>();
			allList.addAll(model.getFirst_month_list());
			allList.addAll(model.getSecond_month_list());
			allList.addAll(model.getThird_month_list());
			
			for (int i = 0; i < allList.size(); i++) {
				HouseDataModel houseDataModel = allList.get(i);
				HHLog.i("wu", "date=="+houseDataModel.getHouse_data_time());
				if(isBetween(startDate,endDate,houseDataModel.getHouse_data_time())){
					// money is still 0 only until the first priced night is added, so rushMoney
					// gets the first night's price. Example: nights priced 100, 120 and 90 give
					// money 310 and rushMoney 100.
					if(money==0&&"1".equals(model.getIs_limit_buy())){
						//入住首日按抢购价处理
						rushMoney = TurnsUtils.getFloat(houseDataModel.getHouse_member_price(), 0);	
					}
					money = money+TurnsUtils.getFloat(houseDataModel.getHouse_member_price(),0);
				}
			}
		}
	}
	
	/**
	 * 设置金额！
	 */
	private void setMoney() {
		// With a complete range the price comes from money. Without one it comes from
		// house_charge, and under a rush it also depends on the rush state.
		if(nowDate!=null&&lastDate!=null){
			//如果限时抢购，则钱的金额是给的钱
			if("1".equals(model.getIs_limit_buy())){
				String format = String.format(getString(R.string.lxxq_format_rush_no), String.format("%.2f", money-rushMoney));
				yudingTextView.setText(format);
				vipTextView.setVisibility(View.VISIBLE);
				// Multiplying by the discount times 100 and then dividing by 100 is the same as
				// multiplying by the discount. Example: (310 minus 100) at discount 0.8 gives
				// 168.00.
				float vipPrice = ((money-rushMoney)*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100) / 100);
				vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice)));
				return;
			}
			yudingTextView.setText(String.format(getString(R.string.liji_yuding), String.format("%.2f", money)));
			vipTextView.setVisibility(View.VISIBLE);
			float vipPrice = TurnsUtils.getFloat(money*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100)/100);
			vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice)));
		}else{
			//如果限时抢购，则钱的金额是给的钱
			if("1".equals(model.getIs_limit_buy())){
				// Rush states: "1" and "2" show a price together with a member price, while "3"
				// and "4" show a status text with no member price. Any other state leaves the
				// button as it is.
				switch (model.getLimit_buy_state()) {
				case "1":
					String format = String.format(getString(R.string.lxxq_format_rush_no), model.getHouse_charge());
					yudingTextView.setText(format);
					vipTextView.setVisibility(View.VISIBLE);
					float vipPrice = (TurnsUtils.getFloat(model.getHouse_charge(), 0.0f)*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100) / 100);
					vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice)));
					break;
				case "2":
					String rushMoney = TurnsUtils.setDecimalCount(TurnsUtils.getFloat(model.getHouse_charge(), 0.0f), 2);
					String format1 = String.format(getString(R.string.lxxq_format_rush_yes), rushMoney);
					yudingTextView.setText(format1);
					vipTextView.setVisibility(View.VISIBLE);
					float vipPrice1 = (TurnsUtils.getFloat(model.getHouse_charge()+"", 0.0f)*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100) / 100);
					vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice1)));
					break;
					
				case "3":
					
					yudingTextView.setText(R.string.lxxq_rush_out);
					vipTextView.setVisibility(View.GONE);
					break;
				
				case "4":
					
					yudingTextView.setText(R.string.lxxq_buy_yes);
					vipTextView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				return;
			}
			// The normal case with no range: the full house_charge, and the member price at
			// house_discount.
			yudingTextView.setText(String.format(getString(R.string.liji_yuding), model.getHouse_charge()));
			vipTextView.setVisibility(View.VISIBLE);
			float vipPrice = TurnsUtils.getFloat(TurnsUtils.getFloat(model.getHouse_charge(), 0.0f)*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100) / 100);
			vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice)));
		}
	}
	/**
	 * 添加抢购权
	 */
	private void addRush() {
		// Reads the user id on the UI thread before starting the request thread. Only response
		// code 100 posts ADD_RUSH; any other code goes to HandlerUtils.sendHandlerErrorMsg with
		// the server's hint.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.lxxq_adding_rob, false);
		new Thread(new Runnable() {
			
			public void run() {
				String result = WjhDataManager.addRush(userId, model.getHouse_id(), "2");
				int responceCode = JsonParse.getResponceCode(result);
				String hintMsg = JsonParse.getHintMsg(result);
				if(responceCode==100){
					Message msg = getNewHandlerMessage();
					msg.what = ADD_RUSH;
					msg.obj = hintMsg;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}
	private void setData() {
		// Called after every successful load, so each section is reset from the new model and
		// lists, including hiding parts the new data does not have.
		if ("2".equals(model.getIs_audit())) {
			// 审核未通过
			reasonTextView.setVisibility(View.VISIBLE);
			reasonTextView.setText(getPageContext().getString(R.string.no_pass_reason)
					+ model.getNo_pass_reason());
		}
		// Rebuilds the calendar from the new lists and keeps any range already chosen, because
		// lastDate and nowDate are kept.
		if (vagueAdapter != null) {
            vagueAdapter.setData(createDateImpData(DateUtil.today()));
			vagueAdapter.notifyDataSetChanged();
		}
		// 设置是否是本人(用来设置聊天和上下架)
		if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
			type = 2;
			editDateTextView.setVisibility(View.VISIBLE);
		}else{
			editDateTextView.setVisibility(View.GONE);
		}
		HHDefaultTopViewManager manger = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();

		// 判断是否收藏
		if ("1".equals(model.getIs_collect())) {
			collectImageView.setImageResource(R.drawable.top_collect_black_yes);
		} else {
			collectImageView.setImageResource(R.drawable.top_collect_black);
		}
		// 用户
		if (type == 1) {
			manger.getMoreLayout().setVisibility(View.VISIBLE);
			chatLinearLayout.setVisibility(View.VISIBLE);
			chatTextView.setVisibility(View.VISIBLE);
			orderLinearLayout.setVisibility(View.VISIBLE);
			shangjiaTextView.setVisibility(View.GONE);
			startTextView.setVisibility(View.VISIBLE);
			endTextView.setVisibility(View.VISIBLE);
			riliTextView.setVisibility(View.GONE);
			editTextView.setVisibility(View.GONE);
			//是限时抢购
			if("1".equals(model.getIs_limit_buy())){
				rushLayout.setVisibility(View.VISIBLE);
				setMoney();
				// A positive start_time is a countdown to the rush start. Otherwise end_time is
				// counted down to the end. When a countdown finishes it flips the two values so
				// onClick and setMoney see the new phase.
				if(TurnsUtils.getInt(model.getStart_time(),0)>0){
					rushStateTextView.setText(R.string.lxxq_distance_start);
					ShowCountDownTimeUtils.getInstence().showTimer(getPageContext(), rushTimeTextView,TurnsUtils.getInt(model.getStart_time(),0)
							, new CountDownTimeFinishListener() {
								
								public void countDownTimeFinish() {
									rushStateTextView.setVisibility(View.GONE);
									rushTimeTextView.setText("已开始");
									// A negative start_time is what onClick's order case needs
									// before it reads the rush state.
									model.setStart_time("-1");
									model.setEnd_time("1");
									setMoney();
								}
							});	
				}else{
					rushStateTextView.setText(R.string.lxxq_distance_end);
					ShowCountDownTimeUtils.getInstence().showTimer(getPageContext(), rushTimeTextView,TurnsUtils.getInt(model.getEnd_time(),0)
							, new CountDownTimeFinishListener() {
								
								public void countDownTimeFinish() {
									rushStateTextView.setVisibility(View.GONE);
									rushTimeTextView.setText("已结束");
									model.setStart_time("1");
									model.setEnd_time("-1");
									setMoney();
								}
							});	
				}
			}else{
				//不是限时抢购，则隐藏布局
				rushLayout.setVisibility(View.GONE);
				setMoney();
			}
		} else {
			// 商家
			manger.getMoreLayout().setVisibility(View.GONE);
			chatLinearLayout.setVisibility(View.GONE);
			chatTextView.setVisibility(View.GONE);
			orderLinearLayout.setVisibility(View.GONE);
			shangjiaTextView.setVisibility(View.VISIBLE);
			startTextView.setVisibility(View.GONE);
			endTextView.setVisibility(View.GONE);
			riliTextView.setVisibility(View.VISIBLE);
			editTextView.setVisibility(View.VISIBLE);
			// 上下架状态
			if ("1".equals(model.getIs_shelves())) {
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.img_xiajia, 0, 0);
				shangjiaTextView.setText(getString(R.string.shop_xiajia));
				shangjiaTextView
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.img_shangjia, 0, 0);
				shangjiaTextView.setTextColor(getResources().getColor(
						R.color.main_yellow));
				shangjiaTextView.setText(getString(R.string.shop_shangjia));
			}
		}

		// 用户端看的图片
		setHouseGallery();
		// 商家端看环境的图片
		setHotelGallery();
		// 酒店名
		nameTextView.setText(model.getHouse_name());
		// 地址
		mapTextView.setText(model.getDistance());
		// 分数
		float pingfen = TurnsUtils.getFloat(model.getComment_score(), 5f);	//默认为5
		// A missing or unreadable score defaults to 5. Values outside 0 to 5 leave the text as it
		// was.
		if(pingfen >= 0 && pingfen <= 5) {
			fenTextView.setText(pingfen+getString(R.string.fen));
		}
		// 特权
		if (!TextUtils.isEmpty(model.getHouse_privilege_name_str())) {
			teQuanTag.setVisibility(View.VISIBLE);
			List<Tag> tags = new ArrayList<>();
			// Each comma-separated privilege name becomes one tag.
			String teQuanArray[] = model.getHouse_privilege_name_str().split(",");
			for (int i = 0; i < teQuanArray.length; i++) {
				Tag tag = new Tag();
				tag.setTitle(teQuanArray[i]);
				tags.add(tag);
			}
			teQuanTag.setTags(tags);
		}else{
			teQuanTag.setVisibility(View.GONE);
		}
		//最近住过
		//如果最近居住过
		if(wanguoList!=null&&wanguoList.size()!=0){
			playedLinearLayout.setVisibility(View.VISIBLE);
			addWanGuoLayout.removeAllViews();
			// Example: seven past guests give four avatars, and the badge shows total_user_count
			// from the model, not the list size.
			int num = wanguoList.size() > 4 ? 4 : wanguoList.size();
			TextView tv = new TextView(getPageContext());
			int wh = HHDensityUtils.dip2px(getPageContext(), 40f);
			FrameLayout.LayoutParams tvlp = new FrameLayout.LayoutParams(wh, wh);
			
			tv.setBackgroundResource(R.drawable.shape_group_member_bg);
			tv.setTextColor(ContextCompat.getColor(getPageContext(),R.color.white_text));
			tv.setTextSize(14);
			//住过的人数
			tv.setText(model.getTotal_user_count()+getPageContext().getString(R.string.mamsf_person));
			tv.setGravity(Gravity.CENTER);
			
			tvlp.gravity = Gravity.END;
			tv.setLayoutParams(tvlp);
			
			addWanGuoLayout.addView(tv);
			int picWidth = HHDensityUtils.dip2px(getPageContext() , 30);
			for (int i = 0; i < num; i++) {
				ImageView headIcon = new ImageView(getPageContext());
				headIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(picWidth, picWidth);
				// The last index of the list can only be reached when it holds four or fewer
				// people; that avatar gets a 37dp margin and the others get 30dp.
				if(i == wanguoList.size()-1){
					headParams.rightMargin = HHDensityUtils.dip2px(getPageContext() , 37);
				}else{
					headParams.rightMargin = HHDensityUtils.dip2px(getPageContext() , 30);
				}
				
				headParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
				headIcon.setLayoutParams(headParams);
				
				CommonUtils.setGildeCircleImage(R.drawable.default_head, 
						wanguoList.get(i).getHead_img(), headIcon);
				
				addWanGuoLayout.addView(headIcon);
			}
		}else{
			playedLinearLayout.setVisibility(View.GONE);
		}
		// 特色
		if(TextUtils.isEmpty(model.getHouse_feature())){
			teseTextView.setVisibility(View.GONE);
		}else{
			teseTextView.setText(model.getHouse_feature());
			teseTextView.setVisibility(View.VISIBLE);
		}
		// 加载商品详情
		setWebView();
		// 房屋服务
		if(!TextUtils.isEmpty(model.getHouse_service_name_str())){
			// Service names come comma-separated and are shown joined with "、".
			fuwuTextView.setText(model.getHouse_service_name_str().replace(",", "、"));
		}
		//相关酒店
		if(jiudianList != null && jiudianList.size() != 0) {
			jiudianLinearLayout.setVisibility(View.VISIBLE);
			// The grid is built only once; every load resizes it and gives it a new adapter over
			// the new list.
			if(jiudianAdapter == null) {
				View view = View.inflate(getPageContext(), R.layout.include_xiangguan_list, null);
				GridView gridView = (GridView) getViewByID(view, R.id.gv_jiudianlist);
				gridView.setStretchMode(GridView.NO_STRETCH);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int posi,
											long id) {
						Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
						intent.putExtra("house_id", jiudianList.get(posi).getHouse_id());
						intent.putExtra("type", type);
						intent.putExtra("title", jiudianList.get(posi).getHouse_name());
						startActivity(intent);
					}
				});
				jiudianLinearLayout.addView(view);
			}
			GridView gridView = (GridView) getViewByID(jiudianLinearLayout, R.id.gv_jiudianlist);
			// The grid is one row, with one column per related house. Example: a 1080px screen
			// where 80dp is 240px gives items 420px wide; three items with 30px spacing give a
			// grid of 1260 plus 60, which is 1320px.
			int itemWidth = (width - HHDensityUtils.dip2px(getPageContext(), 80)) / 2;
			int hspacing = HHDensityUtils.dip2px(getPageContext(), 10);
			int totalWidth = jiudianList.size() * itemWidth + (jiudianList.size() - 1) * hspacing;
			LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(lp);
			gridView.setNumColumns(jiudianList.size());
			gridView.setColumnWidth(itemWidth);
			jiudianAdapter = new MtjJiuDianListAdapter(getPageContext(), jiudianList, 1);
			gridView.setAdapter(jiudianAdapter);
		}else {
			jiudianLinearLayout.setVisibility(View.GONE);
		}
	}
	
	private void setHouseGallery() {
		// Pager height is three fifths of the screen width, for example 648px on a 1080px screen.
		FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width*3/5);//比例为高=宽*3/5
		viewPager.setLayoutParams(vlp);
		if (advertList != null) {
			// An empty gallery gets one blank model so the pager still shows a page. This changes
			// the model's own list.
			if(advertList.size() == 0) {
				advertList.add(new HouseGalleryModel());
			}
			if (advertList.size() == 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(advertList.size());
			}
			// Both branches install a new adapter over the current list, so each reload shows
			// fresh images.
			if (houseGalleryAdapter == null) {
				houseGalleryAdapter = new DetailAdvertAdapter(getPageContext(),
						advertList);
				viewPager.setAdapter(houseGalleryAdapter);
			} else {
				houseGalleryAdapter = new DetailAdvertAdapter(getPageContext(),
						advertList);
				viewPager.setAdapter(houseGalleryAdapter);
			}
			// 设置自动轮播
			int num = advertList == null ? 0 : advertList.size();
			// Auto-rotation starts only with more than one image. Any earlier task is cancelled
			// first so two timers never drive the pager.
			if (advertList.size() > 1) {
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(num, viewPager);
				pagerTask.startChange();
			}
			// Keeps the indicator dots in step with the page that is shown.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				public void onPageSelected(int position) {
					circleView.setSelectPosition(position);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		}
	}
	
	private void setHotelGallery() {
		
		if (hotelGalleryList != null) {
			if(hotelGalleryList.size() == 0) {
				hotelGalleryList.add(new HotelGalleryModel());
			}
			if (hotelGalleryAdapter == null) {
				hotelGalleryAdapter = new DetailAdvertAdapter(getPageContext(),
						hotelGalleryList);
				hotelViewPager.setAdapter(hotelGalleryAdapter);
			} else {
				hotelGalleryAdapter = new DetailAdvertAdapter(getPageContext(),
						hotelGalleryList);
				hotelViewPager.setAdapter(hotelGalleryAdapter);
			}
			// 设置自动轮播
			int num = hotelGalleryList == null ? 0 : hotelGalleryList.size();
			if (hotelGalleryList.size() > 1) {
				if (hotelPagerTask != null) {
					hotelPagerTask.cancelTask();
					hotelPagerTask = null;
				}
				hotelPagerTask = new PagerTask(num, hotelViewPager);
				hotelPagerTask.startChange();
			}
			hotelViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				
				public void onPageSelected(int position) {
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
			// The merchant pager uses a 2dp page gap, keeps three pages off screen, and is two
			// fifths of the screen width high, for example 432px on a 1080px screen.
			hotelViewPager.setPageMargin(HHDensityUtils.dip2px(getPageContext(),2));
			hotelViewPager.setOffscreenPageLimit(3);
			int width = HHScreenUtils.getScreenWidth(getPageContext());
			LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(width, width*2/5);//比例为高=宽*2/5
			hotelViewPager.setLayoutParams(vlp);
		}
	}

	private void setWebView() {
		// Loads the description URL with JavaScript and DOM storage turned on.
		webView.loadUrl(model.getHouse_detail_url());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed content is allowed only on API levels above LOLLIPOP, because setMixedContentMode
		// does not exist before API 21.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
		webView.getSettings().setMixedContentMode(
				WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
	}
	private void shangXiaJia() {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		new Thread(new Runnable() {

			public void run() {
				// Sends the current shelve state; the server result decides the toggle in
				// processHandlerMsg. Unlike the other requests, every response code is posted as
				// SHANG_XIA.
				String result_colle = MtjDataManager.shangXiaJiaData("4",
						model.getIs_shelves(), model.getHouse_id());
				int code = JsonParse.getResponceCode(result_colle);
				Message msg = getNewHandlerMessage();
				msg.what = SHANG_XIA;
				msg.arg1 = code;
				msg.obj = JsonParse.getParamInfo(result_colle, "message");
				sendHandlerMessage(msg);
			}
		}).start();
	}
	// 请求详情数据
	private void getDetailData() {
		
		// 得到数据
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		// 房屋ID
		final String hotelId = getIntent().getStringExtra("house_id");
		
		final String lng = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		final String lat = UserInfoUtils.getUserInfo(getPageContext(), "la");
		
		new Thread(new Runnable() {
			public void run() {
				// Sends the page type, user, house id and saved location. The response code and
				// the parsed model, which may be null, are posted together as GET_DATA.
				String result = MtjDataManager.getJiuDianDetailData("" + type, user_id,
						hotelId, lng, lat);
				HouseDetailModel detailModel = HHModelUtils.getModel("code", "result",
						HouseDetailModel.class, result, true);
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 = responceCode;
				msg.obj = detailModel;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	// 收藏或取消收藏
	private void collectOrDiscollect() {
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		final String key_id = model.getHouse_id();
		// 2 removes the collection and 1 adds it, chosen from the current is_collect. The value is
		// passed to the handler in arg1 so the icon follows the request that was made.
		int type;
		if ("1".equals(model.getIs_collect())) {
			// 取消收藏
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.discollecting, false);
		} else {
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.collection, false);
		}
		final int type_result = type;
		new Thread(new Runnable() {

			public void run() {
				String result_colle = WjhDataManager.collectOrDiscollect(
						user_id, key_id, type_result + "", "2");
				int code = JsonParse.getResponceCode(result_colle);
				String msg_string = JsonParse.getParamInfo(result_colle,
						"message");
				// Only code 100 changes the icon; other codes show the server message through
				// HandlerUtils.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type_result;
					msg.obj = msg_string;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							JsonParse.getParamInfo(result_colle, "message"));
				}
			}
		}).start();
	}
	
	/**
	 * 分享结果
	 */
	@Override
	protected void onShareFinishListener(int platformId, int requestType) {
		// Closes the progress dialog when sharing finishes.
		HHTipUtils.getInstance().dismissProgressDialog();
	}
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 返回
		case R.id.iv_hotel_back:
			finish();
			break;
		//收藏
		case R.id.iv_hotel_collect:
			collectOrDiscollect();
			break;
		//分享
		case R.id.iv_hotel_share:
			// The thumbnail comes from the first gallery entry. The last argument 10 equals
			// SHARE_TO_MEET_FRIEND.
			CommonUtils.share(getPageContext(), model.getHouse_name(), 
					model.getHouse_detail(), model.getShare_url(), 
					model.getHouse_gallery_list().get(0).getThumb_img(), 10);
			break;
		case R.id.ll_house_detail_order:
            // The owner's own booking button does nothing.
            if(UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())){
            	return;
            }
            //限时抢购
            if("1".equals(model.getIs_limit_buy())){
            	// A start_time of zero or more means the rush has not started; the countdown
            	// finish sets it to "-1".
            	if(TurnsUtils.getInt(model.getStart_time(),0)>=0){
            		HHTipUtils.getInstance().showToast(getPageContext(), R.string.lxxq_rob_not_start);
				}else{
					//抢购状态：1未开始；2可抢购；3已抢完；4已购买
					switch (model.getLimit_buy_state()) {
					case "1":
						//添加抢购
						addRush();
						break;
					case "2":
						// The check-in day and then the check-out day must be chosen before
						// booking. Without a member card the member dialog is shown.
						if(lastDate == null){
							HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_ruzhu);
						}else if(nowDate == null){
							HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_likai);
						}else{
							if("1".equals(model.getIs_have_user_card())) {//有会员卡
								
							}else{
							    showGetVipCarDialog();
							}
						}
						break;
					case "3":
						break;
					case "4":
						break;
					default:
						break;
					}	
				}
			}else{
			   // Normal booking needs the same complete date range as rush state "2".
			   if(lastDate == null){
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_ruzhu);
				}else if(nowDate == null){
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_likai);
				}else{
					if("1".equals(model.getIs_have_user_card())) {//有会员卡
						
					}else{
					    showGetVipCarDialog();
					}
				}
			}
			break;
		case R.id.tv_hotel_detail_fen:
			//商品评论
			Intent pingIntent = new Intent(getPageContext(), ShangPinPingLunActivity.class);
			pingIntent.putExtra("key_id", model.getHouse_id());
			pingIntent.putExtra("type", "1");
			startActivity(pingIntent);
			break;
		case R.id.tv_house_detail_address:
			CommonUtils.showCanUseMapSoft(getPageContext(), model.getLat(), model.getLng(), model.getHouse_name());
			break;
		case R.id.tv_jiudian_detail_chat:
			//在线聊天
			CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, model.getUser_id(), model.getNick_name());
			break;
		case R.id.tv_luxian_detail_look_more:
			//查看更多
			Intent intent = new Intent(getPageContext(), MtjYiWanGuoActivity.class);
			intent.putExtra("title", getString(R.string.zhu_ed));
			intent.putExtra("type", 2);
			intent.putExtra("key_id", model.getHouse_id());
			startActivity(intent);
			break;
		case R.id.tv_set_rili:
			// An audit value of "1" blocks editing the calendar. The result code 1000 makes
			// onActivityResult reload.
			if ("1".equals(model.getIs_audit())) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit_date);
				return;
			}
			//日历设置
			Intent dateIntent = new Intent(getPageContext(), SetDateActivity.class);
			dateIntent.putExtra("model", model);
			dateIntent.putExtra("type", 1);
			dateIntent.putExtra("key_id", model.getHouse_id());
			// 1000 is the request code that onActivityResult answers with a reload.
			startActivityForResult(dateIntent, 1000);
			break;
		case R.id.tv_edit_date:
			Intent updateDateIntent = new Intent(getPageContext(), UpdateDateActivity.class);
			updateDateIntent.putExtra("type", 1);
			updateDateIntent.putExtra("key_id", model.getHouse_id());
			startActivityForResult(updateDateIntent, 1000);
			break;
		case R.id.tv_shop_edit:
			//编辑
			if("1".equals(model.getIs_audit())){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit);
				return;
			}
			Intent editIntent = new Intent(getPageContext(), PublishHotelActivity.class);
			editIntent.putExtra("model", model);
			startActivityForResult(editIntent, 1000);
			break;
		case R.id.tv_shop_shang_xia_jia:
			//上下架
			if("3".equals(model.getIs_audit())){
				shangXiaJia();
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_shelves);
				return;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示获取会员卡
	 */
    private void showGetVipCarDialog() {
        // Two-button dialog offering membership or booking at once.
        HHDialogUtils.Builder builder = new HHDialogUtils.Builder(getPageContext());
        builder.setMessage(getString(R.string.hd_not_vip_hint));
        builder.setLeftBottonText(getString(R.string.hd_be_vip));
        builder.setLeftBottonTextColor(R.color.cpb_blue);
        builder.setRightBottonText(getString(R.string.hd_order_at_once));
        builder.setRightBottonTextColor(R.color.cpb_blue);
        // This listener only closes the dialog.
        builder.setPositiveListener(new HHDialogListener() {
			
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		});
        // This listener closes the dialog and opens the membership card screen.
        builder.setNegativeListener(new HHDialogListener() {
			
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				//开通VIP
				Intent intent = new Intent(getPageContext(), MembershipCardActivity.class);
				startActivity(intent);
			}
		});
        builder.isShowAllBotton(true);
        builder.createOptionDialog().show();
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// Runs before the switch, so any result closes the dialog opened by a request.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// 加载数据
		case GET_DATA:
			// Any code other than 100 marks the page as failed and leaves the views as they are.
			if (msg.arg1 != 100) {
				changeLoadState(HHLoadState.FAILED);
			} else {
				// A null model keeps the earlier fields, but the state still changes to success
				// and setData runs again with them.
				if (msg.obj != null) {
					model = (HouseDetailModel) msg.obj;
					// 用户图片
					advertList = model.getHouse_gallery_list();
					hotelGalleryList = model.getMerchant_gallery_list();
					// 住过的人
					wanguoList = model.getOnce_lived_list();
					// 相关酒店
					jiudianList = model.getOther_house_list();
					//最近日历
					oneDataModelList = model.getFirst_month_list();
					twoDataModelList = model.getSecond_month_list();
					threeDataModelList = model.getThird_month_list();
				}
				changeLoadState(HHLoadState.SUCCESS);
				setData();
			}
			break;
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// arg1 carries the request type: 2 means the collection was removed. The result passes
			// "posi" and the new is_collect back so a list screen can update that row.
			if (msg.arg1 == 2) {
				// 取消收藏
				model.setIs_collect("0");
				collectImageView.setImageResource(R.drawable.top_collect_black);
			} else {
				// 收藏
				model.setIs_collect("1");
				collectImageView
						.setImageResource(R.drawable.top_collect_black_yes);
			}
			Intent successIntent = new Intent();
			successIntent.putExtra("posi", getIntent().getIntExtra("posi", -1));
			successIntent.putExtra("is_collect", model.getIs_collect());
			setResult(RESULT_OK, successIntent);
			break;
		case SHANG_XIA:
			switch (msg.arg1) {
			case 100:
				// 设置上下架
				String shelves = "0";
				// Flips the shelve state only after the server accepts: "1" becomes "0", and
				// anything else becomes "1". The button then offers the opposite action.
				if (!"1".equals(model.getIs_shelves())) {
					shelves = "1";
				}
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				if ("1".equals(shelves)) {
					// 已上架，显示下架
					shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_xiajia, 0, 0);
					shangjiaTextView.setText(getString(R.string.shop_xiajia));
					shangjiaTextView.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					// 已下架，显示上架
					shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_shangjia, 0, 0);
					shangjiaTextView.setTextColor(getResources().getColor(
							R.color.main_yellow));
					shangjiaTextView.setText(getString(R.string.shop_shangjia));
				}
				model.setIs_shelves(shelves);
				setResult(RESULT_OK);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						 msg.obj.toString());
				break;
			}
			break;
		case ADD_RUSH:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Rush state "2" means the user may now buy, so the button shows the rush price and
			// the member price.
			model.setLimit_buy_state("2");
			String format1 = String.format(getString(R.string.lxxq_format_rush_yes), model.getHouse_charge());
			yudingTextView.setText(format1);
			vipTextView.setVisibility(View.VISIBLE);
			float vipPrice1 = (TurnsUtils.getFloat(model.getHouse_charge(), 0.0f)*(TurnsUtils.getFloat(model.getHouse_discount(),0.0f)*100) / 100);
			vipTextView.setText(String.format(getString(R.string.vip_price),String.format("%.2f", vipPrice1)));
			break;
		// Handles messages whose what is 100: an arg1 of -1 shows the network error text, and any
		// other value shows the message text.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops both auto-rotation tasks before the activity is destroyed so they no longer drive
		// the pagers.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		if (hotelPagerTask != null) {
			hotelPagerTask.cancelTask();
			hotelPagerTask = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> images) {

	}

}
