/*
 * Shows merchant search results as a paged list and lets the user follow or unfollow each entry.
 * The base list fragment calls getListDataInThread once per page with the stored keyword, and
 * search() swaps that keyword and reloads. Follow and unfollow requests run on a new thread and
 * post their outcome to the fragment's handler. processHandlerMsg then writes the row's
 * is_followed flag and redraws only that row. Tapping a row opens a profile screen for a result,
 * and the isFollow value it returns is written into the row remembered in indexPosition.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.mainindex.MainSearchResultMerchantAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.model.IndexModel;
import com.albetia.apartmentmeet.third.model.IndexUserInfoModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:首页搜索商家
 */
public class IndexSearchResultBusinessFragment extends HHBaseListRecyclerViewFragment<IndexUserInfoModel> implements MainSearchResultMerchantAdapter.OnItemClickListener {

    private String keyWords;
    /**
     * Row of the most recently opened profile; the returned result intent carries no position, so
     * onActivityResult relies on this to know which row to update.
     */
    private int indexPosition = 0;
    //关注店铺
    private static final int MSG_FOLLOW_PEOPLE = 2;
    //取消关注店铺
    private static final int MSG_UNFOLLOW_PEOPLE = 3;
    //打开用户中心的请求码
    private static final int REQUEST_FOLLOW_CHANGE = 100;

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        // The initial keyword comes from the "key_words" argument; null or empty is turned into ""
        // so the search request never gets null.
        keyWords = getArguments().getString("key_words");
        if (TextUtils.isEmpty(keyWords)) {
            keyWords = "";
        }
    }

    @Override
    public void initValues() {
        super.initValues();
        // Adds 12dp of left and right padding, converted to pixels for the current screen density.
        getRecyclerView().setPadding(HHDensityUtils.dip2px(getPageContext(), 12), 0, HHDensityUtils.dip2px(getPageContext(), 12), 0);
        getSwipeRefreshLayout().setColorSchemeResources(R.color.main_bg_yellow);
    }

    @Override
    protected List<IndexUserInfoModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String la = CommonUtils.getLa(getPageContext());
        String lo = CommonUtils.getLo(getPageContext());
        String main_city_id = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
        // A missing city id is sent as "0".
        main_city_id = TextUtils.isEmpty(main_city_id) ? "0" : main_city_id;
        String indexInfo = IndexDataManager.getIndexInfo(user_id, pageIndex, la, lo, keyWords, main_city_id);
        int responceCode = JsonParse.getResponceCode(indexInfo);
        // Code 100 parses the whole response and returns its user_list, and 101 gives an empty
        // list; any other code returns null, which the base class handles.
        if (responceCode == 100) {
            IndexModel model = HHModelUtils.getModel(IndexModel.class, indexInfo);
            return model.getUser_list();
        } else if (responceCode == 101) {
            return new ArrayList<>();
        }
        return null;
    }

    @Override
    protected HHBaseRecyclerViewAdapter<IndexUserInfoModel> instanceAdapter(List<IndexUserInfoModel> pagerListData) {
        MainSearchResultMerchantAdapter adapter = new MainSearchResultMerchantAdapter(getPageContext(), pagerListData);
        // Routes the adapter's row and button clicks back to onItemClick.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * 模糊搜索店铺
     *
     * @param vagueName 模糊搜索关键字
     */
    public void search(String vagueName) {
        keyWords = vagueName;
        // Reloads through the base class, so getListDataInThread runs again with the new keyword.
        onRefresh();
    }

    /**
     * recyclerView的item点击事件
     *
     * @param view     被点击的item
     * @param position item的位置
     */
    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        switch (id) {
            // A tap on the row body and a tap on the follow button are told apart by the clicked
            // view's id.
            case R.id.ll_main_user_item:
                //进入用户中心
                indexPosition = position;
                Intent intent = new Intent(getContext(), PersonalIndexActivity.class);
                intent.putExtra("puser_id", getPagerListData().get(position).getUser_id());
                startActivityForResult(intent, REQUEST_FOLLOW_CHANGE);
                break;
            case R.id.tv_main_user_follow://关注
                // The follow button's tag holds an Integer: 1 sends a follow and 2 sends an
                // unfollow, and other values do nothing. A user who is not logged in is sent to
                // LoginActivity instead, and no request is made.
                int key = (Integer) view.getTag();
                switch (key) {
                    case 1:
                        if (UserInfoUtils.isLogin(getPageContext())) {
                            followPeople(position);
                        } else {
                            startActivity(new Intent(getPageContext(), LoginActivity.class));
                        }
                        break;
                    case 2:
                        if (UserInfoUtils.isLogin(getPageContext())) {
                            unFollow(position);
                        } else {
                            startActivity(new Intent(getPageContext(), LoginActivity.class));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 用户中心页面更改关注状态会传回 isFollow 值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // -1 is Activity.RESULT_OK; any other result code leaves the row unchanged.
            case -1:
                switch (requestCode) {

                    case REQUEST_FOLLOW_CHANGE:
                        // The returned isFollow string is stored unchanged on the remembered row,
                        // and then only that row is redrawn.
                        getPagerListData().get(indexPosition).setIs_followed(data.getStringExtra("isFollow"));
                        getRecyclerViewAdapter().notifyItemChanged(indexPosition);
                        break;
                }
                break;
        }
    }

    /**
     * 关注
     */
    private void followPeople(final int position) {
        // This dialog is closed at the top of processHandlerMsg, whichever message comes back.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mUserId = UserInfoUtils.getUserId(getPageContext());
                // The position is captured at tap time, and the row's user id is read on the
                // worker thread.
                String pUserId = getPagerListData().get(position).getUser_id();
                String followPeople = IndexDataManager.followAll(mUserId, pUserId);
                int responceCode = JsonParse.getResponceCode(followPeople);
                if (responceCode == 100) {
                    // The row position travels in arg1 and the server hint text in obj, so the
                    // handler side can update that row and show the text.
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_FOLLOW_PEOPLE, position, JsonParse.getHintMsg(followPeople));
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getHintMsg(followPeople));
                }
            }
        }).start();
    }

    /**
     * 取消关注
     */
    private void unFollow(final int position) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mUserId = UserInfoUtils.getUserId(getPageContext());
                String pUserId = getPagerListData().get(position).getUser_id();
                // An unfollow is sent as a user relation with "0" as its third argument and an
                // empty fourth argument.
                String unFollowPeople = TongXunLuShuJuGuanLi.addmsguserrelation(mUserId, pUserId, "0", "");
                int responceCode = JsonParse.getResponceCode(unFollowPeople);
                if (responceCode == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_UNFOLLOW_PEOPLE, position, JsonParse.getHintMsg(unFollowPeople));
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getHintMsg(unFollowPeople));
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Closing the dialog before the switch means message types not handled below also close
        // it.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_FOLLOW_PEOPLE:
                //关注成功
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // "1" marks the row as followed; notifyItemChanged redraws only the row in arg1.
                getPagerListData().get(msg.arg1).setIs_followed("1");
                getRecyclerViewAdapter().notifyItemChanged(msg.arg1);
                break;
            case MSG_UNFOLLOW_PEOPLE:
                //取消关注成功
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // "0" marks the row as no longer followed.
                getPagerListData().get(msg.arg1).setIs_followed("0");
                getRecyclerViewAdapter().notifyItemChanged(msg.arg1);
                break;
        }

    }

    /**
     * This and the three overrides below return settings that the base list fragment reads. Each
     * page asks the server for 15 items.
     */
    @Override
    protected int setPageSize() {
        return 15;
    }

    @Override
    protected int setLayoutManagerType() {
        return 2;
    }

    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    protected int setCount() {
        return 2;
    }
}
