/*
 * Shows a paged friend-circle feed in a list, with an input bar pinned to the bottom for writing
 * comments or reposts and an emoji pager that can replace the keyboard. Pages are fetched through
 * FriendCircleDataManager and parsed into a FriendCircleModel that is kept in a field. Comment,
 * repost and praise calls each run on a new Thread and post a Message; processHandlerMsg then
 * updates the rows in getPageDataList and notifies the adapter. showCommentLayout must run before
 * sending, because it sets the row position and mode that the workers read. A local
 * "refresh_friend_circle" broadcast, registered in onAttach and unregistered in onDestroyView,
 * reloads the feed.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.albetia.apartmentmeet.adapter.FriendCircleAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleModel;
import com.albetia.apartmentmeet.model.FriendPraiseNameModel;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.FriendCirclePublishActivity;
import com.albetia.apartmentmeet.ui.FriendCircleRewardSettingActivity;
import com.albetia.apartmentmeet.ui.WjhShakeActivity;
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
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈
 *
 */
public class MainFriendCircleFragment extends HHBaseListViewFragement<FriendCircleListModel> implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, FcCommentClickListener {

    /**
     * 添加评论
     */
    private static final int ADD_COMMENT = 11;
    /**
     * 点赞
     */
    private static final int CLICK_PRISE = 12;
    /**
     * 添加朋友圈
     */
    private static final int ADD_FRIEND_CIRCLE = 2;
    /**
     * Request code for a keyword search. When the result is OK, its "key" extra becomes key_word,
     * which every later getFcList call sends.
     */
    private static final int SATRT_TO_KEYWORD = 14;
    /**
     * Message code for a finished repost request. processHandlerMsg prepends the returned post
     * when the code is 100.
     */
    private static final int TURANS = 16;

    /**
     * Request code for paying a reward. When the result is OK, the success popup is shown using
     * the data stored earlier by setRewardInfo.
     */
    public static final int PAY_REWARD = 3;

    /**
     * Request code for a screen that either reposts or deletes a post. Its result carries
     * "isTurns" and then either a model to prepend or a position to remove.
     */
    public static final int SATRT_TO_TURNS_OR_DEL = 9;

    /**
     * No code in this class reassigns this field, so every page request and every adapter gets
     * "0". isEditAlbumBg treats "0" as the current user's own album.
     */
    private String puser_id = "0";// 用户id

    /**
     * Empty until a SATRT_TO_KEYWORD result arrives. It is sent unchanged with every page request
     * after that.
     */
    private String key_word = "";// 搜索词

    private CheckBox checkBox;// 切换表情布局

    private RelativeLayout bottomlayout;// 底部布局

    private TextView sendTextView;// 发送按钮
    private BackEditText editText;// 输入框
    private ViewPager viewPager;// 表情布局
    private LinearLayout pagerLayout;// 表情整体布局

    /**
     * Holds the text read from the input when send is pressed. The comment and repost worker
     * threads read it after onClick returns.
     */
    private String comment = "";
    private String comment_pid = "";

    private InputMethodManager inputMethodManager;

    /**
     * Index into getPageDataList of the post being commented on or reposted. It stays -1 until
     * showCommentLayout runs, and addComment, turns and the ADD_COMMENT handler all index the list
     * with it.
     */
    private int position = -1;
    private String userId = "";
    private FriendCircleModel model;
    private FriendCircleAdapter adapter;
    /**
     * Set by showCommentLayout. It decides whether send calls turns() or addComment(), and which
     * empty-text toast is shown.
     */
    private boolean is_turns = false;

    /**
     * Cleared whenever page 1 is requested, and passed to getFcList with every page.
     */
    private String firstGetDataTime = "";
    /**
     * Filled by setRewardInfo. When it is null, the reward success popup opens without changing
     * any row.
     */
    private DaShangModel rewardInfoModel;
    private int rewardPosi = 0;
    private IntentFilter intentFilter;//用于接收广播传递的值
    private LocalReceiver localReceiver;//接收器
    private LocalBroadcastManager localBroadcastManager;//本地广播管理器
    /**
     * Built once in addNoData and reused after that. On each load-success message it is removed as
     * a list footer before it may be added again.
     */
    private View noDataView;


    @Override
    protected void loadActivityInfo() {
        // Caches the signed-in user id. Every server call and the praise-removal match in
        // processHandlerMsg use it.
        getBaseTopLayout().removeAllViews();
        userId = UserInfoUtils.getUserId(getPageContext());
    }

    @Override
    public void onAttach(Context context) {
        // Registered here and released in onDestroyView, so feed refresh broadcasts reach this
        // fragment while it is attached.
        registerLocalBroadcastReceiver();
        super.onAttach(context);
    }


    @Override
    public void initValues() {
        super.initValues();
        getBaseTopLayout().removeAllViews();
        // Used by closeSoftWindow and by the emoji checkbox to hide or toggle the keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getPageListView().setDivider(null);
        getPageListView().setDividerHeight(0);
        FrameLayout bodyLayout = getBaseContainerLayout();

        // The input bar is inflated once and added to the FrameLayout body, so it floats over the
        // list instead of taking space in it. It starts hidden until showCommentLayout runs.
        View bottomLayout = View.inflate(getPageContext(), R.layout.fc_item_bottom, null);
        editText = (BackEditText) getViewByID(bottomLayout, R.id.et_comment);
        checkBox = (CheckBox) getViewByID(bottomLayout, R.id.cb_biaoqing);
        sendTextView = (TextView) getViewByID(bottomLayout, R.id.tv_send);
        viewPager = (ViewPager) getViewByID(bottomLayout, R.id.viewpager);
        pagerLayout = (LinearLayout) getViewByID(bottomLayout, R.id.ll_viewpager);
        bottomlayout = (RelativeLayout) getViewByID(bottomLayout, R.id.rl_bottom);
        // With Gravity.BOTTOM and WRAP_CONTENT height, the bar sits at the bottom edge of the
        // container whatever the list scroll position.
        FrameLayout.LayoutParams bottomparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomparams.gravity = Gravity.BOTTOM;
        bottomlayout.setLayoutParams(bottomparams);
        bottomLayout.setVisibility(View.GONE);
        bodyLayout.addView(bottomLayout);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        checkBox.setOnCheckedChangeListener(this);
        sendTextView.setOnClickListener(this);
        // Any touch on the list hides the keyboard. If the input bar is open, the touch only
        // closes it and returns true, so the list does not scroll or click in that same gesture;
        // otherwise it returns false and the list handles the touch.
        getPageListView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        closeSoftWindow();
                        if (bottomlayout.getVisibility() == View.VISIBLE) {
                            bottomlayout.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                }
        );
        // Tapping the input switches from emoji entry back to typing. It hides the pager and
        // unchecks the box, which runs onCheckedChanged(false) only if the box was checked. It
        // returns false so the EditText still places the cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pagerLayout.setVisibility(View.GONE);
                checkBox.setChecked(false);
                return false;
            }
        });
        // The back key pressed inside the input closes the bar rather than leaving the page.
        editText.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView photoText) {
                if (bottomlayout.getVisibility() == View.VISIBLE) {
                    bottomlayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onAttach, so the receiver does not outlive the view.
        unRegisterLocalBroadcastReceiver();
        super.onDestroyView();
    }


    //注册广播
    private void registerLocalBroadcastReceiver() {
        //创建IntentFilter对象
        intentFilter = new IntentFilter();
        //添加接收的类型为REFRESH的广播
        intentFilter.addAction("refresh_friend_circle");
        //进行接收器的实例化
        localReceiver = new LocalReceiver();
        //获取本地广播管理器的实例
        localBroadcastManager = LocalBroadcastManager.getInstance(getPageContext());
        //调用registerReceiver()方法对接收器进行注册
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    //取消该广播
    private void unRegisterLocalBroadcastReceiver() {
        // Guards against a call made before registration has created the manager and receiver.
        if (null != localBroadcastManager && null != localReceiver) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * Builds the request for one page and maps the response code to what the list base class
     * receives: null for code -1, the parsed words_list for 100, and an empty list for any other
     * code.
     */
    @Override
    protected List<FriendCircleListModel> getListDataInThread(int pageIndex) {
        String la = "";
        String lo = "";
        String UserLa = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String UserLo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        // Device coordinates are used only when the stored profile lacks either la or lo.
        // Otherwise the coordinates stored in the profile are sent.
        if (TextUtils.isEmpty(UserLa) || TextUtils.isEmpty(UserLo)){
            la = CommonUtils.getLa(getPageContext());
            lo = CommonUtils.getLo(getPageContext());
        }else{
            //用户资料中存在定位信息时使用用户资料中的坐标
            la = UserLa;
            lo = UserLo;
        }

        // Requesting page 1 means a fresh load, so the time marker is reset before it is sent.
        if (pageIndex == 1) {
            firstGetDataTime = "";
        }
        int mark = 0;
        // The "mark" extra of the host activity's Intent, defaulting to 0, is passed to the server
        // as a string.
        mark = getActivity().getIntent().getIntExtra("mark", 0);
        String jsonData = FriendCircleDataManager.getFcList(key_word, mark + "", lo, la, puser_id, userId, pageIndex, firstGetDataTime);
        // The parsed model is kept in a field so that the load-success branch of processHandlerMsg
        // can detect an empty first page.
        model = HHModelUtils.getModel("code", "result", FriendCircleModel.class, jsonData, true);
        int code = JsonParse.getResponceCode(jsonData);
        // 根据状态码判断请求结果
        switch (code) {
            // 加载失败
            case -1:
                return null;
            // 获取数据成功
            case 100:
                return model.getWords_list();
            // 其他状态
            default:
                return new ArrayList<FriendCircleListModel>();
        }
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendCircleListModel> pageDataList) {
        // Passing this fragment lets the adapter report comment taps back through onCommentClick.
        // The field keeps the adapter for later notify calls.
        adapter = new FriendCircleAdapter(getPageContext(),pageDataList,puser_id,MainFriendCircleFragment.this);
        return adapter;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Skips scrolling when the list view is not yet created or has no rows, so setSelection is
        // never called on an empty list.
        if (getPageListView() == null || getPageDataList() == null || getPageDataList().size() == 0) {
            return;
        }
        getPageListView().setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // If "isTurns" is true, the returned post is put at the top. Otherwise the row at
                // the returned "position" is removed; a missing position arrives as -1 and is
                // ignored.
                case SATRT_TO_TURNS_OR_DEL:
                    if (data.getBooleanExtra("isTurns", false)) {
                        FriendCircleListModel item = (FriendCircleListModel) data.getSerializableExtra("model");
                        if (item == null) {
                            return;
                        }
                        getPageDataList().add(0,item);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        int postion = data.getIntExtra("position", -1);
                        if (postion < 0) {
                            return;
                        }
                        getPageDataList().remove(postion);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // A new post was published, so the whole feed is reloaded.
                case ADD_FRIEND_CIRCLE:
                    onRefresh();
                    break;
                case PAY_REWARD:
                    showRewardSuccessPopupWindow();
                    break;
                case SATRT_TO_KEYWORD:
                    key_word = data.getStringExtra("key");
                    // Resets the page to its loading state so that the new key_word is used in the
                    // next fetch.
                    changeLoadState(HHLoadState.LOADING);
                    break;
            }
        }
    }

    /**
     * Returns true when the album shown belongs to the current user: puser_id is empty, is "0", or
     * equals userId.
     */
    private boolean isEditAlbumBg() {
        if (TextUtils.isEmpty(puser_id) || "0".equals(puser_id) || userId.equals(puser_id)) {
            return true;
        }
        return false;
    }

    /**
     * Records which row the send button targets and whether the text is a repost reason, then
     * opens the bar. Focus is cleared before it is requested again so the input gains focus even
     * if it already had it. The emoji pager or the system keyboard is shown, depending on the
     * checkbox. For example, onCommentClick(3, fid, "Tom") opens a comment on row 3 with "Tom" as
     * the hint.
     */
    private void showCommentLayout(int position, final String fid, String hint, boolean isTurns) {
        this.comment_pid = fid;
        this.position = position;
        is_turns = isTurns;
        bottomlayout.setVisibility(View.VISIBLE);
        editText.clearFocus();// 取消焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setHint(hint);
        if (checkBox.isChecked()) {
            pagerLayout.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showSystemKeyBoard(getPageContext());
            pagerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭输入法
     */
    private void closeSoftWindow() {
        // Uses the input's window token, so it works whichever view currently has focus in that
        // window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Checked means emoji mode: the pager is shown, the keyboard is hidden, and a new
     * EmotionPagerAdapter is attached on each check. Unchecked hides the pager and toggles the
     * keyboard with HIDE_NOT_ALWAYS.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pagerLayout.setVisibility(View.VISIBLE);
            closeSoftWindow();
            EmotionPagerAdapter adapter = new EmotionPagerAdapter(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only cells with no tag react to a tap. Cell 20 on every page sends a delete
                    // key press to the input instead of inserting an emoji.
                    if (view.getTag() == null) {
                        if (position != 20) {
                            int index = viewPager.getCurrentItem();
                            // The current page and the cell index choose both the drawable and its
                            // name. For example, page 1, cell 5 uses emotions[1][5] and item 5 of
                            // the emotionNames[1] array.
                            Drawable db = getResources().getDrawable(EmotionUtils.emotions[index][position]);
                            db.setBounds(0, 0, HHDensityUtils.dip2px(getPageContext(), 20), HHDensityUtils.dip2px(getPageContext(), 20));
                            ImageSpan span = new ImageSpan(db, ImageSpan.ALIGN_BOTTOM);
                            String[] emotionNamesChs = getResources().getStringArray(EmotionUtils.emotionNames[index]);
                            // The span covers the whole emoji name, so the text sent to the server
                            // holds the name while the input shows a 20dp square image.
                            SpannableString spanstr = new SpannableString(emotionNamesChs[position]);
                            spanstr.setSpan(span, 0, emotionNamesChs[position].length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CommonUtils.setContentToEditText(editText, spanstr);
                        } else {
                            // 删除键的作用
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        }
                    }
                }
            });
            viewPager.setAdapter(adapter);
            viewPager.getHeight();
        } else {
            pagerLayout.setVisibility(View.GONE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 添加评论
    private void addComment() {
        // The progress dialog cannot be cancelled; processHandlerMsg dismisses it when any message
        // arrives. The worker sends the text to the post at the stored position and returns the
        // code in arg1 and the parsed comment in obj.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonData = ThirdUserDataManager.addComment(userId, "0", "0", comment, getPageDataList().get(position).getWords_id());
                FriendCircleCommentModel model = HHModelUtils.getModel("code", "result", FriendCircleCommentModel.class, jsonData, true);
                int code = JsonParse.getResponceCode(jsonData);
                Message msg = getHandler().obtainMessage();
                msg.what = ADD_COMMENT;
                msg.arg1 = code;
                msg.obj = model;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    //转评
    private void turns() {
        // Unlike the feed fetch, a repost always sends device coordinates, never the profile ones.
        // The new post parsed from the response travels in obj under TURANS.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_turansing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = getPageDataList().get(position).getWords_id();
                String la = CommonUtils.getLa(getPageContext());
                String lo = CommonUtils.getLo(getPageContext());
                String json = FriendCircleDataManager.turns(comment, userId, id, lo, la);
                FriendCircleListModel model = HHModelUtils.getModel("code", "result", FriendCircleListModel.class, json, true);
                int code = JsonParse.getResponceCode(json);
                Message msg = getHandler().obtainMessage();
                msg.what = TURANS;
                msg.arg1 = code;
                msg.obj = model;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    // 动态点赞
    public void clickPrise(final String words_id, final int position, int msgId) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), msgId, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = getPageDataList().get(position).getShare_id();
                String jsonData = FriendCircleDataManager.addPraise(words_id, userId, id);
                int code = JsonParse.getResponceCode(jsonData);
                Message msg = getHandler().obtainMessage();
                msg.what = CLICK_PRISE;
                msg.arg1 = code;
                msg.arg2 = position;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * Adds a placeholder footer whose height fills the space left below the header, the bottom bar
     * area and the status bar. For example, on a 1080×1920 screen at density 3 with a 72px status
     * bar: 1920 − 1080*3/4 (810) − 237 − 72 = 801 pixels.
     */
    public void addNoData() {
        boolean isFriendCircle = is_turns;
        if (noDataView == null) {
            noDataView = View.inflate(getPageContext(), R.layout.fc_item_no_data, null);
            int width = HHScreenUtils.getScreenWidth(getPageContext());
            int screenHeight = HHScreenUtils.getScreenHeight(getPageContext());
            int bottom = HHDensityUtils.dip2px(getPageContext(), 79);
            int sbHeight = this.getStatusBarHeight();
            int height = (screenHeight - width * 3 / 4) - bottom - sbHeight;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            noDataView.setLayoutParams(params);
        }
        getPageListView().addFooterView(noDataView);

    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform "status_bar_height" dimension. If the resource is not found, the
        // result is 0, and addNoData then leaves no room for a status bar.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Created once and reused, but it gets a newly inflated content view and new listeners each
     * time it is shown.
     */
    private PopupWindow popupWindow;

    private void showAddPopupWindow() {
        View view = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_top_more, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(view);
        }
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background has to be set for outside touches to dismiss the window. A fully
        // transparent color keeps the content layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // On N and later the height is computed explicitly as display height minus the bottom of
        // the top bar, so the window starts just below the bar. For example, a 1920px display with
        // the bar ending at 200px gives 1720.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
        } else {
            Rect rect = new Rect();
            getBaseTopLayout().getGlobalVisibleRect(rect);
            DisplayMetrics displayMetrics = getBaseTopLayout().getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels - rect.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
        }
        popupWindow.setAnimationStyle(R.style.hh_window_down_anim);
        TextView addTextView = (TextView) getViewByID(view, R.id.tv_fcmtm_add);
        TextView settingTextView = (TextView) getViewByID(view, R.id.tv_fcmtm_setting);

        // The root view fills the window, so a tap anywhere outside the two menu items closes it.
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
                // Started for a result so that publishing with an OK result leads to onRefresh
                // through ADD_FRIEND_CIRCLE.
                startActivityForResult(intent, ADD_FRIEND_CIRCLE);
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
    }

    /**
     * Must be called before the PAY_REWARD activity returns. rewardPosi is later used as an index
     * into getPageDataList.
     */
    public void setRewardInfo(DaShangModel rewardInfoModel, int rewardPosi) {
        this.rewardInfoModel = rewardInfoModel;
        this.rewardPosi = rewardPosi;
    }

    /**
     * Creates a new popup each time, centred on the activity's decor view. When reward info is
     * present, it also updates the rewarded row's totals in place.
     */
    private void showRewardSuccessPopupWindow() {
        View view = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_reward_success, null);
        final PopupWindow rewardPopupWindow = new PopupWindow(view);
        rewardPopupWindow.setFocusable(true);
        rewardPopupWindow.setOutsideTouchable(true);
        rewardPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        rewardPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        rewardPopupWindow.setBackgroundDrawable(dw);
        rewardPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView hintTextView = (TextView) getViewByID(view, R.id.tv_fcwmfcrs_hint);
        ImageView headImageView = (ImageView) getViewByID(view, R.id.img_fcwmfcrs_head);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardPopupWindow.dismiss();
            }
        });

        if (rewardInfoModel != null) {
            FriendCircleListModel item = getPageDataList().get(rewardPosi);
            // Values that cannot be parsed count as 0.00, and the sum is set to 2 decimal places.
            // For example, "12.50" plus an amount of "3" gives 15.5 before formatting.
            item.setTotal_reward_fees("" + TurnsUtils.setDecimalCount(TurnsUtils.getDouble(item.getTotal_reward_fees(), 0.00) + TurnsUtils.getDouble(rewardInfoModel.getReward_amount(), 0.00), 2));
            // Adds one to the number of people who gave a reward; a missing or unparsable count
            // starts from 0.
            item.setTotal_people_num("" + (TurnsUtils.getInt(item.getTotal_people_num(), 0) + 1));
            adapter.notifyDataSetChanged();
            hintTextView.setText(rewardInfoModel.getReply_content());
            CommonUtils.setGildeCircleImage(R.drawable.default_head, rewardInfoModel.getHead_img(), headImageView);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Called from the adapter when a comment is tapped. It opens the bar in comment mode with the
     * nickname as the hint.
     */
    @Override
    public void onCommentClick(int position, final String fid, String nickName) {
        showCommentLayout(position, fid, nickName, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // An empty text never reaches the server; the toast says what is missing in the
                // current mode.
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
            case R.id.hh_tv_top_back:
                startActivity(new Intent(getPageContext(), WjhShakeActivity.class));
                break;
            case R.id.hh_ll_top_more:
                showAddPopupWindow();
                break;
            case R.id.img_user:
                //跳转到我的相册
                Intent intent = new Intent(getContext(), FriendCircleActivity.class);
                intent.putExtra("id", UserInfoUtils.getUserId(getPageContext()));
                startActivity(intent);
                break;
            case R.id.ll_msg_unread_count:
                startActivity(new Intent(getPageContext(), FriendCircleUnreadListActivity.class));
                break;
        }
    }

    /**
     * The progress dialog is dismissed first for every message, including load success (1000), so
     * each finished request clears it.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            // Code 100 clears and hides the input, then adds one to the row's comment count. Codes
            // 104 to 107 report that the user may not comment; code -1 reports a network error.
            case ADD_COMMENT:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        editText.setHint("");
                        editText.setText("");
                        bottomlayout.setVisibility(View.GONE);

                        FriendCircleCommentModel commentModel = (FriendCircleCommentModel) msg.obj;
                        String count = ((TurnsUtils.getInt(getPageDataList().get(position).getComment_num(), 0)) + 1) + "";
                        getPageDataList().get(position).setComment_num(count);
                        // Removes comments from the end until at most two are left, then appends
                        // the new one, so the preview holds at most three. For example, four
                        // previews become two, and then three after the append.
                        while (getPageDataList().get(position).getComment().size() > 2) {
                            getPageDataList().get(position).getComment().remove(getPageDataList().get(position).getComment().size() - 1);
                        }
                        getPageDataList().get(position).getComment().
                                add(getPageDataList().get(position).getComment().size(), commentModel);
                        adapter.notifyDataSetChanged();
                        break;
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_not_friend_no_comment);
                        break;
                }
                break;
            case CLICK_PRISE:
                switch (msg.arg1) {
                    case 100:
                        // Praise was added: the row is marked "1", its count goes up by one, and
                        // the user's nickname is put first in the praise list, which is created
                        // here if it is null.
                        getPageDataList().get(msg.arg2).setIs_praise("1");
                        int praiseCount = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_num(), 0) + 1;
                        getPageDataList().get(msg.arg2).setPraise_num("" + praiseCount);

                        String nickName = UserInfoUtils.getUserInfo(getPageContext(), "nick_name");
                        FriendPraiseNameModel userNameModel = new FriendPraiseNameModel(nickName, userId, "");
                        if (getPageDataList().get(msg.arg2).getPraise() == null) {
                            getPageDataList().get(msg.arg2).setPraise(new ArrayList<FriendPraiseNameModel>());
                        }
                        getPageDataList().get(msg.arg2).getPraise().add(0, userNameModel);

                        adapter.notifyDataSetChanged();
                        break;
                    case 104:
                        // Praise was removed: the row is marked "0", the count goes down but never
                        // below 0, and only the first praise entry with this userId is removed.
                        getPageDataList().get(msg.arg2).setIs_praise("0");
                        int praiseCount1 = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_num(), 0);
                        if (praiseCount1 > 0) {
                            praiseCount1--;
                        }
                        getPageDataList().get(msg.arg2).setPraise_num("" + praiseCount1);
                        for (int i = 0; i < getPageDataList().get(msg.arg2).getPraise().size(); i++) {
                            if (getPageDataList().get(msg.arg2).getPraise().get(i).getPraise_user_id().equals(userId)) {
                                getPageDataList().get(msg.arg2).getPraise().remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // Codes -1, 100001 and 102 show the network error toast. Code 105 and any
                    // other code change nothing.
                    case -1:
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 102:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 105:
                        break;
                    default:
                        break;
                }
                break;
            case TURANS:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        editText.setHint("");
                        editText.setText("");
                        bottomlayout.setVisibility(View.GONE);

                        // The returned post gets new empty comment and praise lists before it is
                        // put at the top of the list, so the adapter finds non-null lists.
                        FriendCircleListModel item = (FriendCircleListModel) msg.obj;
                        ArrayList<FriendCircleCommentModel> comments = new ArrayList<>();
                        ArrayList<FriendPraiseNameModel> praises = new ArrayList<>();
                        item.setComment(comments);
                        item.setPraise(praises);
                        getPageDataList().add(0,item);
                        adapter.notifyDataSetInvalidated();
                        break;
                }
                break;
            // Load success: any earlier placeholder footer is removed first. When page 1 returns
            // no rows, a new adapter is bound to that empty list and the placeholder footer is
            // added; the adapter field now points to this new adapter.
            case 1000://加载成功
                if (null != noDataView && null != getPageListView()) {
                    getPageListView().removeFooterView(noDataView);
                }
                if (getPageIndex() == 1) {
                    if (model != null && model.getWords_list() != null && model.getWords_list().size() == 0) {
                        changeLoadState(HHLoadState.SUCCESS);
                        adapter = new FriendCircleAdapter(getPageContext(),model.getWords_list(),puser_id,MainFriendCircleFragment.this);
                        getPageListView().setAdapter(adapter);
                        addNoData();
                    }
                }
                break;
        }
    }

    @Override
    protected int getPageSize() {
        // Each page request asks for 30 items.
        return 30;
    }

    /**
     * 用于接收广播传递数据的类
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }
}
