/*
 * Builds a full-screen black image pager with an optional row of action buttons in the bottom-end
 * corner. initView creates the ViewPager and one TextView per action model, with the icon above
 * the text and a click that reports the button's index. initValues then reads the image list,
 * default image id and start position from the intent. It attaches a PagerAdapter that makes a
 * fresh ImageView for each page. getImageList and getViewPager expose both to subclasses.
 */
package com.albetia.hhbaseutils.ui;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.model.HHFabActionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的基类：左右滑动查看大图（没有大图时显示小图），底部显示getActionTextsAndImages中的操作按钮。<br/>
 * 参数：flag_image_list图片集合（HHSmallBigImageImp），flag_image_position显示的位置，flag_default_image_id默认图片。
 */
public abstract class HHImageBrowerActivity extends HHBaseActivity {
    private ViewPager mViewPager;
    /**
     * Never null after initValues; a missing extra becomes an empty list, which gives the pager
     * zero pages.
     */
    private List<HHSmallBigImageImp> mImageList;

    @Override
    public View initView() {
        FrameLayout layout = new FrameLayout(getPageContext());
        layout.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(getPageContext());
        layout.addView(mViewPager);
        List<HHFabActionModel> actions = getActionTextsAndImages();
        if (actions != null && !actions.isEmpty()) {
            LinearLayout actionLayout = new LinearLayout(getPageContext());
            // Converted to pixels once and used as padding on every side of each button.
            int padding = HHDensityUtils.dip2px(getPageContext(), 10);
            for (int i = 0; i < actions.size(); i++) {
                // The loop counter keeps changing, so each listener captures its own final copy of
                // the index.
                final int position = i;
                TextView actionView = new TextView(getPageContext());
                actionView.setText(actions.get(i).getText());
                actionView.setTextColor(Color.WHITE);
                actionView.setPadding(padding, padding, padding, padding);
                // Only the top drawable is set, so the icon sits above the text; an id of 0 leaves
                // the button without an icon.
                actionView.setCompoundDrawablesWithIntrinsicBounds(0, actions.get(i).getImageID(), 0, 0);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onActionItemClicked(position);
                    }
                });
                actionLayout.addView(actionView);
            }
            // LinearLayout is horizontal by default, so the buttons line up side by side in the
            // bottom-end corner.
            layout.addView(actionLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        return layout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initValues() {
        // The list arrives as a Serializable extra and is cast without a check.
        mImageList = (List<HHSmallBigImageImp>) getIntent().getSerializableExtra("flag_image_list");
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        // Falls back to 0 when the extra is missing; every page passes it to loadImage.
        final int defaultImageID = getIntent().getIntExtra("flag_default_image_id", 0);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getPageContext());
                HHSmallBigImageImp image = mImageList.get(position);
                // A null or empty big-image URL falls back to getDefaultImage, since
                // TextUtils.isEmpty treats both alike.
                String url = TextUtils.isEmpty(image.getBigImage()) ? image.getDefaultImage() : image.getBigImage();
                HHImageUtils.getInstance(null).loadImage(defaultImageID, url, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when the pager drops that page, so only the pages it
                // keeps stay in the container.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the page count is known. ViewPager clamps an out-of-range
        // position, so a too-large value shows the last image and a missing extra shows the first.
        mViewPager.setCurrentItem(getIntent().getIntExtra("flag_image_position", 0));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * 底部的操作按钮，null为没有
     */
    protected abstract List<HHFabActionModel> getActionTextsAndImages();

    /**
     * 点击了第position个操作按钮
     */
    public abstract void onActionItemClicked(int position);

    protected List<HHSmallBigImageImp> getImageList() {
        return mImageList;
    }

    protected ViewPager getViewPager() {
        return mViewPager;
    }
}
