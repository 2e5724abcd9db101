/*
 * Shows one friend-circle post in full and lets the viewer praise it, comment on it, reply to a
 * comment, reward its author, forward it or delete it. Each server request runs on a new worker
 * thread. The thread stores the parsed result in a field or in the message and posts a Message
 * whose what is one of the constants below and whose arg1 is the response code. processHandlerMsg
 * then updates the model and the views on the handler's thread. The loaded FriendCircleDetailModel
 * is the shared state nearly every handler reads, and the reply fields (comment, comment_pid,
 * pid_user_name, commentposi) are set by click handlers and used when the matching result arrives.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.EmotionPagerAdapter;
import com.albetia.apartmentmeet.adapter.FriendCircleDetailComentAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.imp.FcItemClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.model.FriendCircleDetailModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendPraiseNameModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.fc.FcImgMsgView;
import com.albetia.apartmentmeet.view.fc.FcTextMsgView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so that the header counters, the address, the send button
 * and the top-bar delete button all route into onClick, and the emoji checkbox routes into
 * onCheckedChanged.
 */
public class FriendCircleDetailActivity extends HHShareActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Message codes: each background task sets one as Message.what, and processHandlerMsg branches
     * on it to choose how to read arg1.
     */
    private static final int GET_FRIEND_CRIEND_DETAIL = 0X04;
    private static final int ADD_COMMENT = 0X00;
    private static final int CLICK_PRISE = 0X01;
    private static final int DEL_COMMMENT = 0X02;
    private static final int DEL_MESSAGE = 0X03;
    private static final int REWARD = 0X05;
    /**
     * 0X010 is a hex literal, so the value is 16, not 10; it stays distinct from the codes 0 to 5
     * above.
     */
    private static final int TURANS = 0X010;

    /**
     * The post being shown, assigned on the worker thread in getFriendCriendDetail and replaced on
     * every reload; praise, comment and counter handlers edit it in place so the views can be
     * redrawn without a new fetch.
     */
    private FriendCircleDetailModel model;
    private ImageView imageView;
    private TextView nickNameTextView;
    private TextView shareContentTextView;
    private TextView addressTextView;
    private TextView timeTextView;
    private TextView sexAgeTextView;
    private TextView rewardCountTextView;
    private TextView praiseCountTextView;
    private TextView commentCountTextView;
    private LinearLayout contentLayout;
    private ListView listView;
    private TextView praisePeopleTextView;
    private FriendCircleDetailComentAdapter comentAdapter;//评论Adapter
    private TextView rewardMoneyTextView;
    private EditText editText;
    private RelativeLayout bottomlayout;
    private CheckBox checkBox;
    private ViewPager viewPager;
    private LinearLayout pagerLayout;
    private LinearLayout commentLayout;
    /**
     * Text taken from the input box when send is pressed; addComment sends it, and turns sends the
     * same field as the forwarding text.
     */
    private String comment = "";
    private TextView sendTextView;
    /**
     * Comment returned by the add-comment request, written on the worker thread and appended to
     * the list only when the response code is 100.
     */
    private FriendCircleCommentModel commentModel;
    /**
     * Index of the comment last long-pressed, -1 until then; a successful delete removes the list
     * entry at this index.
     */
    private int commentposi = -1;
    /**
     * Post id passed in by the launching intent under "wordsId" and used for the detail request.
     */
    private String words_id = "";
    /**
     * Parent comment id sent with a new comment: "0" means a top-level comment, any other value is
     * the id of the comment being replied to; it goes back to "0" after a successful add.
     */
    private String comment_pid = "0";
    /**
     * Display name of the comment being replied to, copied onto the new comment when comment_pid
     * is not "0".
     */
    private String pid_user_name = "";
    private String userId = "";
    /**
     * Created on the first showPopWindow call and reused afterwards, with new content set each
     * time.
     */
    private PopupWindow popupWindow;
    /**
     * Reward order returned by the server; REWARD handling and the success popup both read it, so
     * it must be set before the REWARD message is sent.
     */
    private DaShangModel rewardModel;

    @Override
    public boolean initOnCreate() {
        // Both ids are fixed for the life of the page and are read by every request below.
        words_id = getIntent().getStringExtra("wordsId");
        userId = UserInfoUtils.getUserId(getPageContext());
        setPageTitle(R.string.fc_friend_circle_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Each page load starts a fresh detail request; the result arrives as
        // GET_FRIEND_CRIEND_DETAIL.
        getFriendCriendDetail();
    }

    @Override
    public View initView() {
        // Two layouts: the page with the list and the bottom input bar, and a header holding the
        // post itself, which becomes the list's header.
        View view = View.inflate(getPageContext(), R.layout.fc_activity_friend_circle_detail, null);
        View headerView = View.inflate(getPageContext(), R.layout.fc_head_friend_detail, null);
        imageView = getViewByID(headerView, R.id.img_user_head);
        nickNameTextView = getViewByID(headerView, R.id.tv_fchfd_name);
        timeTextView = getViewByID(headerView, R.id.tv_fchfd_time);
        sexAgeTextView = getViewByID(headerView, R.id.tv_fchfd_sex_age);
        contentLayout = getViewByID(headerView, R.id.ll_fc_content);
        rewardCountTextView = getViewByID(headerView, R.id.tv_fchfd_da_shang);
        praiseCountTextView = getViewByID(headerView, R.id.tv_fchfd_dian_zan);
        commentCountTextView = getViewByID(headerView, R.id.tv_fchfd_ping_lun);
        addressTextView = getViewByID(headerView, R.id.tv_friend_circle_address);
        praisePeopleTextView = getViewByID(headerView, R.id.tv_praise_name);
        rewardMoneyTextView = getViewByID(headerView, R.id.tv_fcd_reward_money);
        bottomlayout = getViewByID(view, R.id.rl_bottom);
        listView = getViewByID(view, R.id.lv_friend);
        editText = getViewByID(view, R.id.et_comment);
        checkBox = getViewByID(view, R.id.cb_biaoqing);
        sendTextView = (TextView) view.findViewById(R.id.tv_send);
        viewPager = getViewByID(view, R.id.viewpager);
        pagerLayout = getViewByID(view, R.id.ll_viewpager);
        commentLayout = getViewByID(view, R.id.ll_comment);
        shareContentTextView = getViewByID(headerView, R.id.tv_share_context);

        // Adding the post as a list header makes it scroll together with the comments below it.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void initValues() {
        // Only the post's author gets the delete icon in the top bar; tapping it reaches the
        // hh_ll_top_more case in onClick, which asks for confirmation first.
        if (userId.equals(model.getUser_id())) {
            HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            defaultTopViewManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_details_delete, 0, 0, 0);
            defaultTopViewManager.getMoreLayout().setOnClickListener(this);
        }
        // Gives the emoji pager a fixed height of 120 dp, converted to pixels for the current
        // screen.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 120)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Glide requests are paused here only when this call runs off the main thread.
        if (Util.isOnBackgroundThread()) {
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWindow() {
        // Hides the keyboard for whatever window the comment layout belongs to.
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(commentLayout.getWindowToken(), 0);
    }

    @Override
    public void initListeners() {
        rewardMoneyTextView.setOnClickListener(this);
        rewardCountTextView.setOnClickListener(this);
        praiseCountTextView.setOnClickListener(this);
        commentCountTextView.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
        sendTextView.setOnClickListener(this);
        addressTextView.setOnClickListener(this);
        // Touching the input box hides the emoji panel; unchecking the box also triggers
        // onCheckedChanged, which asks for the soft keyboard.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pagerLayout.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working.
                return false;
            }
        });
    }

    /**
     * 获取朋友圈详情
     */
    private void getFriendCriendDetail() {
        // Location and share id are read on the calling thread before the worker starts, and the
        // worker only uses these final copies.
        final String la = CommonUtils.getLa(getPageContext());
        final String lo = CommonUtils.getLo(getPageContext());
        final String shareId = getIntent().getStringExtra("shareId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs on its own thread instead of the UI
                // thread.
                String json = FriendCircleDataManager.getFriendDetail(userId,
                        lo, la, words_id, shareId);
                int code = JsonParse.getResponceCode(json);
                // The model is parsed before the code is checked, but it is only drawn when the
                // code is 100.
                model = HHModelUtils.getModel("code", "result", FriendCircleDetailModel.class, json, true);
                Message message = getNewHandlerMessage();
                message.what = GET_FRIEND_CRIEND_DETAIL;
                // processHandlerMsg maps -1 to FAILED, 100 to SUCCESS and any other code to
                // NODATA.
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 根据model设置值
     */
    private void setValuesByModel() {
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), imageView);//设置头像
        // A non-empty remark set by the viewer takes the place of the author's own name.
        if (TextUtils.isEmpty(model.getRemarks())) {
            nickNameTextView.setText(model.getUser_name());
        } else {
            nickNameTextView.setText(model.getRemarks());
        }
        // Treated as forwarded when share_id parses to a number above zero and msg_type is not
        // "2", e.g. share_id "12" with msg_type "0" shows the share reason with emoji images,
        // while share_id "0" hides it.
        boolean isTurns = TurnsUtils.getInt(model.getShare_id(), 0) > 0 && !"2".equals(model.getMsg_type());
        if (isTurns) {
            shareContentTextView.setVisibility(View.VISIBLE);
            EmotionUtils.replaceEmotion(shareContentTextView, model.getShare_reason());
        } else {
            shareContentTextView.setVisibility(View.GONE);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //图片的最大宽度
        int imgWidth = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        // An empty type falls back to "0"; a switch on a null String would throw
        // NullPointerException, so this default also protects the switch below.
        if (TextUtils.isEmpty(model.getMsg_type())) {
            model.setMsg_type("0");
        }
        // Clears earlier content so that a reload, e.g. after a reward, does not stack a second
        // copy of the post body.
        contentLayout.removeAllViews();
        // Words type "4" is a video post: the text view followed by a cover image with a play
        // button.
        if ("4".equals(model.getWords_type())) {
            FcTextMsgView textView = new FcTextMsgView(getPageContext(), model);
            contentLayout.addView(textView);
            View videoView = View.inflate(getPageContext(), R.layout.fc_item_dyanmic_video, null);
            ImageView ivVideoCover = getViewByID(videoView, R.id.img_fcidv_cover);
            ImageView ivPlay = getViewByID(videoView, R.id.img_fcidv_play);
            // The cover is screen width minus 32 dp wide at a 5:3 ratio; on a 1080 px screen at
            // density 3 that is 1080 - 96 = 984 px wide and 984 * 3 / 5 = 590 px high after
            // integer division.
            int videoWidth = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 32);
            ivVideoCover.setLayoutParams(new FrameLayout.LayoutParams(videoWidth, videoWidth * 3 / 5));
            CommonUtils.setGildeImage(R.drawable.default_img_5_3, model.getVideo_img(), ivVideoCover);
            contentLayout.addView(videoView);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player with the video URL and uses the cover image as its preview.
                    CommonUtils.startVedio(getPageContext(), model.getVideo_url(), "", model.getVideo_img());
                }
            });
        } else {
            // For msg_type "0" a post with no photos gets only the text view, otherwise the image
            // view sized to imgWidth; types "1", "2" and "3" add no content view.
            switch (model.getMsg_type()) {
                case "0":
                    if (model.getPhotos().size() == 0) {
                        FcTextMsgView textView = new FcTextMsgView(getPageContext(), model);
                        contentLayout.addView(textView);
                    } else {
                        FcImgMsgView fcImgMsgView = new FcImgMsgView(getPageContext(), model);
                        fcImgMsgView.setData(imgWidth);
                        contentLayout.addView(fcImgMsgView);
                    }
                    break;
                case "1":
                case "2":
                case "3":
                    break;
            }
        }
        timeTextView.setText(model.getPublish_time());
        // The address row is hidden when empty and shown trimmed otherwise.
        if (TextUtils.isEmpty(model.getAddress())) {
            addressTextView.setVisibility(View.GONE);
        } else {
            addressTextView.setVisibility(View.VISIBLE);
            addressTextView.setText(model.getAddress().trim());
        }
        // This counter shows the number of people who rewarded the post, not the amount; the
        // amount goes into rewardMoneyTextView below.
        rewardCountTextView.setText(model.getTotal_people_num());
        praiseCountTextView.setText(model.getPraise_num());
        // is_praise "1" means the viewer has already praised the post and shows the filled icon;
        // any other value shows the empty one.
        if ("1".equals(model.getIs_praise())) {
            praiseCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree_yes, 0, 0, 0);
        } else {
            praiseCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree, 0, 0, 0);
        }
        commentCountTextView.setText(model.getComment_num());
        //图片的最大宽度
        int imageWidth = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        // With no praise list, or an empty one, the names row is hidden entirely.
        List<FriendPraiseNameModel> praise = model.getPraise();
        if (praise == null || praise.size() == 0) {
            praisePeopleTextView.setVisibility(View.GONE);
        } else {
            praisePeopleTextView.setVisibility(View.VISIBLE);
            praisePeopleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_circle_price, 0, 0, 0);
            // Joins names with ", ", preferring each entry's remark, so entries x and y (with y
            // having remark z) give "x, z".
            StringBuilder namesBuilder = new StringBuilder();
            for (int i = 0; i < praise.size(); i++) {
                if (TextUtils.isEmpty(praise.get(i).getRemarks())) {
                    namesBuilder.append(praise.get(i).getPraise_user_name());
                } else {
                    namesBuilder.append(praise.get(i).getRemarks());
                }
                if (i != praise.size() - 1) {
                    namesBuilder.append(", ");
                }
            }
            // Each name in the text becomes a tappable span that opens that person's profile.
            SpannableStringBuilder clickableSpan = getClickableSpan(namesBuilder.toString());
            praisePeopleTextView.setText(clickableSpan);
            // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
            praisePeopleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ArrayList<FriendCircleCommentModel> comment1 = model.getComment();
        // A new adapter is built on every load; add and delete results later edit
        // model.getComment() and then notify this adapter.
        comentAdapter = new FriendCircleDetailComentAdapter(getPageContext(), comment1);
        listView.setAdapter(comentAdapter);
        // Age is shown with the suffix string after it; sex "0" picks the nan icon and any other
        // value, empty included, picks nv.
        String age = model.getAge() + getPageContext().getResources().getString(R.string.sui);
        int resId = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
        sexAgeTextView.setText(age);
        sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // The total reward amount line appears only when at least one person has rewarded the
        // post.
        if (TurnsUtils.getInt(model.getTotal_people_num(), 0) > 0) {
            rewardMoneyTextView.setVisibility(View.VISIBLE);
            String totalMoney = String.format(getString(R.string.fc_format_reward_money), model.getTotal_reward_fees());
            rewardMoneyTextView.setText(totalMoney);
        } else {
            rewardMoneyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置字符串可识别
     *
     * @param userNameText 字符串
     * @return builder
     */
    private SpannableStringBuilder getClickableSpan(String userNameText) {

        // The builder wraps the whole text, and spans are laid on ranges inside it.
        SpannableStringBuilder builder = new SpannableStringBuilder(userNameText);
        // 获得各个用户名
        String[] split = userNameText.split(",");
        // Pieces are split on "," and piece i is bound to praise entry i, so the order of names in
        // the text must match model.getPraise().
        for (int i = 0; i < split.length; i++) {
            final int index = i;
            // Each range starts at the first place the piece occurs in the text; for "x, y" the
            // pieces are "x" at 0 to 1 and " y" at 2 to 4.
            int start = userNameText.indexOf(split[i]);
            int end = start + split[i].length();
            // 给字符串加上点击事件
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //点击点赞用户名,进入好友详情
                    CommonUtils.startFriendInfo(getPageContext(), model.getPraise().get(index).getPraise_user_id(), model.getPraise().get(index).getPraise_user_name(), "0", false);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Names are drawn in the app's yellow with no underline instead of the default
                    // link look.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.main_yellow));
                }
            };
            // 给用户名设置点击事件和颜色
            builder.setSpan(cs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }


    /**
     * 添加评论
     */
    private void addComment() {
        // The progress dialog stays up until processHandlerMsg dismisses it, which it does first
        // for every message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_adding_comment, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // comment_pid "0" posts a top-level comment; any other value posts a reply to that
                // comment.
                String json = FriendCircleDataManager.addComment(comment, comment_pid, model.getWords_id(), userId,model.getShare_id());
                // Kept in a field because ADD_COMMENT handling reads commentModel, not msg.obj.
                commentModel = HHModelUtils.getModel("code", "result",
                        FriendCircleCommentModel.class, json, true);
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = ADD_COMMENT;
                message.arg1 = code;
                message.obj = commentModel;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 删除朋友圈
     */
    private void delMessage() {
        // Deletes the whole post; on success the page reports back to its caller and closes.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = FriendCircleDataManager.delMessage(model.getWords_id(), userId,model.getShare_id());
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = DEL_MESSAGE;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 点赞/取消点赞
     *
     * @param word_id 朋友圈id
     */
    private void clickPrise(final String word_id) {
        // The same request both praises and un-praises; the dialog text follows the current
        // is_praise state, and the handler tells the two results apart by code 100 (now praised)
        // and 104 (now removed).
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), "0".equals(model.getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = FriendCircleDataManager.addPraise(word_id, userId,model.getShare_id());
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = CLICK_PRISE;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 删除评论
     *
     * @param msg_comment_id 评论id
     */
    private void delCommment(final String msg_comment_id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the comment id and viewer id are sent; which list entry to remove on
                // success is taken from commentposi.
                String json = FriendCircleDataManager.delComment(msg_comment_id, userId);
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = DEL_COMMMENT;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 转发心情
     */
    private void turns() {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_turansing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local words_id hides the field of the same name, and the local model
                // declared below hides the post field, so the forwarded post only travels in
                // msg.obj.
                String words_id = model.getWords_id();
                String latitude = CommonUtils.getLa(getPageContext());//当前定位纬度
                String longitude = CommonUtils.getLo(getPageContext());//当前定位经度
                // The forwarding text is the current comment field, i.e. whatever was last read
                // from the input box.
                String json = FriendCircleDataManager.turns(comment, userId, words_id, longitude, latitude);
                FriendCircleListModel model = HHModelUtils.getModel("code", "result", FriendCircleListModel.class, json, true);
                int code = JsonParse.getResponceCode(json);
                Message message = getNewHandlerMessage();
                message.what = TURANS;
                message.arg1 = code;
                message.obj = model;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 长按朋友圈对话框
     */
    private void showOperDialog() {
        // Authors get the fc_oper_auser options and others fc_oper_puser; position 0 copies the
        // text in both cases, and position 1 deletes for the author or prepares forwarding for
        // others.
        DialogUtils.showOperDialog(getPageContext(), model.getUser_id().equals(userId) ? R.array.fc_oper_auser : R.array.fc_oper_puser, new FcItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        //复制
                        copyToBoard(model.getContent());
                        break;
                    case 1:
                        //是自己发的朋友圈,显示删除
                        if (model.getUser_id().equals(userId)) {
                            delMessage();
                        } else {
                            //转发朋友圈
                            editText.clearFocus();
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            editText.setHint(R.string.hint_turn_reason);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // postDelayed runs the keyboard request on the handler's
                                    // thread 100 ms later, after the focus calls above have
                                    // returned.
                                    getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            m.showSoftInput(commentLayout, 0);
                                        }
                                    }, 100);
                                }
                            }).start();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Same check as in onStop, done before the base class tears the page down.
        if (Util.isOnBackgroundThread()) {
            Glide.with(getPageContext()).pauseRequests();
        }
        super.onDestroy();
    }

    /**
     * 将复制的消息放到剪切板
     *
     * @param msg 复制的消息
     */
    private void copyToBoard(String msg) {
        // Uses the plain-text setText of android.content.ClipboardManager, which replaces the
        // current clipboard content.
        ClipboardManager clipboard = (ClipboardManager) getPageContext().getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(msg);
    }

    /**
     * 设置PopWindow弹出位置
     *
     * @param anchor     基点控件
     * @param contentVew 显示视图
     * @return PopWindow显示座标
     */
    private int[] calculatePopWindowPos(final View anchor, final View contentVew) {
        // Returns {x, y} in screen pixels for a popup placed beside the anchor, above it when
        // there is not enough room below.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取控件在屏幕中的位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        final int screenHeight = HHScreenUtils.getScreenHeight(anchor.getContext());
        final int screenWidth = HHScreenUtils.getScreenWidth(anchor.getContext());

        // Measuring with spec 0, which is MeasureSpec.UNSPECIFIED, gives the content's natural
        // size before it is attached to any window.
        contentVew.measure(0, 0);
        // Space below the anchor; e.g. screen 1920, anchor top 1700 and height 100 leave 120 px,
        // so a 300 px popup goes above at y = 1700 - 300 = 1400.
        final int avalHeight = screenHeight - anchorLoc[1] - anchorHeight;
        final boolean onTop = avalHeight < contentVew.getMeasuredHeight();
        if (onTop) {
            // x right-aligns the popup with the screen edge in both cases; showPopWindow only uses
            // the y value.
            windowPos[0] = screenWidth - contentVew.getMeasuredWidth();
            windowPos[1] = anchorLoc[1] - contentVew.getMeasuredHeight();
        } else {
            windowPos[0] = screenWidth - contentVew.getMeasuredWidth();
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 打赏
     *
     * @param qian 打赏的钱
     */
    private void reward(String qian) {
        // All inputs are captured on the UI thread before the worker starts.
        final String uId = UserInfoUtils.getUserId(getPageContext());
        final String puId = model.getUser_id();
        final String userWordsId = model.getWords_id();
        final String money = qian;
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = FriendCircleDataManager.reward(uId, puId, money, userWordsId);
                int code = JsonParse.getResponceCode(result);
                String hint = JsonParse.getHintMsg(result);
                // Only code 100 goes on to payment; any other code goes to the shared error
                // handler along with the server's hint text.
                if (code == 100) {
                    // rewardModel is set before the message is sent because REWARD handling reads
                    // it right away to build the payment order.
                    rewardModel = HHModelUtils.getModel("code", "result", DaShangModel.class, result, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = REWARD;
                    msg.obj = hint;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hint);
                }
            }
        }).start();
    }

    /**
     * 显示PopWindow
     *
     * @param rlRight 显示 操作的控件
     */
    private void showPopWindow(View rlRight) {
        // The content view is inflated anew on every call, so listeners and labels always match
        // the current model.
        View conentView = View.inflate(getPageContext(), R.layout.fc_window_publist_comment, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(conentView);
        }
        LinearLayout llPriseOrCancel = (LinearLayout) conentView.findViewById(R.id.ll_prise);
        TextView tvPrise = (TextView) conentView.findViewById(R.id.tv_prise);
        LinearLayout llComment = (LinearLayout) conentView.findViewById(R.id.ll_comment);
        LinearLayout llReward = getViewByID(conentView,R.id.ll_fcpc_reward);
        LinearLayout llPop = (LinearLayout) conentView.findViewById(R.id.ll_pop);
        int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
        // The label offers praise when is_praise is "0" and cancel for any other value, in line
        // with clickPrise's toggle.
        if ("0".equals(model.getIs_praise())) {
            tvPrise.setText(R.string.fc_prise);
        } else {
            tvPrise.setText(R.string.cancel);
        }
        popupWindow.setContentView(conentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Two thirds of the screen wide, with a height that wraps the content.
        popupWindow.setWidth(screenWidth * 2 / 3);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //点击PopWindow底部空白处PopWindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(getPageContext().getResources().getColor(R.color.transparent)));
        int[] postion = calculatePopWindowPos(rlRight, conentView);//算出要显示的位置
        // With END | TOP gravity the x offset is measured from the right edge, so the popup sits
        // 50 dp in from the right and 30 dp above the computed y.
        popupWindow.showAtLocation(rlRight, Gravity.END | Gravity.TOP, HHDensityUtils.dip2px(getPageContext(), 50),
                postion[1] - HHDensityUtils.dip2px(getPageContext(), 30));
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opening from this popup always starts a top-level comment, clearing any earlier
                // reply target.
                comment_pid = "0";
                checkBox.setChecked(false);
                bottomlayout.setVisibility(View.VISIBLE);
                editText.clearFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                m.showSoftInput(commentLayout, 0);
                            }
                        }, 100);
                    }
                }).start();
            }
        });
        // Starts the praise toggle without dismissing the popup.
        llPriseOrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String words_id = model.getWords_id();
                clickPrise(words_id);//点赞接口
            }
        });
        llReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String uid = UserInfoUtils.getUserId(getPageContext());
                // Authors cannot reward their own post; anyone else picks an amount in the dialog,
                // which then calls reward.
                if (uid.equals(model.getUser_id())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.can_not_reward_self);
                } else {
                    DialogUtils.daShangDialog(getPageContext(), model.getHead_img(), new DaShangClickListener() {
                        @Override
                        public void daShang(String money) {
                            reward(money);
                        }
                    });
                }
            }
        });
    }

    /**
     * 当点击评论item的时候
     */
    public void doWhenClickComment(int posi) {
        // posi indexes model.getComment(); tapping your own comment does nothing.
        String userId = model.getComment().get(posi).getComment_user_id();
        if (this.userId.equals(userId)) {
            // 如果是自己的评论内容，不处理
            return;
        }
        List<FriendCircleCommentModel> comments = model.getComment();
        // The reply target's remark takes the place of their name when set, both for the hint and
        // for the name stored on the new reply.
        if (TextUtils.isEmpty(comments.get(posi).getRemarks())) {
            pid_user_name = comments.get(posi).getComment_user_name();
        } else {
            pid_user_name = comments.get(posi).getRemarks();
        }
        // Makes the next send a reply to this comment instead of a top-level comment.
        comment_pid = comments.get(posi).getMsg_comment_id();
        checkBox.setChecked(false);
        bottomlayout.setVisibility(View.VISIBLE);
        editText.clearFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The hint shows who is being replied to, e.g. the fc_huifu format filled with the name
        // from above.
        String text = String.format(getPageContext().getString(R.string.fc_huifu), pid_user_name);
        editText.setHint(text);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same 100 ms delayed keyboard request as elsewhere, after focus has moved to the
                // input.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HHSystemUtils.showSystemKeyBoard(getPageContext(), commentLayout);
                    }
                }, 100);
            }
        }).start();
    }

    /**
     * 当评论item的长按事件
     */
    public void doWhenCommentLongClick(int posi) {
        // The comment id is captured now for the delete branch, while the copy branch reads the
        // list again through commentposi when tapped.
        String userId = model.getComment().get(posi).getComment_user_id();
        final String comment_id = model.getComment().get(posi).getMsg_comment_id();
        commentposi = posi;
        // Your own comments get fc_chat_oper_text, where position 0 copies and any other position
        // deletes; others get fc_only_copy.
        int id = this.userId.equals(userId) ? R.array.fc_chat_oper_text : R.array.fc_only_copy;
        DialogUtils.showOperDialog(getPageContext(), id, new FcItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // copy
                    copyToBoard(model.getComment().get(commentposi).getMsg_comment());
                } else {
                    // 删除评论
                    delCommment(comment_id);
                }
            }
        });
    }

    /**
     * 显示打赏成功后的提示框
     */
    private void showRewardSuccessPopupWindow() {
        // A separate full-screen, transparent popup, distinct from the reused popupWindow field,
        // shown over the page's decor view.
        View view = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_reward_success, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        // 设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 实例化一个透明的ColorDrawable
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView hint = getViewByID(view, R.id.tv_fcwmfcrs_hint);
        ImageView headImg = getViewByID(view, R.id.img_fcwmfcrs_head);
        // A tap anywhere on the content closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Filled with the reply text and avatar from the last reward order, if there is one.
        if (rewardModel != null) {
            hint.setText(rewardModel.getReply_content());
            CommonUtils.setGildeCircleImage(R.drawable.default_head, rewardModel.getHead_img(), headImg);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box swaps the keyboard for the emoji pager; unchecking hides the pager and
        // asks for the keyboard again.
        if (isChecked) {// 点击显示表情展示框
            pagerLayout.setVisibility(View.VISIBLE);
            // 关闭软键盘
            closeSoftWindow();
            // A new adapter is set each time the panel opens; its item listener inserts emotions
            // into the input box.
            EmotionPagerAdapter adapter = new EmotionPagerAdapter(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Only items with no tag react; position 20 on each page acts as a delete key.
                    if (view.getTag() == null) {
                        if (position != 20) {
                            int index = viewPager.getCurrentItem();

                            // The drawable comes from row index (the current page) and column
                            // position of EmotionUtils.emotions, e.g. page 1 item 3 uses
                            // emotions[1][3] together with names[3] from that page's name array.
                            Drawable dra = getResources().getDrawable(EmotionUtils.emotions[index][position]);
                            dra.setBounds(0, 0, HHDensityUtils.dip2px(getPageContext(), 20), HHDensityUtils.dip2px(getPageContext(), 20));
                            ImageSpan span = new ImageSpan(dra, ImageSpan.ALIGN_BOTTOM);
                            String[] names = getPageContext().getResources().getStringArray(EmotionUtils.emotionNames[index]);
                            SpannableString spannableString = new SpannableString(names[position]);
                            // The image span covers the emotion's text name, so the input box
                            // shows the image while its text, and so the sent comment, holds the
                            // name.
                            spannableString.setSpan(span, 0, names[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CommonUtils.setContentToEditText(editText, spannableString);

                        } else {
                            // Sends a delete key-down to the input box so it removes the character
                            // or span before the cursor, like the keyboard's backspace.
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        }
                    }
                }
            });
            viewPager.setAdapter(adapter);
        } else {
            pagerLayout.setVisibility(View.GONE);
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            m.showSoftInput(commentLayout, 0);
        }
    }

    @Override
    protected void onShareFinishListener(int code, int platform) {
        // Closes any progress dialog once a share finishes, whatever the result code.
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 matches the PayActivity launch in REWARD handling; a successful payment
        // shows the thank-you popup and reloads the post so the reward count and total update.
        if (resultCode == RESULT_OK && requestCode == 6) {
            showRewardSuccessPopupWindow();
            getFriendCriendDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打赏榜
            case R.id.tv_fcd_reward_money:
                // Opens the reward list for this post with mark "1" and the author's id.
                Intent intent = new Intent(getPageContext(), FriendCircleRewardListActivity.class);
                intent.putExtra("key_id", model.getWords_id());
                intent.putExtra("mark", "1");
                intent.putExtra("user_id",model.getUser_id());
                startActivity(intent);
                break;
            //打赏
            case R.id.tv_fchfd_da_shang:
                String uid = UserInfoUtils.getUserId(getPageContext());
                if (uid.equals(model.getUser_id())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.can_not_reward_self);
                } else {
                    DialogUtils.daShangDialog(getPageContext(), model.getHead_img(), new DaShangClickListener() {
                        @Override
                        public void daShang(String money) {
                            reward(money);
                        }
                    });
                }
                break;
            //点赞或取消点赞
            case R.id.tv_fchfd_dian_zan:
                // The header praise counter runs the same toggle as the popup's praise item.
                clickPrise(model.getWords_id());
                break;
            //评论
            case R.id.tv_fchfd_ping_lun:
                // Unchecking first hides the emoji panel before the input bar is shown and
                // focused.
                checkBox.setChecked(false);
                bottomlayout.setVisibility(View.VISIBLE);
                editText.clearFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HHSystemUtils.showSystemKeyBoard(getPageContext(), bottomlayout);
                            }
                        }, 100);
                    }
                }).start();
                break;
            //评论,转语
            case R.id.tv_send:
                // A reply or a top-level comment is chosen by the current comment_pid, not here.
                comment = editText.getText().toString();
                // Empty text is refused with a toast, and no request is made.
                if (TextUtils.isEmpty(comment)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_comment_empty);
                } else {
                    addComment();
                }
                break;
            case R.id.hh_ll_top_more:
                // The first listener confirms and deletes the post; the second only closes the
                // dialog.
                DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.is_del), new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        delMessage();
                        dialog.dismiss();
                    }
                }, new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first, so every request's progress dialog closes whatever the outcome.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_FRIEND_CRIEND_DETAIL:
                switch (msg.arg1) {
                    // -1 shows the failed state, 100 draws the post, and any other code shows the
                    // no-data state.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setValuesByModel();//成功显示相关数据
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case CLICK_PRISE:
                switch (msg.arg1) {
                    case 100:
                        // Code 100 means the post is now praised: the count goes up by one, with
                        // an empty count read as 0, e.g. "5" becomes "6".
                        model.setIs_praise("1");
                        praiseCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree_yes, 0, 0, 0);
                        String pl = TextUtils.isEmpty(model.getPraise_num()) ? 0 + "" : model.getPraise_num();
                        int count = Integer.valueOf(pl) + 1;
                        model.setPraise_num(count + "");
                        praiseCountTextView.setText(count + "");
                        String userInfo = "nick_name";
                        //点赞人列表添加此人
                        String userName = UserInfoUtils.getUserInfo(getPageContext(), userInfo);
                        // The viewer is added at the top of the praise list under their stored
                        // nick name, with no remark.
                        FriendPraiseNameModel praiseNameModel = new FriendPraiseNameModel(userName, userId, "");
                        praiseNameModel.setPraise_user_name(userName);
                        // Creates the list when the loaded post had none, so the first praise can
                        // still be added.
                        if (model.getPraise() == null) model.setPraise(new ArrayList<FriendPraiseNameModel>());
                        model.getPraise().add(0, praiseNameModel);
                        StringBuilder builder = new StringBuilder();
                        // Rebuilds the names with a plain "," between them, then turns them into
                        // tappable spans.
                        for(int i = 0;i < model.getPraise().size(); i++){
                            if(TextUtils.isEmpty(model.getPraise().get(i).getRemarks()))
                                builder.append(model.getPraise().get(i).getPraise_user_name());
                            else
                                builder.append(model.getPraise().get(i).getRemarks());
                            if (i!=model.getPraise().size()-1)
                                builder.append(",");
                        }
                        SpannableStringBuilder clickableSpan = getClickableSpan(builder.toString());
                        praisePeopleTextView.setText(clickableSpan);
                        // When the row was hidden because nobody had praised, it is shown now and
                        // given its icon and link handling.
                        if (praisePeopleTextView.getVisibility() == View.GONE) {
                            praisePeopleTextView.setVisibility(View.VISIBLE);
                            praisePeopleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_circle_price, 0, 0, 0);
                            praisePeopleTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        break;
                    case 104:
                        // Code 104 means the praise was removed: the count goes down by one, and
                        // the viewer's first entry in the list is dropped.
                        model.setIs_praise("0");
                        praiseCountTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree, 0, 0, 0);
                        String ppl = TextUtils.isEmpty(model.getPraise_num()) ? 0 + "" : model.getPraise_num();
                        int count1 = Integer.valueOf(ppl) - 1;
                        model.setPraise_num(count1 + "");
                        praiseCountTextView.setText(count1 + "");
                        for (int i = 0; i < model.getPraise().size(); i++) {
                            String praiseUserId = model.getPraise().get(i).getPraise_user_id();
                            if (userId.equals(praiseUserId)) {
                                model.getPraise().remove(i);
                                break;
                            }
                        }
                        // The names row is hidden once the last praiser is gone; otherwise it is
                        // rebuilt from what is left.
                        if (model.getPraise().size() == 0) {
                            praisePeopleTextView.setVisibility(View.GONE);
                        } else {
                            praisePeopleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_circle_price, 0, 0, 0);
                            StringBuilder builder1 = new StringBuilder();
                            for(int i = 0;i < model.getPraise().size(); i++){
                                if(TextUtils.isEmpty(model.getPraise().get(i).getRemarks()))
                                    builder1.append(model.getPraise().get(i).getPraise_user_name());
                                else
                                    builder1.append(model.getPraise().get(i).getRemarks());
                                if (i!=model.getPraise().size()-1)
                                    builder1.append(",");
                            }
                            SpannableStringBuilder clickableSpan1 = getClickableSpan(builder1.toString());
                            praisePeopleTextView.setText(clickableSpan1);
                        }
                        break;
                    // -1 and 100001 both show the network error toast.
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                }
                break;
            case DEL_MESSAGE:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                        Intent intent = new Intent();
                        // Hands the caller back the list position it passed in (-1 if none) and
                        // isTurns false, so it can drop the post.
                        intent.putExtra("position",getIntent().getIntExtra("position",-1));
                        intent.putExtra("isTurns",false);
                        setResult(RESULT_OK,intent);
                        // A local broadcast also tells any listening friend-circle lists to
                        // refresh.
                        Intent intent1 = new Intent("refresh_friend_circle");
                        LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent1);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                        break;
                }
                break;
            case DEL_COMMMENT:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                        // Comment count drops by one, with an empty count read as 0, and the entry
                        // at commentposi leaves the list.
                        String currentPosi = TextUtils.isEmpty(model.getComment_num()) ? 0 + "" : Integer.valueOf(model.getComment_num()) + "";
                        int ll = Integer.valueOf(currentPosi) - 1;
                        model.setComment_num(ll + "");
                        commentCountTextView.setText(ll + "");
                        model.getComment().remove(commentposi);
                        comentAdapter.notifyDataSetChanged();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                        break;
                }
                break;
            case ADD_COMMENT:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        // Comment count rises by one, the same way the delete branch lowers it.
                        String currentPosi = TextUtils.isEmpty(model.getComment_num()) ? 0 + "" : Integer.valueOf(model.getComment_num()) + "";
                        int mm = Integer.valueOf(currentPosi) + 1;
                        model.setComment_num(mm + "");
                        commentCountTextView.setText(mm + "");
                        // Replies carry the replied-to name so the list can show who they answer.
                        if (!comment_pid.equals("0")) {
                            commentModel.setPid_user_name(pid_user_name);
                        }
                        commentModel.setHead_img(UserInfoUtils.getUserInfo(getPageContext(), "head_image"));
                        // The new comment goes to the end of the list, after every existing
                        // comment.
                        model.getComment().add(model.getComment().size(), commentModel);
                        comentAdapter.notifyDataSetChanged();
                        editText.setText("");
                        // Resets to a top-level comment and hides the input bar, so the next send
                        // starts fresh.
                        comment_pid = "0";
                        bottomlayout.setVisibility(View.GONE);
                        break;
                    // Codes 104 to 107 all show the same not-friend toast; any other code is not
                    // shown to the user.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_not_friend_no_comment);
                        break;
                }
                break;
            case REWARD:
                // msg.obj holds the server's hint text set by reward.
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                Intent intent1 = new Intent(getPageContext(), PayActivity.class);
                // The payment page gets pay_mark "11", from 20 and an order built from
                // rewardModel, and its result comes back to onActivityResult as request 6.
                intent1.putExtra("pay_mark", "11");//打赏的时候传11
                intent1.putExtra("from", 20);
                WjhPayInfoModel payInfoModel = new WjhPayInfoModel();
                payInfoModel.setUser_fees(rewardModel.getUser_fees());
                payInfoModel.setOrder_total_fees(rewardModel.getReward_amount());
                payInfoModel.setOrder_sn(rewardModel.getReward_sn());
                intent1.putExtra("model", payInfoModel);
                intent1.putExtra("order_sn", rewardModel.getReward_sn());
                startActivityForResult(intent1, 6);
                break;
            case TURANS:
                switch (msg.arg1) {
                    // On code 100 the forwarded post is returned to the caller with isTurns true;
                    // the page stays open.
                    case 100:
                        FriendCircleListModel sQUserFriendMessageListModel = (FriendCircleListModel) msg.obj;
                        Intent intent = new Intent();
                        intent.putExtra("model",sQUserFriendMessageListModel);
                        intent.putExtra("isTurns",true);
                        setResult(RESULT_OK,intent);
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                }
                break;
        }
    }


    /**
     * Left empty, so image selection from the base class does nothing on this page.
     */
    @Override
    protected void onImageSelectFinish(ArrayList<String> fileList) {
    }
}
