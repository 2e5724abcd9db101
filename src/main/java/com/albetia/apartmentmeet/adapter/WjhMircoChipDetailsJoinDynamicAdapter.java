/*
 * Binds join-activity entries into a RecyclerView; each row shows a circular avatar, a nickname, a
 * time and an order total, taken straight from the model strings. The adapter keeps the caller's
 * list reference rather than a copy. Changes to that list therefore reach the screen only after
 * the caller notifies the adapter, and getItemCount reads the current size on every call.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsJoinDynamicListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * 微聊详情参与动态适配器
 */
public class WjhMircoChipDetailsJoinDynamicAdapter extends RecyclerView.Adapter<WjhMircoChipDetailsJoinDynamicAdapter.MyViewHolder> {
    private Context context;
    private List<WjhMircoChipDetailsJoinDynamicListModel> list;

    public WjhMircoChipDetailsJoinDynamicAdapter(Context context,List<WjhMircoChipDetailsJoinDynamicListModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充布局
        View itemView = View.inflate(context, R.layout.wjh_item_mirco_chip_details_join_dynamic,null);
        // View lookups happen once, in MyViewHolder's constructor, so binding only sets content.
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //获取数据
        WjhMircoChipDetailsJoinDynamicListModel model = list.get(position);
        // The avatar loads as a circle with default_head as placeholder, replacing whatever image
        // a recycled holder showed.
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getHead_img(),holder.imageView);
        holder.nameTextView.setText(model.getNick_name());
        holder.timeTextView.setText(model.getAdd_time());
        holder.moneyTextView.setText(model.getOrder_total_fees());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 创建一个自己的viewholer
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView nameTextView,timeTextView,moneyTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) HHViewHelper.getViewByID(itemView,R.id.img_imcdjd);
            this.nameTextView = (TextView) HHViewHelper.getViewByID(itemView,R.id.tv_imcdjd_name);
            this.timeTextView = (TextView) HHViewHelper.getViewByID(itemView,R.id.tv_imcdjd_add_time);
            this.moneyTextView = (TextView) HHViewHelper.getViewByID(itemView,R.id.tv_imcdjd_money);
        }
    }
}
