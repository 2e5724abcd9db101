/*
 * Overlays a logo at the centre of a QR code bitmap and returns the result as a new ARGB_8888
 * bitmap of the same size, drawing over a copy rather than the input code image.
 */
package com.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

/**
 * <p>在二维码中间设置logo</p>
 */
public class LogoConfig {
    /**
     * 设置二维码logo
     */
    public static Bitmap modifyLogo(Bitmap bitmap, Bitmap addLogo) {
        int bwidth = bitmap.getWidth();
        int bhigth = bitmap.getHeight();

        // The logo is cropped and scaled to a fifth of each side; OPTIONS_RECYCLE_INPUT recycles
        // addLogo, so callers must not reuse it.
        Bitmap logo = ThumbnailUtils.extractThumbnail(addLogo, bwidth / 5, bhigth / 5, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        Bitmap endBitmap = Bitmap.createBitmap(bwidth, bhigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(endBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Centring example: a 500x500 code gives a 100x100 logo drawn at (200, 200).
        canvas.drawBitmap(logo, (bwidth - logo.getWidth()) / 2, (bhigth - logo.getHeight()) / 2, null);

        canvas.save();
        canvas.restore();

        if (endBitmap.isRecycled()) {
            endBitmap.recycle();
        }

        return endBitmap;
    }
}
