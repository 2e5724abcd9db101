/*
 * A Glide bitmap transformation that crops the centred square of the source and draws it as an
 * anti-aliased circle. The output bitmap comes from Glide's BitmapPool when one is free. The
 * result is wrapped in a resource tied to that same pool.
 */
package com.albetia.apartmentmeet.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * An implementation of {@link Transformation} that crops and circular crops a bitmap.
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    /**
     * Supplies the output bitmap and is handed to the returned resource, so the pool can take the
     * bitmap back later.
     */
    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        // Uses the application-wide pool of the Glide instance for this context.
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The requested outWidth and outHeight are ignored; the side of the output is the shorter
        // source side. Example: 400x300 gives size 300, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        // When the pool has no free bitmap of this size and config, a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) lines up the centred square with the output origin; a
        // square source needs no shift.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // The circle is inscribed in the square; pixels outside it are not painted.
        canvas.drawCircle(r, r, r, paint);
        return BitmapResource.obtain(result, mBitmapPool);
    }

    /**
     * This writes the class name, so the disk cache key tells this transform apart from other
     * transforms.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }
}
