/*
 * Shows every comment on one post, picked by the "words_id" intent extra, as a paged list with a
 * bottom bar for typing comments with emoji. The base refresh-list activity gets pages from
 * getListDataInThread and its adapter from instanceAdapter. Row clicks reach adapterViewClick,
 * which either sets the shared type, p_id and post_id fields for a reply or starts a delete or a
 * like. Add, delete and like requests each run on a new Thread and post a message whose what code
 * tells processHandlerMsg whether to edit the list in place, reload it or show a toast. The
 * progress dialog shown before each request is dismissed when any message arrives.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.EmotionPagerAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterViewClickDataLister;
import com.albetia.apartmentmeet.third.adapter.ThirdFriendCircleDetailComentAdapter;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.third.model.UserConmentModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 评论界面
 */
public class ThirdFriendCircleAllCommentActivity extends HHBaseRefreshListViewActivity<UserConmentModel> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterViewClickDataLister {
    private CheckBox checkBox;
    private EditText editText;
    private TextView sendTextView;
    private ViewPager viewPager;
    private LinearLayout pagerLayout;
    private ThirdFriendCircleDetailComentAdapter adapter;
    private LinearLayout commentLinearLayout;
    /**
     * addComment reads this to decide whether post_id and p_id are sent or "0" and "0". Touching
     * the edit box sets it back to COMMENT, so a reply target chosen earlier is dropped.
     */
    private int type = COMMENT;// 类型 1：评论动态 2：回复顶级评论 3：回复二级评论
    /**
     * Set only in adapterViewClick and read by addComment only when type is not COMMENT.
     */
    private String p_id;// 被回复人的id
    private String post_id;// 被回复的顶级评论id

    /**
     * Handler what codes. GIVE_LIKE_SUCCESS is sent for every like response whatever its result
     * code, and processHandlerMsg checks the code itself.
     */
    private static final int ADD_COMMENT = 0;
    private static final int DEL_COMMMENT = 1;
    private static final int DEL_SENCOND_COMMMENT = 2;
    private static final int GIVE_LIKE_SUCCESS = 3;

    /**
     * Values for the type field.
     */
    private static final int COMMENT = 1;
    private static final int REPLAY_ONE = 2;
    private static final int REPLAY_TWO = 3;


    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.all_comments);
    }

    @Override
    protected List getListDataInThread(int pageIndex) {
        // The words_id extra is read again for each page, and pageIndex is passed to the server
        // unchanged; the JSON reply is turned into one page of comment models.
        String userId = UserInfoUtils.getUserId(getPageContext());
        String wordsId = getIntent().getStringExtra("words_id");
        String json = ThirdUserDataManager.allComment(userId, pageIndex, wordsId);
        List<UserConmentModel> listImage = HHModelUtils.getModelList(UserConmentModel.class, json);
        return listImage;
    }

    @Override
    protected BaseAdapter instanceAdapter(List list) {
        // Kept in a field because the delete and like cases in processHandlerMsg edit
        // getPageDataList() and then call notifyDataSetChanged on it. Passing this sends the
        // adapter's row clicks to adapterViewClick.
        adapter = new ThirdFriendCircleDetailComentAdapter(getPageContext(), list,this);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected int getPageSize() {
        return 30;
    }


    @Override
    public void initValues() {
        super.initValues();
        // The comment bar is inflated separately and appended to the base bottom layout. The emoji
        // ViewPager's height is fixed at 120dp, converted to pixels for this screen.
        View bottomView = View.inflate(getPageContext(), R.layout.view_all_comment_bottom, null);
        commentLinearLayout = (LinearLayout) getViewByID(bottomView, R.id.ll_comment);
        checkBox = (CheckBox) getViewByID(bottomView, R.id.cb_biaoqing);
        editText = (EditText) getViewByID(bottomView, R.id.et_comment);
        sendTextView = (TextView) bottomView.findViewById(R.id.tv_send);
        viewPager = (ViewPager) getViewByID(bottomView, R.id.viewpager);
        pagerLayout=(LinearLayout) getViewByID(bottomView, R.id.ll_viewpager);

        getBaseBottomLayout().addView(bottomView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 120));
        viewPager.setLayoutParams(params);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        checkBox.setOnCheckedChangeListener(this);
        sendTextView.setOnClickListener(this);
        // Returning false still lets the EditText take the touch for focus and cursor. Unchecking
        // the box also runs onCheckedChanged, which hides the emoji panel and asks for the
        // keyboard.
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    type = COMMENT;
                    pagerLayout.setVisibility(View.GONE);
                    // 改变了文本框的焦点，表情的图片状态也要跟着变化
                    checkBox.setChecked(false);
                }
                return false;
            }
        });
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftWindow() {
        // Uses the comment bar's window token, so it hides the keyboard shown for this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentLinearLayout.getWindowToken(), 0);
    }


    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        // Checked means emoji mode: show the panel, hide the keyboard and build a new pager
        // adapter each time. Unchecked means text mode: hide the panel and show the keyboard.
        if (isChecked) {
            pagerLayout.setVisibility(View.VISIBLE);
            // 点击表情后关闭软键盘
            closeSoftWindow();
            EmotionPagerAdapter pagerAdapter = new EmotionPagerAdapter(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only cells without a tag are handled; a tagged view is ignored.
                    if (view.getTag() == null) {// 点击单个的表情
                        // Cell 20 on each page is the delete key; any other index inserts an
                        // emotion.
                        if(position!=20){
                            // The current page index picks the row in both the emotions and
                            // emotionNames tables, so page 1, cell 3 uses emotions[1][3] for the
                            // image and entry 3 of the name array for the text.
                            int emotionType = viewPager.getCurrentItem();
                            Resources resources = getResources();
                            // 得到具体的图片地址Id
                            int resId = EmotionUtils.emotions[emotionType][position];
                            Drawable drawable = resources.getDrawable(resId);
                            // 设置显示图片的大小
                            drawable.setBounds(0, 0, HHDensityUtils.dip2px(getPageContext(), 20), HHDensityUtils.dip2px(getPageContext(), 20));
                            // 设置ImageSpan
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            // 得到表情的名字
                            String[] stringArray = getPageContext().getResources().getStringArray(EmotionUtils.emotionNames[emotionType]);
                            // The span covers the whole name, so the text holds the emotion's name
                            // while it shows as a 20dp image.
                            SpannableString spannableString = new SpannableString(stringArray[position]);
                            // 设置替换的字符串
                            spannableString.setSpan(imageSpan, 0, stringArray[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // 数据加入到文本输入框中
                            CommonUtils.setContentToEditText(editText, spannableString);
                        }else{
                            // 点击表情的删除按钮，删除文本框中的最后一个表情
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            // Sends the same delete key press that the keyboard's backspace would
                            // send.
                            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        }
                    }
                }
            });
            viewPager.setAdapter(pagerAdapter);
        } else {// 当前是输入软件,不是切换到表情界面
            pagerLayout.setVisibility(View.GONE);
            // 显示软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentLinearLayout, 0);
        }
    }

    /**
     * 弹出删除评论的对话框
     */
    private void showDeleteDialog(final String commentId,final int posi,final int subPosi) {
        // Confirm runs delCommment and closes the dialog, and cancel only closes it. A subPosi of
        // -1 means a top-level comment.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.reallay_delete_comment), new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        delCommment(commentId,posi,subPosi);
                        dialog.dismiss();
                    }
                }, new HHDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
    }

    public void showSoftInputFromWindow() {
        // Focuses the edit box before toggling the keyboard with SHOW_FORCED, so typed text goes
        // into the comment box.
        editText.setFocusable(true);
        editText.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Result code 100 means success. A negative subPosi sends DEL_COMMMENT with the row index, and
     * any other value sends DEL_SENCOND_COMMMENT with both indexes. Every other code goes to
     * sendHandlerErrorMsg.
     */
    private void delCommment(final String comment_id,final int posi,final int subPosi) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = FriendCircleDataManager.delComment(comment_id,UserInfoUtils.getUserId(getPageContext()));
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                if (100 == code) {
                    if (subPosi<0) {//删除顶级评论
                        HandlerUtils.sendHandlerMessage(getHandler(), DEL_COMMMENT, posi, msg);
                    }else{//删除回复的二级评论
                        HandlerUtils.sendHandlerMessage(getHandler(), DEL_SENCOND_COMMMENT, posi,subPosi, msg);
                    }
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }

            }
        }).start();
    }

    @Override
    public void adapterViewClick(int position, View view, int subPosition) {
        // position is the row in getPageDataList(), and subPosition is an index into that row's
        // reply_list, used only by tv_second_content.
        switch (view.getId()) {
            case R.id.tv_give_like://点赞
                giveLike(getPageDataList().get(position).getComment_id(), position);
                break;
            case R.id.tv_second_content:
                // Tapping your own reply offers to delete it. Tapping someone else's sets up a
                // reply to that person under the same top comment: for row 2, reply 1, post_id
                // becomes row 2's comment id and p_id becomes reply 1's user id.
                String user_id1 = getPageDataList().get(position).getReply_list().get(subPosition).getUser_id();
                if (user_id1.equals(UserInfoUtils.getUserId(getPageContext()))) {
                    showDeleteDialog(getPageDataList().get(position).getReply_list().get(subPosition).getComment_id(), position, subPosition);
                } else {
                    p_id = user_id1;//被评论人的id
                    post_id = getPageDataList().get(position).getComment_id();//被评论的评论id
                    type = REPLAY_TWO;
                    commentLinearLayout.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow();
                }
                break;
            case R.id.tv_third_dele://删除顶级评论
                showDeleteDialog(getPageDataList().get(position).getComment_id(), position,-1);
                break;
            case R.id.tv_third_replay://回复顶级评论
                // Replying to a top comment targets its author and its comment id.
                type = REPLAY_ONE;//顶级评论是回复
                p_id = getPageDataList().get(position).getUser_id();//被评论人的id
                post_id = getPageDataList().get(position).getComment_id();//被评论的评论id
                showSoftInputFromWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     * @param comment_id 被点赞的评论id
     */
    private void giveLike(final String comment_id,final int posi) {
        // The response code goes out as arg1 and the row index as arg2, so processHandlerMsg can
        // update the right row.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                String json = ThirdUserDataManager.giveLike(comment_id,userId);
                int code = JsonParse.getResponceCode(json);
                String msg = JsonParse.getHintMsg(json);
                HandlerUtils.sendHandlerMessage(getHandler(), GIVE_LIKE_SUCCESS, code, posi, msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send://评论
                // The empty check uses the raw text, but addComment sends it trimmed.
                String string = editText.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_comment_empty);
                    return;
                }
                addComment();
                break;
            default:
                break;
        }
    }

    /**
     * The text is read inside run. A plain comment sends "0" for both post_id and p_id, and a
     * reply of either level sends the stored post_id and p_id. The words_id extra ties the comment
     * to the post.
     */
    private void addComment() {
        // 取得用户的标识和评论内容，调取接口
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.fc_adding_comment, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json;
                if (type == COMMENT) {//评论动态
                    json = ThirdUserDataManager.addComment(UserInfoUtils.getUserId(getPageContext()), "0", "0", editText.getText().toString().trim(),getIntent().getStringExtra("words_id"));
                } else {// 评论评论
                    json = ThirdUserDataManager.addComment(UserInfoUtils.getUserId(getPageContext()), post_id, p_id, editText.getText().toString().trim(),getIntent().getStringExtra("words_id"));
                }
                String msg = JsonParse.getHintMsg(json);
                int responceCode = JsonParse.getResponceCode(json);
                // Packs the result into ADD_COMMENT, with the response code in arg1 and the hint
                // text in obj.
                Message message = getNewHandlerMessage();
                message.what = ADD_COMMENT;
                message.arg1 = responceCode;
                message.obj = msg;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Runs for every message, because each request shows the progress dialog first.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_COMMENT:
                switch (msg.arg1) {
                    // On success the box and emoji panel are cleared, and the base class is put
                    // back into the loading state.
                    case 100:// 评论成功
                        editText.setText("");
                        pagerLayout.setVisibility(View.GONE);
                        changeLoadState(HHLoadState.LOADING);
                        break;
                    case -1:// 网络异常
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // Codes 104 to 107 all show the not-friend toast, and any code not listed
                    // shows nothing.
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_not_friend_no_comment);
                        break;
                    default:
                        break;
                }
                break;
            // ADD_COMMENT + 100 equals 100. An arg1 of -1 shows the network error toast, and any
            // other value shows the delete-failed toast.
            case ADD_COMMENT + 100:
                if (msg.arg1!=-1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                }else{
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                }
                break;
            case DEL_COMMMENT://删除顶级评论
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                // arg1 is the row index sent by delCommment, so that row is removed locally
                // without reloading.
                getPageDataList().remove(msg.arg1);
                adapter.notifyDataSetChanged();
                break;
            case DEL_SENCOND_COMMMENT://删除二级评论
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                // arg1 is the row and arg2 the reply index in that row's reply_list.
                getPageDataList().get(msg.arg1).getReply_list().remove(msg.arg2);
                adapter.notifyDataSetChanged();
                break;
            case GIVE_LIKE_SUCCESS:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // An empty count counts as 0. With a count of "5", code 100 gives "6" and
                // is_praise "1", and code 104 gives "4" and is_praise "0". Any other code writes
                // "5" back unchanged after the toast.
                int praise = 0;
                if (!TextUtils.isEmpty(getPageDataList().get(msg.arg2).getPraise_count())) {
                    praise = Integer.valueOf(getPageDataList().get(msg.arg2).getPraise_count());
                }
                if (100==msg.arg1) {
                    praise++;
                    getPageDataList().get(msg.arg2).setIs_praise("1");
                } else if (104==msg.arg1) {//取消点赞
                    praise--;
                    getPageDataList().get(msg.arg2).setIs_praise("0");
                }
                getPageDataList().get(msg.arg2).setPraise_count("" + praise);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
