/*
 * The user's published activity models become rows with a cover image, name, formatted price and
 * an audit state label. getView reuses rows through a ViewHolder tag, sets the fixed fields, then
 * turns the is_audit string into one of three state labels.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMyActivityPublishModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我发布的活动列表适配器
 */
public class WjhMyActivityPublishAdapter extends HHBaseAdapter<WjhMyActivityPublishModel> {

    public WjhMyActivityPublishAdapter(Context context, List<WjhMyActivityPublishModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_my_activity_publish, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_my_activity_publish);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_publish_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_publish_price);
            holder.stateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_activity_publish_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMyActivityPublishModel model = getList().get(position);
        // The cover goes through CommonUtils.setGildeImage with default_img passed alongside the
        // big image URL.
        CommonUtils.setGildeImage(R.drawable.default_img, model.getBig_img(), holder.imageView);
        holder.nameTextView.setText(model.getActivity_name());
        // The activity price is the argument to mmc_formate_price, the same format string the
        // order list uses.
        String price = String.format(getContext().getString(R.string.mmc_formate_price), model.getActivity_price());
        holder.priceTextView.setText(price);
        // 审核状态
        String is_audit = model.getIs_audit();
        // "1", "2" and "3" map to the same number; any other value leaves state at -1.
        int state = -1;
        switch (is_audit) {
            case "1":
                state = 1;
                break;
            case "2":
                state = 2;
                break;
            case "3":
                state = 3;
                break;
        }
        // 1 shows er_state_1, 2 shows er_state_2 and 3 shows mal_already_check; for -1 no case
        // matches, so the label is left unchanged.
        switch (state) {
            case 1:
                holder.stateTextView.setText(getContext().getString(R.string.er_state_1));
                break;
            case 2:
                holder.stateTextView.setText(getContext().getString(R.string.er_state_2));
                break;
            case 3:
                holder.stateTextView.setText(getContext().getString(R.string.mal_already_check));
                break;
        }
        return convertView;
    }

    /**
     * Holds the four views found on inflation, so a recycled row is rebound without new lookups.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView priceTextView;
        TextView stateTextView;
    }

}
