/*
 * Hosts a merchant list fragment for a keyword search, reusing a layout that provides the
 * fl_chat_list container.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.fragment.WjhMerchantListFragment;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 商家搜索列表
 */


public class MerchantSearchListActivity extends HHBaseActivity {

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.s_activity_chat_list, null);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.pretty_home);
        // The fragment gets type "1" and the search text from the "keyWords" extra, renamed to
        // key_word. It is added once into fl_chat_list when values are initialised.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        WjhMerchantListFragment wjhMerchantListFragment = new WjhMerchantListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("key_word",getIntent().getStringExtra("keyWords"));
        wjhMerchantListFragment.setArguments(bundle);
        transaction.add(R.id.fl_chat_list, wjhMerchantListFragment);
        transaction.commit();
    }



    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

}
