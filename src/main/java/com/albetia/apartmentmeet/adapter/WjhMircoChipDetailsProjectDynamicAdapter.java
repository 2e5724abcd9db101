/*
 * Binds project update entries into a RecyclerView, each with a time, text content and an optional
 * grid of images. The grid is an HHAtMostGridView fed by a
 * WjhMircoChipDetailsProjectDynamicGalleryAdapter built for that entry's gallery list. It is
 * hidden when that list is null or empty. The caller's list is stored by reference, so updates to
 * it need an adapter notify.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsProjectDynamicListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.List;

/**
 * 微聊项目动态适配器
 */

public class WjhMircoChipDetailsProjectDynamicAdapter extends RecyclerView.Adapter<WjhMircoChipDetailsProjectDynamicAdapter.MyViewHolder> {
    private Context context;
    private List<WjhMircoChipDetailsProjectDynamicListModel> list;

    public WjhMircoChipDetailsProjectDynamicAdapter(Context context,List<WjhMircoChipDetailsProjectDynamicListModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充布局
        View itemView = View.inflate(context, R.layout.wjh_item_mirco_chip_details_project_dynamic,null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //获取数据
        WjhMircoChipDetailsProjectDynamicListModel model = list.get(position);
        holder.addTimeTextView.setText(model.getAdd_time());
        holder.contentTextView.setText(model.getDynamic_content());
        // Visibility is set in both branches because holders are recycled: a holder that last
        // showed images must be hidden for an entry without any, and shown again for one that has
        // them.
        if (model.getGallery_list() == null || model.getGallery_list().size() == 0){
            holder.gridView.setVisibility(View.GONE);
        }else {
            holder.gridView.setVisibility(View.VISIBLE);
            // A new gallery adapter is built on every bind, so a reused holder's grid always
            // reflects the current entry's gallery list.
            holder.gridView.setAdapter(new WjhMircoChipDetailsProjectDynamicGalleryAdapter(context,model.getGallery_list()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 创建一个自己的viewholer
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView addTimeTextView,contentTextView;
        HHAtMostGridView gridView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.addTimeTextView = (TextView) HHViewHelper.getViewByID(itemView,R.id.tv_imcdpd_add_time);
            this.contentTextView = (TextView) HHViewHelper.getViewByID(itemView,R.id.tv_imcdpd_content);
            this.gridView = (HHAtMostGridView) HHViewHelper.getViewByID(itemView,R.id.gv_imcdpd);
        }
    }
}
