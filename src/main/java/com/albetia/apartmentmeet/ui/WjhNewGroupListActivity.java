/*
 * Shows a group list by placing a WjhNewGroupListFragment into the fl_chat_list container and
 * handing it the caller's intent extras (mark, group_class_id, search, keyWords) as fragment
 * arguments. The page title comes from the title extra. A top-bar button that opens
 * AddPublicMsgGroupActivity is wired up only for master users outside search mode. When a result
 * arrives for request code JOIN_GROUP with RESULT_OK, the held fragment reloads its list through
 * onRefresh.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.fragment.WjhNewGroupListFragment;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class WjhNewGroupListActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a matching successful result triggers a fragment
     * refresh.
     */
    private static final int JOIN_GROUP = 0;
    private WjhNewGroupListFragment orderFragment;

    @Override
    public View initView() {
        return View.inflate(getPageContext(), R.layout.s_activity_chat_list, null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initValues() {
        //设置标题
        setPageTitle(getIntent().getStringExtra("title"));
        // The button is shown only when the stored is_master value is exactly the string "1" and
        // the search extra is absent or 0. In every other case the more area gets no icon and no
        // click listener.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_master")) && getIntent().getIntExtra("search", 0) == 0) {
            HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            avalibleManager.getMoreTextView().setCompoundDrawablePadding(10);
            avalibleManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_add, 0);
            avalibleManager.getMoreLayout().setOnClickListener(this);
        }
        String mark = getIntent().getStringExtra("mark");
        String classId = getIntent().getStringExtra("group_class_id");
        //1.获取fragmentManager对象
        FragmentManager fm = getSupportFragmentManager();
        //2.开启事务
        FragmentTransaction ft = fm.beginTransaction();
        //3.添加/替换
        //添加的为什么是一个视图而不是Fragment？---是一个容器
        orderFragment = new WjhNewGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", mark);
        bundle.putString("group_class_id", classId);
        // Uses the same default of 0 as the check above, so the fragment and the top bar agree on
        // whether this is a search page. The keyWords extra is passed on under the key key_word.
        bundle.putInt("search", getIntent().getIntExtra("search", 0));
        bundle.putString("key_word", getIntent().getStringExtra("keyWords"));
        // The fragment is kept in orderFragment before the commit, so onActivityResult can call
        // onRefresh on it once initValues has run.
        orderFragment.setArguments(bundle);
        ft.add(R.id.fl_chat_list, orderFragment);
        //4.提交事务
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == JOIN_GROUP) {
            orderFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more:
                // Opens the group-creation screen with edit set to the string "0", not the number
                // 0.
                Intent intent = new Intent(getPageContext(), AddPublicMsgGroupActivity.class);
                intent.putExtra("edit", "0");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }
}
