/*
 * Shows a horizontal list of activities and a horizontal list of hotels, fetched for the age mark,
 * sex and city id held in this fragment. onPageLoad starts a thread that fetches and parses the
 * JSON and posts the model in msg.obj, with the response code in arg1. processHandlerMsg stores
 * the model and builds both adapters only on code 100; it sets FAILED for -1 and NODATA for any
 * other code. The text buttons open the full activity list with a title or start publishing with
 * type 1, 2 or 3, and item clicks on either list do nothing.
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
import com.albetia.apartmentmeet.adapter.RecommendWishAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.model.MainHotelModel;
import com.albetia.apartmentmeet.model.RecommendWishModel;
import com.albetia.apartmentmeet.ui.RecommendWishAllActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;

/**
 * 推荐陪玩
 */
public class RecommendWishFragment extends HHBaseDataFragment implements View.OnClickListener, RecommendWishAdapter.OnItemClickListener, MainHotelAdapter.OnItemClickListener {

    /**
     * The message `what` for a fetch result, and the only value processHandlerMsg acts on.
     */
    private static final int GET_RECOMMEND_WISH = 0;
    private TextView allTextView, chatTextView, wishTextView, hotelTextView;
    private RecyclerView wishRecyclerView, hotelRecyclerView;
    /**
     * Request parameters; both initOnCreate and setParams fall back to "0", "2" and "0" when a key
     * is missing.
     */
    private String age_mark, sex, city_id;
    /**
     * Set on the UI thread from the handled message and read in setPageInfo.
     */
    private RecommendWishModel model;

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
        View view = View.inflate(getPageContext(), R.layout.s_fragment_main_recommend_wish, null);
        allTextView = (TextView) getViewByID(view, R.id.tv_recommend_wish_all);
        wishRecyclerView = (RecyclerView) getViewByID(view, R.id.rv_recommend_wish_list);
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
     * Overwrites the parameters and sets the LOADING state; the next getRecommendWish call sends
     * the new values.
     */
    public void setParams(Bundle bundle) {
        age_mark = bundle.getString("age_mark", "0");
        sex = bundle.getString("sex", "2");
        city_id = bundle.getString("city_id", "0");
        changeLoadState(HHLoadState.LOADING);
    }

    @Override
    public void onPageLoad() {
        //获取推荐陪玩数据
        getRecommendWish();
    }

    /**
     * 获取推荐陪玩数据
     */
    private void getRecommendWish() {
        // The user id is read before the thread starts and captured as final for the runnable.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fields are read on the worker thread at this point, so a setParams call
                // before it changes this request.
                String json = MtjDataManager.getRecommendWish(userId, age_mark, sex, city_id);
                // Carried in the message, so the handler sees the model of this request.
                RecommendWishModel result = HHModelUtils.getModel("code", "result", RecommendWishModel.class, json, true);
                // The code is read from the same JSON the model was parsed from, so the code and
                // the model describe one response.
                int code = JsonParse.getResponceCode(json);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_RECOMMEND_WISH;
                msg.arg1 = code;
                // A null parse result travels as a null obj; it is only read when the code is 100.
                msg.obj = result;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * Runs only after model has been set from a code-100 message; null lists become empty ones, so
     * the adapters always receive a list.
     */
    private void setPageInfo() {
        ArrayList<MainAppointMeetSecondActivityListModel> wishList = model.getActivity_list();
        if (wishList == null) {
            wishList = new ArrayList<>();
        }
        RecommendWishAdapter wishAdapter = new RecommendWishAdapter(getPageContext(), wishList);
        LinearLayoutManager wishLayoutManager = new LinearLayoutManager(getPageContext());
        // Horizontal, so the activities scroll sideways in a single row.
        wishLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wishRecyclerView.setLayoutManager(wishLayoutManager);
        wishRecyclerView.setAdapter(wishAdapter);
        // Taps call onItemClick of this fragment, which has an empty body, as does
        // onHotelItemClick.
        wishAdapter.setOnItemClickListener(this);

        ArrayList<MainHotelModel> hotelList = model.getHotel_list();
        if (hotelList == null) {
            hotelList = new ArrayList<>();
        }
        // Hotels get the same null-to-empty handling and horizontal layout as the activities
        // above.
        MainHotelAdapter hotelAdapter = new MainHotelAdapter(getPageContext(), hotelList);
        LinearLayoutManager hotelLayoutManager = new LinearLayoutManager(getPageContext());
        hotelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotelRecyclerView.setLayoutManager(hotelLayoutManager);
        hotelRecyclerView.setAdapter(hotelAdapter);
        hotelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onHotelItemClick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend_wish_all:
                //点击全部
                Intent intent = new Intent(getPageContext(), RecommendWishAllActivity.class);
                // The full-list screen receives its title from the recommend_wish string resource.
                intent.putExtra("title", getString(R.string.recommend_wish));
                startActivity(intent);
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
            case GET_RECOMMEND_WISH:
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        //加载成功
                        model = (RecommendWishModel) msg.obj;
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
