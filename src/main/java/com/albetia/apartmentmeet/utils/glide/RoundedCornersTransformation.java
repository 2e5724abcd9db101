/*
 * Adapts a four-argument constructor to CenterCropRoundCornerTransform: only context and radius
 * reach the parent, and margin and cornerType are accepted but have no effect.
 */
package com.albetia.apartmentmeet.utils.glide;

import android.content.Context;

import com.albetia.apartmentmeet.third.glide.CenterCropRoundCornerTransform;

/**
 * 圆角图片，同CenterCropRoundCornerTransform（四个角都是圆角，不留边）
 *
 * @see CenterCropRoundCornerTransform
 */
public class RoundedCornersTransformation extends CenterCropRoundCornerTransform {

    /**
     * @param radius 圆角半径（px）
     * @param margin 四周留白，只支持0
     */
    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context, radius);
    }

    public enum CornerType {
        /**
         * The only constant, so every instance rounds all four corners.
         */
        ALL
    }
}
