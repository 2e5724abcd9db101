/*
 * Shows one car rental listing. A worker thread fetches its detail JSON and posts the parsed
 * ZuCheDetailModel and a result code to the page handler. processHandlerMsg then copies the
 * model's lists into fields before setData fills the gallery, tags, avatars, web detail, related
 * grid and calendar. Visitors pick a rental range on the calendar, whose adapter holds a
 * month-keyed map of day-keyed DateImp entries that createDateImpData rebuilds from lastDate and
 * nowDate; the booking button passes that range and dayNum on. Owners instead get shelve, edit and
 * calendar-setting controls, and collect and shelve requests also run off the main thread and
 * report back through handler messages.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.DetailAdvertAdapter;
import com.albetia.apartmentmeet.adapter.MtjZuCheOtherAdapter;
import com.albetia.apartmentmeet.adapter.MyVagueAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.model.ZuCheDataModel;
import com.albetia.apartmentmeet.model.ZuCheDetailModel;
import com.albetia.apartmentmeet.model.ZuCheQiTaModel;
import com.albetia.apartmentmeet.model.ZuCheTuJiModel;
import com.albetia.apartmentmeet.model.ZuCheZuGuoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagDetailListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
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
 * Listens for clicks on its own layout buttons and also on the two top-bar views that setData
 * creates with the ids 0 and 1.
 */
public class MtjZuCheXiangQingActivity extends HHShareActivity implements View.OnClickListener {
	/**
	 * GET_DATA, COLLECT_OR_DISCOLLECT and SHANG_XIA tag results posted from worker threads, and
	 * processHandlerMsg switches on them; SHARE_TO_MEET_FRIEND is instead a request code whose
	 * result onActivityResult handles.
	 */
	private static final int SHANG_XIA = 3;
	private static final int SHARE_TO_MEET_FRIEND = 10;
	private static final int GET_DATA = 0;
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private TextView reasonTextView;
	private TextView yudingTextView;
	private TextView chatTextView;
	private ViewPager viewPager;

	private HHSelectCircleView circleView;

	private TagDetailListView teQuanTag;
	private RatingBar pointRatingBar;

	private TextView fenTextView;

	private TextView nameTextView;

	private ImageView mapImageView;

	private TagDetailListView fuwuTag;

	private LinearLayout playedLinearLayout;

	private TextView lookmoreTextView, teseTextView;

	private LinearLayout addWanGuoLayout;

	private List<ZuCheZuGuoModel> wanguoList;

	private WebView webView;

	/**
	 * Availability entries for today's month, the next month and the month after, copied from the
	 * model on a successful load; createDateImpData and getListData index them by day of month
	 * minus one, so each must hold an entry for every day it is read for.
	 */
	private List<ZuCheDataModel> oneDataModelList, twoDataModelList, threeDataModelList;
	private TextView shangjiaTextView;
	private TextView editTextView;
	private TextView editDateTextView;
	private TextView riliTextView;

	/**
	 * 1 shows the visitor layout with booking and chat, and any other value shows the owner
	 * controls. It starts from the intent extra, and setData forces 2 when the signed-in user owns
	 * the listing. It is also passed on to the related-list screen and to related listings opened
	 * from the grid.
	 */
	private int type = 1;

	private TextView collectTextView;

	private TextView shareTextView;

	private List<ZuCheTuJiModel> advertList;

	private DetailAdvertAdapter tuJiAdapter;

	private PagerTask pagerTask;

	private ZuCheDetailModel model;

	/**
	 * Screen width in pixels, read once in initOnCreate and used to size the gallery, the avatar
	 * row and the related grid.
	 */
	private int width;

	private LinearLayout jiudianLinearLayout;

	private List<ZuCheQiTaModel> jiudianList;

	private TextView jiudianTextView;

	private MtjZuCheOtherAdapter zucheQiTaAdapter;

	private CalendarView calendarView;

	/**
	 * Start and end of the selected rental range. lastDate is set by the tap that starts a range,
	 * nowDate only once a valid end is chosen, and the booking button requires both.
	 */
	private Date lastDate;
	private Date nowDate;

	/**
	 * Key patterns for the adapter data: the outer map is keyed by month, the inner map by day;
	 * DAY_MONTH_YEAR only formats dates shown in toasts.
	 */
	private final String MONTH_FORMAT = "yyyyMM";
	private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
	private final String DAY_MONTH_YEAR = "yyyy-MM-dd";

	/**
	 * Calendar data as month key to a map of day key to entry; createDateImpData resets every
	 * entry's choose flag to "0" and sets "1" on the selected days.
	 */
	private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter;
	private boolean is_Duo = true;// 多选，单选
	/**
	 * Selection phase: 1 means the next tap starts a new range, and 2 means it tries to end the
	 * range started at lastDate; a completed range drops it back to 1.
	 */
	private int count = 1;// 几选
	/**
	 * Days from lastDate to nowDate, not counting the start day; for example a range from the 5th
	 * to the 8th of one month gives 3.
	 */
	private int dayNum = 0;// 日期选择的天数

	@Override
	public void onPageLoad() {
		// Each page load starts a fresh detail request, whose result arrives in processHandlerMsg
		// as GET_DATA.
		getDetailData();
	}

	@Override
	public boolean initOnCreate() {
		// Reads the screen width, the page title and the listing type from the intent before any
		// view is built.
		width = HHScreenUtils.getScreenWidth(getPageContext());
		setPageTitle(getIntent().getStringExtra("title"));
		type = getIntent().getIntExtra("type", 1);
		return false;
	}

	@Override
	public View initView() {
		// Only binds the layout's views to fields; nothing is filled in here.
		View view = View.inflate(getPageContext(), R.layout.activity_zuche_detail, null);
		reasonTextView = (TextView) getViewByID(view, R.id.tv_car_rental_detail_reason);
		chatTextView = (TextView) getViewByID(view, R.id.tv_jiudian_detail_chat);
		yudingTextView = (TextView) getViewByID(view, R.id.tv_jiudian_detail_yuding);
		viewPager = (ViewPager) getViewByID(view, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
		teQuanTag = (TagDetailListView) getViewByID(view, R.id.tlv_luxian_detail_tequan);
		pointRatingBar = (RatingBar) getViewByID(view, R.id.rb_car_rental_detail_fen);
		fenTextView = (TextView) getViewByID(view, R.id.tv_car_rental_detail_fen);
		nameTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_name);
		mapImageView = (ImageView) getViewByID(view, R.id.iv_luxian_detail_address);
		playedLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_car_rental_detail_played);
		lookmoreTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_look_more);
		addWanGuoLayout = (LinearLayout) getViewByID(view, R.id.ll_luxian_detail_add_wan);
		teseTextView = (TextView) getViewByID(view, R.id.tv_luxian_detail_tese);
		webView = (WebView) getViewByID(view, R.id.wv_zuche_detail_tese);
		fuwuTag = (TagDetailListView) getViewByID(view, R.id.tlv_zuche_detail_fuzhu);

		jiudianTextView = (TextView) getViewByID(view, R.id.tv_xiangguan_jiudian);
		jiudianLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_quta_home);

		shangjiaTextView = (TextView) getViewByID(view, R.id.tv_shop_shang_xia_jia);
		editTextView = (TextView) getViewByID(view, R.id.tv_shop_edit);
		riliTextView = (TextView) getViewByID(view, R.id.tv_set_rili);
		editDateTextView = (TextView) getViewByID(view, R.id.tv_edit_date);
		calendarView = (CalendarView) getViewByID(view, R.id.calendar_view);
		return view;
	}

	/**
	 * Sets up the calendar as a draggable, flingable, non-scaling view with an adapter seeded for
	 * today's month; setData reseeds it once the month lists have loaded.
	 */
	@Override
	public void initValues() {
		// 第一步，设置可拖放
		calendarView.setCanDrag(true);
		// 第二步，设置不可缩放
		calendarView.setScaleEnable(false);
		// 第三步，不显示前后月的日期
		calendarView.setShowOverflowDate(false);
		// 第四步，设置可左右滑动
		calendarView.setCanFling(true);
		// 第五步，设置标题样式
		calendarView.setTitleFormat("yyyy-MM", Locale.CHINA);
		// 第六步，设置适配器
		vagueAdapter = new MyVagueAdapter(R.layout.item_my_calendar, 1);
		// 第七步，为适配器绑定数据
		vagueAdapter.setData(createDateImpData(DateUtil.today()));
		// 第八步，为日历控件设置适配器
		calendarView.setVagueAdapter(vagueAdapter);
		// The rejection reason stays hidden until setData finds the listing in audit state "2".
		reasonTextView.setVisibility(View.GONE);
	}

	/**
	 * Wires the button clicks and the two calendar listeners: month changes rebuild the data for
	 * the shown month, and date taps run the range selection.
	 */
	@Override
	public void initListeners() {
		fenTextView.setOnClickListener(this);
		chatTextView.setOnClickListener(this);
		yudingTextView.setOnClickListener(this);
		lookmoreTextView.setOnClickListener(this);
		mapImageView.setOnClickListener(this);
		jiudianTextView.setOnClickListener(this);

		shangjiaTextView.setOnClickListener(this);
		editTextView.setOnClickListener(this);
		editDateTextView.setOnClickListener(this);
		riliTextView.setOnClickListener(this);
		// 设置月份改变监听
		calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
			// The current month is matched by year and month and rebuilt from today, so days
			// before today get no entry. The next two months are rebuilt from their own
			// first-month dates, and any other date is passed on to createDateImpData unchanged.
			@Override
			public void onMonthChanged(Date date) {
				// 拿到第1个月份的数据
				if (DateUtil.today().getYear() == date.getYear() && DateUtil.today().getMonth() == date.getMonth()) {
					vagueAdapter.setData(createDateImpData(DateUtil.today()));
					// 拿到第2个月份的数据
				} else if (date.equals(DateUtil.nextMonth(DateUtil.currentMonth()))) {
					vagueAdapter.setData(createDateImpData(DateUtil.nextMonth(DateUtil.currentMonth())));
					// 拿到第3个月份的数据
				} else if (date.equals(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())))) {
					vagueAdapter.setData(createDateImpData(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth()))));
				} else {
					vagueAdapter.setData(createDateImpData(date));
				}
				vagueAdapter.notifyDataSetChanged();
			}
		});
		// 设置日期点击监听
		calendarView.setOnDateClickedListener(new OnDateClickedListener() {
			// Treats a tap as the start or the end of a range, updating lastDate, nowDate, count
			// and dayNum and flagging adapter entries. Every early return skips the refresh at the
			// end of this method.
			@Override
			public void onDateClicked(View view, int year, int month, int dayOfMonth) {
				String userid = UserInfoUtils.getUserId(getPageContext());
				// Owners cannot select dates on their own listing.
				if (userid.equals(model.getUser_id())) {
					return;
				}
				Date curDate = new Date(year, month, dayOfMonth);
				// 如果新选股的日期比当前小，就不响应
				if (isSmallToday(DateUtil.today(), curDate)) {
					return;
				}

				// 如果未获取到日期的空间信息，不响应，多次防御一个空指针
				Map<String, DateImp> childData = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
				// The adapter holds only the month it was last built for, so a tap on a month or
				// day missing from that data ends here.
				if (childData == null) {
					return;
				}
				DateImp shopDateInof = childData.get(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT));
				if (shopDateInof == null) {
					return;
				}
				// 当天是否无车
				if ("0".equals(shopDateInof.getName()) && count == 1) {
					HHTipUtils.getInstance().showToast(getPageContext(), String.format(getString(R.string.hint_wu_car), (year + "-" + (month + 1) + "-" + dayOfMonth)));
					return;
				}

				// With is_Duo false nothing changes and only the refresh at the end runs.
				if (is_Duo) {// 多选
					if (count == 1) {// 只选一下，原来的置为初始颜色，并刷新点击的日期
						// Starting a range clears any previous end and dayNum, and rebuilding the
						// month from lastDate wipes earlier flags before the tapped day is
						// flagged.
						dayNum = 0;
						lastDate = curDate;
						nowDate = null;
						count++;
						// 防止第一个月份的数据颜色发生变化，所以需要重新获取一下第一个月份的数据
						if (DateUtil.today().getYear() == year && DateUtil.today().getMonth() == month) {
							vagueAdapter.setData(createDateImpData(DateUtil.today()));
						} else {
							vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
						}
						// setData replaced the whole map, so the entry is looked up again in the
						// new data; the put stores the same object back under its key.
						Map<String, DateImp> data = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
						DateImp dateImp = data.get(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT));
						dateImp.setIsChoose("1");
						data.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), dateImp);
					} else {// 第二次选，判断日期的大小
						// Only month numbers are compared here, not years.
						if (month == lastDate.getMonth()) {// 判断一下是否是同月
							// 点击日期大于之前选择的日期，则中间所有日期包括点击日期都置为选中样式。
							if (dayOfMonth > lastDate.getDayOfMonth()) {
								Map<String, DateImp> childData1 = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
								// Walks from the start day to the tapped day and flags each one.
								// An unavailable day stops with a toast before count changes, so
								// the next tap is still read as an end.
								for (int i = lastDate.getDayOfMonth(); i <= dayOfMonth; i++) {
									DateImp dateImp2 = childData1.get(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT));
									if ("0".equals(dateImp2.getName())) {
										HHTipUtils.getInstance().showToast(getPageContext(),
												String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(year, month, i, DAY_MONTH_YEAR))));
										dayNum = 0;
										return;
									}
									dateImp2.setIsChoose("1");
									childData1.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), dateImp2);
								}
								// Completes the range: count returns to 1 so the next tap starts
								// over, and dayNum is the difference of the days, e.g. 12 minus 9
								// gives 3.
								count--;
								nowDate = curDate;
								dayNum = dayOfMonth - lastDate.getDayOfMonth();
								// 点击日期小于之前选择的日期，则重新选择
							} else {
								// An equal or earlier day restarts the selection at curDate and
								// keeps count at 2, so the following tap is read as the end.
								lastDate = curDate;
								nowDate = null;
								dayNum = 0;
								if (DateUtil.today().getYear() == year && DateUtil.today().getMonth() == month) {
									vagueAdapter.setData(createDateImpData(DateUtil.today()));
								} else {
									vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
								}
								Map<String, DateImp> data = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
								DateImp dateImp = data.get(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT));
								if ("0".equals(dateImp.getName())) {
									HHTipUtils.getInstance().showToast(getPageContext(),
											String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(year, month, dayOfMonth, DAY_MONTH_YEAR))));
									return;
								}
								dateImp.setIsChoose("1");
								data.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), dateImp);
							}
						} else {
							// 判断两次选择的日期是否跨月(最多选择三个月，这里三个月进行单独处理)
							if (!isSmallToday(lastDate, curDate)) {
								// For a cross-month range, dayNum counts the days after the start
								// day through the end of its month. For example, from the 30th of
								// a 31-day month this adds 1.
								for (int i = lastDate.getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(lastDate); i++) {
									// getListData picks the start month's list by month number,
									// and index i - 1 is day i; a no-car day anywhere from the
									// start day to the month end aborts with dayNum reset.
									if ("0".equals(getListData(lastDate).get(i - 1).getName())) {
										HHTipUtils.getInstance().showToast(getPageContext(),
												String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(lastDate.getYear(), lastDate.getMonth(), i, DAY_MONTH_YEAR))));
										dayNum = 0;
										return;
									}
									if (i > lastDate.getDayOfMonth()) {
										dayNum++;
									}
								}

								// A range from today's month into the month after next also spans
								// the whole middle month and adds every one of its days, e.g. 30
								// for a 30-day month. A range from the second into the third month
								// skips this and counts only its two edge months.
								if (lastDate.getMonth() == DateUtil.today().getMonth()
										&& month == DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())).getMonth()) {
									Date date = DateUtil.nextMonth(DateUtil.currentMonth());
									for (int i = 1; i <= DateUtil.getDayCountOfMonth(DateUtil.nextMonth(DateUtil.currentMonth())); i++) {
										if ("0".equals(getListData(DateUtil.nextMonth(DateUtil.currentMonth())).get(i - 1).getName())) {
											HHTipUtils.getInstance().showToast(getPageContext(),
													String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(date.getYear(), date.getMonth(), i, DAY_MONTH_YEAR))));
											dayNum = 0;
											return;
										}
										dayNum++;
									}
								}
								// The tapped month is the one the adapter holds, since the lookup
								// at the top of this listener already found it there.
								Map<String, DateImp> data = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
								// Adds days 1 through the tapped day of the end month, e.g. ending
								// on the 2nd adds 2, for a total of 3 with the example above. Only
								// the end month's days are marked here; days in earlier months are
								// marked when their month's data is rebuilt from lastDate and
								// nowDate.
								for (int i = 1; i <= dayOfMonth; i++) {
									DateImp dateImp = data.get(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT));
									if ("0".equals(dateImp.getName())) {
										HHTipUtils.getInstance().showToast(getPageContext(), String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(year, month, i, DAY_MONTH_YEAR))));
										dayNum = 0;
										return;
									}
									dateImp.setIsChoose("1");
									data.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), dateImp);
									dayNum++;
								}
								// Closing the range here leaves dayNum as the sum of the edge
								// months plus any middle month.
								count--;
								nowDate = curDate;
							} else {
								// An end date before lastDate restarts the selection at curDate,
								// exactly as in the same-month case.
								lastDate = curDate;
								nowDate = null;
								dayNum = 0;
								if (DateUtil.today().getYear() == year && DateUtil.today().getMonth() == month) {
									vagueAdapter.setData(createDateImpData(DateUtil.today()));
								} else {
									vagueAdapter.setData(createDateImpData(new Date(year, month, 1)));
								}
								Map<String, DateImp> data = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
								DateImp dateImp = data.get(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT));
								if ("0".equals(dateImp.getName())) {
									HHTipUtils.getInstance().showToast(getPageContext(),
											String.format(getString(R.string.hint_wu_car), (DateUtil.formatDate(year, month, dayOfMonth, DAY_MONTH_YEAR))));
									return;
								}
								dateImp.setIsChoose("1");
								data.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), dateImp);
							}
						}
					}
				}
				vagueAdapter.notifyDataSetChanged(year, month); // 设置数据结束之后，这一步一定要执行
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Ids 0 and 1 are the collect and share views added to the top bar in setData; the rest
		// are layout ids. Every branch reads model, so clicks are expected only after a successful
		// load.
		switch (v.getId()) {
		case 1:
			// SHARE_TO_MEET_FRIEND is also the request code that onActivityResult answers with a
			// friend id.
			CommonUtils.share(getPageContext(), model.getCar_rental_name(), model.getCar_rental_detail(), model.getShare_url(), model.getThumb_img(), SHARE_TO_MEET_FRIEND);
			break;
		case 0:
			collectOrDiscollect();
			break;
		case R.id.tv_car_rental_detail_fen:
			Intent fenIntent = new Intent(getPageContext(), ShangPinPingLunActivity.class);
			fenIntent.putExtra("key_id", model.getCar_rental_id());
			fenIntent.putExtra("type", "2");
			startActivity(fenIntent);
			break;
		case R.id.iv_luxian_detail_address:
			Intent it = new Intent(getPageContext(), MapActivity.class);
			it.putExtra("la", model.getLat());
			it.putExtra("lo", model.getLng());
			startActivity(it);
			break;
		case R.id.tv_luxian_detail_look_more:
			Intent intent = new Intent(getPageContext(), MtjYiWanGuoActivity.class);
			intent.putExtra("title", getString(R.string.zu_ed));
			intent.putExtra("type", 4);
			intent.putExtra("key_id", model.getCar_rental_id());
			startActivity(intent);
			break;
		case R.id.tv_jiudian_detail_chat:
			String targetId = model.getUser_id();
			String name = model.getNick_name();
			CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, targetId, name);
			break;
		case R.id.tv_xiangguan_jiudian:
			Intent quta = new Intent(getPageContext(), MtjZuCheQiTaListActivity.class);
			quta.putExtra("car_rental_id", model.getCar_rental_id());
			quta.putExtra("type", type);
			startActivity(quta);
			break;
		case R.id.tv_shop_shang_xia_jia:
			// Shelving is allowed only in audit state "3"; any other state shows not_shelves.
			if ("3".equals(model.getIs_audit())) {
				shangXiaJia();
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_shelves);
			}
			break;
		case R.id.tv_shop_edit:
			// Editing and calendar setting are refused in audit state "1"; both open for result
			// 1000, so a saved change reloads the detail.
			if ("1".equals(model.getIs_audit())) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit);
				return;
			}
			Intent editIntent = new Intent(getPageContext(), PublishCarRentalActivity.class);
			editIntent.putExtra("model", model);
			startActivityForResult(editIntent, 1000);
			break;
		case R.id.tv_set_rili:
			if ("1".equals(model.getIs_audit())) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.not_edit_date);
				return;
			}
			Intent riliSetIntent = new Intent(getPageContext(), SetDateActivity.class);
			riliSetIntent.putExtra("model", model);
			riliSetIntent.putExtra("type", 2);
			riliSetIntent.putExtra("key_id", model.getCar_rental_id());
			startActivityForResult(riliSetIntent, 1000);
			break;
		case R.id.tv_jiudian_detail_yuding:
			// Booking repeats the owner check and needs both ends of the range. Dates are sent as
			// year-month-day with one added to the month, and dayNum is sent as a string.
			String userid = UserInfoUtils.getUserId(getPageContext());
			if (userid.equals(model.getUser_id())) {
				return;
			}
			if (lastDate == null) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_zu_yong);
				return;
			}
			if (nowDate == null) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_song_huan);
				return;
			}
			Intent yudingInternt = new Intent(getPageContext(), MtjZuCheYuDingActivity.class);
			yudingInternt.putExtra("start_time", lastDate.getYear() + "-" + (lastDate.getMonth() + 1) + "-" + lastDate.getDayOfMonth());
			yudingInternt.putExtra("end_time", nowDate.getYear() + "-" + (nowDate.getMonth() + 1) + "-" + nowDate.getDayOfMonth());
			yudingInternt.putExtra("time_chang", dayNum + "");
			yudingInternt.putExtra("model", model);
			startActivity(yudingInternt);
			break;
		case R.id.tv_edit_date:
			// Opens the date editor for result 1000, like the edit and calendar-setting buttons.
			Intent intent2 = new Intent(getPageContext(), UpdateDateActivity.class);
			intent2.putExtra("type", 2);
			intent2.putExtra("key_id", model.getCar_rental_id());
			startActivityForResult(intent2, 1000);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1000 from editing, calendar setting or date editing passes RESULT_OK on to this
		// page's caller and reloads the detail. A share-to-friend result sends the listing card to
		// the friend id in the "id" extra, with the daily price after a yuan sign.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
				setResult(RESULT_OK);
				getDetailData();
				break;
			case SHARE_TO_MEET_FRIEND:
				String friendId = data.getStringExtra("id");
				CommonUtils.shareToMeetFriend(getPageContext(), model.getCar_rental_name(), model.getBig_img(), "￥" + model.getSingle_day_price(), model.getCar_rental_id(), "5", friendId);
				break;
			}
		}
	}

	// 根据月份返回对应的日期数据列表,不在三个月内返回null
	private List<ZuCheDataModel> getListData(Date date) {
		// Only month numbers are compared, so a date in the same month of another year maps to the
		// same list.
		if (date.getMonth() == DateUtil.today().getMonth()) {
			return oneDataModelList;
		} else if (date.getMonth() == DateUtil.nextMonth(DateUtil.currentMonth()).getMonth()) {
			return twoDataModelList;
		} else if (date.getMonth() == DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())).getMonth()) {
			return threeDataModelList;
		}
		return null;
	}

	// 生成日历适配器所需的数据,并根据lastDate和nowDate标记选中的日期
	private Map<String, Map<String, DateImp>> createDateImpData(Date date) {
		// Returns a map with a single month key built from the given date. The day map reuses the
		// model's own month entries and resets and sets their choose flags in place, so a rebuild
		// also clears flags left by earlier taps.
		Map<String, Map<String, DateImp>> data = new HashMap<>();
		Map<String, DateImp> childData = new HashMap<>();
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDayOfMonth();
		// 判断是否是当前月
		if (date.equals(DateUtil.today())) {
			// Today's month starts at today's day, so earlier days get no entry; e.g. on the 20th
			// of a 30-day month only days 20 to 30 are added.
			for (int i = DateUtil.today().getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(DateUtil.today()); i++) {
				ZuCheDataModel zuCheDataModel = oneDataModelList.get(i - 1);
				zuCheDataModel.setIs_choose("0");
				// 当日期是lastDate时，单独处理
				if (lastDate != null && lastDate.equals(new Date(year, month, i))) {
					zuCheDataModel.setIs_choose("1");
				}
				if (lastDate != null && nowDate != null) {
					// 日期在lastDate到nowDate之间时，按照一般的规律处理就ok啦
					if (CommonUtils.isDate1Bigger(nowDate, new Date(year, month, i)) && isSmallToday(new Date(year, month, i), lastDate)) {
						zuCheDataModel.setIs_choose("1");
					}
					// 当日期是nowDate时，处理
					if (nowDate.equals(new Date(year, month, i))) {
						zuCheDataModel.setIs_choose("1");
					}
				}
				childData.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), zuCheDataModel);
			}

			// 判断是不是第2个月
		} else if (date.equals(DateUtil.nextMonth(DateUtil.currentMonth()))) {
			// The next two months are filled from day 1 through their last day under the same
			// flagging rules.
			for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
				ZuCheDataModel zuCheDataModel = twoDataModelList.get(i - 1);
				zuCheDataModel.setIs_choose("0");
				if (lastDate != null && lastDate.equals(new Date(year, month, i))) {
					zuCheDataModel.setIs_choose("1");
				}
				if (lastDate != null && nowDate != null) {
					if (CommonUtils.isDate1Bigger(nowDate, new Date(year, month, i)) && isSmallToday(new Date(year, month, i), lastDate)) {
						zuCheDataModel.setIs_choose("1");
					}
					if (nowDate.equals(new Date(year, month, i))) {
						zuCheDataModel.setIs_choose("1");
					}
				}
				childData.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), zuCheDataModel);
			}
			// 判断是不是第3个月
		} else if (date.equals(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())))) {
			for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
				ZuCheDataModel zuCheDataModel = threeDataModelList.get(i - 1);
				zuCheDataModel.setIs_choose("0");
				if (lastDate != null && lastDate.equals(new Date(year, month, i))) {
					zuCheDataModel.setIs_choose("1");
				}
				if (lastDate != null && nowDate != null) {
					if (CommonUtils.isDate1Bigger(nowDate, new Date(year, month, i)) && isSmallToday(new Date(year, month, i), lastDate)) {
						zuCheDataModel.setIs_choose("1");
					}

					if (nowDate.equals(new Date(year, month, i))) {
						zuCheDataModel.setIs_choose("1");
					}
				}
				childData.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), zuCheDataModel);
			}
		}
		// If the date matched no branch, the month key still maps to an empty day map.
		data.put(DateUtil.formatDate(year, month, day, MONTH_FORMAT), childData);
		return data;
	}

	// 判断date2是否早于date1
	public boolean isSmallToday(Date date1, Date date2) {
		// Compares year, then month, then day; equal dates give false, so with today as date1
		// today itself counts as not earlier.
		int nYear = date1.getYear();
		int nMonthDay = date1.getMonth();
		int nday = date1.getDayOfMonth();
		int nYear1 = date2.getYear();
		int nMonthDay1 = date2.getMonth();
		int nday1 = date2.getDayOfMonth();
		if (nYear1 < nYear) {
			return true;
		} else if (nYear1 == nYear) {

			if (nMonthDay1 < nMonthDay) {
				return true;
			} else if (nMonthDay1 == nMonthDay) {

				if (nday1 < nday) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Fills the page from model after each successful load. The top-bar buttons and avatars it
	 * adds are removed first, so repeated loads do not duplicate them, while the related-items
	 * header is added only once.
	 */
	private void setData() {
		// Only audit state "2" shows the no-pass reason; otherwise the reason view keeps its
		// current visibility.
		if (!"2".equals(model.getIs_audit())) {
		} else {
			reasonTextView.setVisibility(View.VISIBLE);
			reasonTextView.setText(getPageContext().getString(R.string.no_pass_reason)+model.getNo_pass_reason());
		}
		// Rebuilds today's month now that the month lists are set, so the calendar shows the
		// loaded availability.
		if (vagueAdapter != null) {
			vagueAdapter.setData(createDateImpData(DateUtil.today()));
			vagueAdapter.notifyDataSetChanged();
		}
		// An owner always gets the owner layout, whatever type the intent gave.
		if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
			type = 2;
			editDateTextView.setVisibility(View.GONE);
		} else {
			editDateTextView.setVisibility(View.GONE);
		}
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		int padding = HHDensityUtils.dip2px(getPageContext(), 8);
		// The collect and share buttons are recreated on each call with ids 0 and 1, which onClick
		// switches on; the collect icon shows the collected state when is_collect is "1".
		collectTextView = new TextView(this);
		collectTextView.setId(0);
		collectTextView.setPadding(padding, padding, padding, padding);
		if ("1".equals(model.getIs_collect())) {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
		} else {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
		}
		shareTextView = new TextView(this);
		shareTextView.setId(1);
		shareTextView.setPadding(padding, padding, padding, padding);
		shareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.share_2, 0);
		collectTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
		topManager.getMoreLayout().removeAllViews();
		topManager.getMoreLayout().addView(collectTextView);
		topManager.getMoreLayout().addView(shareTextView);
		// type 1 shows booking and chat with the daily price in the booking label; any other value
		// shows the shelve, edit and calendar controls and hides the top-bar buttons.
		if (type == 1) {
			topManager.getMoreLayout().setVisibility(View.VISIBLE);
			shangjiaTextView.setVisibility(View.GONE);
			editTextView.setVisibility(View.GONE);
			riliTextView.setVisibility(View.GONE);
			yudingTextView.setVisibility(View.VISIBLE);
			chatTextView.setVisibility(View.VISIBLE);
			yudingTextView.setText(String.format(getString(R.string.liji_yuding), model.getSingle_day_price()));
		} else {
			yudingTextView.setVisibility(View.GONE);
			chatTextView.setVisibility(View.GONE);
			topManager.getMoreLayout().setVisibility(View.GONE);
			shangjiaTextView.setVisibility(View.VISIBLE);
			editTextView.setVisibility(View.VISIBLE);
			riliTextView.setVisibility(View.VISIBLE);
			String shang = model.getIs_shelves();
			if ("1".equals(shang)) {// 1是上架，0是下架
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
				shangjiaTextView.setText(getString(R.string.shop_xiajia));
				shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
			} else {
				shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
				shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
				shangjiaTextView.setText(getString(R.string.shop_shangjia));
			}
		}
		// Gallery height is half the screen width, e.g. 540 px on a 1080 px screen.
		viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 2));
		if (this.advertList != null) {
			// An empty gallery gets one blank entry so the pager has a page; a single page hides
			// the indicator and starts no auto-scroll.
			if (advertList.size() == 0) {
				advertList.add(new ZuCheTuJiModel());
			}
			// 设置指示器
			if (advertList.size() == 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(advertList.size());
			}
			if (tuJiAdapter == null) {
				tuJiAdapter = new DetailAdvertAdapter(getPageContext(), advertList);
				viewPager.setAdapter(tuJiAdapter);
			} else {
				tuJiAdapter = new DetailAdvertAdapter(getPageContext(), advertList);
				viewPager.setAdapter(tuJiAdapter);
			}
			int count = advertList == null ? 0 : advertList.size();
			// Any earlier auto-scroll task is cancelled before a new one starts, so repeated loads
			// never leave two tasks moving the pager.
			if (advertList.size() > 1) {
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(count, viewPager);
				pagerTask.startChange();
			}
			// Keeps the indicator dot in step with the page shown.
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
		}

		nameTextView.setText(model.getCar_rental_name());

		// The score is applied only when it lies between 0 and 5; otherwise the rating bar and its
		// text keep their previous values.
		float point = TurnsUtils.getFloat(model.getComment_score(), 5);
		if (point >= 0 && point <= 5) {
			pointRatingBar.setRating(point);
			fenTextView.setText(point + getString(R.string.fen));
		}

		// Each comma-separated privilege name becomes one tag, and the service names below are
		// handled the same way; an empty string hides the row.
		if (!TextUtils.isEmpty(model.getPrivilege_name())) {
			teQuanTag.setVisibility(View.VISIBLE);
			List<Tag> tags = new ArrayList<Tag>();
			String[] privilegeNames = model.getPrivilege_name().split(",");
			for (int i = 0; i < privilegeNames.length; i++) {
				Tag tag = new Tag();
				tag.setTitle(privilegeNames[i]);
				tags.add(tag);
			}
			teQuanTag.setTags(tags);
		} else {
			teQuanTag.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(model.getServic_name())) {
			fuwuTag.setVisibility(View.VISIBLE);
			List<Tag> tags = new ArrayList<Tag>();
			String[] serviceNames = model.getServic_name().split(",");
			for (int i = 0; i < serviceNames.length; i++) {
				Tag tag = new Tag();
				tag.setTitle(serviceNames[i]);
				tags.add(tag);
			}
			fuwuTag.setTags(tags);
		} else {
			fuwuTag.setVisibility(View.GONE);
		}

		if (wanguoList == null || wanguoList.size() == 0) {
			playedLinearLayout.setVisibility(View.GONE);
		} else {
			playedLinearLayout.setVisibility(View.VISIBLE);
			addWanGuoLayout.removeAllViews();
			// Shows at most eight avatars as squares that split the width less 75 dp into eight,
			// e.g. at 1080 px and density 3, (1080 - 225) / 8 = 106 px. The eighth avatar gets no
			// right margin.
			int count = wanguoList.size() > 8 ? 8 : wanguoList.size();
			int size = (width - HHDensityUtils.dip2px(getPageContext(), 75)) / 8;
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				if (i == 7) {
					params.rightMargin = HHDensityUtils.dip2px(getPageContext(), 0);
				} else {
					params.rightMargin = HHDensityUtils.dip2px(getPageContext(), 5);
				}
				imageView.setLayoutParams(params);
				CommonUtils.setGildeCircleImage(R.drawable.default_head, wanguoList.get(i).getRental_head_img(), imageView);
				addWanGuoLayout.addView(imageView);
			}
		}
		// The feature text is shown only when it is non-empty.
		if (TextUtils.isEmpty(model.getCar_rental_feature())) {
			teseTextView.setVisibility(View.GONE);
		} else {
			teseTextView.setText(model.getCar_rental_feature());
			teseTextView.setVisibility(View.VISIBLE);
		}
		Log.i("zsj", "Car_rental_detail==" + model.getCar_rental_detail());
		setWebView();
		// Related listings appear only when the list is non-empty.
		if (jiudianList != null && jiudianList.size() != 0) {
			jiudianLinearLayout.setVisibility(View.VISIBLE);
			// The header is inflated and added only once; every load resizes the grid and gives
			// it a new adapter over the new list.
			if (zucheQiTaAdapter == null) {
				View header = View.inflate(getPageContext(), R.layout.include_xiangguan_list, null);
				GridView listView = (GridView) getViewByID(header, R.id.gv_jiudianlist);
				listView.setStretchMode(GridView.NO_STRETCH);
				// A tap opens this same activity for the tapped related listing, passing its name
				// as title and its id under the car_rental_id key that getDetailData reads.
				// jiudianList is read at click time, so the latest list is used.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						Intent intent = new Intent(getPageContext(), MtjZuCheXiangQingActivity.class);
						intent.putExtra("title", jiudianList.get(position).getOther_car_rental_name());
						intent.putExtra("type", type);
						intent.putExtra("car_rental_id", jiudianList.get(position).getOther_car_rental_id());
						startActivity(intent);
					}
				});
				jiudianLinearLayout.addView(header);
			}
			// Lays the grid out as one row with a column per item. Each item is (width - 80 dp) /
			// 2 wide with 10 dp gaps, e.g. three items at 1080 px and density 3 give 420 px items
			// and 3 × 420 + 2 × 30 = 1320 px, wider than the screen.
			GridView listView = (GridView) getViewByID(jiudianLinearLayout, R.id.gv_jiudianlist);
			int itemWidth = (width - HHDensityUtils.dip2px(getPageContext(), 80)) / 2;
			int space = HHDensityUtils.dip2px(getPageContext(), 10);
			int listViewWidth = itemWidth * jiudianList.size() + (jiudianList.size() - 1) * space;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(listViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

			listView.setLayoutParams(params);
			listView.setNumColumns(jiudianList.size());
			listView.setColumnWidth(itemWidth);
			zucheQiTaAdapter = new MtjZuCheOtherAdapter(getPageContext(), jiudianList);
			listView.setAdapter(zucheQiTaAdapter);
		} else {
			jiudianLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the listing's detail page with JavaScript and DOM storage enabled; on versions after
	 * KitKat it also allows mixed HTTP and HTTPS content in compatibility mode.
	 */
	@SuppressLint("NewApi")
	private void setWebView() {
		webView.loadUrl(model.getDetail_url());
		// 设置支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

	}

	/**
	 * Sends the current is_shelves value to the server on a worker thread behind a progress
	 * dialog, then posts SHANG_XIA with the response code and message; processHandlerMsg flips the
	 * state on code 100.
	 */
	private void shangXiaJia() {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String string = MtjDataManager.shangXiaJiaData("1", model.getIs_shelves(), model.getCar_rental_id());
				int code = JsonParse.getResponceCode(string);
				Message msg = getNewHandlerMessage();
				msg.what = SHANG_XIA;
				msg.arg1 = code;
				msg.obj = JsonParse.getParamInfo(string, "message");
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> imageList) {

	}

	/**
	 * Runs the detail request on a worker thread with the intent's type and car_rental_id and the
	 * signed-in user id. model is assigned on that thread and read on the main thread only after
	 * the GET_DATA message arrives.
	 */
	private void getDetailData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String string = MtjDataManager.getZuCheDetailData("" + getIntent().getIntExtra("type", 1), UserInfoUtils.getUserId(getPageContext()),
						getIntent().getStringExtra("car_rental_id"));
				model = HHModelUtils.getModel("code", "result", ZuCheDetailModel.class, string, true);
				int code = JsonParse.getResponceCode(string);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Chooses action 2 to remove an existing collection or 1 to add one, and sends "4" with the
	 * request. On code 100 the action is posted as arg1 so the handler can update the icon; any
	 * other code goes through HandlerUtils as an error.
	 */
	private void collectOrDiscollect() {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String keyId = model.getCar_rental_id();
		int type;
		if ("1".equals(model.getIs_collect())) {
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		} else {
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String string = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", "4");
				int code = JsonParse.getResponceCode(string);
				String message = JsonParse.getParamInfo(string, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(string, "message"));
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread for every worker result and first dismisses any progress dialog.
	 * GET_DATA with a code other than 100 shows the failed state; otherwise the model's lists are
	 * copied into fields before setData uses them.
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			if (msg.arg1 != 100) {
				changeLoadState(HHLoadState.FAILED);
				return;
			}
			if (model != null) {
				advertList = model.getCar_rental_gallery_list();
				wanguoList = model.getRental_user_list();
				jiudianList = model.getOther_car_list();
				oneDataModelList = model.getFirst_month_list();
				twoDataModelList = model.getSecond_month_list();
				threeDataModelList = model.getThird_month_list();
			}
			changeLoadState(HHLoadState.SUCCESS);
			setData();
			break;
		case COLLECT_OR_DISCOLLECT:
			// A successful toggle updates model, the icon and the result intent, which returns the
			// caller's posi extra (or -1) with the new is_collect value.
			String value = (String) msg.obj;
			HHTipUtils.getInstance().showToast(getPageContext(), value);
			if (msg.arg1 == 2) {// 取消收藏
				model.setIs_collect("0");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_no, 0, 0, 0);
			} else {// 收藏
				model.setIs_collect("1");
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_yes, 0, 0, 0);
			}
			Intent intent = new Intent();
			intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
			intent.putExtra("is_collect", model.getIs_collect());
			setResult(RESULT_OK, intent);
			break;
		case SHANG_XIA:
			switch (msg.arg1) {
			case 100:
				// The new shelve state is the opposite of the current one: "1" becomes "0" and
				// anything else becomes "1". The button then offers the reverse action.
				String is_shelves = "0";
				if (!"1".equals(model.getIs_shelves())) {
					is_shelves = "1";
				}
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				if ("1".equals(is_shelves)) {// 如果是上架
					shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_xiajia, 0, 0);
					shangjiaTextView.setText(getString(R.string.shop_xiajia));
					shangjiaTextView.setTextColor(getResources().getColor(R.color.red));
				} else {
					shangjiaTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_shangjia, 0, 0);
					shangjiaTextView.setTextColor(getResources().getColor(R.color.main_yellow));
					shangjiaTextView.setText(getString(R.string.shop_shangjia));
				}
				model.setIs_shelves(is_shelves);
				setResult(RESULT_OK);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
		case 100:
			// Shows the message in msg.obj, or a network error when arg1 is -1.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}

	@Override
	protected void onShareFinishListener(int platformType, int eCode) {
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Stops the gallery auto-scroll task before the activity is destroyed.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}

}
