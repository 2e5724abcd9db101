/*
 * Loads remote or local images into an ImageView through Glide, using one resource as both
 * placeholder and error image, and shrinks images into JPEG files. The load methods share no
 * state; the singleton only hands out one object. compressImageFile reads just the bounds, picks a
 * power-of-two sample size and decodes, then passes the bitmap to compressBitmap. compressBitmap
 * scales it down to fit, saves it through HHFileUtils.saveBitmap and recycles the bitmaps it no
 * longer needs.
 */
package com.albetia.hhbaseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.albetia.hhbaseutils.imp.LoadImageListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载（Glide）和压缩
 */
public class HHImageUtils {
    private static HHImageUtils mInstance;

    private HHImageUtils() {
    }

    /**
     * @param cacheDir 图片缓存目录，Glide使用自己的缓存，这里不再单独缓存
     */
    public static synchronized HHImageUtils getInstance(String cacheDir) {
        if (mInstance == null) {
            mInstance = new HHImageUtils();
        }
        return mInstance;
    }

    /**
     * 加载图片，加载中和加载失败时显示默认图片
     */
    public void loadImage(int defaultImageID, String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).apply(getOptions(defaultImageID)).into(imageView);
    }

    /**
     * 加载图片，加载完成后回调图片的尺寸和图片，加载失败时回调null
     */
    public void loadImage(int defaultImageID, String url, ImageView imageView, final LoadImageListener listener) {
        // asBitmap makes Glide deliver a Bitmap so its size can be reported, while the
        // BitmapImageViewTarget still shows it in imageView.
        Glide.with(imageView.getContext()).asBitmap().load(url).apply(getOptions(defaultImageID))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The super calls keep the target's normal work of putting the bitmap, or
                        // the error drawable, on the view before the listener runs.
                        super.onResourceReady(resource, transition);
                        // The size is reported before the bitmap itself.
                        listener.onSizeChangedListener(resource.getWidth(), resource.getHeight());
                        listener.onGetBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure only onGetBitmap runs, with null; onSizeChangedListener is
                        // not called.
                        listener.onGetBitmap(null);
                    }
                });
    }

    private RequestOptions getOptions(int defaultImageID) {
        // The same resource ID is shown while loading and after a failure.
        return new RequestOptions().placeholder(defaultImageID).error(defaultImageID);
    }

    /**
     * 把图片等比缩小到不超过maxWidth x maxHeight，按质量quality（0-100）保存为JPEG
     *
     * @param recycle 保存后是否回收原图
     */
    public static CompressResult compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight, String savePath, int quality, boolean recycle) {
        CompressResult result = new CompressResult();
        if (bitmap == null) {
            return result;
        }
        // The scale is the smaller of the width and height ratios, capped at 1 so images are never
        // enlarged. Example: 4000x3000 with a 1000x1000 limit gives min(0.25, 0.333) = 0.25.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            // Rounded sides are at least 1 pixel, so the 4000x3000 example becomes 1000x750; the
            // final true turns on filtering.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // The save outcome is all CompressResult reports; a null bitmap returns early with
        // compressSuccess still false.
        result.compressSuccess = HHFileUtils.saveBitmap(null, scaled, savePath, quality);
        // Only the temporary scaled copy is always recycled; the caller's bitmap is recycled only
        // when recycle is true and must not be used after that.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 压缩图片文件，见{@link #compressBitmap}
     */
    public boolean compressImageFile(String path, int maxWidth, int maxHeight, String savePath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while one more halving would still leave both sides at or above
        // the limit. Example: 4000x3000 with 1000x1000 goes to 2 (2000x1500), then stops because
        // 750 < 1000; compressBitmap then scales 2000x1500 down to 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // recycle is true because the decoded bitmap belongs to this method; a failed decode gives
        // null, which compressBitmap reports as false.
        return compressBitmap(BitmapFactory.decodeFile(path, options), maxWidth, maxHeight, savePath, quality, true).compressSuccess;
    }

    /**
     * 压缩的结果
     */
    public static class CompressResult {
        public boolean compressSuccess;
    }

    /**
     * 把本地图片加载到ImageView
     */
    public static class Builder {
        private ImageView mImageView;
        private String mPath;

        public Builder(ImageView imageView, String path) {
            mImageView = imageView;
            mPath = path;
        }

        public void load() {
            // Uses Glide's defaults, with no placeholder or error image.
            Glide.with(mImageView.getContext()).load(mPath).into(mImageView);
        }
    }
}
