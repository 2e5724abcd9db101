/*
 * Hosts the shop settings page as a tab strip over a ViewPager holding a single
 * business-qualification fragment. initValues builds the pager first and then binds the strip to
 * it. Image picking is brokered here. A caller passes a type to chooseImage, and when the picker
 * returns, onImageSelectFinish forwards the paths to that fragment for types 2 and 3.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.third.fragment.UserShopSettingBusinessQualityFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能：商店设置
 */
public class UserShopSettingActivity extends HHBaseImageActivity {

    private ViewPager vp;
    private PagerSlidingTabStrip pst;

    private List<Fragment> list;
    /**
     * Set by chooseImage and read when the picker returns, so it records which request the
     * selected images belong to.
     */
    private String chooseType;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_shop_setting);
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_open_vip_input_info,null);
        vp = (ViewPager) getViewByID(view, R.id.vp_uovii);
        pst = (PagerSlidingTabStrip) getViewByID(view, R.id.pst_uovii);
        return view;
    }

    @Override
    public void initValues(){
        initViewPager();
        // Order matters: initPST calls setViewPager on vp, which initViewPager has already given
        // its adapter.
        initPST();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPageLoad() {

    }

    /**
     * 功能：初始化ViewPager
     */
    private void initViewPager() {
        list = new ArrayList<Fragment>();
        String[] titles = {getString(R.string.third_shop_qualification)};
        list.add(new UserShopSettingBusinessQualityFragment());

        CommonPSTAdapter cpAdapter = new CommonPSTAdapter(getSupportFragmentManager(),getPageContext(),list,titles);
        // The offscreen limit equals the tab count, which is 1 here.
        vp.setOffscreenPageLimit(titles.length);
        vp.setAdapter(cpAdapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    /**
     * 功能：初始化PST
     */
    private void initPST() {
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.main_yellow);
        pst.setShouldExpand(true);
    }

    /**
     * 功能：获取图片回传方法
     * @param paths
     */
    @Override
    protected void onImageSelectFinish(ArrayList<String> paths){
        // chooseImage must have run before this, since a switch on a null String throws
        // NullPointerException; types other than 2 and 3 drop the paths.
        switch (chooseType) {
            case "2":
            case "3":
                // Index 0 holds the qualification fragment added in initViewPager, so the cast
                // matches.
                UserShopSettingBusinessQualityFragment fragment = (UserShopSettingBusinessQualityFragment) list.get(0);
                fragment.onImageSelectFinish(paths);
                break;
        }
    }

    public void chooseImage(int maxChoiceSize, String type){
        chooseType = type;
        getImage(maxChoiceSize);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message here only closes the progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
    }
}
