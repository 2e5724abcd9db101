/*
 * Builds a vertical block of image cells from a list: one scaled picture, a 2 by 2 grid, or rows
 * of up to three square thumbnails. setList stores the list and derives the thumbnail side and the
 * default width cap from the given width. initVariable then rebuilds the shared layout params, and
 * initView rebuilds all child views. initIncludeView inflates one cell per image, sizes it, loads
 * the default image through Glide and attaches a click listener that carries the image's index.
 * The width, height, padding and four-grid setters only take effect on the next setList call,
 * where sizes and params are recomputed.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.util.ArrayList;

/**
 * 多图片显示
 */
public class MultiImageView extends LinearLayout {
    //每行最多图片数
    private final int MAX_PER_ROW_COUNT = 3;
    //多图图片宽高
    private int pxMoreWandH = 0;
    //图片之间的距离
    private int pxImagePadding = HHDensityUtils.dip2px(getContext(), 3);
    //图片列表图片最大宽度
    private int imgMaxWidth = 0;
    //图片列表图片最大高度
    private int maxHeight = HHDensityUtils.dip2px(getContext(), 200);
    //图片列表
    private ArrayList<HHSmallBigImageImp> imagesList;
    //多图布局参数
    private LinearLayout.LayoutParams moreLayoutPara;
    //多图布局参数
    private FrameLayout.LayoutParams morePara;
    //单图片布局参数
    private FrameLayout.LayoutParams onePicPara;
    //每一行布局参数
    private LinearLayout.LayoutParams rowPara;
    //4张图片时是否按2行2列显示
    private boolean showFour = true;
    //是否显示gif标识
    private boolean isShowGif = false;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(final ArrayList<? extends HHSmallBigImageImp> imgList, int width) {
        // The 1.5 times default applies only while the cap is still 0, so a value from
        // setMaxWoidth or an earlier call is kept; for example, width 600 gives 900.
        if (imgMaxWidth == 0) {
            imgMaxWidth = width * 3 / 2;
        }
        // The caller's list reference is stored, not copied, so later changes to it are seen when
        // a cell is clicked.
        this.imagesList = (ArrayList<HHSmallBigImageImp>) imgList;
        Log.i("wu", "imgListSize==" + imagesList.size());
        // The row width minus two gaps is split three ways; for example, width 600 with a 9 px
        // padding gives (600 - 18) / 3 = 194.
        pxMoreWandH = (width - pxImagePadding * 2) / 3;//计算多图中ImageView应有的宽高
        // Must run before initView, since the cells built there reuse the params created here.
        initVariable();
        initView();
    }

    public void setList(final ArrayList<? extends HHSmallBigImageImp> imgList, int width, boolean isShowGif) {
        // The gif flag stays in the field and so also holds for later calls of the two-argument
        // overload.
        this.isShowGif = isShowGif;
        if (imgMaxWidth == 0) {
            imgMaxWidth = width * 3 / 2;
        }
        this.imagesList = (ArrayList<HHSmallBigImageImp>) imgList;
        Log.i("wu", "imgListSize==" + imagesList.size());
        pxMoreWandH = (width - pxImagePadding * 2) / 3;//计算多图中ImageView应有的宽高
        initVariable();
        initView();
    }

    //设置图片最大宽度
    public void setMaxWoidth(int maxWidth) {
        // Calling this before the first setList stops the 1.5 times default from being applied.
        imgMaxWidth = maxWidth;
    }

    //设置图片最大高度
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setImgPadding(int pading) {
        pxImagePadding = pading;
    }

    //实例化显示动态圈图片初始变量
    private void initVariable() {
        //四张单独显示宽高布局
        morePara = new FrameLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        // The right margin sits after every cell, including the last one in a row.
        morePara.setMargins(0, 0, pxImagePadding, 0);
        //四张单独显示宽高布局
        moreLayoutPara = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        moreLayoutPara.setMargins(0, 0, pxImagePadding, 0);
        //每一行布局参数
        rowPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin sets the vertical gap between rows.
        rowPara.setMargins(0, 0, 0, pxImagePadding);
    }

    //4张图片时是否按2行2列显示
    public void setIsFour(boolean showFour) {
        this.showFour = showFour;
    }

    //添加动态圈显示图片
    private void initView() {
        setOrientation(VERTICAL);
        this.removeAllViews();
        // A null or empty list leaves the view with no children, because the old ones were already
        // removed.
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {
            //单张图片外层布局初始化
            HHSmallBigImageImp imgBean = imagesList.get(0);
            Log.i("wu", "bigImage==" + imgBean.getBigImage());
            // A single image with an empty big-image path adds no cell at all.
            if (!TextUtils.isEmpty(imgBean.getBigImage())) {
                //获取图片最后一个"_"下标位置
                int startIndex = imgBean.getBigImage().lastIndexOf("_");
                //获取图片最后一个"."下标位置
                int endIndex = imgBean.getBigImage().lastIndexOf(".");
                // The size is read from the name between the last "_" and the last ".", e.g.
                // "a_640x480.jpg" gives 640 and 480; a name without that pattern leaves the size
                // at 0.
                String wh = endIndex > startIndex ? imgBean.getBigImage().substring(startIndex + 1, endIndex) : "";
                String[] wihs = wh.split("x");
                int width = wihs.length > 1 ? TurnsUtils.getInt(wihs[0], 0) : 0;
                int height = wihs.length > 1 ? TurnsUtils.getInt(wihs[1], 0) : 0;
                int showWidth = width;
                int showHeight = height;
                // Scale down keeping the aspect ratio until both caps hold.
                if (width > imgMaxWidth || height > maxHeight) {
                    if (width > imgMaxWidth) {
                        showWidth = imgMaxWidth;
                        showHeight = height * showWidth / width;
                        if (showHeight > maxHeight) {
                            showHeight = maxHeight;
                            showWidth = width * showHeight / height;
                        }
                    } else {
                        // Only the height exceeds its cap here, so the height is fitted first and
                        // the width checked after.
                        showHeight = maxHeight;
                        showWidth = width * showHeight / height;
                        if (showWidth > imgMaxWidth) {
                            showWidth = imgMaxWidth;
                            showHeight = height * showWidth / width;
                        }
                    }
                }
                Log.i("wu", "showWidth==" + showWidth + "==showHeight==" + showHeight);
                // Layout type 1 makes the cell take the computed size; an unparsed name gives a 0
                // by 0 cell.
                View onePicView = initIncludeView(1, imgBean, showWidth, showHeight, 0);
                this.addView(onePicView);
            }

        } else if (imagesList.size() == 4 && showFour) {//显示4张图片，按2行2列显示
            //四张图片
            for (int i = 0; i < 4; i++) {
                // Only the even passes build a row, and each row gets two cells, so 2 * (i / 2) +
                // j yields indexes 0, 1, then 2, 3.
                if (i % 2 == 0) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    this.addView(rowLayout);
                    for (int j = 0; j < 2; j++) {
                        View morePicView = initIncludeView(2, imagesList.get(2 * (i / 2) + j), pxMoreWandH, pxMoreWandH, 2 * (i / 2) + j);
                        rowLayout.addView(morePicView);
                    }
                }
            }
        } else {
            // Reached for 2, 3 and 5 or more images, and for 4 when the grid layout is turned off.
            int totalCount = imagesList.size();
            //每行最多显示MAX_PER_ROW_COUNT张，计算行数
            int columnCount = MAX_PER_ROW_COUNT;
            // This is a ceiling division: 7 images give 2 + 1 = 3 rows, and maxNum 1 means the
            // rows hold 3, 3 and 1.
            int rowCount = (totalCount / columnCount + (totalCount % columnCount > 0 ? 1 : 0));
            int position = 0;
            int maxNum = totalCount % columnCount;
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                // With a remainder of 0 (for example 6 images), the last row is full at three.
                int columnNum = maxNum == 0 ? columnCount : maxNum;
                if (i != rowCount - 1) {
                    columnNum = columnCount;
                }
                this.addView(rowLayout);
                for (int j = 0; j < columnNum; j++) {
                    // position runs on across rows, so each cell's click index equals its index in
                    // the list.
                    View morePicView = initIncludeView(3, imagesList.get(position), pxMoreWandH, pxMoreWandH, position);
                    rowLayout.addView(morePicView);
                    position++;
                }
            }
        }

    }

    /**
     * 引用多图显示布局并初始化变量
     *
     * @param position 1:单张图布局;2:4张图布局;3:大于4张图布局
     * @param bean     图片bean
     * @param perW     图片宽度
     * @param perH     图片高度
     * @param posi     接口按下标返回
     */
    private View initIncludeView(int position, HHSmallBigImageImp bean, int perW, int perH, int posi) {
        final int posi2 = posi;
        View view = inflate(getContext(), R.layout.include_multi_imageview, null);
        FrameLayout fl_mulit = HHViewHelper.getViewByID(view, R.id.fl_mulit);
        ImageView multi_image = HHViewHelper.getViewByID(view, R.id.iv_multi_image);
        TextView tv_multi_gif = HHViewHelper.getViewByID(view, R.id.tv_multi_gif);
        switch (position) {
            case 1://单张图片时按计算出的宽高显示
                // The single cell and its image both take the computed size, and FIT_XY stretches
                // the picture to it. New params are made per call because the size varies.
                fl_mulit.setLayoutParams(new LinearLayout.LayoutParams(perW, perH));
                multi_image.setScaleType(ImageView.ScaleType.FIT_XY);
                onePicPara = new FrameLayout.LayoutParams(perW, perH);
                multi_image.setLayoutParams(onePicPara);
                break;
            case 2://多张图片时使用统一宽高
            case 3:
                // The same two param instances are shared by every cell of one layout; all cells
                // are the same size, and setList rebuilds the params.
                fl_mulit.setLayoutParams(moreLayoutPara);
                multi_image.setLayoutParams(morePara);
                multi_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
        // The gif label is hidden for every cell here.
        tv_multi_gif.setVisibility(View.GONE);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_img)//异常时候显示的图片
                .centerCrop()//图片的中心点与ImageView的中心点保持一致，然后对图片按比例进行缩放
                .override(perW, perH)
                .placeholder(R.drawable.default_img);//加载成功之前占位图

        // The application context ties the request to the application's lifecycle instead of a
        // screen's.
        Glide.with(getContext().getApplicationContext())
                .load(bean.getDefaultImage())
                .apply(options)
                .into(multi_image);
        multi_image.setOnClickListener(new OnSingleClickListener(posi2));
        return view;
    }

    //单击监听类
    private class OnSingleClickListener implements OnClickListener {
        private int posi = 0;

        /**
         * The no-argument form leaves the index at 0.
         */
        public OnSingleClickListener() {

        }

        public OnSingleClickListener(int posi2) {
            this.posi = posi2;
        }

        @Override
        public void onClick(View v) {
            // The first entry is dropped from a copy when its image path is empty, and the index
            // passed below is moved back to match.
            ArrayList<HHSmallBigImageImp> list = new ArrayList<>(imagesList);
            int index = posi;
            if (TextUtils.isEmpty(list.get(0).getDefaultImage())) {
                list.remove(0);
                // For example, a click on index 3 with an empty first path opens the viewer at 2;
                // index 0 stays at 0.
                index = posi > 0 ? posi - 1 : 0;
            }
            CommonUtils.lookBigImg(getContext(), list, index);
        }

    }
}
