/*
 * Shows each image at almost full screen width, with its height following the bitmap's own aspect
 * ratio. Size and content are applied only when the image loader delivers the bitmap through its
 * callback. When no bitmap arrives, the cell gets a fixed 2:1 box with the default image.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.RiJiTuJiModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.imp.LoadImageListener;

import java.util.List;

public class RiJiTuPianAdapter extends HHBaseAdapter<RiJiTuJiModel> {

    private int w;

    public RiJiTuPianAdapter(Context context, List<RiJiTuJiModel> list) {
        super(context, list);
        // The target width is the screen width minus 20dp; at 1080px and density 3 that is 1080 −
        // 60 = 1020px.
        w= HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 20);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_tu_pian, null);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_tu_pian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Copied to a final local so the anonymous loader callback below can reach the view.
        final ImageView imageView=holder.imageView;
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img, getList().get(position).getBig_img(), holder.imageView, new LoadImageListener() {
            @Override
            public void onSizeChangedListener(int width, int height) {

            }

            @Override
            public void onGetBitmap(Bitmap bitmap) {
                RelativeLayout.LayoutParams params=null;
                if (bitmap!=null){
                     double Width=bitmap.getWidth();
                     double Height=bitmap.getHeight();
                     // The height is w divided by width/height, which keeps the aspect ratio. For
                     // example, w = 1020 with an 800×600 bitmap gives a ratio of 1.333 and a
                     // height of 765; the int cast drops any fraction.
                     params = new RelativeLayout.LayoutParams(w, (int) (w/(Width/Height)));
                }else {
                     // A null bitmap gets a box as wide as w and half as tall, for example
                     // 1020×510.
                     params = new RelativeLayout.LayoutParams(w,w/2);
                }
                imageView.setLayoutParams(params);
                // Runs after the size is set, so the bitmap or the default image is drawn into the
                // resized view.
                if (bitmap!=null){
                    imageView.setImageBitmap(bitmap);
                }else {
                    imageView.setImageResource(R.drawable.default_img);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
