/*
 * Opens the big-image preview when a banner page is tapped, passing the stored context, the image
 * list given at construction and the tapped position to CommonUtils.lookBigImg.
 */
package com.albetia.apartmentmeet.third.banner;

import android.content.Context;
import android.view.View;

import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.huahansoft.huahansoftcustomviewutils.banner.view.BannerView;

import java.util.ArrayList;

/**
 * 作用：项目用的banner点击监听
 */
public class CommonBannerGalleryClickListener implements BannerView.BannerPageClickListener {

    //传过来的context
    private Context context;
    //传过来的图片集合
    private ArrayList<? extends HHSmallBigImageImp> list;

    //总的构造方法
    public CommonBannerGalleryClickListener(Context context, ArrayList<? extends HHSmallBigImageImp> list) {
        // Only the list reference is stored, so the click position indexes into the list as it
        // stands at click time.
        this.context = context;
        this.list = list;
    }

    @Override
    public void onPageClick(View view, int position) {
        //打开图片预览
        CommonUtils.lookBigImg(context, list, position);

    }
}
