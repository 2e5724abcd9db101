/*
 * Styles each day cell of a com.cydario.calendar vague view from the inherited data map, keyed
 * first by the yyyyMM month string and then by the yyyyMMdd day string. onBindVague looks up the
 * day's DateImp and hides the bottom label when none exists. Otherwise it sets the label text from
 * the DateImp name according to the type given at construction. It then colors the day number and
 * cell from isChoose, using isSmallToday to grey past dates for some types.
 */
package com.albetia.apartmentmeet.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.DateImp;
import com.albetia.apartmentmeet.ui.AlbeTiaApplication;
import com.cydario.calendar.adapter.VagueAdapter;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.util.DateUtil;

import java.util.Map;

/**
 * 模糊日历适配器
 */
public class MyVagueAdapter extends VagueAdapter<Map<String, Map<String, DateImp>>> {

    /**
     * Both patterns must produce the same strings the data map was filled with; a day whose month
     * key or day key is absent is drawn as empty.
     */
    private final String MONTH_FORMAT = "yyyyMM";

    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";
    /**
     * Picks the labeling and coloring rules; the one-argument constructor keeps 0.
     */
    private int type = 0;   //type 0 订房  1 地下停车位见面  2 出租房    3 租房   4 租车
    //5 二手房

    public MyVagueAdapter(@LayoutRes int vagueLayoutId) {
        super(vagueLayoutId);
    }

    public MyVagueAdapter(@LayoutRes int vagueLayoutId, int type) {
        super(vagueLayoutId);
        this.type = type;
    }

    /**
     * Today and other days get no extra marking here; all styling happens in onBindVague.
     */
    @Override
    public void flagToday(View today) {
    }

    @Override
    public void flagNotToday(View notToday, Date notTodayTime) {

    }

    /**
     * 设置每一天的模糊效果，可扩展出不同的模糊吗
     *
     * @param convertView 当天布局,到类型自己cast成自己定义日期模糊布局的类型
     * @param year        年
     * @param month       月
     * @param day         日
     */
    @Override
    public void onBindVague(View convertView, int year, int month, int day) {
        RelativeLayout ll_day = (RelativeLayout) convertView.findViewById(R.id.rl_imc_calendar_bg);
        TextView dayOfMonth = (TextView) convertView.findViewById(R.id.tv_day_of_month);
        TextView tv_bottom = (TextView) convertView.findViewById(R.id.tv_day_bottom);

        // With null data the cell keeps whatever state its views already had, including the bottom
        // label's visibility.
        if (data == null)
            return;

        Map<String, DateImp> monthData = data.get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));

        // A month without data hides the label but leaves the day's text color and background as
        // they were.
        if (monthData == null) {
            tv_bottom.setVisibility(View.GONE);
            return;
        }

        DateImp dateImp = monthData.get(DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT));

        tv_bottom.setVisibility(dateImp != null ? View.VISIBLE : View.GONE);
        // No entry for the day: clear the day background and color its number gray for types 0, 1,
        // 3, 4 and 5 or black for 2, then stop. With an entry, a name of "0" greys the label and
        // any other name uses main_yellow; later branches may override that color.
        if (dateImp == null) {
            dayOfMonth.setBackgroundColor(Color.TRANSPARENT);
            if (type == 0 || type == 1) {
                dayOfMonth.setTextColor(Color.GRAY);
            } else if (type == 2) {
                dayOfMonth.setTextColor(Color.BLACK);
            } else if (type == 3 || type == 4 || type == 5) {
                dayOfMonth.setTextColor(Color.GRAY);
            }
            return;
        } else {
            //价格
            if ("0".equals(dateImp.getName())) {
                tv_bottom.setTextColor(Color.GRAY);
            } else {
                tv_bottom.setTextColor(AlbeTiaApplication.getMyApplicationContext().getResources().getColor(R.color.main_yellow));
            }
        }

        // A name of "0" means none. Type 0 shows wu_fang or youfang, and type 1 shows wu_car or
        // you_car. Types 3 and 4 append jian or liang to the name, so name 2 with type 3 shows 2
        // followed by the jian text. Types 2 and 5 show the name unchanged, and other types keep
        // the previous text.
        switch (type) {
            case 0:
                // 订房  0 无房 1 有房
                if ("0".equals(dateImp.getName())) {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.wu_fang));
                } else {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.youfang));
                }
                break;
            case 1:
                //地下停车位
                if ("0".equals(dateImp.getName())) {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.wu_car));
                } else {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.you_car));
                }
                break;
            case 2:
                //出租房
                tv_bottom.setText(dateImp.getName());
                break;
            case 3:
                //租房
                if ("0".equals(dateImp.getName())) {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.wu_fang));
                } else {
                    tv_bottom.setText(dateImp.getName() + AlbeTiaApplication.getMyApplicationContext().getString(R.string.jian));
                }
                break;
            case 4:
                //租车
                if ("0".equals(dateImp.getName())) {
                    tv_bottom.setText(AlbeTiaApplication.getMyApplicationContext().getString(R.string.wu_car));
                } else {
                    tv_bottom.setText(dateImp.getName() + AlbeTiaApplication.getMyApplicationContext().getString(R.string.liang));
                }
                break;
            case 5:
                //考察二手房
                tv_bottom.setText(dateImp.getName());
                break;
        }

        // For isChoose "1", type 0 greys both texts on a shape_cir_m_bg cell background, while
        // other types put white day text on that drawable behind the number only. For "2", only
        // type 0 cells are restyled, with white text on shape_circle_yellow.
        if ("1".equals(dateImp.getIsChoose())) {        //深色
            if (type == 0) {
                dayOfMonth.setTextColor(Color.GRAY);
                tv_bottom.setTextColor(Color.GRAY);
                ll_day.setBackgroundResource(R.drawable.shape_cir_m_bg);
            } else {
                dayOfMonth.setTextColor(Color.WHITE);
                dayOfMonth.setBackgroundResource(R.drawable.shape_cir_m_bg);
            }
        } else if ("2".equals(dateImp.getIsChoose())) { //亮色
            if (type == 0) {
                dayOfMonth.setTextColor(Color.WHITE);
                tv_bottom.setTextColor(Color.WHITE);
                ll_day.setBackgroundResource(R.drawable.shape_circle_yellow);
            }
        } else {
            // Other isChoose values clear the day background, and only type 0 also clears the cell
            // background and greys the label. Types 3 and 4 grey past days. Type 1 has no case and
            // reaches default, which greys past days and days named "0".
            dayOfMonth.setBackgroundColor(Color.TRANSPARENT);
            switch (type) {
                case 0:
                    // 订房
                    dayOfMonth.setTextColor(Color.GRAY);
                    tv_bottom.setTextColor(Color.GRAY);
                    ll_day.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 2:
                    // 出租房
                    dayOfMonth.setTextColor(Color.BLACK);
                    break;
                case 3:
                    //租房
                    if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                        dayOfMonth.setTextColor(Color.GRAY);
                    } else {
                        dayOfMonth.setTextColor(Color.BLACK);
                    }
                    break;
                case 4:
                    //租车
                    if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                        dayOfMonth.setTextColor(Color.GRAY);
                    } else {
                        dayOfMonth.setTextColor(Color.BLACK);
                    }
                    break;
                case 5:
                    //考察二手房
                    dayOfMonth.setTextColor(Color.BLACK);
                    break;
                default:
                    // 过去的日期或无空位时置灰
                    if (isSmallToday(DateUtil.today(), new Date(year, month, day))) {
                        dayOfMonth.setTextColor(Color.GRAY);
                    } else {
                        if ("0".equals(dateImp.getName())) {
                            dayOfMonth.setTextColor(Color.GRAY);
                        } else {
                            dayOfMonth.setTextColor(Color.BLACK);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 判断date是否小于today
     */
    public boolean isSmallToday(Date today, Date date) {
        int todayYear = today.getYear();
        int todayMonth = today.getMonth();
        int todayDay = today.getDayOfMonth();

        int dateYear = date.getYear();
        int dateMonth = date.getMonth();
        int dateDay = date.getDayOfMonth();

        if (dateYear < todayYear)
            return true;

        if (dateYear == todayYear) {
            if (dateMonth < todayMonth)
                return true;
            if (dateMonth == todayMonth) {
                if (dateDay < todayDay)
                    return true;
            }
        }

        return false;
    }

}
