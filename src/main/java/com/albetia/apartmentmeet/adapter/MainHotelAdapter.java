/*
 * Binds hotel entries from a list of MainHotelModel into a RecyclerView as fixed-size cards, sized
 * from the screen width so that roughly 2.8 cards fit across. onCreateViewHolder inflates each
 * card and registers the adapter itself as that card's click listener. onBindViewHolder sizes the
 * card, loads its image and text, and stores the item position in the card's tag. onClick later
 * reads that tag back and forwards the position to the listener set through
 * setOnItemClickListener, so binding must run before a click can be forwarded.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MainHotelModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * 首页酒店adapter
 */
public class MainHotelAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<MainHotelModel> mList;
    /**
     * Stays null until setOnItemClickListener is called; clicks are silently dropped while it is
     * null.
     */
    private MainHotelAdapter.OnItemClickListener mOnItemClickListener = null;

    public MainHotelAdapter(Context context, List<MainHotelModel> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(MainHotelAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MainHotelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.s_item_main_hotel_list, parent, false);
        MainHotelAdapter.ViewHolder vh = new MainHotelAdapter.ViewHolder(v);
        // One listener instance serves every card, so the clicked position has to come from the
        // view's tag rather than from the holder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainHotelModel model = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        /*设置适配*/
        int maxWidth = HHScreenUtils.getScreenWidth(mContext) * 5 / 14;
        // Every card but the last keeps its outer layout at the full maxWidth while the inner
        // frame and image are 10 dp narrower, which leaves a gap after each card; the last card
        // shrinks its outer layout too, so no trailing gap follows it.
        if (position != mList.size() - 1) {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(maxWidth, maxWidth * 4 / 5);
            viewHolder.linearLayout.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(maxWidth - HHDensityUtils.dip2px(mContext, 10), maxWidth * 4 / 5);
            viewHolder.frameLayout.setLayoutParams(params2);
            viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth - HHDensityUtils.dip2px(mContext, 10), maxWidth * 4 / 5));
        } else {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(maxWidth - HHDensityUtils.dip2px(mContext, 10), maxWidth * 4 / 5);
            viewHolder.linearLayout.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(maxWidth - HHDensityUtils.dip2px(mContext, 10), maxWidth * 4 / 5);
            viewHolder.frameLayout.setLayoutParams(params2);
            viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(maxWidth - HHDensityUtils.dip2px(mContext, 10), maxWidth * 4 / 5));
        }

        CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getShop_img(), viewHolder.imageView);
        // An empty or null user id hides name and city with INVISIBLE, so the card keeps its
        // height; on a recycled card the previous text stays in place but is hidden.
        if (TextUtils.isEmpty(model.getUser_id())) {
            viewHolder.cityTextView.setVisibility(View.INVISIBLE);
            viewHolder.nameTextView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cityTextView.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setVisibility(View.VISIBLE);
            viewHolder.nameTextView.setText(model.getShop_name());
            viewHolder.cityTextView.setText(model.getCity_name());
        }
        // The position is read back and unboxed to int in onClick.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        if (null != mOnItemClickListener) {
            // The cast assumes the tag is the Integer set in onBindViewHolder.
            mOnItemClickListener.onHotelItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onHotelItemClick(View view, int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            linearLayout = HHViewHelper.getViewByID(view, R.id.ll_simhl_bg);
            frameLayout = HHViewHelper.getViewByID(view, R.id.fl_simhl_bg);
            imageView = HHViewHelper.getViewByID(view, R.id.iv_main_hotel_img);
            nameTextView = HHViewHelper.getViewByID(view, R.id.tv_main_hotel_name);
            cityTextView = HHViewHelper.getViewByID(view, R.id.tv_main_hotel_address);
            whiteBgTextView = HHViewHelper.getViewByID(view, R.id.tv_simhl_white_bg);
        }

        TextView nameTextView, cityTextView, whiteBgTextView;
        ImageView imageView;
        LinearLayout linearLayout;
        FrameLayout frameLayout;
    }
}
