/*
 * Shows two ranking lists in a ViewPager, one RedBagRankListFragment built with type "0" and one
 * with type "1", under a RadioGroup whose checked button and current page are kept in step both
 * ways. The header above them shows one user's nick name, title, head image and rank from a model
 * that the fragments hand back through setModel. Models for both types are cached. A type "0"
 * model repaints the header at once, while a type "1" model waits until its tab is checked.
 * initValues and initListeners use views bound in initView, so that call must come first.
 */
package com.albetia.apartmentmeet.ui.redbag;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.fragment.redbag.RedBagRankListFragment;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankUserInfoModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.activityanim.ActivityOptionsCompatICS;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：摇红包排行榜页面
 */
public class WjhShakeRedBagRankListActivity extends HHBaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {


    private RelativeLayout topLayout;
    private TextView nameTextView;
    private TextView titleNameTextView;
    private ImageView headImageView;
    private TextView rankTextView;
    private TextView backTextView;
    private RadioGroup radioGroup;
    private ViewPager vp;
    private List<Fragment> fragmentList;
    /**
     * Latest header model for each list type. Each is null until setModel delivers one, and while
     * it is null setUserInfo leaves the header unchanged.
     */
    private WjhShakeRedBagRankUserInfoModel countryRankUserInfoModel;
    private WjhShakeRedBagRankUserInfoModel cityRankUserInfoModel;


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(),
                R.layout.wjh_activity_shake_red_bag_rank_list, null);
        topLayout = getViewByID(view, R.id.rl_srbrl_top);
        nameTextView = getViewByID(view, R.id.tv_srbrlt_name);
        titleNameTextView = getViewByID(view, R.id.tv_srbrlt_title_name);
        headImageView = getViewByID(view, R.id.img_srbrlt_head);
        rankTextView = getViewByID(view, R.id.tv_srbrlt_rank);
        backTextView = getViewByID(view, R.id.tv_srbrlt_back);
        radioGroup = getViewByID(view, R.id.rg_srbrl);
        vp = (ViewPager) view.findViewById(R.id.vp_srbrl);
        return view;
    }

    @Override
    public void initValues() {

        // Clears the base class's top bar because this page draws its own header, topLayout.
        getBaseTopLayout().removeAllViews();

        // Lets content draw under the status bar, and from API 21 makes the bar transparent so the
        // page background shows through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        int stateHeight = ActivityOptionsCompatICS.getStatusBarHeight(getPageContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 48));
        // Pushes the 48dp header down by the status bar height so its back button and title sit
        // below the now transparent bar.
        layoutParams.setMargins(0, stateHeight, 0, 0);
        topLayout.setLayoutParams(layoutParams);

        RedBagRankListFragment countryFragment = new RedBagRankListFragment();
        Bundle countryBundle = new Bundle();
        // Fragment order fixes the page index: page 0 is type "0" and page 1 is type "1", and
        // these match radio children 0 and 1.
        countryBundle.putString("type", "0");
        countryFragment.setArguments(countryBundle);

        RedBagRankListFragment cityFragment = new RedBagRankListFragment();
        Bundle cityBundle = new Bundle();
        cityBundle.putString("type", "1");
        cityFragment.setArguments(cityBundle);

        fragmentList = new ArrayList<>();
        fragmentList.add(countryFragment);
        fragmentList.add(cityFragment);
        vp.setAdapter(new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragmentList));
    }


    @Override
    public void initListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        backTextView.setOnClickListener(this);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    /**
     * Receives the model for one list type. Only type "0" repaints the header here; any other type
     * is only stored, and it appears when onCheckedChanged selects that tab.
     */
    public void setModel(WjhShakeRedBagRankUserInfoModel rankUserInfoModel, String type) {
        if ("0".equals(type)) {
            countryRankUserInfoModel = rankUserInfoModel;
            setUserInfo(type);
        } else {
            cityRankUserInfoModel = rankUserInfoModel;
        }

    }

    private void setUserInfo(final String type) {
        // runOnUiThread lets setModel be called from a worker thread. The model is picked when the
        // runnable runs, so it uses whatever is cached for that type at that moment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WjhShakeRedBagRankUserInfoModel userInfoModel = "0".equals(type) ? countryRankUserInfoModel : cityRankUserInfoModel;
                if (userInfoModel != null) {
                    nameTextView.setText(userInfoModel.getNick_name());
                    titleNameTextView.setText(userInfoModel.getReward_title_name());
                    GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, userInfoModel
                            .getHead_img(), headImageView);
                    String rank = String.format(getString(R.string.shake_format_rank), userInfoModel.getRed_rank());
                    rankTextView.setText(rank);
                }
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Assumes radio child i belongs to page i. Checking a button fires onCheckedChanged, which
        // sets the same page back. The loop stops there because ViewPager ignores a move to the
        // page it already shows, and RadioGroup ignores checking the id that is already checked.
        radioGroup.check(radioGroup.getChildAt(arg0).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Converts the checked button into its index among the RadioGroup children and shows that
        // page.
        vp.setCurrentItem(radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
        // The country button maps to type "0" and every other id maps to "1". The header then
        // switches to that type's cached model, or stays as it is if none has arrived.
        setUserInfo(checkedId == R.id.rb_srbrl_country ? "0" : "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header's back text finishes the page; other clicks fall through.
            case R.id.tv_srbrlt_back:
                finish();
                break;
        }
    }
}
