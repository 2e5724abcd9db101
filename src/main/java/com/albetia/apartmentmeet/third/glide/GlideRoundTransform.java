/*
 * Adds nothing to CenterCropRoundCornerTransform; its constructor just forwards the Context to the
 * parent.
 */
package com.albetia.apartmentmeet.third.glide;

import android.content.Context;

/**
 * 圆角图片，同CenterCropRoundCornerTransform的默认圆角
 */
public class GlideRoundTransform extends CenterCropRoundCornerTransform {
    public GlideRoundTransform(Context context) {
        super(context);
    }
}
