/*
 * Renders platform red-bag sending records in the same month-grouped row layout as the shake
 * red-bag send list, and reuses rows through a ViewHolder kept in the view tag. For each position,
 * getView resets the description color and the state background, then applies header or non-header
 * spacing from isShowMonth. It builds a description from the amount and the package size,
 * shrinking the text after the amount. It then labels the row as sent or not sent from the parsed
 * red_packets_source count. The month grouping works only when records of the same month are
 * adjacent in the list.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.WJHTextUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 个人设置红包发送平台红包适配器
 */
public class WjhShakeRedBagSendSystemListAdapter extends HHBaseAdapter<WjhShakeRedBagSendModel> {

    /**
     * Items are read back through getList(), so positions map directly onto this list.
     */
    public WjhShakeRedBagSendSystemListAdapter(Context context, List<WjhShakeRedBagSendModel> list) {
        super(context, list);
    }

    /**
     * 是否显示月份
     */
    private boolean isShowMonth(int position) {
        // The first position has nothing before it, so it always shows the month header.
        if (position <= 0) {
            return true;
        }
        // A row shows the header only when its month string differs from the previous item's; for
        // example, "5", "5", "6" gives header, no header, header.
        return !getList().get(position).getMonth_of_year().equals(getList().get(position - 1).getMonth_of_year());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //inflate convertView
            convertView = View.inflate(getContext(), R.layout.wjh_item_shake_red_bag_send_list, null);
            //init holder and it's views
            holder = new ViewHolder();
            holder.monthTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_month);
            holder.divideView = HHViewHelper.getViewByID(convertView, R.id.view_isrbsl_divide);
            holder.redBagInfoLayout = HHViewHelper.getViewByID(convertView, R.id.ll_isrbsl_red_bag_info);
            holder.descTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_desc);
            // The layout's time view is not looked up, so this adapter leaves it as inflated.
            holder.stateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_isrbsl_state);
            //set holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // set content
        holder.descTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange));
        // Together with the orange text color set just above, this runs on every bind, so recycled
        // and fresh rows look the same whatever the layout's defaults are.
        holder.stateTextView.setBackgroundColor(Color.TRANSPARENT);
        WjhShakeRedBagSendModel model = getList().get(position);
        // The month text is the model's month plus the literal suffix "yue", and is written even
        // when the label is hidden.
        holder.monthTextView.setText(model.getMonth_of_year() + "yue");
        // Each branch replaces all three layout params, so a recycled row never keeps spacing from
        // its previous position.
        if (isShowMonth(position)) {
            holder.monthTextView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(HHDensityUtils.dip2px(getContext(), 10), HHDensityUtils.dip2px(getContext(), 40), 0, 0);
            holder.monthTextView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParamsFar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsFar.setMargins(HHDensityUtils.dip2px(getContext(), 43), HHDensityUtils.dip2px(getContext(), 40), 0, 0);
            holder.redBagInfoLayout.setLayoutParams(layoutParamsFar);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(HHDensityUtils.dip2px(getContext(), 50),
                    HHDensityUtils.dip2px(getContext(), 1));
            layoutParams2.setMargins(0, HHDensityUtils.dip2px(getContext(), 30), 0, 0);
            holder.divideView.setLayoutParams(layoutParams2);
        } else {
            // Non-header rows keep the label invisible, not gone, and use 20dp instead of 40dp top
            // margins, so rows within a month pack tighter.
            holder.monthTextView.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(HHDensityUtils.dip2px(getContext(), 10), HHDensityUtils.dip2px(getContext(), 20), 0, 0);
            holder.monthTextView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParamsFar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsFar.setMargins(HHDensityUtils.dip2px(getContext(), 43), HHDensityUtils.dip2px(getContext(), 20), 0, 0);
            holder.redBagInfoLayout.setLayoutParams(layoutParamsFar);
            // The divider widens to 100dp on non-header rows, against 50dp on header rows.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(HHDensityUtils.dip2px(getContext(), 100),
                    HHDensityUtils.dip2px(getContext(), 1));
            layoutParams2.setMargins(0, HHDensityUtils.dip2px(getContext(), 30), 0, 0);
            holder.divideView.setLayoutParams(layoutParams2);
        }
        // The format resource receives the amount string and then the package size, in that order.
        String desc = String.format(getContext().getString(R.string.shake_format_total_money_num), model.getRed_packets_amount(),
                model.getPackage_size());
        // The span from the amount's length plus one to the end of desc is set to 12sp converted
        // to pixels. For example, an amount of "8.88" (length 4) resizes from index 5 onward. A
        // null amount throws on length().
        WJHTextUtils.setTextSize(holder.descTextView, desc, HHDensityUtils.sp2px(getContext(), 12),
                model.getRed_packets_amount().length() + 1, desc.length());
        // The source count is parsed through TurnsUtils.getInt with 0 passed as the fallback.
        int sendNum = TurnsUtils.getInt(model.getRed_packets_source(), 0);
        // A count above zero shows the already-sent text; zero or a negative count shows not sent.
        if (sendNum > 0) {
            holder.stateTextView.setText(R.string.shake_already_send);
        } else {
            holder.stateTextView.setText(R.string.shake_not_send);
        }
        // return
        return convertView;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        TextView monthTextView;
        View divideView;
        LinearLayout redBagInfoLayout;
        TextView descTextView, stateTextView;
    }
}
