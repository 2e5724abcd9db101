/*
 * Lists people under house management. Each row shows a check-in count, a round head image, the
 * nick name, birthday, a birthday state label and a history label. The birthday state is a string
 * code mapped to one of three labels. The listener given at construction receives history taps
 * with the row position, through an OnSingleClickListener made on each bind.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HouseManagePeopleModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class HouseManagePeopleAdapter extends HHBaseAdapter<HouseManagePeopleModel> {
    /**
     * Fixed at construction and may be null; history taps are then ignored.
     */
    private AdapterClickListener adapterClickListener;

    public HouseManagePeopleAdapter(Context context, List<HouseManagePeopleModel> list, AdapterClickListener adapterClickListener) {
        super(context, list);
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_manage_people_layout, null);
            holder.checkInCountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_check_in_count);
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_name);
            holder.birthdayStateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_birthday_state);
            holder.birthdayTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_birthday);
            holder.historyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseManagePeopleModel mPeopleModel = getList().get(position);
        // check_times is formatted into the check-in resource as its single argument.
        String checkInCount = String.format(getContext().getString(R.string.house_manage_people_check_in), mPeopleModel.getCheck_times());
        holder.checkInCountTextView.setText(checkInCount);
        // The head image loads as a circle through CommonUtils.setGildeCircleImage, with
        // R.drawable.default_head as its default image.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, mPeopleModel.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(mPeopleModel.getNick_name());
        holder.birthdayTextView.setText(mPeopleModel.getBirthday());
        holder.historyTextView.setText(R.string.house_history);
        // Only the codes "-1", "0" and "1" set a label. Any other code leaves the text as it was,
        // so a recycled row would keep the previous person's birthday state.
        switch (mPeopleModel.getBirthday_state()) {
            case "-1":
                holder.birthdayStateTextView.setText(R.string.birthday_none);
                break;
            case "0":
                holder.birthdayStateTextView.setText(R.string.birthday_ing);
                break;
            case "1":
                holder.birthdayStateTextView.setText(R.string.birthday_come);
                break;
        }

        // A new listener per bind holds the current position, so a recycled row never reports the
        // position it showed before.
        OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
        holder.historyTextView.setOnClickListener(onSingleClickListener);
        return convertView;
    }

    private class OnSingleClickListener implements View.OnClickListener {
        /**
         * Stays 0 when the no-argument constructor is used.
         */
        private int posi = 0;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View view) {
            // The position is logged before it is passed on; when no listener was given, the tap
            // is neither logged nor forwarded.
            if (adapterClickListener != null) {
                HHLog.i("lyd", "onClick==" + posi);
                adapterClickListener.onAdapterClick(posi, view);
            }
        }
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView checkInCountTextView, nameTextView, birthdayTextView;
        TextView historyTextView, birthdayStateTextView;
    }
}
