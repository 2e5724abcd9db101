/*
 * Lays out a post's image thumbnails inside a vertical LinearLayout and opens a full-screen
 * browser when one is tapped. setList stores the list, works out the cell size and single-image
 * limits from the given width, builds the shared layout params and then rebuilds every child, so
 * setIsFour and setFirstIsBig only take effect if called before it. One image can be shown at a
 * size read from its big-image address, four images can form a 2x2 grid, and any other count fills
 * rows of three. Each cell gets a click listener holding its index, which is looked up in the
 * stored list when the cell is tapped.
 */
package com.albetia.apartmentmeet.view.img;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.ImageBrowerActivity;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.util.ArrayList;

public class MultiImageView extends LinearLayout {
    /**
     * Side length in px of every grid cell and of the single-image fallback; stays 0 until setList
     * runs.
     */
    private int pxMoreWandH = 0; // 九宫格宽高
    private int pxImagePadding = HHDensityUtils.dip2px(getContext(), 3);// 九宫格图片间的左右间距
    private ArrayList<HHSmallBigImageImp> imagesList; // 图片地址
    private LayoutParams onePicPara;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每行最多的列数
     */
    private final int MAX_PER_ROW_COUNT = 3;
    /**
     * morePara is one object shared by every grid cell and rowPara by every row, so initVariable
     * rebuilds both from the current pxMoreWandH before initView uses them.
     */
    private LayoutParams morePara, rowPara;

    /**
     * Set in setList to one and a half times the given width.
     */
    private int imgMaxWidth = 0;//一张图片时图片的最大宽度
    private int maxHeight = HHDensityUtils.dip2px(getContext(), 200);//一张图片时图片的最大高度
    private boolean showFour = true;
    private boolean firstBig = true;

    /**
     * 根据imageView的数量初始化不同的View布局,还要为每一个View作点击效果
     *
     * @param lists
     * @param width
     */
    public void setList(ArrayList<? extends HHSmallBigImageImp> lists, int width) {
        // Example: width 900 gives imgMaxWidth 1350; with a padding of 9 px (3dp at density 3),
        // pxMoreWandH is (900 - 18) / 3 = 294.
        imgMaxWidth = width * 3 / 2;
        // The list is kept by reference, not copied.
        this.imagesList = (ArrayList<HHSmallBigImageImp>) lists;
        pxMoreWandH = (width - pxImagePadding * 2) / 3;
        // initVariable must run before initView because every cell and row takes the params built
        // here.
        initVariable();
        initView();
    }

    private void initVariable() {
        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(0, 0, pxImagePadding, 0);

        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rowPara.setMargins(0, 0, 0, pxImagePadding);
    }

    public void setIsFour(boolean isFour) {
        showFour = isFour;
    }

    public void setFirstIsBig(boolean ib) {
        firstBig = ib;
    }

    /**
     * 初始化View
     */
    private void initView() {
        this.setOrientation(VERTICAL);
        // Clearing first lets setList be called again on the same view without stacking old rows;
        // a null or empty list leaves the view with no children.
        this.removeAllViews();
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        // A single image with firstBig false falls through to the rows-of-three branch and shows
        // as one square cell.
        if (imagesList.size() == 1 && firstBig) {
            HHSmallBigImageImp littlePicUrl = imagesList.get(0);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                // If the big image address is empty, no size is set and the image loads at cell
                // size.
                if (!TextUtils.isEmpty(littlePicUrl.getBigImage())) {
                    // 大图地址以 "_宽x高." 结尾
                    int last_ = littlePicUrl.getBigImage().lastIndexOf("_");
                    int last_Flg = littlePicUrl.getBigImage().lastIndexOf(".");
                    // For an address ending "_800x600.jpg" this yields "800x600"; parts that are
                    // not numbers become 0 through the getInt default, and a text without an "x"
                    // leaves split with one element, so split[1] throws and the catch below takes
                    // over.
                    String substring = littlePicUrl.getBigImage().substring(last_ + 1, last_Flg);
                    String[] split = substring.split("x");
                    int picWidth = TurnsUtils.getInt(split[0], 0);
                    int picHeight = TurnsUtils.getInt(split[1], 0);
                    // Fits the image inside imgMaxWidth by maxHeight while keeping its aspect
                    // ratio. With limits 1350 x 600, a 2700x1800 image gives scaledHeight 900,
                    // which is still too tall, so the width becomes 2700*600/1800 = 900 and the
                    // height 600. A 400x1200 image is only too tall: scaledWidth 200 fits, giving
                    // 200x600. An image within both limits keeps its own size.
                    if (picWidth > imgMaxWidth || picHeight > maxHeight) {
                        if (picWidth > imgMaxWidth) {
                            int scaledHeight = imgMaxWidth * picHeight / picWidth;
                            if (scaledHeight > maxHeight) {
                                picWidth = (picWidth * maxHeight) / picHeight;
                                picHeight = maxHeight;
                            } else {
                                picWidth = imgMaxWidth;
                                picHeight = scaledHeight;
                            }
                        } else {
                            int scaledWidth = maxHeight * picWidth / picHeight;
                            if (scaledWidth > imgMaxWidth) {
                                picHeight = picHeight * imgMaxWidth / picWidth;
                                picWidth = imgMaxWidth;
                            } else {
                                picWidth = scaledWidth;
                                picHeight = maxHeight;
                            }
                        }
                    }
                    // The view and the Glide override use the same computed size, but the picture
                    // loaded is the default (small) address, scaled up or down to this size.
                    onePicPara = new LayoutParams(picWidth, picHeight);
                    imageView.setLayoutParams(onePicPara);
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_img)
                            .centerCrop()
                            .override(picWidth, picHeight)
                            .placeholder(R.drawable.default_img);
                    Glide.with(getContext()).load(littlePicUrl.getDefaultImage()).apply(options).into(imageView);
                } else {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_img)
                            .centerCrop()
                            .override(pxMoreWandH, pxMoreWandH)
                            .placeholder(R.drawable.default_img);
                    Glide.with(getContext()).load(littlePicUrl.getDefaultImage()).apply(options).into(imageView);
                }
            } catch (Exception e) {
                // Any exception while parsing the address ends here: the image loads at cell size
                // and the view keeps no explicit layout params.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.default_img)
                        .centerCrop()
                        .override(pxMoreWandH, pxMoreWandH)
                        .placeholder(R.drawable.default_img);
                Glide.with(getContext()).load(littlePicUrl.getDefaultImage()).apply(options).into(imageView);
            }
            // The single image always opens the browser at index 0.
            imageView.setOnClickListener(new OnSingleClickListener(0));
            this.addView(imageView);
        } else if (imagesList.size() == 4 && showFour) {
            for (int i = 0; i < 4; i++) {
                // Only even i start a row, so two rows are built; rowIndex = i/2*2 + j gives 0 and
                // 1 for i = 0, and 2 and 3 for i = 2.
                if (i % 2 == 0) {
                    LinearLayout lineLayout = new LinearLayout(getContext());
                    lineLayout.setOrientation(HORIZONTAL);
                    lineLayout.setLayoutParams(rowPara);
                    this.addView(lineLayout);
                    for (int j = 0; j < 2; j++) {
                        final int rowIndex = i / 2 * 2 + j;
                        HHSmallBigImageImp littlePicUrl = imagesList.get(rowIndex);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setLayoutParams(morePara);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.default_img)
                                .centerCrop()
                                .override(pxMoreWandH, pxMoreWandH)
                                .placeholder(R.drawable.default_img);
                        Glide.with(getContext()).load(littlePicUrl.getDefaultImage()).apply(options).into(imageView);
                        imageView.setOnClickListener(new OnSingleClickListener(rowIndex));
                        lineLayout.addView(imageView);
                    }
                }
            }
        } else {
            // Rounds up: 7 images give 2 + 1 = 3 rows with oneRowLastNum 1, so the last row holds
            // one cell; 6 images give 2 rows and oneRowLastNum 0, so every row keeps three
            // columns.
            int rowCount = imagesList.size() / MAX_PER_ROW_COUNT
                    + (imagesList.size() % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            int oneRowLastNum = imagesList.size() % MAX_PER_ROW_COUNT;//最后一行的图片数量
            //根据row的多少决定添加多少个LinearLayout
            for (int i = 0; i < rowCount; i++) {
                LinearLayout lineLayout = new LinearLayout(getContext());
                lineLayout.setOrientation(HORIZONTAL);
                lineLayout.setLayoutParams(rowPara);
                int columnCount = MAX_PER_ROW_COUNT;
                if (oneRowLastNum != 0) {
                    columnCount = i == rowCount - 1 ? oneRowLastNum : MAX_PER_ROW_COUNT;
                }
                this.addView(lineLayout);
                // i * 3 is the list index of the row's first image; the literal 3 has to match
                // MAX_PER_ROW_COUNT for the indices to line up.
                int indexPadding = i * 3;
                for (int k = 0; k < columnCount; k++) {
                    HHSmallBigImageImp littlePicUrl = imagesList.get(k + indexPadding);
                    ImageView imageView = new ImageView(getContext());
                    // Because morePara is shared, every cell, including the last in a row, gets a
                    // right margin of pxImagePadding.
                    imageView.setLayoutParams(morePara);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.default_img)
                            .centerCrop()
                            .override(pxMoreWandH, pxMoreWandH)
                            .placeholder(R.drawable.default_img);
                    Glide.with(getContext()).load(littlePicUrl.getDefaultImage()).apply(options).into(imageView);
                    imageView.setOnClickListener(new OnSingleClickListener(k + indexPadding));
                    lineLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * 处理点击
     */
    private class OnSingleClickListener implements View.OnClickListener {
        /**
         * Index into imagesList of the tapped image; the no-argument constructor leaves it at 0.
         */
        private int posi = 0;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // imagesList is read at tap time, so changes the caller makes to the list after
            // setList show up here.
            Intent intent = new Intent(getContext(), ImageBrowerActivity.class);
            // An empty default-image address in the first entry is dropped from a copy before the
            // list is passed on, and the position is shifted to match.
            ArrayList<HHSmallBigImageImp> list = new ArrayList<>(imagesList);
            int position = posi;
            // Example: a tap at posi 2 opens at position 1; a tap at posi 0 stays at 0.
            if (TextUtils.isEmpty(list.get(0).getDefaultImage())) {
                list.remove(0);
                position = Math.max(posi - 1, 0);
            }
            // flag_image_length carries the size after any removal, so it always matches the list
            // sent.
            intent.putExtra("flag_default_image_id", R.drawable.default_img);
            intent.putExtra("flag_image_list", list);
            intent.putExtra("flag_image_position", position);
            intent.putExtra("flag_image_length", list.size());
            getContext().startActivity(intent);
        }

    }

}
