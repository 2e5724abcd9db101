/*
 * Lets the user pick personal labels from a server-provided list and submit the chosen label ids.
 * onPageLoad fetches the list on a worker thread, stores it in labelModels and posts
 * GET_LABEL_LIST_SUCCESS with the response code. processHandlerMsg then sets the load state and,
 * on code 100, fills the TagFlowLayout through setData and setLabel. Pressing the confirm view
 * joins the selected tags' ids into a comma list, and subMitLabel sends it on another thread; the
 * reply either finishes the activity with RESULT_OK or shows a toast. Tag positions index
 * labelModels directly, so the tags must stay in that list's order.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.UserLabelModel;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 描述：用户中心设置个人标签界面
 */
public class UserCenterPersonLabelActivity extends HHBaseDataActivity implements View.OnClickListener {
    //################任务Id##################
    private static final int GET_LABEL_LIST_SUCCESS = 0;
    /**
     * Posted only after a 100 submit reply; any other submit code goes through the error path,
     * which processHandlerMsg handles under what 100.
     */
    private static final int EDIT_SUCCESS = 2;


    private ImageView headImageView;
    private TextView nickTextView;
    private TagFlowLayout tagFlowLayout;
    private TextView sureTextView;
    private TagAdapter<String> tagAdapter;

    /**
     * Label names in labelModels order, filled by index in setData, so tag position i maps to
     * labelModels.get(i).
     */
    private ArrayList<String> tempList = new ArrayList<>();

    /**
     * Parsed from the list response only when its code is 100, otherwise left null until setData
     * swaps in an empty list.
     */
    private ArrayList<UserLabelModel> labelModels;


    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.select_private_label);
        return false;
    }

    @Override
    public void onPageLoad() {
        getLabelList();
    }

    private void getLabelList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = ThirdUserDataManager.labelList();
                int code = JsonParse.getResponceCode(str);
                // Only a 100 response is parsed, but the code is always forwarded so the UI side
                // can pick SUCCESS, NODATA (101) or FAILED.
                if (code == 100) {
                    labelModels = (ArrayList<UserLabelModel>) HHModelUtils.getModelList("code", "result",
                            UserLabelModel.class, str, true);
                }
                // The code travels in arg1 to processHandlerMsg, where the views are updated.
                HandlerUtils.sendHandlerMessage(getHandler(),GET_LABEL_LIST_SUCCESS,code,"");
            }
        }).start();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_center_person_label, null);
        headImageView = getViewByID(view, R.id.img_user_label_head);
        nickTextView = getViewByID(view, R.id.tv_user_label_nick);
        tagFlowLayout = getViewByID(view, R.id.fl_user_set_flowlayout);
        sureTextView = getViewByID(view, R.id.tv_user_label_set);
        return view;
    }

    @Override
    public void initValues() {
        // The avatar URL comes from the "head_img" extra, with default_head passed as the default
        // image.
        CommonUtils.setGildeCircleImage(R.drawable.default_head,
                getIntent().getStringExtra("head_img"), headImageView);
        nickTextView.setText(getIntent().getStringExtra("nick"));

    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_label_set) {
            //确定设置
            if (tagFlowLayout.getSelectedList() != null && tagFlowLayout.getSelectedList().size() >= 1) {
                //已经选择了标签
                String labelId = "";
                String labelName = "";
                // Each selected position indexes labelModels; empty ids are skipped, and the first
                // kept id starts the list without a leading comma. For example, positions 0 and 2
                // with ids "3" and "7" and names "A" and "B" give "3,7" and "A,B".
                for (Integer item : tagFlowLayout.getSelectedList()) {
                    String label_id = labelModels.get(item).getLabel_id();
                    String label_name = labelModels.get(item).getLabel_name();
                    if (!TextUtils.isEmpty(label_id)) {
                        if (TextUtils.isEmpty(labelId)) {
                            labelId = label_id;
                            labelName = label_name;
                        } else {
                            labelId = labelId + "," + label_id;
                            labelName = labelName + "," + label_name;
                        }
                    }
                }
                subMitLabel(labelId, labelName);
            } else {
                // With no tag selected nothing is sent and only a hint is shown.
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_label);
            }
        }
    }

    private void subMitLabel(final String labelId, final String labelName) {
        // This dialog is dismissed at the top of processHandlerMsg, whichever reply arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                String str = ThirdUserDataManager.secondEditUserLabel(labelId, userId);
                int code = JsonParse.getResponceCode(str);
                String hintMsg = JsonParse.getHintMsg(str);
                // Both paths carry the server hint, which becomes the toast text on success or on
                // error.
                if (code == 100){
                    HandlerUtils.sendHandlerMessage(getHandler(), EDIT_SUCCESS, code, hintMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
                }
            }
        }).start();
    }

    private void setData() {
        // Covers a list fetch whose response was not parsed, so the loop and the adapter work on
        // an empty list.
        if (labelModels == null) {
            labelModels = new ArrayList<>();
        }
        for (int i = 0; i < labelModels.size(); i++) {
            tempList.add(i, labelModels.get(i).getLabel_name());
        }
        setLabel(tempList.toArray(new String[tempList.size()]));

    }

    private void setLabel(String[] labels) {
        // Clears old tag views before the new adapter is attached.
        tagFlowLayout.removeAllViews();
        final LayoutInflater mInflater = LayoutInflater.from(getPageContext());
        tagAdapter = new TagAdapter<String>(labels){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated without attaching it; the flow layout adds the returned
                // view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.view_person_set_label, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_LABEL_LIST_SUCCESS:
                // 100 shows the tags, 101 means the server has no labels, and any other code is a
                // load failure.
                if (msg.arg1 == 100) {
                    changeLoadState(HHLoadState.SUCCESS);
                    //获取标签成功
                    setData();
                } else if (101 == msg.arg1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case EDIT_SUCCESS:
                //编辑成功
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // RESULT_OK tells the calling screen that the labels were saved.
                this.setResult(RESULT_OK);
                finish();
                break;
            // Error replies: arg1 -1 shows the generic network-error text, any other code shows
            // the server hint held in obj.
            case 100:
                if (-1 == msg.arg1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                }
                break;
        }
    }

}
