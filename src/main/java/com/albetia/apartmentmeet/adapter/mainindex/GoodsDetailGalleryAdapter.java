/*
 * Binds gallery models to list rows. Each image view is sized to the screen width minus 20dp, with
 * a height taken from a WIDTHxHEIGHT token in the thumbnail file name. The thumbnail is then
 * loaded through the Glide wrapper at that size. When the name has no such token, the height falls
 * back to half the width.
 */
package com.albetia.apartmentmeet.adapter.mainindex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.third.glide.GlideImageParam;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GoodsDetailGalleryAdapter extends HHBaseAdapter<GoodsGalleyModel> {

    public GoodsDetailGalleryAdapter(Context context, List<GoodsGalleyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_goods_detail_gallery, null);
            holder = new ViewHolder();
            holder.img = HHViewHelper.getViewByID(convertView, R.id.iv_match_gallery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imagePath = getList().get(position).getThumb_img();

        String imageParam = "";
        // Paths of length 0 or 1, or with no "." after the last "_", skip parsing and fall back to the default height below.
        if (imagePath.length() > 1 && imagePath.lastIndexOf("_") < imagePath.lastIndexOf(".")) {
            imageParam = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
        }
        // Splitting an empty imageParam yields a single element, so the half-width fallback
        // applies; "p_800x600.jpg" gives ["800", "600"].
        String[] imageTemp = imageParam.split("x");

        int widthInt = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 20);
        // The height keeps the image's aspect ratio: a width of 1040 with 800x600 gives
        // 1040*600/800 = 780. An unparsable height part becomes 0, and an unparsable width part
        // defaults to 1. The multiplication happens before the integer division.
        int heightInt = imageTemp.length < 2 ? widthInt / 2 : widthInt * TurnsUtils.getInt(imageTemp[1], 0) / TurnsUtils.getInt(imageTemp[0], 1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInt, heightInt);
        // The same width and height go to the view and to the load parameters below, so the loaded
        // image matches the view's size.
        holder.img.setLayoutParams(params);

        GlideImageParam param = new GlideImageParam();
        param.widthDes =  widthInt;
        param.heightDes = heightInt;
        // default_img is passed as the placeholder for the load.
        param.defaultImageId = R.drawable.default_img;
        param.imageView = holder.img;
        param.imagePath = imagePath;
        param.imageShape = GlideImageUtils.ImageShape.RECTANGLE;

        GlideImageUtils.getInstance().loadImage(getContext(), param);

        return convertView;
    }

    public class ViewHolder {
        private ImageView img;
    }
}
