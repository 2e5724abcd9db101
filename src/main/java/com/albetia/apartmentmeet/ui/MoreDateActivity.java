/*
 * Date picker showing three calendars, the current month and the next two, with every selectable
 * day labelled by the same price passed in the "price" extra. createDateImpData builds each
 * calendar's data as a map keyed by yyyyMM holding a map keyed by yyyyMMdd. It flags as chosen the
 * day whose MM-dd text equals the incoming "date" extra. Tapping a day that isSmallToday does not
 * place before today sends it back as "date" in MM-dd form with RESULT_OK and finishes; earlier
 * days are ignored. The three calendars are set up identically except for the month each shows.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyVagueAdapter;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.model.HouseDataModel;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.cydario.calendar.CalendarView;
import com.cydario.calendar.adapter.VagueAdapter;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.listener.OnDateClickedListener;
import com.cydario.calendar.util.DateUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MoreDateActivity extends HHBaseActivity {
    private CalendarView calendarView1;
    private CalendarView calendarView2;
    private CalendarView calendarView3;
    private String price;
    private String chooseDate = "";
    /**
     * Keys for the outer month map and the inner day map, plus the MM-dd form used both to match
     * the incoming choice and to return the result.
     */
    private final String MONTH_FORMAT = "yyyyMM";
    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
    private final String DAY_OF_MONTH_FORMAT_RESULT = "MM-dd";
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter1;
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter2;
    private VagueAdapter<Map<String, Map<String, DateImp>>> vagueAdapter3;
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_more_date, null);
        calendarView1 = (CalendarView) getViewByID(view, R.id.calendar_view_1);
        calendarView2 = (CalendarView) getViewByID(view, R.id.calendar_view_2);
        calendarView3 = (CalendarView) getViewByID(view, R.id.calendar_view_3);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.more_riqi);
        price = getIntent().getStringExtra("price");
        chooseDate = getIntent().getStringExtra("date");
        // The first calendar is given today's date, which sends createDateImpData into its today
        // branch, so only today through the month's end are priced.
        vagueAdapter1 = new MyVagueAdapter(R.layout.item_my_calendar, 5);
        vagueAdapter1.setData(createDateImpData(DateUtil.today()));
        calendarView1.setVagueAdapter(vagueAdapter1, DateUtil.today());
        calendarView1.setCanDrag(false);
        calendarView1.setScaleEnable(true);
        calendarView1.setShowOverflowDate(false);
        calendarView1.setCanFling(true);
        calendarView1.setTitleFormat("yyyy-MM", Locale.CHINA);
        calendarView1.showTitle(DateUtil.today());
        calendarView1.setLastMonthButtonVisibility(View.GONE);
        calendarView1.setNextMonthButtonVisibility(View.GONE);

        vagueAdapter2 = new MyVagueAdapter(R.layout.item_my_calendar, 5);
        // Later months are passed a date that is not today, so createDateImpData fills the whole
        // month when it is not before today.
        vagueAdapter2.setData(createDateImpData(DateUtil.nextMonth(DateUtil.currentMonth())));
        calendarView2.setVagueAdapter(vagueAdapter2, DateUtil.nextMonth(DateUtil.currentMonth()));
        calendarView2.setCanDrag(false);
        calendarView2.setScaleEnable(true);
        calendarView2.setShowOverflowDate(false);
        calendarView2.setCanFling(true);
        calendarView2.setTitleFormat("yyyy-MM", Locale.CHINA);
        calendarView2.showTitle(DateUtil.nextMonth(DateUtil.currentMonth()));
        calendarView2.setLastMonthButtonVisibility(View.GONE);
        calendarView2.setNextMonthButtonVisibility(View.GONE);

        vagueAdapter3 = new MyVagueAdapter(R.layout.item_my_calendar, 5);
        vagueAdapter3.setData(createDateImpData(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth()))));
        calendarView3.setVagueAdapter(vagueAdapter3, DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())));
        calendarView3.setCanDrag(false);
        calendarView3.setScaleEnable(true);
        calendarView3.setShowOverflowDate(false);
        calendarView3.setCanFling(true);
        calendarView3.setTitleFormat("yyyy-MM", Locale.CHINA);
        calendarView3.showTitle(DateUtil.nextMonth(DateUtil.nextMonth(DateUtil.currentMonth())));
        calendarView3.setLastMonthButtonVisibility(View.GONE);
        calendarView3.setNextMonthButtonVisibility(View.GONE);
    }
    /**
     * Builds the price data for the month of date. For today, entries run from today's day to the
     * month's last day; for example, day 29 of a 30-day month yields days 29 and 30. For any other
     * date not before today, all days of its month are built; otherwise the day map stays empty.
     * Every entry carries the rmb string plus price, and is_choose "1" or "0".
     */
    private Map<String, Map<String, DateImp>> createDateImpData(Date date) {
        Map<String, Map<String, DateImp>> mapMonth = new HashMap<>();
        Map<String, DateImp> mapDay = new HashMap<>();

        int year = date.getYear();
        //若为今天所在月，则显示今天到月末的价格
        int month = date.getMonth();
        int day = date.getDayOfMonth();
        if (date.equals(DateUtil.today())) {
            // The loop bounds come from today itself, so they match year and month only because
            // this branch runs when date equals today.
            for (int i = DateUtil.today().getDayOfMonth(); i <= DateUtil.getDayCountOfMonth(DateUtil.today()); i++) {
                HouseDataModel houseDataModel = new HouseDataModel();
                if(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT_RESULT).equals(chooseDate)){
                    houseDataModel.setIs_choose("1");
                }else{
                    houseDataModel.setIs_choose("0");
                }
                houseDataModel.setHouse_count(getString(R.string.rmb)+price);
                mapDay.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), houseDataModel);
            }
        } else if (!isSmallToday(DateUtil.today(), date)) { /** 非之前月的情况，显示这整个月的价格 */
            for (int i = 1; i <= DateUtil.getDayCountOfMonth(date); i++) {
                HouseDataModel houseDataModel = new HouseDataModel();
                houseDataModel.setHouse_count(getString(R.string.rmb)+price);
                if(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT_RESULT).equals(chooseDate)){
                    houseDataModel.setIs_choose("1");
                }else{
                    houseDataModel.setIs_choose("0");
                }
                mapDay.put(DateUtil.formatDate(year, month, i, DAY_OF_MONTH_FORMAT), houseDataModel);
            }
        }

        // Only year and month matter to the yyyyMM key, so the day passed in does not change the
        // outer key.
        mapMonth.put(DateUtil.formatDate(year, month, day, MONTH_FORMAT), mapDay);
        return mapMonth;
    }
    @Override
    public void initListeners() {
        // The three listeners are identical. A tap earlier than today returns without a result,
        // for example day 3 while today is day 10 of the same month; any other tap closes the page
        // with the MM-dd date.
        calendarView1.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("date",DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT_RESULT));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        calendarView2.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("date",DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT_RESULT));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        calendarView3.setOnDateClickedListener(new OnDateClickedListener() {
            @Override
            public void onDateClicked(View view, int year, int month, int day) {
                if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("date",DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT_RESULT));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * 是否早于今天
     *
     * @param today 今天
     * @param date 要比较的日期
     * @return date早于today时为true
     */
    public boolean isSmallToday(Date today, Date date) {
        // Compares year, then month, then day; an equal date returns false, so today itself counts
        // as selectable. With today on day 10 of month 5, day 9 of month 5 is earlier, but day 1
        // of month 6 is not.
        int curYear = today.getYear();
        int curMonth = today.getMonth();
        int curDay = today.getDayOfMonth();

        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDayOfMonth();

        if (year < curYear) {
            return true;
        } else if (year == curYear) {
            if (month < curMonth) {
                return true;
            } else if (month == curMonth && day < curDay) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

}
