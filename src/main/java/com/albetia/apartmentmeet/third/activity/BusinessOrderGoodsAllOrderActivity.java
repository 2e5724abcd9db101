/*
 * Shows one merchant goods item above a tabbed list of its orders. initValues builds three order
 * fragments that differ only in their "mark" argument and binds them to a ViewPager and tab strip.
 * onPageLoad fetches the goods info for the goods_id extra on a worker thread and posts the
 * response code. processHandlerMsg then, on code 100, fills the banner and statistics from the
 * model. The banner carousel is paused and restarted with the activity's onPause and onResume.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.third.banner.CommonBannerGalleryClickListener;
import com.albetia.apartmentmeet.third.banner.CommonBannerNormalViewHolder;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.BusinessOrderGoodsAllOrderFragment;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsInfoModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerHolderCreator;
import com.huahansoft.huahansoftcustomviewutils.banner.view.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户商品订单页面
 */
public class BusinessOrderGoodsAllOrderActivity extends HHBaseDataActivity {
    /**
     * The only message type this page acts on; processHandlerMsg ignores any other what value.
     */
    private static final int MSG_WHAT_GET_GOODS_INFO = 0;
    private BannerView bannerView;
    private TextView goodsNameTextView;
    private TextView descTextView;
    private TextView praiseTextView;
    private TextView saleCountTextView;
    private TextView saleAmountTextView;
    private TextView commentCountTextView;
    private ViewPager vp;
    private PagerSlidingTabStrip pst;
    /**
     * Assigned only by a successful fetch on the worker thread, then read by setGoodsInfo and
     * setAdvert on the main thread.
     */
    private GoodsInfoModel model;
    private List<Fragment> list;

    @Override
    public boolean initOnCreate() {
        // The title comes from the goods_name extra, so it shows before the details finish
        // loading.
        setPageTitle(getIntent().getStringExtra("goods_name"));
        return false;
    }

    @Override
    public View initView() {
        View rootView = View.inflate(getPageContext(), R.layout.third_business_order_goods_all_order, null);
        bannerView = getViewByID(rootView, R.id.banner_bogao);
        goodsNameTextView = getViewByID(rootView, R.id.tv_bogao_goods_name);
        descTextView = getViewByID(rootView, R.id.tv_bogao_goods_desc);
        praiseTextView = getViewByID(rootView, R.id.tv_bogao_praise);
        saleCountTextView = getViewByID(rootView, R.id.tv_bogao_sale_count);
        saleAmountTextView = getViewByID(rootView, R.id.tv_bogao_sale_amount);
        commentCountTextView = getViewByID(rootView, R.id.tv_bogao_comment_count);
        vp = getViewByID(rootView, R.id.id_stickynavlayout_viewpager);
        pst = getViewByID(rootView, R.id.pst_bogao);
        return rootView;
    }

    @Override
    public void initValues() {
        initViewPager();
        initPST();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != bannerView) {
            bannerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != bannerView) {
            // Restarts the carousel after a pause; setAdvert also starts it once the gallery is
            // set.
            bannerView.start();
        }
    }

    @Override
    public void initListeners() {
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        list = new ArrayList<>();
        // Fragment order must match the titles array: mark "0" pairs with third_all, "2" with
        // third_receipt_no and "1" with third_receipt_yes.
        list.add(getFragment("0"));
        list.add(getFragment("2"));
        list.add(getFragment("1"));
        String[] titles = {getString(R.string.third_all), getString(R.string.third_receipt_no),
                getString(R.string.third_receipt_yes)};
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, titles);
        // The offscreen limit equals the tab count (3), so all three fragments stay alive and
        // switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(titles.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    /**
     * 初始化PST
     */
    private void initPST() {
        // initValues runs initViewPager first, so vp already has its adapter and titles when the
        // strip is bound.
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 1));
        // A zero underline height leaves only the 1 dp indicator under the selected tab.
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.main_yellow);
        pst.setShouldExpand(true);
    }

    /**
     * 获取fragment
     */
    private Fragment getFragment(String mark) {
        // Each fragment learns its order filter only through the "mark" string in its arguments
        // bundle.
        BusinessOrderGoodsAllOrderFragment fragment = new BusinessOrderGoodsAllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", mark);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 获取商户商品详情
     */
    private void getGoodsInfo() {
        // Read on the main thread before the worker starts; the worker only uses these final
        // copies.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String goodsId = getIntent().getStringExtra("goods_id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String goodsInfo = ThirdDataManager.getGoodsInfo(userId, goodsId);
                int responceCode = JsonParse.getResponceCode(goodsInfo);
                String hintMsg = JsonParse.getHintMsg(goodsInfo);
                // The model is replaced only on code 100, so a failed fetch leaves the previous
                // value in place.
                if (responceCode == 100) {
                    model = HHModelUtils.getModel(GoodsInfoModel.class, goodsInfo);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_GOODS_INFO;
                msg.arg1 = responceCode;
                // No hint message is attached, since processHandlerMsg only looks at arg1 for this
                // request.
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onPageLoad() {
        getGoodsInfo();
    }

    /**
     * 填充页面数据
     */
    private void setGoodsInfo() {
        // Called only after a code-100 response, for which the worker assigned model just before
        // posting.
        setAdvert();
        goodsNameTextView.setText(model.getGoods_name());
        descTextView.setText(model.getGoods_desc());
        praiseTextView.setText(model.getPraise_count());
        saleCountTextView.setText(model.getSale_count());
        saleAmountTextView.setText(model.getSale_amount());
        commentCountTextView.setText(model.getComment_count());
    }

    /**
     * 设置轮播图
     */
    private void setAdvert() {
        // The banner is the screen width less 20 dp and half as high, a 2:1 box; for example, a
        // 1080 px screen at density 3 gives 1080 - 60 = 1020 px wide and 510 px high.
        int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 2);
        bannerView.setLayoutParams(params);
        List<String> urlList = new ArrayList<>();
        List<GoodsGalleyModel> galleyModels;
        // With no gallery images, one empty URL and one empty gallery model keep the banner at a
        // single page while the banner itself is hidden.
        if (null != model.getGoods_gallery_list() && model.getGoods_gallery_list().size() != 0) {
            galleyModels = model.getGoods_gallery_list();
            for (GoodsGalleyModel aModel : model.getGoods_gallery_list()) {
                urlList.add(aModel.getBig_img());
            }
        } else {
            urlList.add("");
            galleyModels = new ArrayList<>();
            galleyModels.add(new GoodsGalleyModel());
            bannerView.setVisibility(View.GONE);
        }
        // The click listener gets the same gallery list that supplied the URLs, so page positions
        // line up with gallery entries.
        bannerView.setBannerPageClickListener(new CommonBannerGalleryClickListener(getPageContext(), (ArrayList<GoodsGalleyModel>) galleyModels));
        bannerView.setPages(urlList, new BannerHolderCreator() {
            @Override
            public CommonBannerNormalViewHolder createViewHolder() {
                // Every page holder uses the ROUND image shape and the default_img_2_1 drawable.
                return new CommonBannerNormalViewHolder(GlideImageUtils.ImageShape.ROUND, R.drawable.default_img_2_1);
            }
        });
        bannerView.start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_INFO:
                switch (msg.arg1) {
                    case -1:
                    // -1 and 100001 mean failure, 100 fills the page, and any other code shows the
                    // no-data state.
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setGoodsInfo();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
