/*
 * Lets the user pick a cost time: either the first option, whose id is "1", or one or more
 * start–end time ranges, whose id is "2". The choice is returned as an activity result when the
 * top-bar save item is tapped. Choosing the second radio button adds a row of start and end text
 * views. Tapping either field opens an hours-and-minutes TimePopupWindow, whose listener checks
 * the pick against the last accepted start and end in shared fields and records the ranges as
 * "HH:mm-HH:mm," entries in costTimeStr. A new row can only be added once the newest row has both
 * ends filled in, and switching back to the first option removes all rows and clears the stored
 * times.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.view.tag.MyRadioGroup;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.Date;

/**
 * 描述：类目费用时间选择<br>
 */
public class CateCostTimeActivity extends HHBaseActivity implements View.OnClickListener
        , MyRadioGroup.OnCheckedChangeListener {
    private MyRadioGroup costTimeRadioGroup;
    private RadioButton oneRadioButton, twoRadioButton;
    private TextView addTimeTextView, startTimeTextView, endTimeTextView;
    private LinearLayout addViewLayout;
    private TextView moreBaseTextView;
    /**
     * These hold the most recently accepted start and end across all rows, not per row, and every
     * later pick is validated against them.
     */
    private String startTime = "", endTime = "";
    /**
     * Set to "1" while the first radio button is checked and to "2" for the second, and returned
     * as the "id" extra.
     */
    private String costTimeId = "";//费用时间选择的id
    /**
     * A comma-terminated list of "start-end" entries that is returned as the "costTimeStr" extra.
     */
    private String costTimeStr = "";
    private boolean first = true;
    /**
     * Stays false until the first full range is accepted, which changes how later picks are
     * checked and how costTimeStr is built.
     */
    private boolean more = false;

    @Override
    public View initView() {
        View contentView = View.inflate(getPageContext(), R.layout.activity_cate_cost_time, null);
        costTimeRadioGroup = (MyRadioGroup) getViewByID(contentView, R.id.rg_cate_cost_time);
        oneRadioButton = (RadioButton) getViewByID(contentView, R.id.rb_cate_cost_time_24);
        twoRadioButton = (RadioButton) getViewByID(contentView, R.id.rb_cate_cost_time_part);
        addTimeTextView = (TextView) getViewByID(contentView, R.id.tv_cate_cost_time_part_add);
        addViewLayout = (LinearLayout) getViewByID(contentView, R.id.ll_add_layout);
        return contentView;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.cost_time);
        // Starts on the first option, matching the costTimeId of "1" and the disabled add button
        // set below.
        oneRadioButton.setChecked(true);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        moreBaseTextView = manager.getMoreTextView();
        moreBaseTextView.setText(R.string.save);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        moreBaseTextView.setTextSize(14f);
        // The top bar's more item becomes the save button, and its clicks reach onClick as
        // hh_ll_top_more.
        manager.getMoreLayout().setOnClickListener(this);
        costTimeId = "1";
        addTimeTextView.setEnabled(false);
    }

    @Override
    public void initListeners() {
        addTimeTextView.setOnClickListener(this);
        costTimeRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    /**
     * 添加时间
     */
    private void addCostTimeView() {
        View view = View.inflate(getPageContext(), R.layout.include_cost_tome_add, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        // Rows are appended in order, so buildCostTimeStr reads the ranges in the order they were
        // added.
        addViewLayout.addView(view);
        final TextView startTextView = (TextView) getViewByID(view, R.id.tv_release_cate_cost_left);
        final TextView endTextView = (TextView) getViewByID(view, R.id.tv_release_cate_cost_right);
        // These fields then point at the newest row, so the add button checks only that row.
        startTimeTextView = startTextView;
        endTimeTextView = endTextView;
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(1, v);
            }
        });
        endTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An end time can't be chosen while this row has no start.
                String text = startTextView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time_start);
                    return;
                }
                showSelectTimeWindow(2, v);
            }
        });
    }

    /**
     * Compares "HH:mm" strings as text, which orders them by time because both parts are
     * zero-padded to a fixed width. For example, "09:30" against "10:00" returns true, and equal
     * times return false. If either side is empty the pick is allowed.
     */
    public static boolean compareHM(String h1, String h2) {
        if (TextUtils.isEmpty(h1) || TextUtils.isEmpty(h2)) {
            return true; // 如果有空值,就可以选择了
        }
        return h1.compareTo(h2) < 0;
    }

    private String buildCostTimeStr() {
        StringBuilder sb = new StringBuilder();
        // Rows missing either end are skipped. Rows 08:00–10:00 and 14:00 with an empty end give
        // "08:00-10:00,".
        for (int i = 0; i < addViewLayout.getChildCount(); i++) {
            View row = addViewLayout.getChildAt(i);
            String s = ((TextView) getViewByID(row, R.id.tv_release_cate_cost_left)).getText().toString();
            String e = ((TextView) getViewByID(row, R.id.tv_release_cate_cost_right)).getText().toString();
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(e)) {
                sb.append(s).append("-").append(e).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 显示选择时间
     */
    private void showSelectTimeWindow(final int type, View view) {
        final TextView textView = (TextView) view;
        TimePopupWindow.Type timeType = TimePopupWindow.Type.HOURS_MINS;
        TimePopupWindow pw = new TimePopupWindow(getPageContext(), timeType);
        pw.setFocusable(true);
        pw.setRange(1970, 2030);
        pw.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked Date is reduced to its hour and minute.
                String dateStr = HHFormatUtils.convertToString(date, "HH:mm");
                // Before the first full range, a start is accepted without a check, and an end
                // must be later than the stored start. Accepting that end sets more and writes the
                // single range directly.
                if (!more) {
                    if (type == 1) {
                        startTime = dateStr;
                        textView.setText(startTime);
                    } else if (type == 2) {
                        if (compareHM(startTime, dateStr)) {
                            endTime = dateStr;
                            Log.i("zsj", "endTime" + endTime);
                            textView.setText(endTime);
                            more = true;
                            costTimeStr = startTime + "-" + endTime + ",";
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical);
                            return;
                        }

                    }
                    Log.i("zsj", "costTimeStr" + costTimeStr);
                } else if (more) {
                    if (type == 1) {
                        // After the first range, a start in any row must be later than the last
                        // accepted end. With an end of 10:00, a start of 09:00 is rejected.
                        if (compareHM(endTime, dateStr)) {
                            startTime = dateStr;
                            textView.setText(startTime);
                            costTimeStr = buildCostTimeStr();

                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical_2);
                            return;
                        }
                    } else if (type == 2) {
                        // An end must be later than the most recently accepted start, whichever
                        // row that start came from.
                        if (compareHM(startTime, dateStr)) {
                            endTime = dateStr;
                            textView.setText(endTime);
                            // Every accepted end pick rebuilds the ranges from all rows, so each
                            // row appears once with its own start and end.
                            costTimeStr = buildCostTimeStr();
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical);
                            return;
                        }

                    }
                }


            }
        });
        // The popup opens from the bottom of the screen with the current time as its initial
        // value.
        pw.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM,
                0, 0, new Date());
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // Going back to the first option drops every row and clears the stored times and ranges.
        if ((oneRadioButton.getId() == checkedId)) {
            costTimeId = "1";
            addTimeTextView.setEnabled(false);
            addViewLayout.removeAllViews();
            startTime = "";
            endTime = "";
            costTimeStr = "";
        } else if (twoRadioButton.getId() == checkedId) {
            costTimeId = "2";
            addTimeTextView.setEnabled(true);
            // Each switch to the second option adds one fresh row.
            addCostTimeView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cate_cost_time_part_add:
                // Adding is ignored while the first option is selected.
                if ("1".equals(costTimeId)) {
                    return;
                }
                // Only the newest row must have both ends filled before another row is added.
                String startText = startTimeTextView.getText().toString();
                if (TextUtils.isEmpty(startText)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time);
                    return;
                }
                String endText = endTimeTextView.getText().toString();
                if (TextUtils.isEmpty(endText)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time);
                    return;
                }
                addCostTimeView();
                break;
            case R.id.hh_ll_top_more:
                Intent intent = new Intent();
                // Saving the second option needs at least one complete range. It then returns the
                // id and the ranges and finishes.
                if ("2".equals(costTimeId)) {
                    if (TextUtils.isEmpty(costTimeStr)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time);
                        return;
                    }
                    intent.putExtra("id", costTimeId);
                    intent.putExtra("costTimeStr", costTimeStr);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                // Saving the first option returns its id with an empty range string.
                if ("1".equals(costTimeId)) {
                    intent.putExtra("id", costTimeId);
                    intent.putExtra("costTimeStr", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }
}
