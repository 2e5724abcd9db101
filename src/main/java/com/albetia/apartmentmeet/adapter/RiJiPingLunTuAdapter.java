/*
 * Fills a grid of square image thumbnails for one row's attachments, sized so four fit across the
 * screen. Tapping a thumbnail opens the full list in a large-image viewer at that index. The
 * layout's delete badge is always hidden.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.RiJiTuJiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class RiJiPingLunTuAdapter extends HHBaseAdapter<RiJiTuJiModel> {
    private RelativeLayout.LayoutParams params;

    public RiJiPingLunTuAdapter(Context context, List<RiJiTuJiModel> list) {
        super(context, list);
        // Each cell is the screen width minus 79dp, divided by four, with the fraction dropped.
        // For example, 1080px at density 3: 79dp is 237px, and (1080−237)/4 = 843/4 = 210, giving
        // a 210×210 cell.
        int itemWidth = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 79)) / 4;
        params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate (getContext (), R.layout.item_grid_photo_del, null);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_grid_photo);
            // A single params object is shared by every cell and is applied only when a cell is
            // first inflated.
            holder.imageView.setLayoutParams(params);
            holder.shanImage = (ImageView) HHViewHelper.getViewByID(convertView, R.id.tv_grid_photo_del);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        RiJiTuJiModel model = getList().get(position);
        CommonUtils.setGildeImage(R.drawable.default_img,model.getBig_img(),holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list with the tapped index, so the viewer can page through all
                // of this row's images.
                CommonUtils.lookBigImg(getContext(),getList(),position);
            }
        });
        // Hidden on every bind because this grid is display-only.
        holder.shanImage.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder{
        ImageView imageView,shanImage;
    }
}
