/*
 * Binds project update entries to a timeline-style row. The connector line above the first entry
 * is hidden, the time and content are filled in, and any attached pictures appear in a nested grid
 * with its own gallery adapter.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsProjectDynamicListModel;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.List;

public class MircoChipDetailsProjectDynamicAdapter  extends HHBaseRecyclerViewAdapter<WjhMircoChipDetailsProjectDynamicListModel> {
    public MircoChipDetailsProjectDynamicAdapter(Context context, List<WjhMircoChipDetailsProjectDynamicListModel> list) {
        super(context, list);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.wjh_item_mirco_chip_details_project_dynamic;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        TextView topLineTextView=holder.getTextView(R.id.tv_top_line);
        // INVISIBLE rather than GONE keeps the line's space, so the first row lines up with the
        // others while showing no connector above it.
        if(0 == position){
            topLineTextView.setVisibility(View.INVISIBLE);
        }else{
            topLineTextView.setVisibility(View.VISIBLE);
        }
        WjhMircoChipDetailsProjectDynamicListModel microChipDetailsProjectDynamic = getListData().get(position);
        holder.setText(R.id.tv_imcdpd_add_time,microChipDetailsProjectDynamic.getAdd_time());
        holder.setText(R.id.tv_imcdpd_content,microChipDetailsProjectDynamic.getDynamic_content());
        HHAtMostGridView atMostGridView = (HHAtMostGridView) holder.getView(R.id.gv_imcdpd);
        // A null or empty gallery list hides the grid. Otherwise a fresh gallery adapter is built
        // on every bind, so a recycled holder never shows the pictures of the entry it held
        // before.
        if(microChipDetailsProjectDynamic.getGallery_list() == null || microChipDetailsProjectDynamic.getGallery_list().size() == 0){
            atMostGridView.setVisibility(View.GONE);
        }else{
            atMostGridView.setVisibility(View.VISIBLE);
            WjhMircoChipDetailsProjectDynamicGalleryAdapter microChipDetailsProjectDynamicGalleryAdapter = new WjhMircoChipDetailsProjectDynamicGalleryAdapter(getContext(),microChipDetailsProjectDynamic.getGallery_list());
            atMostGridView.setAdapter(microChipDetailsProjectDynamicGalleryAdapter);
        }
    }

}
