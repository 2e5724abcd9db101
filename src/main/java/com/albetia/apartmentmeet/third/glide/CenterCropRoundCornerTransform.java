/*
 * Glide bitmap transformation that center-crops to the requested size and then redraws the result
 * with rounded corners of one radius, 4 by default.
 */
package com.albetia.apartmentmeet.third.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CenterCropRoundCornerTransform extends CenterCrop {

    /**
     * Corner radius in bitmap pixels, passed to drawRoundRect for both x and y.
     */
    private int radius = 0;

    private static final String ID = "com.albetia.apartmentmeet.third.glide.CenterCropRoundCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public CenterCropRoundCornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    public CenterCropRoundCornerTransform(Context context) {
        this(context, 4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    /**
     * equals, hashCode and updateDiskCacheKey all include the radius, so Glide keeps separate
     * cache entries for different radii.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform
                && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the class id bytes as four big-endian bytes; for example, radius 10
        // adds 00 00 00 0A.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Takes a pooled ARGB_8888 bitmap of the cropped size when one is available and otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the cropped source, and drawing one rounded rectangle over the full
        // bitmap leaves the four corners outside the curve unpainted.
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

}
