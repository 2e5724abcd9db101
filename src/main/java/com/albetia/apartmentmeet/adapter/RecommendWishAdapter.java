/*
 * Binds MainAppointMeetSecondActivityListModel entries into full-width activity cards. Each card
 * shows a cover image, a circular head image, a nick name, a city, a feature label, the start and
 * end time and a join count. onCreateViewHolder inflates the card and makes the adapter its click
 * listener. onBindViewHolder sizes the card from the screen width, fills it and tags it with its
 * position, which onClick passes to the listener registered through setOnItemClickListener.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import java.util.List;

public class RecommendWishAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<MainAppointMeetSecondActivityListModel> mList;
    /**
     * Null until set; clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public RecommendWishAdapter(Context context, List<MainAppointMeetSecondActivityListModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.s_item_main_wish_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainAppointMeetSecondActivityListModel model = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        //设置宽和高
        int width = HHScreenUtils.getScreenWidth(mContext) - HHDensityUtils.dip2px(mContext, 5) * 2;
        // Card width is the screen width minus 5dp on each side. On a 1080px screen at density 3
        // that is 1080 - 2 * 15 = 1050px. -2 lets the height wrap the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, -2);
        // The outer frame gets a 5dp left margin and a 10dp right margin, with no vertical margin.
        layoutParams.setMargins(HHDensityUtils.dip2px(mContext, 5), 0, HHDensityUtils.dip2px(mContext, 10), 0);
        viewHolder.frameLayout.setLayoutParams(layoutParams);
        // The inner layout gets the same width as the frame, so the content spans the whole card.
        viewHolder.linearLayout.setLayoutParams(new FrameLayout.LayoutParams(width, -2));
        // The cover keeps a 2:1 shape, 1050 x 525px in the example above.
        viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 2));

        //设置图片
        CommonUtils.setGildeRoundImage(R.drawable.default_img_2_1, model.getBig_img(), 5, viewHolder.imageView);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), viewHolder.headImageView);

        //设置名称和数量
        viewHolder.nameTextView.setText(model.getNick_name());
        viewHolder.cityTextView.setText(model.getCity_name());
        viewHolder.labelTextView.setText(model.getActivity_feature());
        // The start and end time are shown as one string joined by "——".
        viewHolder.timeTextView.setText(model.getStart_time() + "——" + model.getEnd_time());
        // join_count is a format pattern, and the user count fills its placeholder.
        viewHolder.numTextView.setText(String.format(mContext.getString(R.string.join_count), model.getUser_count()));

        // onClick reads this back as an Integer, so every bind must set it.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * frameLayout is the outer card and linearLayout holds its content; both are resized on
         * each bind.
         */
        FrameLayout frameLayout;
        LinearLayout linearLayout;
        ImageView imageView;
        ImageView headImageView;
        TextView nameTextView;
        TextView cityTextView;
        TextView labelTextView;
        TextView timeTextView;
        TextView numTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) HHViewHelper.getViewByID(itemView, R.id.fl_main_wish_list);
            linearLayout = (LinearLayout) HHViewHelper.getViewByID(itemView, R.id.ll_main_wish_list);
            imageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.iv_main_wish_img);
            headImageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.iv_main_wish_head_img);
            nameTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_wish_nickname);
            cityTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_wish_city);
            labelTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_wish_desc);
            timeTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_wish_time);
            numTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_wish_num);
        }
    }
}
