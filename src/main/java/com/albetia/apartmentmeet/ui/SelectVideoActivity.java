/*
 * Lets the user pick one local video and hands its file path back to the caller. A worker thread
 * loads the device's video list and attaches a thumbnail to each entry, then posts
 * GET_SYSTEM_PHOTO so processHandlerMsg builds a three-column grid, or shows the no-data state, on
 * the UI thread. A category list can slide over the grid; picking a category swaps the grid
 * adapter for that category's videos. Tapping any grid item ends the screen at once with RESULT_OK
 * and the path under FLAG_RESULT.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.HHSelectVideoTypeAdapter;
import com.albetia.apartmentmeet.adapter.SelectVideoAdapter;
import com.albetia.apartmentmeet.model.HHSelectVideoTypeModel;
import com.albetia.apartmentmeet.model.HHSystemVideoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HHSystemUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.anim.AnimationAdapter;
import com.albetia.hhbaseutils.anim.CustomTransAnimation;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHGridItemDecoration;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义视频选择器
 */
public class SelectVideoActivity extends HHBaseDataActivity implements OnItemClickListener {

    /**
     * Handler message id the loading thread sends once every thumbnail is attached;
     * processHandlerMsg acts on no other id.
     */
    private static final int GET_SYSTEM_PHOTO = 0;

    /**
     * Result key holding the chosen video's path.
     */
    public static final String FLAG_RESULT = "flag_result";
    public static final String FLAG_SELECT_COUNT = "flag_select_count";
    public static final String SURE_COLOR = "flag_sure_color";
    /**
     * Length in milliseconds of both the show and the hide slide of the category list.
     */
    private static final int WINDOW_ANIMATION_DURATION = 200;

    private TextView mTypeTextView, mSureTextView;

    private RecyclerView mRecyclerView;

    private ListView mTypeListView;

    private RelativeLayout mTypeLayout,layout;

    private SelectVideoAdapter mAdapter;

    /**
     * Written by the loading thread and read on the UI thread after GET_SYSTEM_PHOTO arrives; it
     * is null until that load finishes.
     */
    private List<HHSystemVideoModel> mSystemPhotoModels;

    private Map<String, List<HHSystemVideoModel>> mTypeMap = new HashMap<>();

    private String mSavePath = "";
    private String path;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.xuan_ze_shi_pin);
        return false;
    }

    @Override
    public void onPageLoad() {
        getSystemPhoto();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_select_photo, null);
        mRecyclerView = (RecyclerView) HHViewHelper.getViewByID(view,
                R.id.hh_rv_select_photo);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new HHGridItemDecoration(getPageContext()));

        mTypeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.hh_tv_select_photo_name);
        mTypeLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.hh_rl_select_photo_type);
        mTypeListView = (ListView) HHViewHelper.getViewByID(view, R.id.hh_lv_photo_type);
        layout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.hh_rl_select_photo_bottom);
        return view;
    }

    @Override
    public void initValues() {
        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager()
                .getAvalibleManager();
        mSureTextView = topViewManager.getMoreTextView();
        mTypeListView.setAdapter(new HHSelectVideoTypeAdapter(this, mTypeMap, mSystemPhotoModels));
        // The category list starts hidden and the confirm button disabled; a choice is made by
        // tapping a grid item, not through the top bar.
        mTypeLayout.setVisibility(View.INVISIBLE);
        mSureTextView.setEnabled(false);
        layout.setVisibility(View.GONE);
        // The top bar's back text goes through onBackPressed, so it closes an open category list
        // before it closes the page.
        topViewManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open category list is closed first; only a back press with the list hidden finishes
        // the activity.
        if (mTypeLayout != null) {
            if (mTypeLayout.getVisibility() == View.VISIBLE) {
                hideTypeList();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initListeners() {
        mTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name label toggles the list; it stays disabled while the show animation
                // runs, so a tap cannot start a hide halfway through.
                if (mTypeLayout.getVisibility() == View.INVISIBLE) {
                    showTypeList();
                } else {
                    hideTypeList();
                }
            }
        });

        // Tapping the backdrop around the list closes it.
        mTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTypeList();
            }
        });


        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HHSelectVideoTypeAdapter typeAdapter = (HHSelectVideoTypeAdapter) mTypeListView
                        .getAdapter();
                // Marks the chosen row, then rebuilds the grid from that category's videos;
                // onItemClicked reads from mAdapter, so later taps return paths from this
                // category.
                typeAdapter.setNewCheckPosition(position);
                mAdapter = new SelectVideoAdapter(getPageContext(),
                        typeAdapter.getDataList().get(position).getPhotoList(), 1);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(SelectVideoActivity.this);
                hideTypeList();
            }
        });
    }

    /**
     * 显示视频分类
     */
    private void showTypeList() {
        // Visibility is set before the animation starts so the list is drawn during the slide.
        mTypeTextView.setEnabled(false);
        mTypeLayout.setVisibility(View.VISIBLE);
        CustomTransAnimation customTransAnimation = new CustomTransAnimation(Animation
                .RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        customTransAnimation.setDuration(WINDOW_ANIMATION_DURATION);
        // Keeps the end position once the animation stops instead of jumping back.
        customTransAnimation.setFillAfter(true);
        customTransAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mTypeTextView.setEnabled(true);
            }
        });
        customTransAnimation.setOnAnimUpdateListener(new CustomTransAnimation.OnAnimUpdateListener() {
            @Override
            public void onAnimUpdate(float fraction) {
                Drawable drawable = mTypeLayout.getBackground();
                if (drawable != null) {
                    // Background alpha grows with progress from 25 to 255; at fraction 0.5 it is
                    // 140.
                    int value = (int) (fraction * 230 + 25);
                    drawable.setAlpha(value);
                }
            }
        });
        mTypeListView.startAnimation(customTransAnimation);
    }

    /**
     * 隐藏视频分类
     */
    private void hideTypeList() {
        // The backdrop is disabled so taps during the slide cannot start another hide; the end
        // listener enables it again.
        mTypeLayout.setEnabled(false);
        // Same arguments as showTypeList with the last two relative values swapped (0 to 1 instead
        // of 1 to 0), so the list leaves the way it came in.
        CustomTransAnimation customTransAnimation = new CustomTransAnimation(Animation
                .RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        customTransAnimation.setDuration(WINDOW_ANIMATION_DURATION);
        customTransAnimation.setFillAfter(true);
        customTransAnimation.setOnAnimUpdateListener(new CustomTransAnimation.OnAnimUpdateListener() {
            @Override
            public void onAnimUpdate(float fraction) {
                Drawable drawable = mTypeLayout.getBackground();
                if (drawable != null) {
                    int value = (int) (fraction * 230 + 25);
                    // Alpha falls as 255 minus the show value: 230 at the start, 115 at fraction
                    // 0.5, 0 at the end, mirroring the fade-in.
                    drawable.setAlpha(255 - value);
                }
            }
        });
        customTransAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Hidden only after the slide ends, so the list stays visible while it moves out.
                mTypeLayout.setVisibility(View.INVISIBLE);
                mTypeLayout.setEnabled(true);
            }
        });
        mTypeListView.startAnimation(customTransAnimation);
    }


    /**
     * Runs on the UI thread from processHandlerMsg once the list is non-empty; category picks keep
     * this three-column layout manager and only swap the adapter.
     */
    private void setData() {
        changeLoadState(HHLoadState.SUCCESS);
        mAdapter = new SelectVideoAdapter(getPageContext(), mSystemPhotoModels, 1);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_SYSTEM_PHOTO:
                // A null or empty result shows the no-data state instead of an empty grid.
                if (mSystemPhotoModels != null && mSystemPhotoModels.size() > 0) {
                    setData();
                } else {
                    changeLoadState(HHLoadState.NODATA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询本地视频
     */
    private void getSystemPhoto() {
        // Querying videos and decoding thumbnails is slow, so it runs off the UI thread and
        // reports back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mSystemPhotoModels = HHSystemUtils
                        .getSystemVideoList(SelectVideoActivity.this.getPageContext());
                // Flips the order HHSystemUtils returns, so its last entry is shown first.
                Collections.reverse(mSystemPhotoModels);
                int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
                int margin = HHDensityUtils.dip2px(getPageContext(), 4);
                // Cell width is the screen width minus 4 dp, split three ways, and thumbnails are
                // decoded at half that; for a 1080 px screen at 3x density: (1080 − 12) / 3 = 356,
                // giving 178 × 178.
                int with = (screenWidth - margin) / 3;
                for (int i = 0; i < mSystemPhotoModels.size(); i++) {
                    HHSystemVideoModel photoModel = mSystemPhotoModels.get(i);
                    Bitmap image = CommonUtils.createVideoThumbnail(getPageContext(), photoModel.getPath(), with/2, with/2);
                    photoModel.setImage(image);
                }
                // Sent after the loop, so every entry has already been given its thumbnail when
                // the grid is built.
                sendHandlerMessage(GET_SYSTEM_PHOTO);
            }
        }).start();
    }

    @Override
    public void onItemClicked(HHSelectPhotoHolder vh, int position) {
        // The position indexes the adapter currently on the grid, which may hold one category
        // rather than the full list.
        setSelectPhotoResult(mAdapter.getDataList().get(position).getPath());
    }

    /**
     * 视频选择完成
     *
     * @param selectList
     */
    private void setSelectPhotoResult(String selectList) {
        Intent intent = new Intent();
        intent.putExtra(FLAG_RESULT, selectList);
        // Returns the single path as a plain string extra and closes; only one video can be chosen
        // per visit.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    protected void setInfoStyle(TextView tvInfo) {

    }
}
