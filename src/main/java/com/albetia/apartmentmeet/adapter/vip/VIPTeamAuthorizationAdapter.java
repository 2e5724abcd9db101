/*
 * Shows a RecyclerView list of friends with avatar, nickname and a checked or unchecked mark, and
 * can scroll to the first entry of a given section. Check state lives on each FriendsListModel;
 * the adapter only draws it. Item taps go to the AdapterClickListener with the position, so the
 * host can change the model and refresh the row. For scrollToSection to scroll, setLayoutManager
 * must first be called with the list's LinearLayoutManager.
 */
package com.albetia.apartmentmeet.adapter.vip;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;

import java.util.List;

public class VIPTeamAuthorizationAdapter extends RecyclerView.Adapter<VIPTeamAuthorizationAdapter.BaseViewHolder> {

    private AdapterClickListener onAdapterClickListener;
    /**
     * Held by reference, so changes the host makes to this list show up after a notify call.
     */
    private List<FriendsListModel> mData;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    public VIPTeamAuthorizationAdapter(Context context, List<FriendsListModel> friendsListModels) {
        this.mData = friendsListModels;
        this.mContext = context;
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLayoutManager = linearLayoutManager;
    }

    /**
     * Compares only the first character of the requested section with each item's section and
     * scrolls the first match to the top. For example, a request for "Bx" matches an item whose
     * section starts with "B".
     */
    public void scrollToSection(String section) {

        if (mData == null || mData.isEmpty()) return;

        if (TextUtils.isEmpty(section)) return;

        int size = mData.size();

        for (int i = 0; i < size; i++) {

            if (TextUtils.equals(section.substring(0, 1), mData.get(i).getSection().substring(0, 1))) {

                // With no layout manager set, a match does not scroll or return, and the loop
                // simply goes on.
                if (mLayoutManager != null) {

                    mLayoutManager.scrollToPositionWithOffset(i, 0);

                    // For a section starting with "当", item 0 is rebound 1000 ms after the scroll.
                    if (TextUtils.equals(section.substring(0, 1), "当")) {

                        // A Handler built with no arguments uses the calling thread's looper, so
                        // this must run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(0);
                            }
                        }, 1000);

                    }

                    return;
                }

            }

        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int order_detail_goods) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.third_item_vip_team_authorization, viewGroup, false);

        return new DefaultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder viewHolder, int i) {

        if (viewHolder instanceof DefaultViewHolder) {

            // The position is read from the holder and captured for the click listener, so a click
            // reports the position as it was at bind time.
            final int pos = viewHolder.getAdapterPosition();

            FriendsListModel friendsListModel = mData.get(pos);

            // A null entry returns early and leaves the holder's views unchanged.
            if (friendsListModel == null) return;

            final DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;

            GlideImageUtils.getInstance().loadCircleImage(mContext, R.drawable.default_head, friendsListModel.getUser_img(), defaultViewHolder.headImageView);

            defaultViewHolder.nameTextView.setText(friendsListModel.getNick_name());

            if (friendsListModel.isChecked()) {
                defaultViewHolder.selectImageView.setImageResource(R.drawable.base_pay_check_yes);
            } else {
                defaultViewHolder.selectImageView.setImageResource(R.drawable.base_pay_check_no);
            }

            defaultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAdapterClickListener != null) {
                        onAdapterClickListener.onAdapterClick(pos, defaultViewHolder.itemView);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Base type for the adapter's generic parameter; DefaultViewHolder is the only holder
     * onCreateViewHolder creates.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
        }
    }

    public class DefaultViewHolder extends BaseViewHolder {

        TextView spellTextView;
        ImageView headImageView;
        TextView nameTextView;
        ImageView selectImageView;

        DefaultViewHolder(View view) {

            super(view);

            spellTextView = (TextView) view.findViewById(R.id.tv_ivta_spell);
            headImageView = (ImageView) view.findViewById(R.id.img_ivta_head);
            nameTextView = (TextView) view.findViewById(R.id.tv_ivta_name);
            selectImageView = (ImageView) view.findViewById(R.id.img_ivta_select);

        }
    }

    /**
     * 监听事件
     *
     * @param onAdapterClickListener 接口类型数据
     */
    public void setOnAdapterClickListener(AdapterClickListener onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

}
