/*
 * Shows a paginated feed of friend-circle posts: the world feed when the "id" extra is missing or
 * "0", otherwise one user's feed, with toolbar actions that depend on which. Pages are fetched on
 * a loader thread through FriendCircleDataManager, parsed into FriendCircleModel, and handed to a
 * FriendCircleAdapter. A hidden bottom bar is shared by commenting and forwarding. Comment,
 * forward and praise requests run on worker threads and post a Message to processHandlerMsg, which
 * edits rows in memory and notifies the adapter. Results from launched screens arrive in
 * onActivityResult, and a local "refresh_friend_circle" broadcast, registered in initValues and
 * unregistered in onDestroy, calls onRefresh.
 */
package com.albetia.apartmentmeet.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.EmotionPagerAdapter;
import com.albetia.apartmentmeet.adapter.dynamic.FriendCircleAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleModel;
import com.albetia.apartmentmeet.model.FriendPraiseNameModel;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.ui.dynamic.FriendCirclePublishActivity;
import com.albetia.apartmentmeet.ui.dynamic.FriendCircleUnreadListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.BackEditText;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：    朋友圈列表+搜索
 */
@SuppressWarnings("ALL")
public class FriendCircleActivity extends BaseListViewWithImgActivity<FriendCircleListModel> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Held so result and handler code can notify it after editing rows in place; it is replaced in
     * instanceAdapter and again in the empty-first-page branch of processHandlerMsg.
     */
    private FriendCircleAdapter adapter;//adapter
    private InputMethodManager inputMethodManager;
    private CheckBox checkBox;
    /**
     * Shared by comment and forward mode; its text is copied into comment only when send is
     * tapped.
     */
    private BackEditText editText;
    private TextView sendTextView;
    /**
     * The input bar. Its visibility is what the list-touch and back-key handlers test before
     * hiding it.
     */
    private RelativeLayout bottomlayout;
    private ViewPager viewPager;
    /**
     * Holds the emoji pager; it is shown when checkBox is checked and hidden when the edit field
     * is touched.
     */
    private LinearLayout pagerLayout;
    private LocalBroadcastManager localBroadcastManager;//管理
    private LocalReceiver localReceiver;//广播
    private IntentFilter intentFilter;//过滤
    private HHSelectCircleView circleView;
    private PopupWindow popupWindow;
    /**
     * ADD_COMMENT, CLICK_PRISE and TURANS are Message.what values dispatched in processHandlerMsg;
     * the other constants are request codes matched in onActivityResult.
     */
    private static final int ADD_COMMENT = 11;//添加评论
    private static final int CLICK_PRISE = 12;//点赞
    public static final int PAY_REWARD = 1;
    private static final int REQUEST_CODE_ADD_FRIEND_CIRCLE = 2;
    public static final int REQUEST_CODE_DEL = 9;
    /**
     * A missing or empty "id" extra is turned into "0" in loadActivityInfo. The value chooses the
     * toolbar buttons, is sent with every page request and is given to each adapter.
     */
    private String puser_id = "0";//世界
    private static final int SATRT_TO_KEYWORD = 14;
    private static final int SATRT_TO_ADD = 15;
    /**
     * Set through setRewardInfo and read when a PAY_REWARD result comes back; if it is still null,
     * the success popup shows without any row update.
     */
    private DaShangModel rewardInfoModel;
    private static final int TURANS = 16;
    private static final int REQUEST_CODE_SEND_BAG = 17;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.fc_friend_circle);
        puser_id = getIntent().getStringExtra("id");
        // userId must be loaded here, before the comparison below and before any request that
        // sends it.
        userId = UserInfoUtils.getUserId(getPageContext());

        if (TextUtils.isEmpty(puser_id)) {
            puser_id = "0";
        }

        if ("0".equals(puser_id)) {
            //添加搜索
            HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            LinearLayout moreLayout = manager.getMoreLayout();
            // Only the world-feed branch clears the more-layout before adding its two icons; the
            // own-feed branch appends to whatever it already holds.
            moreLayout.removeAllViews();
            TextView moreSearch = new TextView(getPageContext());
            TextView moreAdd = new TextView(getPageContext());
            moreSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);
            moreAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tian_jia, 0);
            int padding = HHDensityUtils.dip2px(getPageContext(), 10);
            moreSearch.setPadding(padding, padding, padding, padding);
            moreAdd.setPadding(padding, padding, padding, padding);
            moreLayout.addView(moreSearch);
            moreLayout.addView(moreAdd);
            moreSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getPageContext(), BaseKeyWordActivity.class);
                    // The result comes back as SATRT_TO_KEYWORD, where its "key" extra becomes
                    // key_word.
                    startActivityForResult(intent, SATRT_TO_KEYWORD);
                }
            });
            moreAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddPopupWindow();
                }
            });
        } else if (userId.equals(puser_id)) {
            //添加消息
            HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            TextView moreView = new TextView(getPageContext());
            if (userId.equals(puser_id)) {
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fc_unread_msg, 0);
            }
            int padding = HHDensityUtils.dip2px(getPageContext(), 8);
            // The left padding is doubled, giving 16dp on the left and 8dp on the other sides.
            moreView.setPadding(2 * padding, padding, padding, padding);
            manager.getMoreLayout().addView(moreView);
            manager.getMoreLayout().setGravity(Gravity.CENTER_VERTICAL);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getPageContext(), FriendCircleUnreadListActivity.class);
                    startActivity(intent);
                }
            });
        }

    }


    @Override
    public void initValues() {
        super.initValues();
        //注册广播
        registerLocalBroadcastReceiver();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getPageListView().setDividerHeight(0);//没有分割线
        FrameLayout baseLayout = getBaseContainerLayout();
        View headView = View.inflate(getPageContext(), R.layout.fc_item_bottom, null);
        editText = (BackEditText) getViewByID(headView, R.id.et_comment);
        checkBox = (CheckBox) getViewByID(headView, R.id.cb_biaoqing);
        sendTextView = (TextView) getViewByID(headView, R.id.tv_send);
        viewPager = (ViewPager) getViewByID(headView, R.id.viewpager);
        pagerLayout = (LinearLayout) getViewByID(headView, R.id.ll_viewpager);
        circleView = (HHSelectCircleView) getViewByID(headView, R.id.scv_viewpager);
        bottomlayout = (RelativeLayout) getViewByID(headView, R.id.rl_bottom);
        // Gives the bar FrameLayout params with bottom gravity, so that in a FrameLayout parent it
        // is laid out along the bottom edge instead of the top.
        FrameLayout.LayoutParams rlparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlparams.gravity = Gravity.BOTTOM;
        bottomlayout.setLayoutParams(rlparams);
        headView.setVisibility(View.GONE);
        baseLayout.addView(headView);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        checkBox.setOnCheckedChangeListener(this);
        sendTextView.setOnClickListener(this);
        // Every touch on the list hides the keyboard. If the bar was open, this touch only closes
        // the bar: returning true consumes it, so the list neither scrolls nor clicks a row.
        getPageListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeSoftWindow();
                if (bottomlayout.getVisibility() == View.VISIBLE) {
                    bottomlayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // Closes the emoji pager and unchecks the box. If the box was checked,
        // onCheckedChanged(false) runs and toggles the soft keyboard. Returning false lets the
        // field still handle the touch for cursor placement.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pagerLayout.setVisibility(View.GONE);
                checkBox.setChecked(false);
                return false;
            }
        });
        // The back key pressed inside the field closes the bar, as a list touch does.
        editText.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView tx) {
                if (bottomlayout.getVisibility() == View.VISIBLE) {
                    bottomlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initValues.
        unRegisterLocalBroadcastReceiver();
    }

    /**
     * 功能:注册本地广播
     */
    private void registerLocalBroadcastReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_friend_circle");
        localReceiver = new LocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getPageContext());
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**
     * 功能:销毁本地广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        // The null check covers a destroy that happens before initValues ever registered the
        // receiver.
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * 功能:本地广播接受器
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    /**
     * The last parsed page response. It is written on the loader thread in getListDataInThread and
     * read in the 1000 branch of processHandlerMsg to detect an empty first page.
     */
    private FriendCircleModel model;

    @Override
    protected List<FriendCircleListModel> getListDataInThread(int pageIndex) {

        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        //个人信息中有经纬度时使用个人信息中的坐标 没有的话使用系统当前经纬度
        if (TextUtils.isEmpty(lo) || TextUtils.isEmpty(la)) {
            la = CommonUtils.getLa(getPageContext());
            lo = CommonUtils.getLo(getPageContext());
        }
        //如果是第一页 则说明重新获取数据
        if (pageIndex == 1) {
            // Only a first-page load resets firstGetDataTime; later pages send whatever value it
            // holds.
            firstGetDataTime = "";
        }
        // The "mark" extra defaults to 0 and is sent as a string, for example "0".
        int typeMark = getIntent().getIntExtra("mark", 0);
        String result = FriendCircleDataManager.getFcList(key_word, typeMark + "", lo, la, puser_id, userId, pageIndex, firstGetDataTime);
        // The response is parsed before its code is checked; the code then decides whether the
        // parsed list is used.
        model = HHModelUtils.getModel("code", "result", FriendCircleModel.class, result, true);
        int responceCode = JsonParse.getResponceCode(result);
        if (responceCode == -1) {
            return null;
        } else if (responceCode == 100) {
            return model.getWords_list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 功能:数据加载完成 实例化adapter  子线程结束后才能执行
     */
    @Override
    protected BaseAdapter instanceAdapter(List<FriendCircleListModel> pageDataList) {
        // The adapter field keeps this instance so that later row edits can notify it.
        adapter = new FriendCircleAdapter(getPageContext(), pageDataList, puser_id);
        return adapter;
    }

    /*设置本次打赏的基本信息*/
    public void setRewardInfo(DaShangModel rewardInfoModel, int posi) {
        // Records the reward details and the row index together; both are used when the payment
        // screen returns RESULT_OK as PAY_REWARD.
        this.rewardInfoModel = rewardInfoModel;
        rewardPosi = posi;
    }

    /**
     * Defaults to row 0 until setRewardInfo supplies a position.
     */
    private int rewardPosi = 0;

    /**
     * 功能:显示打赏成功的通信窗口
     */
    private void showRewardSuccessPopupWindow() {
        // Shows a full-screen popup that closes on any tap. When reward details exist, it updates
        // that row first. Example: total "12.5" plus amount "3" gives 15.5, which is passed
        // through setDecimalCount with 2 and stored as a string, and people "4" becomes "5".
        // Unparsable strings fall back to 0.
        View rewardSuccessView = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_reward_success, null);
        PopupWindow popupWindow = new PopupWindow(rewardSuccessView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so outside touches and the back key can dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
        TextView tv_hint = (TextView) getViewByID(rewardSuccessView, R.id.tv_fcwmfcrs_hint);
        ImageView img_head = (ImageView) getViewByID(rewardSuccessView, R.id.img_fcwmfcrs_head);
        rewardSuccessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (rewardInfoModel != null) {
            FriendCircleListModel model = getPageDataList().get(rewardPosi);
            //修改打赏总额和参与人数 同时提示
            double curReward = TurnsUtils.getDouble(model.getTotal_reward_fees(), 0);
            curReward = curReward + TurnsUtils.getDouble(rewardInfoModel.getReward_amount(), 0);
            model.setTotal_reward_fees("" + TurnsUtils.setDecimalCount(curReward, 2));
            int curNum = TurnsUtils.getInt(model.getTotal_people_num(), 0);
            model.setTotal_people_num("" + (curNum + 1));
            //刷新列表
            adapter.notifyDataSetChanged();
            // The hint text and the head image come from the reward response, not from the row.
            tv_hint.setText(rewardInfoModel.getReply_content());
            String userHead = rewardInfoModel.getHead_img();
            CommonUtils.setGildeCircleImage(R.drawable.default_head, userHead, img_head);
        }
    }


    /**
     * 功能:弹出顶部加号popupWindow
     */
    private void showAddPopupWindow() {
        //添加好友圈
        View view = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_top_more, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view);
        }
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow具有点触功能
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        //Android 7.0及以上需要为popupWindow设置一个高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
        } else {
            Rect rect = new Rect();
            getBaseTopLayout().getGlobalVisibleRect(rect);
            int h = getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
        }
        popupWindow.setAnimationStyle(R.style.hh_window_down_anim);
        TextView addTextView = (TextView) getViewByID(view, R.id.tv_fcmtm_add);
        TextView settingTextView = (TextView) getViewByID(view, R.id.tv_fcmtm_setting);
        TextView sendBagTextView = (TextView) getViewByID(view, R.id.tv_fcmtm_send_bag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getPageContext(), FriendCirclePublishActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_FRIEND_CIRCLE);
            }
        });
        settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getPageContext(), FriendCircleRewardSettingActivity.class);
                startActivity(intent);
            }
        });
        sendBagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getPageContext(), PacketSendGroupActivity.class);
                //群id为0
                intent.putExtra("group_id", "0");
                intent.putExtra("from_shake", true);
                startActivityForResult(intent, REQUEST_CODE_SEND_BAG);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_REWARD:
                    showRewardSuccessPopupWindow();
                    break;
                case REQUEST_CODE_ADD_FRIEND_CIRCLE:
                    onRefresh();
                    break;
                case REQUEST_CODE_SEND_BAG:
                    onRefresh();
                    break;
                case REQUEST_CODE_DEL:
                    // The position extra defaults to -1, so a result without it removes nothing.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        getPageDataList().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case SATRT_TO_ADD:
                    // An empty list gets a full page load. Otherwise the serialized "model" extra
                    // is put at the top, and nothing changes if that extra is absent.
                    if (getPageDataList() == null || getPageDataList().size() == 0) {
                        onPageLoad();
                    } else {
                        FriendCircleListModel model = (FriendCircleListModel) data.getSerializableExtra("model");
                        if (model != null) {
                            getPageDataList().add(0, model);
                            adapter.notifyDataSetInvalidated();
                        }
                    }
                    break;
                case SATRT_TO_KEYWORD:
                    // The new keyword is sent by getListDataInThread on the next load.
                    key_word = data.getStringExtra("key");
                    changeLoadState(HHLoadState.LOADING);
                    break;
            }
        }
    }

    /**
     * 功能:是否可以编辑相册背景和个性签名 自己可编辑 其他人不可以
     */
    private boolean isEditAlbumBg() {
        boolean result = false;
        if (TextUtils.isEmpty(puser_id) || "0".equals(puser_id) || userId.equals(puser_id)) {
            return true;
        }
        return result;
    }

    //用户点击友圈图标调用
    private String comment = "";
    private String comment_pid = "";
    private int position = -1;
    /**
     * Filled in loadActivityInfo; it is sent as the acting user and is used to find the viewer's
     * own praise entry when it is removed.
     */
    private String userId = "";
    /**
     * Chooses, when send is tapped, between forwarding the row and commenting on it; it also
     * chooses which empty-text toast appears.
     */
    private boolean is_turns = false;

    /**
     * Stores the target row and mode, then opens the bar with descriptionId as the hint. If the
     * emoji box is already checked, the pager stays open and no keyboard is shown; otherwise the
     * system keyboard opens and the pager is hidden.
     */
    public void showCommentLayout(int position, String comment_pid, String descriptionId, boolean flag) {
        this.comment_pid = comment_pid;
        this.position = position;
        this.is_turns = flag;
        bottomlayout.setVisibility(View.VISIBLE);
        //强制焦点
        editText.clearFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHint(descriptionId);
        if (checkBox.isChecked()) {
            pagerLayout.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showSystemKeyBoard(getPageContext());
            pagerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWindow() {
        // Uses the edit field's window token; this works only while the field is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pagerLayout.setVisibility(View.VISIBLE);
            closeSoftWindow();
            EmotionPagerAdapter adapter = new EmotionPagerAdapter(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Views that carry a tag are skipped, so only untagged cells insert or delete.
                    if (view.getTag() == null)//查看是否为系统表情
                    {
                        if (position == 20)//删除键
                        {
                            KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            editText.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKeyEvent);
                        } else//图片
                        {
                            // The current page picks the image and name tables. Example: page 1,
                            // cell 3 uses emotions[1][3] and the name at index 3 of
                            // emotionNames[1].
                            int index = viewPager.getCurrentItem();
                            Drawable drawable = getResources().getDrawable(EmotionUtils.emotions[index][position]);
                            // An ImageSpan drawable draws nothing without bounds, so each image is
                            // sized to 20dp by 20dp.
                            drawable.setBounds(0, 0, HHDensityUtils.dip2px(getPageContext(), 20),
                                    HHDensityUtils.dip2px(getPageContext(), 20));
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            String[] names = getResources().getStringArray(EmotionUtils.emotionNames[index]);
                            SpannableString spannableString = new SpannableString(names[position]);
                            // The span covers the whole name string, so the field shows the image
                            // while its text still holds the name that is sent as the comment.
                            spannableString.setSpan(imageSpan, 0, names[position].length(),
                                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CommonUtils.setContentToEditText(editText, spannableString);
                        }
                    }
                }
            });
            viewPager.setAdapter(adapter);
            //布局加载完成过后再获取高度
            viewPager.getHeight();
        } else {
            pagerLayout.setVisibility(View.GONE);
            //显示键盘
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //添加评论
    private void addComment() {
        // Shows a progress dialog that cannot be cancelled, then sends the comment for the row at
        // the field position from a worker thread. The code and the parsed model go back as
        // ADD_COMMENT, and processHandlerMsg dismisses the dialog.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the field position when the thread runs, so the row used is the one
                // targeted when send was tapped.
                String commId = getPageDataList().get(position).getWords_id();
                String joinReesult = ThirdUserDataManager.addComment(userId, "0", "0", comment, commId);
                FriendCircleCommentModel commentModel = HHModelUtils.getModel("code", "result",
                        FriendCircleCommentModel.class, joinReesult, true);
                int code = JsonParse.getResponceCode(joinReesult);
                Message message = getNewHandlerMessage();
                message.what = ADD_COMMENT;
                message.arg1 = code;
                message.obj = commentModel;
                sendHandlerMessage(message);
            }
        }).start();
    }

    private void turns() {
        // Forwards the target row with the typed text as the reason. Unlike page loads, it always
        // sends the device location. The parsed new row and the code are posted as TURANS.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_turansing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //转发
                String peddingid = getPageDataList().get(position).getWords_id();
                String la = CommonUtils.getLa(getPageContext());
                String lo = CommonUtils.getLo(getPageContext());
                String joinReesult = FriendCircleDataManager.turns(comment, userId, peddingid, lo, la);
                FriendCircleListModel commentModel = HHModelUtils.getModel("code", "result",
                        FriendCircleListModel.class, joinReesult, true);
                int code = JsonParse.getResponceCode(joinReesult);
                Message message = getNewHandlerMessage();
                message.what = TURANS;
                message.arg1 = code;
                message.obj = commentModel;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 功能:点赞
     *
     * @param id 本内容id
     */
    public void clickPrise(String id, int position, int types) {
        //显示出dialog
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), types, false);
        //开子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                FriendCircleListModel dcModel = getPageDataList().get(position);
                String share_id = dcModel.getShare_id();
                String result = FriendCircleDataManager.addPraise(id, userId, share_id);
                int code = JsonParse.getResponceCode(result);
                Message message = getNewHandlerMessage();
                message.what = CLICK_PRISE;
                message.arg1 = code;
                message.arg2 = position;
                sendHandlerMessage(message);
            }
        }).start();
    }

    public void shareWeXin(FriendCircleListModel model) {
        // Builds a share model with the poster's name as title and the post text, or the app name
        // when the text is empty, as description. It uses the first photo's thumbnail, or the logo
        // bitmap when there are no photos, then calls shareSingle with type 1.
        HHShareModel shareModel = new HHShareModel();
        String content = model.getContent();
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.app_name);
        }
        shareModel.setTitle(model.getUser_name());
        shareModel.setDescription(content);

        if (model.getMsg_type().equals("1")) {

        } else {

        }
        shareModel.setLinkUrl("");
        if (model.getPhotos() != null && model.getPhotos().size() > 0) {
            shareModel.setImageUrl(model.getPhotos().get(0).getMsg_thumb_img());
        } else {
            Bitmap thumpBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.logo);
            if (thumpBitmap != null) {
                shareModel.setThumpBitmap(thumpBitmap);
            }
        }
        shareSingle(1, shareModel);
    }

    /**
     * 功能:添加无数据界面
     */
    private View noDataView;

    /**
     * Inflates the empty-state view once and sizes it. Example: a 1080x1920 screen gives viewH
     * 810; if 79dp gives 237 pixels and the status bar is 72, the height is 1920-810-237-72=801.
     * Each call adds it as a list footer again.
     */
    public void addNoData() {
        boolean turn = is_turns;
        if (noDataView == null) {
            noDataView = View.inflate(getPageContext(), R.layout.fc_item_no_data, null);
            int viewW = HHScreenUtils.getScreenWidth(getPageContext());
            int viewH = 3 * viewW / 4;
            int scrH = HHScreenUtils.getScreenHeight(getPageContext()) - viewH - HHDensityUtils.dip2px(getPageContext(), 79) - getStatusBarHeight();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(viewW, scrH);
            noDataView.setLayoutParams(params);
        }
        //添加至底部
        getPageListView().addFooterView(noDataView);
    }

    /**
     * 功能:获取statusBar高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // resource is not found.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * key_word is the current search text, set from the keyword screen. firstGetDataTime is reset
     * on page 1. Both are sent with every page request.
     */
    private String key_word = "";
    private String firstGetDataTime = "";

    @Override
    protected int getPageSize() {
        // Each page request asks for 30 rows.
        return 30;
    }


    @Override
    protected void onImageSelectFinish(ArrayList<String> imageList) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_msg_unread_count:
                startActivity(new Intent(getPageContext(), FriendCircleUnreadListActivity.class));
                break;
            case R.id.tv_send:
                comment = editText.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    if (is_turns) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_hint_turn_reason);
                    } else {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_comment_empty);
                    }
                    return;
                }
                if (is_turns) {
                    turns();
                } else {
                    addComment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_COMMENT:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // On success it clears and hides the bar, adds one to comment_num, cuts the
                    // row's comment list down to two, then appends the new comment. Example: 5
                    // comments become 2, then 3.
                    case 100:
                        editText.setHint("");
                        editText.setText("");
                        bottomlayout.setVisibility(View.GONE);
                        FriendCircleCommentModel model = (FriendCircleCommentModel) msg.obj;
                        int curComment = TurnsUtils.getInt(getPageDataList().get(position).getComment_num(), 0);
                        getPageDataList().get(position).setComment_num("" + (curComment + 1));
                        //移除以前的
                        while (getPageDataList().get(position).getComment().size() > 2) {
                            getPageDataList().get(position).getComment().remove(getPageDataList().get(position).getComment().size() - 1);
                        }
                        //添加自己评论在结尾
                        int curSize = getPageDataList().get(position).getComment().size();
                        getPageDataList().get(position).getComment().add(curSize, model);
                        adapter.notifyDataSetChanged();
                        break;
                    // Codes 104 to 107 share one toast; any other code is ignored without a
                    // message.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_not_friend_no_comment);
                        break;
                }
                break;
            case CLICK_PRISE:
                //点赞
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // Marks the row as praised, adds one to the count and puts the viewer's
                    // nickname first, creating the list when it is null.
                    case 100://点赞成功
                        getPageDataList().get(msg.arg2).setIs_praise("1");
                        int curPrisecount = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_num(), 0);
                        getPageDataList().get(msg.arg2).setPraise_num("" + (curPrisecount + 1));
                        String cur = UserInfoUtils.getUserInfo(getPageContext(), "nick_name");
                        FriendPraiseNameModel pnModel = new FriendPraiseNameModel(cur, userId, "");
                        if (getPageDataList().get(msg.arg2).getPraise() == null) {
                            getPageDataList().get(msg.arg2).setPraise(new ArrayList<FriendPraiseNameModel>());
                        }
                        getPageDataList().get(msg.arg2).getPraise().add(0, pnModel);
                        adapter.notifyDataSetChanged();
                        break;
                    case 102://NET_ERROR
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // The count never drops below zero: "0" stays 0. Only the first entry that
                    // matches userId is removed from the praise list.
                    case 104://取消点赞 减去
                        getPageDataList().get(msg.arg2).setIs_praise("0");
                        int curPrisecount2 = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_num(), 0);
                        if (curPrisecount2 > 0) {
                            curPrisecount2 -= 1;
                        }
                        getPageDataList().get(msg.arg2).setPraise_num("" + curPrisecount2);
                        //移除自己的点赞
                        for (int i = 0; i < getPageDataList().get(msg.arg2).getPraise().size(); i++) {
                            if (getPageDataList().get(msg.arg2).getPraise().get(i).getPraise_user_id().equals(userId)) {
                                getPageDataList().get(msg.arg2).getPraise().remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 105:
                        break;
                }
                break;
            case TURANS:
                int code = msg.arg1;
                switch (code) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // The forwarded row goes to the top with empty comment and praise lists, so
                    // the adapter has no null lists to draw.
                    case 100:
                        editText.setHint("");
                        editText.setText("");
                        bottomlayout.setVisibility(View.GONE);
                        FriendCircleListModel model = (FriendCircleListModel) msg.obj;
                        model.setComment(new ArrayList<>());
                        model.setPraise(new ArrayList<>());
                        getPageDataList().add(0, model);
                        adapter.notifyDataSetInvalidated();
                        break;
                }
                break;
            // The footer is removed first, so repeated loads do not stack empty-state views. Only
            // an empty first page builds an adapter on that empty list and then adds the footer
            // back.
            case 1000:
                if (noDataView != null && getPageListView() != null) {
                    getPageListView().removeFooterView(noDataView);
                }
                if (getPageIndex() == 1) {
                    //第一页无数据时 主动创建adapter并添加无数据界面
                    if (model != null) {
                        if (model.getWords_list().size() == 0) {
                            changeLoadState(HHLoadState.SUCCESS);
                            adapter = new FriendCircleAdapter(getPageContext(), model.getWords_list(), puser_id);
                            setAdapter(adapter);
                            getPageListView().setAdapter(adapter);
                            addNoData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onShareFinishListener(int type, int platType) {
    }
}
