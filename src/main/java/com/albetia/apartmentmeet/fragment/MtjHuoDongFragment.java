/*
 * Builds an activity index screen from one background request. getData fetches the index for the
 * "type" argument and the stored city id and parses it into model on a worker thread, then posts
 * GET_DATA with the response code to the page handler. On code 100, processHandlerMsg copies the
 * advert, activity and special lists out of model and reports success; any other code reports
 * failure. initValues builds the views from those lists: a half-screen-high advert pager with dot
 * indicator and auto-rotation, up to three activity thumbnails in a row, and a stacked list of
 * specials. The rotation PagerTask is cancelled before a new one starts and again in onDestroy.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.ActivityModel;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.HuoDongIndexModel;
import com.albetia.apartmentmeet.model.SpecialModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.List;

public class MtjHuoDongFragment extends HHBaseDataFragment implements View.OnClickListener {

    private TextView zhuantiTextView, huodongTextView;
    private ViewPager viewPager;
    private LinearLayout huodongLayout;
    private LinearLayout zhuantiLayout;
    /**
     * Starts non-null but is replaced on the worker thread by the parse result, which may be null,
     * so readers must check it.
     */
    private HuoDongIndexModel model = new HuoDongIndexModel();
    private PagerTask pagerTask;
    /**
     * The three lists stay null until a response with code 100 arrives, and each block in
     * initValues is skipped while its list is null.
     */
    private List<AdvertModel> advertList;
    private List<ActivityModel> huodongList;
    private List<SpecialModel> specialList;// 专题
    private String city_id;
    private HHSelectCircleView circleView;

    private static final int GET_DATA = 0;
    /**
     * Screen width in pixels, cached once and used for every size below.
     */
    private int width;
    private CommonAdvertAdapter adapter;

    @Override
    public void onPageLoad() {
        /**
         * 开始加载数据
         */
        getData();
    }

    @Override
    public boolean initOnCreate() {
        // The arguments bundle must be present here; a missing "city_id" key gives null, which is
        // passed as is to the request.
        city_id = getArguments().getString("city_id");
        // Empties the base page's top layout, so this fragment shows none of the base header
        // views.
        getBaseTopLayout().removeAllViews();
        width = HHScreenUtils.getScreenWidth(getPageContext());
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fragment_huodong_index, null);
        viewPager = (ViewPager) getViewByID(view, R.id.viewpager);
        circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
        zhuantiTextView = (TextView) getViewByID(view, R.id.tv_zhuanti_list);
        zhuantiLayout = (LinearLayout) getViewByID(view, R.id.ll_zhuanti);
        huodongLayout = (LinearLayout) getViewByID(view, R.id.ll_huodong);
        huodongTextView = (TextView) getViewByID(view, R.id.tv_huodong_list);
        return view;
    }

    @Override
    public void initValues() {
        // The pager is half as tall as it is wide; for example, a 1080 px screen gives a 540 px
        // pager.
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 2));
        if (advertList != null) {
            // An empty advert list gets one blank AdvertModel, so the pager shows a single
            // placeholder page and the next check hides the dots. This adds to the list held by
            // model.
            if (advertList.size() == 0) {
                advertList.add(new AdvertModel());
            }
            // With one page no indicator is shown. Otherwise the dots are cleared before one dot
            // per advert is added, so repeated calls don't pile up dots.
            if (advertList.size() == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(advertList.size());
            }
            adapter = new CommonAdvertAdapter(getPageContext(), advertList);
            viewPager.setAdapter(adapter);
            int advertCount = advertList == null ? 0 : advertList.size();
            // Auto-rotation runs only with two or more pages. Any earlier task is cancelled first,
            // so two timers never drive the same pager.
            if (advertList.size() > 1) {
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(advertCount, viewPager);
                pagerTask.startChange();
            }
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the selected dot in step with the page, whether the user swiped or the
                    // task advanced it.
                    circleView.setSelectPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        if (huodongList != null) {
            // Old thumbnails are removed first, so rebuilding does not duplicate them.
            huodongLayout.removeAllViews();
            // Shows at most the first three activities.
            int size = huodongList.size() > 3 ? 3 : huodongList.size();
            for (int i = 0; i < size; i++) {
                ActivityModel imageModel = huodongList.get(i);
                View view = View.inflate(getPageContext(), R.layout.include_main_imageview, null);
                ImageView image = (ImageView) getViewByID(view, R.id.iv_main_imageview);
                TextView textView = (TextView) getViewByID(view, R.id.tv_mian_image_text);
                // Three items share the screen width less 60dp. Example at density 3 on 1080 px:
                // (1080 - 180) / 3 = 300 px wide and 300 * 4 / 5 = 240 px tall. Items two and
                // three get a 30 px left margin, so the row takes 960 px.
                int itemWidth = (width - HHDensityUtils.dip2px(getPageContext(), 20 * 3)) / 3;
                FrameLayout.LayoutParams textViewLayoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                textViewLayoutParams.width = itemWidth;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth * 4 / 5);
                if (i > 0) {
                    params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                    textViewLayoutParams.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                image.setLayoutParams(params);
                textView.setLayoutParams(textViewLayoutParams);
                textView.setVisibility(View.VISIBLE);
                textView.setText(imageModel.getActivity_name());
                CommonUtils.setGildeImage(R.drawable.default_img_5_4, imageModel.getThumb_img(), image);
                // The id (200, 201, 202) and the model tag let a shared click listener tell which
                // thumbnail was tapped and read its activity.
                image.setId(i + 200);
                image.setTag(imageModel);
                image.setOnClickListener(this);
                huodongLayout.addView(view);
            }
        }

        if (specialList != null && specialList.size() > 0) {
            // Banner width is the screen less 40dp, and height is 2/5 of that. For 1080 px at
            // density 3: 960 x 384 px.
            int imageViewWidth = width - HHDensityUtils.dip2px(getPageContext(), 20 * 2);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageViewWidth, imageViewWidth * 2 / 5);
            for (int i = 0; i < specialList.size(); i++) {
                if (i > 0) {
                    layoutParams.topMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                SpecialModel specialModel = specialList.get(i);
                View zhuantiView = View.inflate(getContext(), R.layout.item_zhuanti, null);
                ImageView image = (ImageView) HHViewHelper.getViewByID(zhuantiView, R.id.iv_zhuanti_image);
                TextView nameText = (TextView) HHViewHelper.getViewByID(zhuantiView, R.id.tv_zhuanti_name);
                TextView timeText = (TextView) HHViewHelper.getViewByID(zhuantiView, R.id.tv_zhuanti_time);
                image.setLayoutParams(layoutParams);
                CommonUtils.setGildeImage(R.drawable.default_img_5_2, specialModel.getBig_img(), image);
                // The name view shows the activity name and its feature on two lines. The time
                // view shows the city, then the start time.
                nameText.setText(specialModel.getActivity_name() + "\n" + specialModel.getActivity_feature());
                timeText.setText(specialModel.getCity_name() + "   " + specialModel.getStart_time());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                zhuantiLayout.addView(zhuantiView);
            }
        }
    }

    @Override
    public void initListeners() {
        huodongTextView.setOnClickListener(this);
        zhuantiTextView.setOnClickListener(this);
    }


    /**
     * The request runs off the main thread. model is written here and read in processHandlerMsg
     * only after the message is posted, and arg1 carries the response code read from the raw
     * string.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String huoDongIndexData = MtjDataManager.getHuoDongIndexData(getArguments().getString("type"), city_id);
                // The body is parsed with "code" and "result" as the JSON keys; a failed parse
                // leaves model null.
                model = HHModelUtils.getModel("code", "result", HuoDongIndexModel.class, huoDongIndexData, true);
                Message message = new Message();
                message.what = GET_DATA;
                int responceCode = JsonParse.getResponceCode(huoDongIndexData);
                message.arg1 = responceCode;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_DATA:
                // 100 is the only code treated as success here.
                if (msg.arg1 != 100) {
                    changeLoadState(HHLoadState.FAILED);
                } else {
                    // If code 100 arrives with a null model, the lists keep their earlier values
                    // and the state still becomes SUCCESS.
                    if (model != null) {
                        advertList = model.getActivity_advert_list();
                        huodongList = model.getActivity_list();
                        specialList = model.getSpecial_list();
                    }
                    changeLoadState(HHLoadState.SUCCESS);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops rotation so the task no longer drives a pager that belongs to a destroyed
        // fragment.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }
}
