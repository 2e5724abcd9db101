/*
 * RecyclerView adapter that shows one square category thumbnail per HotelClassListModel. The
 * adapter itself is the click listener for every item view. Each item's position is written into
 * its view tag at bind time, so onClick can report the tapped position to the OnItemClickListener
 * registered through setOnItemClickListener.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HotelClassListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * 靓屋分类
 */
public class PrettyHouseClassAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<HotelClassListModel> mList;

    public PrettyHouseClassAdapter(Context context, List<HotelClassListModel> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Stays null until setOnItemClickListener is called; until then, clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_pretty_class_list, null, false);
        ViewHolder class_viewHolder = new ViewHolder(view);
        // One shared handler serves all items, and it tells them apart only through the position
        // tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return class_viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelClassListModel model = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The side is a fifth of the screen width plus 10 dp. On a 1080 px screen where 10 dp is
        // 30 px, that gives 216 + 30 = 246 px square.
        int width = HHScreenUtils.getScreenWidth(mContext)/5 + HHDensityUtils.dip2px(mContext, 10);
        viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), viewHolder.imageView);
        // The tag is rewritten on every bind so that a recycled view reports its current position.
        // onClick casts this tag to int, so a view must be bound before it can be clicked.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = HHViewHelper.getViewByID(itemView, R.id.iv_pretty_class_img);
        }
    }
}
