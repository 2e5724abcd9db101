/*
 * Binds a list of thumbnail images, one per TuJiModel, each loaded through the cached image loader
 * with a default placeholder. Every image view is sized to a square whose side is the height
 * passed to the constructor.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.TuJiModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GeRenDongTaiAdapter extends HHBaseAdapter<TuJiModel> {
    private HHImageUtils imageUtils;
    /**
     * Built once as height by height and assigned to each newly inflated image view.
     */
    private RelativeLayout.LayoutParams params;

    public GeRenDongTaiAdapter(Context context, List<TuJiModel> list, int height) {
        super(context, list);
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        params = new RelativeLayout.LayoutParams(height, height);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_tu_pian,
                    null);
            holder.imageView = HHViewHelper.getViewByID(view, R.id.iv_tu_pian);
            // The size is set only on inflation, so recycled rows keep it and only the image is
            // reloaded.
            holder.imageView.setLayoutParams(params);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        ImageView imageView = holder.imageView;
        TuJiModel tuJiModel = getList().get(position);
        // The default image is shown until the thumbnail URL loads.
        imageUtils.loadImage(R.drawable.default_img, tuJiModel.getThumb_img(), imageView);
        return view;
    }


    private class ViewHolder {
        ImageView imageView;
    }
}
