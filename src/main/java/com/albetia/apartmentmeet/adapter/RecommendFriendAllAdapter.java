/*
 * Fills the same recommended-friend card layout, three across, on top of
 * HHBaseRecyclerViewAdapter, which supplies the holder, the data list and the context. This class
 * only names the layout and fills each card. Images go through an HHImageUtils instance obtained
 * with the IMAGE_SAVE_CACHE constant, not through CommonUtils.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.RecommendUserListModel;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

public class RecommendFriendAllAdapter extends HHBaseRecyclerViewAdapter<RecommendUserListModel> {
    /**
     * Obtained once, when the adapter is constructed, and reused for every bind.
     */
    private HHImageUtils hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    /**
     * 构建者   使用上下文
     *
     * @param context 上下文
     * @param data    数据集合
     */
    public RecommendFriendAllAdapter(Context context, List<RecommendUserListModel> data) {
        super(context, data);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.s_item_recommend_friend_list;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        RecommendUserListModel model = getListData().get(position);

        //设置宽和高
        int width = (HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 10) * 4) / 3;
        // Sizing matches the other friend card: (screen width - 40dp) / 3. For example, (1080 -
        // 120) / 3 = 320px on a 1080px screen at density 3. The head image below is kept square at
        // that width.
        holder.getView(R.id.ll_main_friend_bg).setLayoutParams(new LinearLayout.LayoutParams(width, -2));
        holder.getImageView(R.id.iv_main_friend_img).setLayoutParams(new LinearLayout.LayoutParams(width, width));

        //设置图片
        hhImageUtils.loadImage(R.drawable.default_img, model.getHead_img(), holder.getImageView(R.id.iv_main_friend_img));

        //设置名称
        holder.setText(R.id.tv_main_friend_name, model.getNick_name());
        holder.setText(R.id.tv_main_friend_sign, model.getSignature());
    }
}
