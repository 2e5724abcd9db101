/*
 * Shows the user's label slots as a list, with real labels first and then blank placeholder rows
 * up to the allowed count. On the normal path, onPageLoad calls getUserLabelList, which fetches
 * the labels into allModel on a worker thread, and processHandlerMsg turns the reply code into a
 * load state. When the intent flag "is_entery" is set, the page is marked loaded at once and the
 * slot count comes from the "label_count" extra. Tapping a row opens IndexLableAddActivity to add
 * or edit that slot; its result updates the row in place and is passed back to this page's caller
 * as "content".
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.activity.IndexLableAddActivity;
import com.albetia.apartmentmeet.third.adapter.BusinessLabelAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.BusinessLabelAllModel;
import com.albetia.apartmentmeet.third.model.BusinessLabelModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * BusinessLabelActivity: 用户标签列表
 */
public class BusinessLabelActivity extends HHBaseDataActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Handler what for the label-list reply; it shares the value 0 with REQUEST_CODE_LABEL without
     * conflict, since one is a message code and the other an activity request code.
     */
    private static final int MSG_WHAT_GET_USER_LABEL_LIST = 0;

    private ListView listView;
    private TextView completeTextView;
    private BusinessLabelAdapter adapter;
    private List<BusinessLabelModel> list;
    private static final int REQUEST_CODE_LABEL = 0;// 个人标签请求码
    /**
     * Filled only by a code-100 reply in getUserLabelList; setUserLabelList reads it without a
     * null check on the non-entry path, so that path needs a successful fetch first.
     */
    private BusinessLabelAllModel allModel;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_business_label);
        // Entry mode goes straight to SUCCESS because setUserLabelList builds that list from the
        // "label_count" extra alone, without allModel.
        if (getIntent().getBooleanExtra("is_entery", false)) {
            changeLoadState(HHLoadState.SUCCESS);
            return true;
        }
        return false;
    }

    @Override
    public void onPageLoad() {
        getUserLabelList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(),
                R.layout.third_activity_business_label, null);
        listView = (ListView) getViewByID(view, R.id.lv_tbl_label);
        completeTextView = (TextView) getViewByID(view, R.id.tv_tbl_complete);
        return view;
    }

    @Override
    public void initValues() {
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
                .getAvalibleManager();
        manager.getBackTextView().setOnClickListener(this);
        setUserLabelList();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        completeTextView.setOnClickListener(this);
    }

    /**
     * 方法功能：获取用户的标签列表
     */
    private void getUserLabelList() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.getUserLabelList(userId);
                int responceCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getHintMsg(json);
                if (responceCode == 100) {
                    // The reply is parsed only on code 100, but the message is sent for every code
                    // so the load state always changes.
                    allModel = HHModelUtils.getModel(BusinessLabelAllModel.class, json);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_USER_LABEL_LIST;
                msg.arg1 = responceCode;
                msg.obj = message;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 方法功能：设置用户的标签列表
     */
    private void setUserLabelList() {
        list = new ArrayList<>();
        if (getIntent().getBooleanExtra("is_entery", false)) {
            // The extra goes through TurnsUtils.getInt with 0 as the fallback argument; for
            // example, "3" gives three blank rows.
            int labelSize = TurnsUtils.getInt(getIntent().getStringExtra("label_count"), 0);
            for (int i = 0; i < labelSize; i++) {
                //提示添加标签
                BusinessLabelModel model = new BusinessLabelModel();
                list.add(model);
            }
        } else {
            // Real labels come first, then blanks fill up to label_num; for example, label_num "5"
            // with two labels gives 2 + 3 = 5 rows, and with more labels than label_num the loop
            // adds none and all labels stay.
            int labelSize = TurnsUtils.getInt(allModel.getLabel_num(), 0);
            if (allModel.getUser_label_list() != null && allModel.getUser_label_list().size() != 0) {
                list.addAll(allModel.getUser_label_list());
            }
            int nullLabelSize = allModel.getUser_label_list() == null ?
                    0 : allModel.getUser_label_list().size();
            for (int i = 0; i < labelSize - nullLabelSize; i++) {
                //提示添加标签
                BusinessLabelModel model = new BusinessLabelModel();
                list.add(model);
            }
        }
        adapter = new BusinessLabelAdapter(getPageContext(), list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only label results carrying data are applied; "posi" is the row index sent by
        // onItemClick and falls back to row 0 if absent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LABEL && data != null) {
            int posi = data.getIntExtra("posi", 0);
            String userLabelName = data.getStringExtra("user_label_name");
            String userLabelId = data.getStringExtra("user_label_id");
            list.get(posi).setUser_label_id(userLabelId);
            list.get(posi).setUser_label_name(userLabelName);
            adapter.notifyDataSetChanged();
            // A screen that started this one for a result, such as the home label popup, gets the
            // label's name as "content".
            setResult(RESULT_OK, new Intent().putExtra("content", userLabelName));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getPageContext(), IndexLableAddActivity.class);
        // The position travels as "posi" so onActivityResult can update this same row.
        intent.putExtra("posi", position);
        // A row with an empty id is a placeholder, so the add screen opens in create mode;
        // otherwise the current name and id are sent for editing.
        if (TextUtils.isEmpty(list.get(position).getUser_label_id())) {
            intent.putExtra("is_edit", false);
        } else {
            intent.putExtra("is_edit", true);
            intent.putExtra("user_label_name", list.get(position).getUser_label_name());
            intent.putExtra("user_label_id", list.get(position).getUser_label_id());
        }
        startActivityForResult(intent, REQUEST_CODE_LABEL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text's listener is set in initValues; both it and the complete button only
            // finish, so the caller gets whatever setResult last stored, or the default cancelled
            // result if no label was saved.
            case R.id.hh_tv_top_back:
            case R.id.tv_tbl_complete:
                finish();
                break;
        }

    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_USER_LABEL_LIST:
                // The NODATA view text is set to the server message first, so a NODATA state
                // chosen below shows that message.
                getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA,
                        0, (String) msg.obj);
                // Code 100 is success, -1 and 100001 count as failure, and any other code shows
                // the no-data view.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
