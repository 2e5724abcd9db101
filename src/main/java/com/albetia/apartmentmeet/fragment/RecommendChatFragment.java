/*
 * Shows a horizontal list of group chats and a horizontal list of hotels, requested with the age
 * mark, sex and city id held in this fragment. onPageLoad starts a thread that fetches the JSON,
 * parses it into the shared model field and posts the response code. processHandlerMsg maps that
 * code to a load state and, on code 100, builds both adapters from the model. A chat item click
 * reads the same model to open either the group chat or the group detail screen. The text buttons
 * open the full list or start publishing with type 1, 2 or 3.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MainHotelAdapter;
import com.albetia.apartmentmeet.adapter.RecommendChatAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MainHotelModel;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.model.RecommendMsgGroupModel;
import com.albetia.apartmentmeet.ui.RecommendChatAllActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupInfoActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 推荐陪聊
 */
public class RecommendChatFragment extends HHBaseDataFragment implements View.OnClickListener, RecommendChatAdapter.OnItemClickListener, MainHotelAdapter.OnItemClickListener {

    /**
     * The message `what` for a fetch result, and the only value processHandlerMsg acts on.
     */
    private static final int GET_RECOMMEND_CHAT = 0;
    /**
     * Request code used when opening the group detail screen; onActivityResult passes every result
     * straight to the superclass.
     */
    private static final int JOIN_GROUP = 10;
    private TextView allTextView, chatTextView, wishTextView, hotelTextView;
    private RecyclerView chatRecyclerView, hotelRecyclerView;
    /**
     * Request parameters sent with each fetch; initOnCreate and setParams both fall back to "0",
     * "2" and "0" when a key is missing.
     */
    private String age_mark, sex, city_id;
    /**
     * Written by the fetch thread and read later by setPageInfo and onChatItemClick; it stays null
     * until the first fetch has parsed.
     */
    private RecommendMsgGroupModel model;

    @Override
    public boolean initOnCreate() {
        //移除顶部
        getBaseTopLayout().removeAllViews();
        // getArguments must be non-null here, because getString is called on it directly.
        Bundle bundle = getArguments();
        age_mark = bundle.getString("age_mark", "0");
        sex = bundle.getString("sex", "2");
        city_id = bundle.getString("city_id", "0");
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.s_fragment_main_recommend_chat, null);
        allTextView = (TextView) getViewByID(view, R.id.tv_recommend_chat_all);
        chatRecyclerView = (RecyclerView) getViewByID(view, R.id.rv_recommend_chat_list);
        hotelRecyclerView = (RecyclerView) getViewByID(view, R.id.rv_recommend_hotel_list);
        chatTextView = (TextView) getViewByID(view, R.id.tv_recommend_publish_chat);
        wishTextView = (TextView) getViewByID(view, R.id.tv_recommend_publish_wish);
        hotelTextView = (TextView) getViewByID(view, R.id.tv_recommend_publish_hotel);
        return view;
    }

    @Override
    public void initListeners() {
        // All four buttons share one onClick, which tells them apart by view id.
        allTextView.setOnClickListener(this);
        chatTextView.setOnClickListener(this);
        wishTextView.setOnClickListener(this);
        hotelTextView.setOnClickListener(this);
    }

    @Override
    public void initValues() {

    }

    /**
     * Overwrites the parameters with the same keys and defaults as initOnCreate, then sets the
     * LOADING state; the next getRecommendChat call sends the new values.
     */
    public void setParams(Bundle bundle) {
        age_mark = bundle.getString("age_mark", "0");
        sex = bundle.getString("sex", "2");
        city_id = bundle.getString("city_id", "0");
        changeLoadState(HHLoadState.LOADING);
    }

    @Override
    public void onPageLoad() {
        //获取推荐陪聊数据
        getRecommendChat();
    }

    /**
     * 获取推荐陪聊数据
     */
    private void getRecommendChat() {
        // The user id is read before the thread starts and captured as final for the runnable.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the calling thread, and age_mark, sex and city_id are
                // read at this point, so a setParams call before it changes this request.
                String json = MtjDataManager.getRecommendMsgGroup(userId, age_mark, sex, city_id);
                // The model is stored in the shared field before the message is sent, so it is in
                // place when the handler reaches setPageInfo.
                model = HHModelUtils.getModel("code", "result", RecommendMsgGroupModel.class, json, true);
                // The code travels in arg1: 100 builds the page, -1 shows failure, and any other
                // value shows no data.
                int code = JsonParse.getResponceCode(json);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_RECOMMEND_CHAT;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * Builds new adapters on each successful load; a null list from the model becomes an empty
     * list, so the row simply shows nothing.
     */
    private void setPageInfo() {
        ArrayList<PublicMsgGroupListModel> groupList = model.getMsg_group_list();
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        RecommendChatAdapter chatAdapter = new RecommendChatAdapter(getPageContext(), groupList);
        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(getPageContext());
        // Horizontal, so the groups scroll sideways in a single row.
        chatLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRecyclerView.setLayoutManager(chatLayoutManager);
        chatRecyclerView.setAdapter(chatAdapter);
        // Taps on a group call back into onChatItemClick of this fragment.
        chatAdapter.setOnItemClickListener(this);

        // Hotels get the same null-to-empty handling and horizontal layout as the groups above.
        ArrayList<MainHotelModel> hotelList = model.getHotel_list();
        if (hotelList == null) {
            hotelList = new ArrayList<>();
        }
        MainHotelAdapter hotelAdapter = new MainHotelAdapter(getPageContext(), hotelList);
        LinearLayoutManager hotelLayoutManager = new LinearLayoutManager(getPageContext());
        hotelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotelRecyclerView.setLayoutManager(hotelLayoutManager);
        hotelRecyclerView.setAdapter(hotelAdapter);
        hotelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChatItemClick(View view, int position) {
        // Only the exact string "1" opens the GROUP conversation with the group id and name; any
        // other value, null included, opens the detail screen instead.
        if("1".equals(model.getMsg_group_list().get(position).getIs_in_group())) {
            //跳转聊天室
            CommonUtils.startChat(getPageContext(), Conversation.ConversationType.GROUP, model.getMsg_group_list().get(position).getGroup_id(), model.getMsg_group_list().get(position).getGroup_name());
        } else {
            //跳转新聊天室详情
            Intent intentDetail = new Intent(getPageContext(), WjhNewGroupInfoActivity.class);
            intentDetail.putExtra("group_id", model.getMsg_group_list().get(position).getGroup_id());
            // Started for a result under JOIN_GROUP, with the group id as the only extra.
            startActivityForResult(intentDetail, JOIN_GROUP);
        }
    }

    @Override
    public void onHotelItemClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.tv_recommend_chat_all:
                //点击全部
                startActivity(new Intent(getPageContext(), RecommendChatAllActivity.class));
                break;
            case R.id.tv_recommend_publish_chat:
                //点击点聊 陪聊
                CommonUtils.recommendPublish(getPageContext(), "1");
                break;
            case R.id.tv_recommend_publish_wish:
                //点击点聊 陪玩
                CommonUtils.recommendPublish(getPageContext(), "2");
                break;
            case R.id.tv_recommend_publish_hotel:
                //点击点聊 预定酒店
                CommonUtils.recommendPublish(getPageContext(), "3");
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message before any branch runs.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_RECOMMEND_CHAT:
                switch (msg.arg1) {
                    case 100:
                        // The state goes to SUCCESS before setPageInfo reads the model.
                        changeLoadState(HHLoadState.SUCCESS);
                        //加载成功
                        setPageInfo();
                        break;
                    // Only -1 maps to FAILED; every other non-100 code maps to NODATA.
                    case -1:
                        //加载失败
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        //暂无数据
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
        }
    }
}
