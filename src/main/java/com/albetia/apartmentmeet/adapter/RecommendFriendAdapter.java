/*
 * Binds RecommendUserListModel entries into recommended-friend cards placed three across, each
 * showing a square head image, a nick name and a signature. Views are inflated and cached once per
 * holder, and the adapter is the click listener of every card. The position stored as the card's
 * tag is what onClick passes to the listener set through setOnItemClickListener.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.RecommendUserListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class RecommendFriendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<RecommendUserListModel> mList;
    /**
     * Stays null until set; onClick ignores clicks while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public RecommendFriendAdapter(Context context, List<RecommendUserListModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.s_item_recommend_friend_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendUserListModel model = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        //设置宽和高
        int width = (HHScreenUtils.getScreenWidth(mContext) - HHDensityUtils.dip2px(mContext, 10) * 4) / 3;
        // Three cards share the screen width after four 10dp gaps. On a 1080px screen at density 3
        // that is (1080 - 4 * 30) / 3 = 320px. -2 lets the height wrap the content.
        viewHolder.layout.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
        // The head image is a width x width square, 320 x 320px in the example above.
        viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        //设置图片
        CommonUtils.setGildeImage(R.drawable.default_img, model.getHead_img(), viewHolder.imageView);

        //设置名称
        viewHolder.nameTextView.setText(model.getNick_name());
        viewHolder.signatureTextView.setText(model.getSignature());

        // onClick reads this back as an Integer, so it must be set on every bind.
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

    /**
     * Caches the card's views. imageView is cast to RoundedImageView, so the layout must use that
     * type under iv_main_friend_img.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView nameTextView;
        TextView signatureTextView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) HHViewHelper.getViewByID(itemView, R.id.ll_main_friend_bg);
            imageView = (RoundedImageView) HHViewHelper.getViewByID(itemView, R.id.iv_main_friend_img);
            nameTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_friend_name);
            signatureTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_main_friend_sign);
        }
    }
}
