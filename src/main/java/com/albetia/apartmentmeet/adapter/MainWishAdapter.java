/*
 * Builds rows for a wish list from MainAppointMeetSecondActivityListModel entries, each showing a
 * large 2:1 image, a circular avatar, name, city, a feature label, a time range and a join count.
 * A type chosen in the constructor decides whether the row's outer frame is also resized and given
 * side margins. Rows are recycled through a holder in the view's tag, and every layout size is set
 * again on each bind, so a recycled row never keeps stale sizes.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 愿望列表adapter
 *
 */
public class MainWishAdapter extends HHBaseAdapter<MainAppointMeetSecondActivityListModel> {
    /**
     * 0 unless the three-argument constructor sets it; only the value 1 changes layout, any other
     * value keeps the default outer sizes.
     */
    private int type = 0;

    public MainWishAdapter(Context context, List<MainAppointMeetSecondActivityListModel> list) {
        super(context, list);
    }

    public MainWishAdapter(Context context, List<MainAppointMeetSecondActivityListModel> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.s_item_main_wish_list, null);
            holder.frameLayout = HHViewHelper.getViewByID(view, R.id.fl_main_wish_list);
            holder.linearLayout = HHViewHelper.getViewByID(view, R.id.ll_main_wish_list);
            holder.imageView = HHViewHelper.getViewByID(view, R.id.iv_main_wish_img);
            holder.headImageView = HHViewHelper.getViewByID(view, R.id.iv_main_wish_head_img);
            holder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_main_wish_nickname);
            holder.cityTextView = HHViewHelper.getViewByID(view, R.id.tv_main_wish_city);
            holder.labelTextView = HHViewHelper.getViewByID(view, R.id.tv_main_wish_desc);
            holder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_main_wish_time);
            holder.numTextView = HHViewHelper.getViewByID(view, R.id.tv_main_wish_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        /*图片适配，其它尺寸为默认*/
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 10) * 2;
        // For type 1 the frame gets the full width with 10 dp margins on both sides, and the inner
        // layout gets the same width inside it.
        if (1 == type) {
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(HHDensityUtils.dip2px(getContext(), 10), 0, HHDensityUtils.dip2px(getContext(), 10), 0);
            holder.frameLayout.setLayoutParams(linearParams);
            holder.linearLayout.setLayoutParams( new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));/*主图2:1*/

        /*显示内容*/
        MainAppointMeetSecondActivityListModel model = getList().get(i);

        CommonUtils.setGildeImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());//name
        holder.cityTextView.setText(model.getCity_name());//city
        holder.labelTextView.setText(model.getActivity_feature());//mark
        // Start and end time are joined into a single range string, with no check for empty
        // values.
        holder.timeTextView.setText(model.getStart_time() + "——" + model.getEnd_time());
        // The join_count string resource is used as a format pattern, with the user count filling
        // its placeholder.
        holder.numTextView.setText(String.format(getContext().getString(R.string.join_count), model.getUser_count()));
        return view;
    }

    private class ViewHolder {
        TextView nameTextView, cityTextView, labelTextView, timeTextView, numTextView;
        ImageView headImageView, imageView;
        LinearLayout linearLayout;
        FrameLayout frameLayout;
    }
}
