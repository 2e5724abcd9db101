/*
 * Renders sent red-bag records as a list grouped under month headers, and reuses row views through
 * a ViewHolder cached in each row's tag. For each position, getView inflates the row layout once
 * and then fills in the description, time and finished or robbing state. It calls isShowMonth to
 * decide whether the row opens a new month. A row that opens a month shows the header with 40dp
 * top margins and a 50dp divider; every other row keeps the header invisible, with 20dp margins
 * and a 100dp divider. Because each item is compared only with the one before it, records of the
 * same month must be adjacent in the list.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 摇一摇抢红包发送红包记录列表适配器
 */
public class WjhShakeRedBagSendListAdapter extends HHBaseAdapter<WjhShakeRedBagSendModel> {

    /**
     * The list goes to the base adapter, and every later read goes through getList(), so a
     * position indexes straight into this list.
     */
    public WjhShakeRedBagSendListAdapter(Context context, List<WjhShakeRedBagSendModel> list) {
        super(context, list);
    }

    /**
     * 是否显示月份
     */
    private boolean isShowMonth(int position) {
        // Position 0, or any negative index, has no predecessor, so it always opens a month group.
        if (position <= 0) {
            return true;
        }
        // Compares the month_of_year strings of this item and the previous one with equals. For
        // example, months "3", "3", "4" give true, false, true. A null month on the current item
        // throws here.
        return !getList().get(position).getMonth_of_year().equals(getList().get(position - 1).getMonth_of_year());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder stored
        // in the tag is reused, so the view lookups run only once per row view.
        if (convertView == null) {
            //inflate convertView
            convertView = View.inflate(getContext(), R.layout.wjh_item_shake_red_bag_send_list, null);
            //init holder and it's views
            holder = new ViewHolder();
            holder.monthTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_month);
            holder.divideView = HHViewHelper.getViewByID(convertView, R.id.view_isrbsl_divide);
            holder.redBagInfoLayout = HHViewHelper.getViewByID(convertView, R.id.ll_isrbsl_red_bag_info);
            holder.descTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_desc);
            holder.stateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_state);
            holder.dateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_time);
            //set holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // set content
        WjhShakeRedBagSendModel model = getList().get(position);
        // The label is the model's month followed by the literal suffix "yue". It is set on every
        // row, and only its visibility changes below.
        holder.monthTextView.setText(model.getMonth_of_year() + "yue");
        // Both branches set all three layout params because a recycled row may still carry the
        // params of a position in the other state. Dropping either assignment would leave stale
        // margins or divider widths.
        if (isShowMonth(position)) {
            holder.monthTextView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // dip2px converts dp to pixels for the current display; here that gives a 10dp left
            // margin and a 40dp top margin.
            layoutParams.setMargins(HHDensityUtils.dip2px(getContext(), 10), HHDensityUtils.dip2px(getContext(), 40), 0, 0);
            holder.monthTextView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParamsFar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // The info block starts 43dp from the left, clear of the 10dp-offset month label, and
            // its top margin matches the label's 40dp.
            layoutParamsFar.setMargins(HHDensityUtils.dip2px(getContext(), 43), HHDensityUtils.dip2px(getContext(), 40), 0, 0);
            holder.redBagInfoLayout.setLayoutParams(layoutParamsFar);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(HHDensityUtils.dip2px(getContext(), 50),
                    HHDensityUtils.dip2px(getContext(), 1));
            layoutParams2.setMargins(0, HHDensityUtils.dip2px(getContext(), 30), 0, 0);
            holder.divideView.setLayoutParams(layoutParams2);
        } else {
            // INVISIBLE hides the label but keeps it in the layout. Top margins drop to 20dp, so
            // rows inside a month sit closer together than the first row of that month.
            holder.monthTextView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(HHDensityUtils.dip2px(getContext(), 10), HHDensityUtils.dip2px(getContext(), 20), 0, 0);
            holder.monthTextView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParamsFar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsFar.setMargins(HHDensityUtils.dip2px(getContext(), 43), HHDensityUtils.dip2px(getContext(), 20), 0, 0);
            holder.redBagInfoLayout.setLayoutParams(layoutParamsFar);
            // Non-header rows get a divider twice as wide (100dp instead of 50dp), still 1dp tall
            // with a 30dp top margin.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(HHDensityUtils.dip2px(getContext(), 100),
                    HHDensityUtils.dip2px(getContext(), 1));
            layoutParams2.setMargins(0, HHDensityUtils.dip2px(getContext(), 30), 0, 0);
            holder.divideView.setLayoutParams(layoutParams2);
        }
        holder.descTextView.setText(model.getRedpackets_desc());
        holder.dateTextView.setText(model.getAdd_time());
        // Only the exact string "1" counts as finished; null, empty or any other value shows the
        // robbing text.
        if ("1".equals(model.getIs_finish()))//finish
        {
            holder.stateTextView.setText(R.string.shake_rob_finish);
        } else//robbing
        {
            holder.stateTextView.setText(R.string.shake_robbing);
        }
        // return
        return convertView;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        /**
         * These fields are filled once when the row is inflated and reused for every position that
         * row view later shows.
         */
        TextView monthTextView;
        View divideView;
        LinearLayout redBagInfoLayout;
        TextView descTextView, stateTextView, dateTextView;
    }
}
