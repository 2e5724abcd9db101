/*
 * Loads the current user's remittance records page by page, optionally filtered by a year-month
 * string, and shows a header with total commission and a monthly income line. getListDataInThread
 * fetches and parses each page and keeps the response code, the page-1 user info and an
 * empty-result flag in fields. processHandlerMsg reads those fields to remove a placeholder row,
 * add the header once and refresh the header values. Picking a month in the time picker stores the
 * formatted month in time and calls onRefresh, so the next fetch uses that filter.
 */
package com.albetia.apartmentmeet.ui.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.user.UserRemitreCordAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.personal.RemitreCordListModel;
import com.albetia.apartmentmeet.model.personal.RemitreCordUserInfoModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 汇款理财记录界面
 */
public class UserRemitrcCordActivity extends HHBaseRefreshListViewActivity {
    /**
     * Built lazily on the first tap of the header's time text and reused for every later tap.
     */
    private TimePickerView timePickerView;
    /**
     * Month filter sent with every list request; it starts empty and is set only when a month is
     * picked.
     */
    private String time = "";
    private RemitreCordListModel model;
    private View view;
    private UserRemitreCordAdapter adapter;
    /**
     * Response code of the latest list request, written by getListDataInThread and read by
     * processHandlerMsg to choose between SUCCESS and FAILED.
     */
    private int code;
    /**
     * Ensures the header view is added to the list only once, after the first successful load.
     */
    private boolean isAddFirst = true;
    private TextView timeTextView, ammountTextView, incomeTextView;
    /**
     * Source of the header figures; it is set only from page 1 of a response.
     */
    private RemitreCordUserInfoModel userInfoModel;
    /**
     * Set when a page came back without records, so processHandlerMsg removes the placeholder row
     * added in that case.
     */
    private boolean isNull = false;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.business_center_menu_remitre_cord_list);
    }

    @Override
    protected List getListDataInThread(int pageIndex) {
        String json = BusinessCenterDataManage.getRemitreCordList(UserInfoUtils.getUserId(getPageContext()), time, pageIndex);
        // Only code 100 is parsed; for any other code this returns null, and processHandlerMsg
        // reports FAILED.
        code = JsonParse.getResponceCode(json);
        if (100 == code) {
            model = HHModelUtils.getModel(RemitreCordListModel.class, json);
            if (model != null) {
                // Later pages leave the header figures as page 1 set them.
                if (pageIndex == 1) {
                    //获取
                    userInfoModel = model.getUser_info();
                }
                if (model.getRemit_record_list() != null && model.getRemit_record_list().size() > 0) {
                    return model.getRemit_record_list();
                } else {
                    // Instead of an empty list, a one-element list holding an empty string is
                    // returned; processHandlerMsg removes its last element when isNull is set.
                    isNull = true;
                    List list = new ArrayList();
                    list.add("");
                    return list;
                }
            }
        }
        // Reached when the code is not 100 or the JSON cannot be parsed into a model.
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List list) {
        adapter = new UserRemitreCordAdapter(getPageContext(), list);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //do nothing
    }


    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        // 设置时间可选范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and lenient, so month 12 rolls into January of the next
        // year, making the earliest selectable date January 31 nine years before the current year.
        startDate.set(startDate.get(Calendar.YEAR) - 10, 12, 31);
        // 时间选择器
        if (timePickerView == null) {
            // Only year and month wheels are shown, limited to the range from startDate to the
            // current date.
            timePickerView = new TimePickerBuilder(getPageContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
                    // The chosen date is formatted with the pattern in R.string.time_y_m, shown in
                    // the header and sent as the filter when onRefresh reloads the list.
                    time = HHFormatUtils.convertToString(date, getResources().getString(R.string.time_y_m));
                    timeTextView.setText(time);
                    onRefresh();
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    //do nothing
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel(getResources().getString(R.string.year), getResources().getString(R.string.month), "", "", "", "")
                    .setTitleSize(16).setTitleColor(Color.rgb(32, 32, 32)).setDividerColor(Color.GRAY)
                    .setTextColorCenter(getResources().getColor(R.color.black))
                    .setTitleColor(getResources().getColor(R.color.gray_text))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setCancelColor(getResources().getColor(R.color.gray_text))
                    .setSubmitText(getResources().getString(R.string.sure))
                    .setSubmitColor(getResources().getColor(R.color.main_bg_yellow))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(16)
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .isDialog(true).build();
        }
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // Stretches the picker to full width and pins it to the bottom of the screen, so it
            // shows as a bottom sheet with a slide animation.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // Puts the down arrow back whenever the picker closes, whether or not a month was picked,
        // undoing the up arrow set when it opened.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
            }
        });
        timePickerView.show();
    }

    /**
     * 添加头布局
     */
    private void addHeadView() {
        // Called from processHandlerMsg after the first successful load, when userInfoModel has
        // already been filled by page 1, since bindData reads it right away.
        view = View.inflate(getPageContext(), R.layout.include_remitre_cord_top, null);
        ammountTextView = (TextView) getViewByID(view, R.id.tv_remitre_cord_top_ammount);
        timeTextView = (TextView) getViewByID(view, R.id.tv_remitrc_cord_screen_time);
        incomeTextView = (TextView) getViewByID(view, R.id.tv_remitrc_cord_income_ammount);
        bindData();
        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                initTimePicker();
            }
        });
        getPageListView().addHeaderView(view);

    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Needs userInfoModel to be non-null, which holds only after a successful page-1 response.
        ammountTextView.setText(userInfoModel.getTotal_remit_commission());
        // The monthly commission is put into the format string R.string.remitre_cord_income.
        incomeTextView.setText(String.format(getResources().getString(R.string.remitre_cord_income), userInfoModel.getMouth_remit_commission()));
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Runs after the base class has handled the message; only messages whose what is 1000 are
        // handled here.
        if (msg.what == 1000) {
            if (100 == code && getPageDataList() != null && getPageDataList().size() >= 0) {
                if (isNull) {
                    // Removes the empty-string placeholder that getListDataInThread returned, so
                    // the list shows no rows for an empty month.
                    getPageDataList().remove(getPageDataList().size() - 1);
                    isNull = false;
                }
                if (isAddFirst) {
                    addHeadView();
                    isAddFirst = false;
                }
                changeLoadState(HHLoadState.SUCCESS);
                // Rebinds on every successful load, so the header figures follow a new month
                // filter after a refresh.
                bindData();
            } else {
                changeLoadState(HHLoadState.FAILED);
            }
        }
    }

    @Override
    protected int getPageSize() {
        // Each request asks for up to 30 records per page.
        return 30;
    }
}
