/*
 * Lists travel routes for a search key, city and class, with a collect button on each row that
 * adds or removes the route from the user's collection. Paging, loading and row clicks come from
 * the base list fragment, and loadActivityInfo stores city_id before any page loads. A collect tap
 * stores the row index in posi, shows a progress dialog and calls the server on a worker thread;
 * processHandlerMsg then shows the reply, flips that row's is_collect and redraws.
 * onActivityResult applies a collect state returned by another screen under request code 1000.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjLuXianAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.LuXianLieBiaoModel;
import com.albetia.apartmentmeet.model.LuXianModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 搜索：路线列表
 *
 */

public class SouSuoLuXianListFragment extends HHBaseListViewFragement<LuXianModel> {
    /**
     * The latest parsed response; it also supplies advertModels.
     */
    private LuXianLieBiaoModel model;
    private String city_id;
    private List<AdvertModel> advertModels;
    private MtjLuXianAdapter luXianAdapter;

    @Override
    protected void loadActivityInfo() {
        // city_id is read here, before any page request, so getListDataInThread can send it.
        city_id = getArguments().getString("city_id");
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<LuXianModel> getListDataInThread(int i) {
        String cid = city_id;
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String class_id = getArguments().getString("class_id");
        String key = getArguments().getString("key");
        // Sends the city, user id, class_id, key, the page number as text and a fixed "0".
        model = HHModelUtils.getModel("code", "result", LuXianLieBiaoModel.class, MtjDataManager.getLuXianData(cid, user_id, class_id,key, i + "", "0"), true);
        if (model == null) {
            return null;
        }
        advertModels = model.getRoute_advert_list();
        return model.getRoute_list();

    }

    @Override
    protected BaseAdapter instanceAdapter(List<LuXianModel> list) {
        // The adapter is kept in a field because collect results and onActivityResult must redraw
        // it.
        luXianAdapter = new MtjLuXianAdapter(getPageContext(), list);
        luXianAdapter.setAdapterClick(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View clickView) {
                switch (clickView.getId()) {
                    // Only the collect icon is handled; position indexes getPageDataList() and is
                    // stored in posi for the handler to read later.
                    case R.id.iv_luxian_collect:
                        posi = position;
                        collectOrDiscollect();
                        break;
                }
            }
        });

        return luXianAdapter;

    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void initValues() {
        super.initValues();
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        getPageListView().setPadding(0, 0, 0, padding);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(padding);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores header and footer positions before converting to a data index.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
    }

    /**
     * Index into getPageDataList() of the row whose collect state is being changed.
     */
    private int posi = 0;

    /**
     * The request type follows the row's current is_collect: "1" sends type 2, and any other value
     * sends type 1. Example: is_collect "0" sends 1, and the handler later sets it to "1". The
     * type returns in arg1 so processHandlerMsg knows which state to set.
     */
    private void collectOrDiscollect() {
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        // The row is looked up in the full list of loaded pages.
        final String keyId = getPageDataList().get(posi).getRoute_id();
        final String moduleId = "1";
        // 判断是否收藏，接口:1-收藏 2-取消收藏
        int temp;
        if ("1".equals(getPageDataList().get(posi).getIs_collect())) {
            temp = 2;
            // 取消收藏
            HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                    R.string.discollecting, false);
        } else {
            temp = 1;
            // 收藏
            HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                    R.string.collection, false);
        }
        // Copied into a final local so the worker thread can capture it.
        final int type = temp;
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = WjhDataManager.collectOrDiscollect(user_id,
                        keyId, type + "", moduleId);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                // Only code 100 leads to COLLECT_OR_DISCOLLECT; other codes go through
                // HandlerUtils.sendHandlerErrorMsg with the server message.
                if (responceCode == 100) {
                    Message msg = new Message();
                    msg.what = COLLECT_OR_DISCOLLECT;
                    msg.arg1 = type;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
                            JsonParse.getParamInfo(result, "message"));
                }
            }
        }).start();

    }

    /**
     * Message 'what' for a successful collect toggle; arg1 is the requested type and obj is the
     * server message.
     */
    private static final int COLLECT_OR_DISCOLLECT = 0x02;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK carries a row index and that row's new is_collect
        // value.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // This local posi shadows the field; a missing extra gives -1, and the update is then
            // skipped.
            int posi = data.getIntExtra("posi", -1);
            if (posi >= 0) {
                getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
                luXianAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog from collectOrDiscollect is dismissed for every message before the
        // base class handles its own messages.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // posi is read when the reply arrives, so it points at the row tapped last. Type 2
                // sets that row to "0" and type 1 sets it to "1".
                if (msg.arg1 == 2) {
                    getPageDataList().get(posi).setIs_collect("0");
                } else {
                    getPageDataList().get(posi).setIs_collect("1");
                }
                luXianAdapter.notifyDataSetChanged();
                break;
            // Messages with 'what' 100 are shown as toasts: arg1 -1 shows the network error
            // string, and any other value shows the text in obj.
            case 100:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
