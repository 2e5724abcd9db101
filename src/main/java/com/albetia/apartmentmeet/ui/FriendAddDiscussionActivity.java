/*
 * Screen that lets the user pick contacts, either to start a new discussion group or to invite
 * more people into an existing group, depending on whether an existing member list arrived in the
 * intent. getData fetches the contact list on a background thread and posts the result code to the
 * handler. processHandlerMsg then switches the page load state. initValues marks existing members,
 * orders contacts by letter and binds the adapter. checkedChage keeps a running selection count
 * that enables the confirm button, and onClick gathers the selection into a caret-joined id string
 * for creatGroup or addToGroup, whose replies also return through the handler.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendDiscussionAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.model.FriendGroupModel;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.letterview.HHLetterListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建讨论组
 */
public class FriendAddDiscussionActivity extends HHBaseDataActivity implements HHLetterListView.OnTouchingLetterChangedListener, View.OnClickListener {
    /**
     * Index letters in display order; sort walks this array, so a contact whose spell matches none
     * of these entries never appears in the list, and "*" forms the last bucket.
     */
    String[] mLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "*"};
    private HHLetterListView indexListView;// 右侧索引
    private TextView indexTextView;// 索引显示
    private HHRefreshListView listView;
    private Context context;
    private String userid;
    private String groupId;//群id
    private LinearLayout layout;
    private TextView addText;
    private HHTipUtils tipUtils;
    private String message;
    /**
     * Non-null switches the screen into invite mode: these users are shown checked but locked, and
     * confirming calls addToGroup instead of creatGroup.
     */
    private List<FriendGroupMemberModel> member;// 传过来的创建讨论组的成员信息

    private FriendDiscussionAdapter adapter;
    /**
     * Reduced in initOnCreate by the existing member count, e.g. 10 members leave 489 new picks.
     */
    private int max = 499;//最大值
    /**
     * Changed only by checkedChage, so members pre-checked by setCheck are not counted here.
     */
    private int total = 0;//总共选择的个数
    /**
     * Raw server list, replaced by the fetch thread on code 100; sortList holds the same objects
     * regrouped by letter and is what the adapter shows.
     */
    private List<FriendsListModel> list = new ArrayList<>();
    private List<FriendsListModel> sortList = new ArrayList<>();
    /**
     * Message what-codes that processHandlerMsg uses to tell the three background requests apart.
     */
    private final int GET_DATA = 111;
    private final int CREAT_GROUP = 112;
    private final int ADD_FRIEND = 113;

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        context = getPageContext();
        tipUtils = HHTipUtils.getInstance();
        userid = UserInfoUtils.getUserInfo(context, "user_id");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        groupId = intent.getStringExtra("id");
        member = (List<FriendGroupMemberModel>) intent.getSerializableExtra("model");
        // Without an existing member list, the caller may pass its own limit under "max", else 499
        // stays.
        if (member != null) {
            max = max - member.size();
        } else {
            max = getIntent().getIntExtra("max", max);
        }
        if (TextUtils.isEmpty(title)) {
            setPageTitle(R.string.initiate_group_chat);
        } else {
            setPageTitle(title);
        }
        // The top bar's right-hand button is the confirm action; it starts gray with no click
        // listener until checkedChage sees a selection.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        layout = manager.getMoreLayout();
        addText = manager.getMoreTextView();
        addText.setText(getString(R.string.sure));
        addText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        return false;
    }

    public View initView() {
        View view = View.inflate(context, R.layout.fragment_friends_list, null);
        indexListView = (HHLetterListView) getViewByID(view, R.id.llv_friend_index);
        indexTextView = (TextView) getViewByID(view, R.id.tv_friend_index);
        listView = (HHRefreshListView) getViewByID(view, R.id.rlv_friend);
        return view;
    }

    public void initValues() {
        // 先排序
        indexListView.setShowLetter(mLetter);
        indexTextView.setVisibility(View.GONE);
        // Existing members must be flagged before sort builds the adapter, so they render checked
        // and non-optional.
        if (member != null) {
            setCheck();
        }
        sort();
    }

    @Override
    public void initListeners() {
        indexListView.setOnTouchingLetterChangedListener(this);
    }


    /**
     * 获取通信录列表
     */
    private void getData() {
        // Missing coordinates are sent as "0" rather than empty strings.
        final String la = UserInfoUtils.getUserInfo(context, "la");
        final String lo = UserInfoUtils.getUserInfo(context, "lo");
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = TongXunLuShuJuGuanLi.getmsguserrelation(userid, "", "1", "0", TextUtils.isEmpty(la) ? "0" : la, TextUtils.isEmpty(lo) ? "0" : lo);
                int code = JsonParse.getResponceCode(json);
                // Only code 100 replaces the list; any other code leaves the previous contents and
                // just reports the code.
                if (code == 100) {
                    list = HHModelUtils.getModelList("code", "result", FriendsListModel.class, json, true);
                }
                // The result travels as arg1 so processHandlerMsg can update the views away from
                // this worker thread.
                Message msg = getHandler().obtainMessage();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 改变中间TextView的显示内容
        indexTextView.setText(s);
        indexTextView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide before reposting keeps the bubble visible until 1000 ms
        // after the last letter change, not the first.
        getHandler().removeCallbacks(mIndexLetterTask);
        getHandler().postDelayed(mIndexLetterTask, 1000);
        if (adapter == null) {
            return;
        }
        // A letter with no contacts gives -1 and the list stays where it is.
        int position = adapter.getIndexPosition(s);
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    private Runnable mIndexLetterTask = new Runnable() {

        @Override
        public void run() {
            if (indexTextView != null) {
                indexTextView.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 设置添加状态
     */
    private void setCheck() {
        // Nested scan compares user ids; a member absent from the fetched list is simply ignored.
        for (int i = 0; i < member.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (member.get(i).getUser_id().equals(list.get(j).getUser_id())) {
                    list.get(j).setChecked(true);
                    list.get(j).setOptional(false);
                }
            }
        }
    }

    /**
     * 排序操作
     */
    private void sort() {
        if (sortList.size() > 0) {
            sortList.clear();
        }
        // Outer loop over letters gives the order: spells "B", "A", "*" come out as A, B, *. Each
        // letter is unique, so each contact is added at most once.
        for (int i = 0; i < mLetter.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getSpell().equals(mLetter[i])) {
                    sortList.add(list.get(j));
                }
            }
        }
        // A fresh adapter is built on every sort; it is handed this activity as a third argument.
        adapter = new FriendDiscussionAdapter(context, sortList, this);
        listView.setAdapter(adapter);
    }

    /**
     * Rebuilt on every confirm tap, so repeated taps after a failed request do not duplicate
     * entries.
     */
    private ArrayList<FriendGroupMemberModel> people = new ArrayList<>();
    private String peopleId = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hh_ll_top_more) {
            // 完成按钮
            // 获取用户选中的成员

            if (people.size() > 0) {
                people.clear();
                peopleId = "";
            }
            for (int i = 0; i < sortList.size(); i++) {
                // Requiring isOptional skips existing members, who are checked but locked, so only
                // newly picked users are sent.
                if (sortList.get(i).isChecked() && sortList.get(i).isOptional()) {// 选中状态的
                    people.add(new FriendGroupMemberModel("", sortList.get(i).getUser_id(), sortList.get(i).getNick_name(),
                            sortList.get(i).getUser_img(), "", sortList.get(i).getRemarks()));
                    // Ids are joined with a trailing caret, e.g. users 7 and 9 give "7^9^".
                    peopleId += sortList.get(i).getUser_id() + "^";
                }
            }
            // Choice between invite and create rests only on whether the intent carried a member
            // list.
            if (member != null) {// 讨论组成员不为空的话，执行添加人的操作
                addToGroup();

            } else {
                creatGroup();
            }
        }
    }

    /**
     * 选中状态改变
     */
    public void checkedChage(boolean checked) {

        // A check is counted only while below max; at total 496 with max 496 the check does not
        // raise the count.
        if (checked) {
            if (isBoxOptional()) {
                total = total + 1;
            }
        } else {
            // Unchecking always decrements, with no lower bound applied here.
            total = total - 1;
        }

        // Confirm is live only while at least one new pick is counted; dropping back to zero
        // removes the listener again.
        if (total > 0) {
            addText.setTextColor(ContextCompat.getColor(context, R.color.black_text));
            layout.setOnClickListener(this);
        } else {
            addText.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
            layout.setOnClickListener(null);
        }
    }

    /**
     * 是否可选
     */
    public boolean isBoxOptional() {
        // Public so the selection limit can be queried from outside this activity; it compares the
        // running count against max.
        return total < max;
    }

    /**
     * 创建讨论组
     */
    private void creatGroup() {
        tipUtils.showProgressDialog(context, R.string.hh_loading);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Creates the group with the caret-joined ids built in onClick, so onClick must
                // run first.
                String json = TongXunLuShuJuGuanLi.adddiscussiongroup(userid, peopleId);
                int code = JsonParse.getResponceCode(json);
                // -1 means the request failed outright, so there is no message to read; any other
                // reply's message is shown as a toast later.
                if (code != -1) {
                    message = JsonParse.getParamInfo(json, "message");
                }
                Message msg = getHandler().obtainMessage();
                msg.what = CREAT_GROUP;
                msg.arg1 = code;
                // The raw reply is attached so the handler can read the new group id and name from
                // it.
                msg.obj = json;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 添加群成员
     */
    private void addToGroup() {
        tipUtils.showProgressDialog(context, R.string.hh_loading);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Invite request reuses the same caret-joined ids plus the group id from the
                // intent.
                String json = TongXunLuShuJuGuanLi.msggroupmemberinvitation(userid, peopleId, groupId);
                int code = JsonParse.getResponceCode(json);
                if (code != -1) {
                    message = JsonParse.getParamInfo(json, "message");
                }
                Message msg = getHandler().obtainMessage();
                msg.what = ADD_FRIEND;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Each request is identified by what; arg1 carries its response code, where 100 is success
        // and -1 is a network failure.
        switch (msg.what) {
            case GET_DATA:
                switch (msg.arg1) {
                    case -1:
                        // Network failure shows the error text in the load view before switching
                        // it to the failed state.
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case 101:
                        // Code 101 means the request succeeded but returned no contacts, so the
                        // empty-state view is shown.
                        changeLoadState(HHLoadState.NODATA);
                        break;

                    default:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case CREAT_GROUP:
                tipUtils.dismissProgressDialog();
                switch (msg.arg1) {
                    case -1:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    case 100:
                        tipUtils.showToast(context, message);
                        // Id and name are read from the "result" object of the reply stored in
                        // msg.obj.
                        String id = JsonParse.getResult(msg.obj.toString(), "result", "group_id");
                        String name = JsonParse.getResult(msg.obj.toString(), "result", "group_name");
                        // The group cache is refreshed before opening the chat so the conversation
                        // can show the new group's name; without an id no chat is opened, but the
                        // screen still closes.
                        if (!TextUtils.isEmpty(id)) {
                            RongIM.getInstance().refreshGroupInfoCache(new Group(id, name, Uri.parse("")));
                            CommonUtils.startChat(context, Conversation.ConversationType.GROUP,
                                    id, name);
                        }
                        FriendGroupModel model = new FriendGroupModel();
                        model.setGroup_id(id);
                        model.setGroup_name(name);
                        finish();
                        break;
                    default:
                        tipUtils.showToast(context, message);
                        break;
                }
                break;

            case ADD_FRIEND:
                tipUtils.dismissProgressDialog();
                switch (msg.arg1) {
                    case -1:
                        tipUtils.showToast(context, R.string.net_error);
                        break;
                    case 100:
                        tipUtils.showToast(context, message);
                        // RESULT_OK tells the caller the invitation succeeded; on failure the
                        // screen stays open so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        tipUtils.showToast(context, message);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
