/*
 * Loads and shows the details of one transfer, identified by the id passed in the intent.
 * onPageLoad calls getData, which fetches the record on a background thread, parses it into model
 * and posts the response code to the handler. processHandlerMsg then switches the page to the
 * success or failure state. initValues fills the views from model and picks the head image, title
 * and link text by the ziji flag, so it needs model filled by a load that succeeded. The link text
 * opens the user wallet page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.ZhuanZhangModel;
import com.albetia.apartmentmeet.third.activity.UserWalletActivity;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

//转账详情页面
public class ZhuanZhangXiangQingActivity extends HHBaseDataActivity {

    /**
     * Handler message type that marks the end of the detail request.
     */
    private final int GET_DATA = 111;

    private Context context;
    private String id;
    /**
     * Written on the worker thread in getData and read on the UI thread in initValues.
     */
    private ZhuanZhangModel model;
    private boolean ziji;//是否是自己的转账记录

    private CircleImageView imageView;
    private TextView tiText;
    private TextView qianText;
    private TextView lingText;
    private TextView shiText;

    /**
     * Server message text, shown on the failure view.
     */
    private String message;

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        context = getPageContext();
        // The id extra selects the record; ziji defaults to false when the extra is absent.
        id = getIntent().getStringExtra("id");
        ziji = getIntent().getBooleanExtra("ziji", false);
        setPageTitle(R.string.zhuan_zhang_xiang_qing);
        return false;
    }

    @Override
    public View initView() {
        View v = View.inflate(context, R.layout.activity_zhuan_zhang_xiang, null);
        imageView = (CircleImageView) getViewByID(v, R.id.civ_zzxq);
        tiText = (TextView) getViewByID(v, R.id.tv_zzxq_ti);
        qianText = (TextView) getViewByID(v, R.id.tv_zzxq_qian);
        lingText = (TextView) getViewByID(v, R.id.tv_zzxq_ling);
        shiText = (TextView) getViewByID(v, R.id.tv_zzxq_shi);
        return v;
    }

    @Override
    public void initValues() {
        if (ziji) {//自己转账
            // Own records use the p_-prefixed head image and nick name; other records use the
            // plain fields.
            HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getP_head_img(), imageView);
            tiText.setText(model.getP_nick_name() + getString(R.string.yi_shou_qian));
            lingText.setText(getString(R.string.yi_cun_ru));
        } else {//别人转账
            HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getHead_img(), imageView);
            // The nick name fills the placeholder in the shou_dao_zhuan_zhang format string.
            tiText.setText(String.format(getString(R.string.shou_dao_zhuan_zhang), model.getNick_name()));
            lingText.setText(getString(R.string.cha_kan_ling_qian));
            // Only this branch recolours the link text; the own-record branch keeps the layout's
            // colour.
            lingText.setTextColor(ContextCompat.getColor(context, R.color.main_yellow));
        }
        // Amount and time are shown as the server returned them, after a yuan sign and a label
        // string.
        qianText.setText("￥" + model.getTransfer_amount());
        shiText.setText(getString(R.string.zhuan_zhang_shi_jian) + model.getTransfer_time());
    }

    @Override
    public void initListeners() {
        // The link opens the wallet page whichever branch initValues took.
        lingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserWalletActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the UI thread; results reach the UI only through the
                // handler message.
                String json = TongXunLuShuJuGuanLi.transferaccountinfo(id);
                model = HHModelUtils.getModel("code", "result", ZhuanZhangModel.class, json, true);
                int responceCode = JsonParse.getResponceCode(json);
                // When the code is -1 the message field is not read from this response, so the
                // failure view shows whatever message already holds.
                if (responceCode != -1) {
                    message = JsonParse.getParamInfo(json, "message");
                }
                Message msg = getHandler().obtainMessage();
                msg.what = GET_DATA;
                // arg1 carries the response code that processHandlerMsg branches on.
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_DATA:
                // Only code 100 counts as success; -1 and every other code show the failure view
                // with message, so a code of 0, for example, fails.
                switch (msg.arg1) {
                    case -1:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;

                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;

                    default:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;

            default:
                break;
        }
    }
}
