/*
 * Creates and binds banner pages that each show one image URL string. It picks a rounded or plain
 * load through the GlideImageUtils singleton, based on the shape given at construction. createView
 * must run before onBind, because onBind draws into the ImageView that createView stores in
 * mImageView.
 */
package com.albetia.apartmentmeet.third.banner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerViewHolder;

/**
 * 作用：一般的图片转轮的holder
 */
public class CommonBannerNormalViewHolder implements BannerViewHolder<String> {

    //图片展示
    private ImageView mImageView;
    //图片类型
    private GlideImageUtils.ImageShape shape;
    //默认图片
    private int defaultImg;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item_normal, null);
        mImageView = (ImageView) view.findViewById(R.id.banner_normal_image);
        return view;
    }

    /**
     * 构造函数
     *
     * @param shape 图片类型
     */
    public CommonBannerNormalViewHolder(GlideImageUtils.ImageShape shape) {
        // With this constructor, defaultImg keeps its int default of 0, and that value is passed
        // as the placeholder resource in onBind.
        this.shape = shape;
    }

    /**
     * 构造函数
     *
     * @param shape      图片类型
     * @param defaultImg 默认图片
     */
    public CommonBannerNormalViewHolder(GlideImageUtils.ImageShape shape, @DrawableRes int defaultImg) {
        this.shape = shape;
        this.defaultImg = defaultImg;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        if (shape == GlideImageUtils.ImageShape.ROUND) {
            // Only ROUND gets the rounded load, with a corner value from dip2px of 5; every other
            // shape, including null, takes the plain branch.
            GlideImageUtils.getInstance().loadRoundImage(context, defaultImg, data, mImageView, HHDensityUtils.dip2px(context, 5));
        } else {
            GlideImageUtils.getInstance().loadImage(context, defaultImg, data, mImageView);
        }
    }
}
