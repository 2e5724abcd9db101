/*
 * Shows one shake red packet's sender nickname, description and amount for the id passed in the
 * "id" extra. onPageLoad fetches the data on a worker thread and stores it in the model field,
 * then posts the response code to processHandlerMsg, which turns the code into a load state.
 * initValues then copies the stored model into the three text views.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeRedBagInfoModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 项目名称： ApartmentMeet
 * 类名称： WjhShakeRedBagInfoActivity
 * 类描述： 摇一摇红包信息
 */
public class WjhShakeRedBagInfoActivity extends HHBaseDataActivity {
    //获得红包信息
    private static final int RED_BAG_INFO = 0;
    private TextView nameTextVew;
    private TextView descTextView;
    private TextView moneyTextView;
    /**
     * Written on the worker thread in getShakeRedBagInfo and read by initValues.
     */
    private WjhShakeRedBagInfoModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.packet_info);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // Recolours the top bar in the packet colour, with a white back icon and white title.
        avalibleManager.setTopBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.packet_color));
        avalibleManager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_back_w, 0, 0, 0);
        avalibleManager.getTitleTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.white));
        return false;
    }

    @Override
    public void onPageLoad() {
        getShakeRedBagInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_shake_red_bag_info, null);
        nameTextVew = getViewByID(view, R.id.tv_srbi_name);
        descTextView = getViewByID(view, R.id.tv_srbi_memo);
        moneyTextView = getViewByID(view, R.id.tv_srbi_money);
        return view;
    }

    @Override
    public void initValues() {
        // Reads the model fetched by getShakeRedBagInfo, so it depends on that load having stored
        // one.
        nameTextVew.setText(model.getNick_name());
        descTextView.setText(model.getRed_packets_desc());
        moneyTextView.setText(model.getRed_packets_amount());
    }

    @Override
    public void initListeners() {
    }

    /**
     * 获得红包信息
     */
    private void getShakeRedBagInfo() {
        // The history screen fills this extra with key_id or with the id returned by a claim.
        final String id = getIntent().getStringExtra("id");
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String shakeRedBagInfo = WjhDataManager.getShakeRedBagInfo(userId, id);
                // The model is stored before the message is posted, so the handler runs after the
                // assignment.
                model = HHModelUtils.getModel("code", "result", WjhShakeRedBagInfoModel.class, shakeRedBagInfo, true);
                int responceCode = JsonParse.getResponceCode(shakeRedBagInfo);
                Message message = getNewHandlerMessage();
                message.what = RED_BAG_INFO;
                message.arg1 = responceCode;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case RED_BAG_INFO://红包信息
                // Code 100 marks the load successful, -1 marks it failed, and any other code shows
                // the no-data state.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }
}
