/*
 * Lets the user set, for each day of the current month and the next two, an available count and,
 * for houses only, a price, on three fixed calendars. initValues reads the type extra (1 for
 * house, anything else for car) and a serialized detail model. It then takes three per-month day
 * lists from the model, which setData turns into one adapter per calendar keyed by month and then
 * by day. A tap on a day that is not before today opens a dialog, and valid input goes to update.
 * update posts to the server on a worker thread, changes the shared clickDate and month map on
 * success, and hands the result to processHandlerMsg. processHandlerMsg then refreshes the
 * matching calendar and sets RESULT_OK. setData uses the calendar views, so initView must have run
 * before initValues.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyVagueAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.model.HouseDataModel;
import com.albetia.apartmentmeet.model.HouseDetailModel;
import com.albetia.apartmentmeet.model.ZuCheDataModel;
import com.albetia.apartmentmeet.model.ZuCheDetailModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.cydario.calendar.CalendarView;
import com.cydario.calendar.adapter.VagueAdapter;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.listener.OnDateClickedListener;
import com.cydario.calendar.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * [日历设置]
 */
public class SetDateActivity extends HHBaseActivity {

    /**
     * Pattern for the outer key of adapter data; the listeners and createDateImpData must use it
     * alike or lookups return null.
     */
    private final String MONTH_FORMAT = "yyyyMM";
    /**
     * Pattern for the inner day key, shared by the listeners, createDateImpData and update so all
     * three find the same entry.
     */
    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
    /**
     * Pattern written onto a tapped entry with setDate; update later sends it to the server as the
     * date.
     */
    private final String DAY_MONTH_YEAR = "yyyy-MM-dd";
    /**
     * Read in several places: it picks the house or car lists, sets the adapter's second argument
     * (3 for house, 4 when set to 2), decides whether a price is required, and is sent to the
     * server as text.
     */
    private int set_type = 1;//设置类型（1代表房源，2代表租车）
    private HouseDetailModel model;
    /**
     * Each month list is read by day-of-month minus one, so it needs an entry for every day of its
     * month.
     */
    private List<ZuCheDataModel> oneZuCheModelList;
    private List<ZuCheDataModel> twoZuCheModelList;
    private List<ZuCheDataModel> threeZuCheModelList;
    private List<HouseDataModel> oneDataModelList;
    private List<HouseDataModel> twoDataModelList;
    private List<HouseDataModel> threeDataModelList;
    /**
     * Holds one outer entry for its single month, mapping each day key to the model object shown
     * in that cell.
     */
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter1;
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter2;
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter3;
    /**
     * Written by the tap listeners and read by update's worker thread, which stores the server
     * result on this field rather than on its own model argument.
     */
    private DateImp clickDate;//记录当前点击的日期
    private CalendarView calendarView1;
    private CalendarView calendarView2;
    private CalendarView calendarView3;
    private ZuCheDetailModel zuCheDataModel;

    @Override
    public View initView() {
        // One layout holds all three calendars; the other methods use them through these fields.
        View view = View.inflate(getPageContext(), R.layout.activity_more_date, null);
        calendarView1 = getViewByID(view, R.id.calendar_view_1);
        calendarView2 = getViewByID(view, R.id.calendar_view_2);
        calendarView3 = getViewByID(view, R.id.calendar_view_3);
        return view;
    }

    @Override
    public void initValues() {
        // A missing extra gives 1, so the house path is the default.
        set_type = getIntent().getIntExtra("type", 1);
        if(set_type == 1){
            setPageTitle(R.string.set_house_rili);
            // When the model extra is absent, the day lists stay null.
            model = (HouseDetailModel) getIntent().getSerializableExtra("model");
            if(model != null){
                oneDataModelList = model.getFirst_month_list();
                twoDataModelList = model.getSecond_month_list();
                threeDataModelList = model.getThird_month_list();
            }
        }else{
            setPageTitle(R.string.set_car_rili);
            zuCheDataModel = (ZuCheDetailModel) getIntent().getSerializableExtra("model");
            if(zuCheDataModel != null){
                oneZuCheModelList = zuCheDataModel.getFirst_month_list();
                twoZuCheModelList = zuCheDataModel.getSecond_month_list();
                threeZuCheModelList = zuCheDataModel.getThird_month_list();
            }
        }
        // Must come after the lists are loaded, because building the adapters reads them.
        setData();
    }

    @Override
    public void initListeners() {
        // The three listeners are the same except for the adapter read and the index 1 to 3 passed
        // on, which processHandlerMsg uses to refresh only the tapped calendar.
        calendarView1.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                // Days before today are ignored; today is allowed because the comparison is
                // strict.
                if(isSmallToday(DateUtil.today(), new com.cydario.calendar.entity.Date(year, month, day))){
                    return;
                }
                String month_some = DateUtil.formatDate(year, month, day, MONTH_FORMAT);
                Map<String, Map<String,DateImp>> mapTime = vagueAdapter1.getData();
                // Null when the tapped day lies outside the adapter's single month, since each
                // adapter holds only one outer key.
                Map<String,DateImp> monthMap = mapTime.get(month_some);
                if (monthMap == null) {
                    return;
                }
                String day_some = DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT);
                // Null for days that were never added, such as days before today in the first
                // month.
                clickDate = monthMap.get(day_some);
                if(clickDate == null) return;
                // update reads this string back through getDate() as the date it sends.
                clickDate.setDate(DateUtil.formatDate(year, month, day, DAY_MONTH_YEAR));
                setHouseNum(new com.cydario.calendar.entity.Date(year, month, day), monthMap, clickDate, 1);
            }
        });
        calendarView2.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                if(isSmallToday(DateUtil.today(), new com.cydario.calendar.entity.Date(year, month, day))){
                    return;
                }
                String month_some = DateUtil.formatDate(year, month, day, MONTH_FORMAT);
                Map<String, Map<String,DateImp>> mapTime = vagueAdapter2.getData();
                Map<String,DateImp> monthMap = mapTime.get(month_some);
                if (monthMap == null) {
                    return;
                }
                String day_some = DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT);
                clickDate = monthMap.get(day_some);
                if(clickDate == null) return;
                clickDate.setDate(DateUtil.formatDate(year, month, day, DAY_MONTH_YEAR));
                setHouseNum(new com.cydario.calendar.entity.Date(year, month, day), monthMap, clickDate, 2);
            }
        });
        calendarView3.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                if(isSmallToday(DateUtil.today(), new com.cydario.calendar.entity.Date(year, month, day))){
                    return;
                }
                String month_some = DateUtil.formatDate(year, month, day, MONTH_FORMAT);
                Map<String, Map<String,DateImp>> mapTime = vagueAdapter3.getData();
                Map<String,DateImp> monthMap = mapTime.get(month_some);
                if (monthMap == null) {
                    return;
                }
                String day_some = DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT);
                clickDate = monthMap.get(day_some);
                if(clickDate == null) return;
                clickDate.setDate(DateUtil.formatDate(year, month, day, DAY_MONTH_YEAR));
                setHouseNum(new com.cydario.calendar.entity.Date(year, month, day), monthMap, clickDate, 3);
            }
        });
    }

    /**
     * Shows the dialog for the tapped entry; the listener checks the input before anything is
     * sent.
     */
    private void setHouseNum(final Date date, final Map<String, DateImp> monthMap, final DateImp model, final int type) {
        DialogUtils.showHouseDataDialog(getPageContext(), set_type, model, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                EditText editText = getViewByID(view, R.id.et_num);
                String num = editText.getText().toString().trim();
                // The count is required for both types; an empty field shows a type-specific hint
                // and keeps the dialog open.
                if(TextUtils.isEmpty(num)){
                    int message = (set_type == 1) ? R.string.hint_house_num : R.string.hint_car_num;
                    HHTipUtils.getInstance().showToast(getPageContext(), message);
                    return;
                }
                // The price field is looked up for both types but read only for houses, so car
                // updates send an empty price string.
                EditText editText1 = getViewByID(view, R.id.et_price);
                String price = "";
                if (set_type == 1) {
                    price = editText1.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_price);
                        return;
                    }
                }
                // Dismissed only after all checks pass, so rejected input leaves the dialog open
                // for another try.
                dialog.dismiss();
                update(date, monthMap, model.getDate(), num, type, price);
            }
        });
    }

    /**
     * Runs the request off the main thread; only the data maps change here, and the calendar
     * redraw waits for the handler message.
     */
    private void update(final Date mydate, final Map<String, DateImp> monthMap, String date, final String num, final int type, final String priceStr) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing,false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // key_id comes from the launching intent; set_type is sent as its decimal string,
                // for example "1" for houses.
                String json = MtjDataManager.updateDate(getIntent().getStringExtra("key_id"), date, set_type+"", num, priceStr);
                int code = JsonParse.getResponceCode(json);
                // 100 is the success code; on any other code the local entry is left unchanged.
                if(code == 100){//如果设置成功
                    clickDate.setName(num);
                    if (set_type==1){
                        // This cast holds because on the house path every entry comes from
                        // HouseDataModel lists.
                        HouseDataModel houseDataModel = (HouseDataModel) clickDate;
                        houseDataModel.setHouse_member_price(priceStr);
                    }
                    // Builds the day key from the tapped date in the same way as the listener, so
                    // put replaces the same map slot.
                    String day_some = DateUtil.formatDate(mydate.getYear(), mydate.getMonth(), mydate.getDayOfMonth(), DAY_OF_MONTH_FORMAT);
                    monthMap.put(day_some, clickDate);//修改本地日历
                }
                // Sent for every outcome: arg1 carries the code, arg2 the calendar index and obj
                // the server's message text.
                Message msg = getNewHandlerMessage();
                msg.what = 0;
                msg.arg1 = code;
                msg.arg2 = type;
                msg.obj = JsonParse.getParamInfo(json, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * The first call creates and sets up each adapter; later calls only rebuild its data and
     * notify it.
     */
    private void setData() {
        if(vagueAdapter1 == null){
            vagueAdapter1 = new MyVagueAdapter(R.layout.item_my_calendar, 2 + set_type);
            // The first calendar is anchored at today; the second and third use the first month
            // after the current one and the month after that.
            vagueAdapter1.setData(createDateImpData(1, DateUtil.today()));
            calendarView1.setVagueAdapter(vagueAdapter1, DateUtil.today());
            // Dragging and the month buttons are turned off so each view stays on its own month.
            calendarView1.setCanDrag(false);
            calendarView1.setScaleEnable(true);
            calendarView1.setShowOverflowDate(false);
            calendarView1.setCanFling(true);//是否支持快速滑动
            calendarView1.setTitleFormat("yyyy-MM", Locale.CHINA);
            calendarView1.showTitle(DateUtil.today());
            calendarView1.setLastMonthButtonVisibility(View.GONE);
            calendarView1.setNextMonthButtonVisibility(View.GONE);
        }else{
            vagueAdapter1.setData(createDateImpData(1, DateUtil.today()));
            vagueAdapter1.notifyDataSetChanged();
        }
        if(vagueAdapter2 == null){
            vagueAdapter2 = new MyVagueAdapter(R.layout.item_my_calendar, 2 + set_type);
            vagueAdapter2.setData(createDateImpData(2, DateUtil.nextMonth(DateUtil.currentMonth())));
            calendarView2.setVagueAdapter(vagueAdapter2, DateUtil.nextMonth(DateUtil.currentMonth()));
            calendarView2.setCanDrag(false);
            calendarView2.setScaleEnable(true);
            calendarView2.setShowOverflowDate(false);
            calendarView2.setCanFling(true);//是否支持快速滑动
            calendarView2.setTitleFormat("yyyy-MM", Locale.CHINA);
            calendarView2.showTitle(DateUtil.nextMonth(DateUtil.currentMonth()));
            calendarView2.setLastMonthButtonVisibility(View.GONE);
            calendarView2.setNextMonthButtonVisibility(View.GONE);
        }else{
            vagueAdapter2.setData(createDateImpData(2, DateUtil.nextMonth(DateUtil.currentMonth())));
            vagueAdapter2.notifyDataSetChanged();
        }
        if(vagueAdapter3 == null){
            vagueAdapter3 = new MyVagueAdapter(R.layout.item_my_calendar, 2 + set_type);
            vagueAdapter3.setData(createDateImpData(3, DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth()))));
            calendarView3.setVagueAdapter(vagueAdapter3, DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())));
            calendarView3.setCanDrag(false);
            calendarView3.setScaleEnable(true);
            calendarView3.setShowOverflowDate(false);
            calendarView3.setCanFling(true);//是否支持快速滑动
            calendarView3.setTitleFormat("yyyy-MM", Locale.CHINA);
            calendarView3.showTitle(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())));
            calendarView3.setLastMonthButtonVisibility(View.GONE);
            calendarView3.setNextMonthButtonVisibility(View.GONE);
        }else{
            vagueAdapter3.setData(createDateImpData(3, DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth()))));
            vagueAdapter3.notifyDataSetChanged();
        }
    }

    /**
     * month_index picks which list set to read; the result has one outer key from date's month and
     * one inner entry per included day.
     */
    private Map<String, Map<String, DateImp>> createDateImpData(int month_index, Date date) {
        Map<String, Map<String, DateImp>> mapTime = new HashMap<>();
        Map<String, DateImp> dateEventMap = new HashMap<>();
        int year = date.getYear();
        int month = date.getMonth();
        int day_of_month = date.getDayOfMonth();
        switch (month_index) {
            case 1:
                // The first month starts at today's day. On the 20th of a 30-day month, days 20 to
                // 30 map to list indices 19 to 29, and earlier days are left out.
                for (int i = DateUtil.today().getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(DateUtil.today()); i++) {
                    if(set_type == 1){
                        HouseDataModel model = oneDataModelList.get(i - 1);
                        // Each rebuild resets is_choose to "0" on the shared model objects.
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }else{
                        ZuCheDataModel model = oneZuCheModelList.get(i - 1);
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }
                }
                break;
            case 2:
                // Later months include every day from 1 to the month's length, so their lists must
                // have that many entries.
                for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
                    if(set_type == 1){
                        HouseDataModel model = twoDataModelList.get(i - 1);
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }else{
                        ZuCheDataModel model = twoZuCheModelList.get(i - 1);
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }
                }
                break;
            case 3:
                for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
                    if(set_type == 1){
                        HouseDataModel model = threeDataModelList.get(i - 1);
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }else{
                        ZuCheDataModel model = threeZuCheModelList.get(i - 1);
                        model.setIs_choose("0");
                        String day_some = DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT);
                        dateEventMap.put(day_some, model);
                    }
                }
                break;
        }
        // The key comes from the passed date, which matches the key the listener builds for any
        // day in that month.
        String month_some = DateUtil.formatDate(year, month, day_of_month, MONTH_FORMAT);
        mapTime.put(month_some, dateEventMap);
        return mapTime;
    }

    /**
     * 判断日期date2是否早于日期date1
     */
    public boolean isSmallToday(Date date1, Date date2) {
        // Compares year, then month, then day, and returns true only when date2 is strictly
        // earlier. With date1 on day 10 of a month, a date2 on day 9 of that month gives true, and
        // day 10 gives false.
        int year1 = date1.getYear();
        int month1 = date1.getMonth();
        int day1 = date1.getDayOfMonth();
        int year2 = date2.getYear();
        int month2 = date2.getMonth();
        int day2 = date2.getDayOfMonth();
        if (year2 < year1) {
            return true;
        } else if (year2 == year1) {
            if (month2 < month1) {
                return true;
            } else if (month2 == month1) {
                if (day2 < day1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first for every message, which pairs with the dialog shown in update.
        HHTipUtils.getInstance().dismissProgressDialog();
        if(msg.what == 0){
            switch (msg.arg1) {
                // -1 is read as a network failure and shows a generic error instead of the server
                // message.
                case -1:
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                    break;
                case 100:
                    // On success the server's own message is shown, then only the calendar given
                    // by arg2 is redrawn with the already-updated map.
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                    switch (msg.arg2){
                        case 1:
                            vagueAdapter1.notifyDataSetChanged();
                            break;
                        case 2:
                            vagueAdapter2.notifyDataSetChanged();
                            break;
                        case 3:
                            vagueAdapter3.notifyDataSetChanged();
                            break;
                    }
                    // Tells the launching screen that at least one day changed.
                    setResult(Activity.RESULT_OK);
                    break;
                default:
                    // Other codes show the server's message text, and the local data stays as it
                    // was.
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                    break;
            }
        }
    }
}
