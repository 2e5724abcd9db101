/*
 * Shows search results for a keyword on two tabbed pages, a business fragment and a goods
 * fragment, hosted in a ViewPager with a PagerSlidingTabStrip. The keyword comes from the
 * key_words intent extra; it is shown in the box and given to each fragment through its arguments.
 * Pressing Enter with a non-empty box hides the keyboard and calls search on both fragments. It
 * also records the keyword in history under type 10, the same type the search entry page uses.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.db.DBManager;
import com.albetia.apartmentmeet.third.fragment.IndexSearchResultBusinessFragment;
import com.albetia.apartmentmeet.third.fragment.IndexSearchResultGoodsFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class IndexSearchResultListAvtivity extends HHBaseActivity implements View.OnClickListener{

    private ImageView backImgeView;
    private EditText searchEditText;
    private PagerSlidingTabStrip pst;
    private ViewPager vp;
    /**
     * Pages in tab order; index 0 must be the business fragment and index 1 the goods fragment,
     * because the Enter handler casts them by position.
     */
    private List<Fragment> list;
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_index_search_result_list, null);
        backImgeView = getViewByID(view,R.id.img_isrl_back);
        searchEditText = getViewByID(view,R.id.et_isrl_search);
        vp = getViewByID(view,R.id.vp_isrl);
        pst = getViewByID(view,R.id.pst_isrl);
        return view;
    }

    @Override
    public void initValues() {
        // Clears the base top bar, since this layout brings its own back button and search box.
        getBaseTopLayout().removeAllViews();
        searchEditText.setText(getIntent().getStringExtra("key_words"));
        // The cursor goes after the trimmed length; for example, the text "tea  " gives 3, which
        // leaves the cursor before the trailing spaces.
        searchEditText.setSelection(searchEditText.getText().toString().trim().length());
        initVP();
        initPST();
    }

    private void initVP() {
        // Tab titles come from this array, and the adapter pairs them with list in order.
        String[] stringArray = getResources().getStringArray(R.array.main_search_type);
        list = new ArrayList<>();
        IndexSearchResultBusinessFragment partnerFragment = new IndexSearchResultBusinessFragment();
        Bundle part= new Bundle();
        part.putString("key_words",getIntent().getStringExtra("key_words"));
        partnerFragment.setArguments(part);


        IndexSearchResultGoodsFragment hotBookFragment = new IndexSearchResultGoodsFragment();
        Bundle hot= new Bundle();
        hot.putString("key_words",getIntent().getStringExtra("key_words"));
        hotBookFragment.setArguments(hot);
        list.add(partnerFragment);
        list.add(hotBookFragment);

        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, stringArray);
        //设置预加载页面
        vp.setOffscreenPageLimit(stringArray.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    private void initPST() {
        // Relies on initVP having already set the adapter on vp.
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 3));
        //消除线的高度
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_bg_yellow);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.main_bg_yellow);
        pst.setShouldExpand(true);
    }

    @Override
    public void initListeners() {
        backImgeView.setOnClickListener(this);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Enter, so one press triggers one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    final String keyWords = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.kws_input_search_key_words);
                        // Empty input only shows a hint; nothing is searched or saved.
                        return false;
                    } else {

                        InputMethodManager imm = (InputMethodManager) getPageContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {//如果开启
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                        }
                    }
                    // Checks that the two pages exist before the casts below.
                    if (list!=null&&list.size()==2){
                        IndexSearchResultBusinessFragment searchPartnerFragment = (IndexSearchResultBusinessFragment) list.get(0);
                        IndexSearchResultGoodsFragment searchTopicFragment = (IndexSearchResultGoodsFragment) list.get(1);
                        searchPartnerFragment.search(keyWords);
                        searchTopicFragment.search(keyWords);
                        //添加记录
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Type 10 matches mark in IndexSearchActivity, so these records
                                // appear among its history tags.
                                DBManager.getInstance(getPageContext()).addSearchHistory(keyWords, 10);
                            }
                        }).start();

                    }


                }
                // Returns false in every case, so the key event still reaches the default
                // handling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_isrl_back:
                HHSystemUtils.hideSystemKeyBoard(getPageContext(),view);
                finish();
                break;
        }
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // Only closes any open progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
    }
}
