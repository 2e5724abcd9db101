/*
 * Shows a contacts screen of four pages in a ViewPager, each tied to one of four radio buttons in
 * a custom top bar. initView inflates the layout and stores this instance in a static field for
 * getInstance. initValues spaces the buttons and builds the fragments and their adapter, and
 * initListeners keeps the buttons and the current page in step. The add and search actions in
 * onClick choose their target screen and extras from the current page index.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.fragment.HaoYouFragment;
import com.albetia.apartmentmeet.fragment.QunLiaoFragment;
import com.albetia.apartmentmeet.ui.FriendAddDiscussionActivity;
import com.albetia.apartmentmeet.ui.TianJiaHaoYouActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TongXunLuActivity extends HHBaseActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView jiaTextView;
    private TextView souText;

    private RadioButton haoButton;
    private RadioButton qunButton;
    private RadioButton guanButton;
    private RadioButton fenButton;

    private String message;
    private ViewPager viewPager;
    private List<Fragment> mFragmentList;
    private Context context;
    /**
     * Set to this in initView, so getInstance returns null until initView has run.
     */
    private static TongXunLuActivity fragment;

    public static TongXunLuActivity getInstance() {
        return fragment;
    }

    @Override
    public View initView() {
        context = getPageContext();
        fragment = this;
        View view = View.inflate(context, R.layout.fragment_tong_xun_lu, null);
        backImageView = (ImageView) getViewByID(view, R.id.img_txl_back);

        jiaTextView = (TextView) getViewByID(view, R.id.tv_txl_jia);
        souText = (TextView) getViewByID(view, R.id.tv_txl_sou);

        haoButton = (RadioButton) getViewByID(view, R.id.rb_txl_hao_you);
        qunButton = (RadioButton) getViewByID(view, R.id.rb_txl_qun_liao);
        guanButton = (RadioButton) getViewByID(view, R.id.rb_txl_guan_zhu);
        fenButton = (RadioButton) getViewByID(view, R.id.rb_txl_fen_si);

        viewPager = (ViewPager) getViewByID(view, R.id.vp_txl);

        return view;
    }

    @Override
    public void initValues() {
        backImageView.setVisibility(View.VISIBLE);
        // The screen uses its own top bar from the inflated layout, so the base top layout is
        // emptied.
        getBaseTopLayout().removeAllViews();
        // Measuring with UNSPECIFIED specs gives the button's natural width before layout has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        haoButton.measure(w, h);
        int parentW = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 40));
        int childW = haoButton.getMeasuredWidth();
        // This is the gap between four equal buttons across the screen minus 40dp. With parentW
        // 1000 and childW 160, the gap is (1000 - 640) / 3 = 120, so qun's left margin is 280 and
        // guan's is 560.
        int pndW = (parentW - childW * 4) / 3;
        RelativeLayout.LayoutParams qunLP = (RelativeLayout.LayoutParams) qunButton.getLayoutParams();
        qunLP.leftMargin = childW + pndW;
        qunButton.setLayoutParams(qunLP);
        RelativeLayout.LayoutParams guanLP = (RelativeLayout.LayoutParams) guanButton.getLayoutParams();
        guanLP.leftMargin = childW * 2 + 2 * pndW;
        guanButton.setLayoutParams(guanLP);

        mFragmentList = new ArrayList<Fragment>();
        // One page per tab: friends, groups, following and fans, in the order of the titles array.
        mFragmentList.add(new HaoYouFragment());
        // The group page gets no arguments; only pages 0, 2 and 3 get a data_type.
        mFragmentList.add(new QunLiaoFragment());
        mFragmentList.add(new HaoYouFragment());
        mFragmentList.add(new HaoYouFragment());
        Bundle bundle = new Bundle();
        // "data_type" "1", "2" and "3" match the friends, following and fans tabs' search extras in
        // onClick.
        bundle.putString("data_type", "1");

        mFragmentList.get(0).setArguments(bundle);
        Bundle guanBundle = new Bundle();
        guanBundle.putString("data_type", "2");
        mFragmentList.get(2).setArguments(guanBundle);
        Bundle fenBundle = new Bundle();
        fenBundle.putString("data_type", "3");
        mFragmentList.get(3).setArguments(fenBundle);

        String[] titles = getResources().getStringArray(R.array.tong_xun_lu);
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), mFragmentList, titles);
        // Keeps every page in memory, as IndexActivity refreshes the following and fans pages through
        // getFragment while another page shows.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        // Starts on the friends page; on its own this does not call setCheck.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListeners() {
        backImageView.setOnClickListener(this);
        jiaTextView.setOnClickListener(this);
        souText.setOnClickListener(this);

        haoButton.setOnClickListener(this);
        qunButton.setOnClickListener(this);
        guanButton.setOnClickListener(this);
        fenButton.setOnClickListener(this);
        // Swiping calls setCheck so the radio buttons follow the page, while a button click sets
        // the page through onClick.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCheck(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The index follows the page order built in initValues: 0 friends, 1 groups, 2 following, 3
     * fans.
     */
    public Fragment getFragment(int i) {
        return mFragmentList.get(i);
    }

    private void setCheck(int i) {
        // Checks only the button for the page and clears the other three. Indexes outside 0 to 3
        // leave all buttons as they are.
        switch (i) {
            case 0:
                haoButton.setChecked(true);

                qunButton.setChecked(false);
                guanButton.setChecked(false);
                fenButton.setChecked(false);
                break;
            case 1:
                qunButton.setChecked(true);
                haoButton.setChecked(false);

                guanButton.setChecked(false);
                fenButton.setChecked(false);
                break;
            case 2:
                guanButton.setChecked(true);
                qunButton.setChecked(false);
                haoButton.setChecked(false);

                fenButton.setChecked(false);
                break;
            case 3:
                fenButton.setChecked(true);
                qunButton.setChecked(false);
                guanButton.setChecked(false);
                haoButton.setChecked(false);

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_txl_jia:

                // Page 1 opens the discussion creation screen, and every other page opens the
                // add-friend screen.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 1) {

                    intent.setClass(context, FriendAddDiscussionActivity.class);
                } else {

                    intent.setClass(context, TianJiaHaoYouActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_txl_sou:
                intent.setClass(context, WjhKeyWordsSearchActivity.class);
                // The group page sends type 2 and no data_type. The other pages send type 0 with
                // the same data_type as their fragment's arguments.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        intent.putExtra("type", 0);
                        intent.putExtra("data_type", "1");
                        break;
                    case 1:
                        intent.putExtra("type", 2);
                        break;
                    case 2:
                        intent.putExtra("type", 0);
                        intent.putExtra("data_type", "2");
                        break;
                    case 3:
                        intent.putExtra("type", 0);
                        intent.putExtra("data_type", "3");
                        break;
                }
                startActivity(intent);
                break;
            case R.id.rb_txl_hao_you:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_txl_qun_liao:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_txl_guan_zhu:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rb_txl_fen_si:
                viewPager.setCurrentItem(3);
                break;
            case R.id.img_txl_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Only dismisses the progress dialog; no what code is handled here.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {

            default:
                break;
        }
    }
}
