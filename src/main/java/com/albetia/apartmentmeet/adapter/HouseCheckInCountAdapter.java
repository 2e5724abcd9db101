/*
 * Builds rows that sum up each house's check-ins: image, house name, a check-in percentage,
 * check-in times, an order button label and the total fees after a currency string. The click
 * listener is given in the constructor and fixed for the adapter's life. Taps on the order label
 * go to it with the row position. Each bind makes a fresh OnSingleClickListener that holds its
 * position, so recycled rows report the position they show now.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HouseCheckInCountListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class HouseCheckInCountAdapter extends HHBaseAdapter<HouseCheckInCountListModel> {

    /**
     * Set once in the constructor and may be null, in which case order taps are ignored.
     */
    private AdapterClickListener adapterClickListener;

    public HouseCheckInCountAdapter(Context context, List<HouseCheckInCountListModel> list, AdapterClickListener adapterClickListener) {
        super(context, list);
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_order_count_layout, null);
            holder.bigImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_bg);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_name);
            holder.checkInCountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_check_in_count);
            holder.timesTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_times);
            holder.orderLookTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_order_look);
            holder.incomeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_income);
            holder.allMoneyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_all_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseCheckInCountListModel mListModel = getList().get(position);
        // The house image loads through CommonUtils.setGildeImage, with R.drawable.default_img_2_1
        // passed as its default image.
        CommonUtils.setGildeImage(R.drawable.default_img_2_1, mListModel.getBig_img(), holder.bigImageView);
        holder.nameTextView.setText(mListModel.getHouse_name());
        // The count text is made visible on every bind, whatever state the inflated layout or an
        // earlier bind left it in.
        holder.checkInCountTextView.setVisibility(View.VISIBLE);
        // check_value is formatted into one resource, and a second resource is added after it as a
        // suffix, giving one combined percentage label.
        String checkInPercent = String.format(getContext().getString(R.string.check_in_percent), mListModel.getCheck_value());
        holder.checkInCountTextView.setText(checkInPercent + getContext().getString(R.string.check_in_percent_end));
        String checkTimes = String.format(getContext().getString(R.string.house_manage_people_check_times), mListModel.getCheck_times());
        holder.timesTextView.setText(checkTimes);
        holder.orderLookTextView.setBackgroundResource(R.drawable.shape_manage_people);
        holder.orderLookTextView.setText(R.string.house_check_order);
        holder.incomeTextView.setText(R.string.house_check_order_income);
        // The total fees are joined to the currency string by plain concatenation. No number
        // formatting is applied, so the value shows as the model returns it.
        holder.allMoneyTextView.setText(getContext().getString(R.string.china_yuan) + mListModel.getCheck_total_fees());

        // A fresh listener carries this bind's position, replacing any listener left from the
        // row's earlier position.
        OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
        holder.orderLookTextView.setOnClickListener(onSingleClickListener);
        return convertView;
    }

    /**
     * Click listener tied to one row position. The no-argument constructor leaves the position at
     * 0.
     */
    private class OnSingleClickListener implements View.OnClickListener {
        private int posi = 0;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View view) {
            // With no listener given, taps on the order label do nothing.
            if (adapterClickListener != null) {
                adapterClickListener.onAdapterClick(posi, view);
            }
        }
    }

    private class ViewHolder {
        ImageView bigImageView;
        TextView nameTextView, checkInCountTextView;
        TextView timesTextView, orderLookTextView, incomeTextView;
        TextView allMoneyTextView;
    }
}
