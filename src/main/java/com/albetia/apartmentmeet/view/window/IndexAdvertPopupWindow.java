/*
 * Shows a full-screen popup over an item_bg background, centred around a single image. The image
 * width is the screen width minus 60dp, with a 4:5 aspect. The width is worked out in the
 * constructor before init builds the layout.
 */
package com.albetia.apartmentmeet.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.IndexAdvertInfoModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

/**
 * 活动广告详情弹窗
 */
public class IndexAdvertPopupWindow extends PopupWindow {

    private ImageView imageView;
    private IndexAdvertInfoModel model;
    private Context context;
    int width = 0;

    public IndexAdvertPopupWindow(Context context) {
        super(context);
        this.context = context;
        // This must be set before init, because init sizes the image from it.
        width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 60);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.index_window_advert, null);
        imageView = HHViewHelper.getViewByID(view, R.id.iv_index_advert);

        // The height is width / 4 * 5, so the division runs first; for example, a width of 1003
        // gives 250 * 5 = 1250, which rounds the height down to a multiple of 5.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 4 * 5);
        imageView.setLayoutParams(layoutParams);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.item_bg)));
    }

    public void showAdvwrtInfo(IndexAdvertInfoModel model) {
        this.model = model;
        // Sets the bundled default 4:5 drawable on the image.
        imageView.setImageResource(R.drawable.default_img_4_5);
    }

    public void showAtLocation(View view) {
        // Centres the window on screen with no offset; the view passed in only supplies the window
        // to attach to.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
