/*
 * Shows a paged list of group members for the group_id and type extras, 30 rows per page, using
 * the HHBaseListViewActivity base class. A tap either hands a chosen member back to the caller as
 * the new group owner (type "1") or opens that member's profile. The group master can long-press a
 * row to remove a member. The removal request runs on a background thread and reports back through
 * the handler to processHandlerMsg, which shows a toast and reloads the list. Inviting friends and
 * removing members both set RESULT_OK, so the calling screen learns that membership changed.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhNewGroupMemberListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.model.WjhNewGroupMemberListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WjhNewGroupMemberListActivity extends HHBaseListViewActivity<WjhNewGroupMemberListModel> {
    /**
     * Used as the request code when FriendAddDiscussionActivity is started from the top-bar
     * button. It is checked again in onActivityResult.
     */
    public static final int REQUEST_CODE_INVATE_FRIEND = 0;
    /**
     * Not a request code here: it serves as the handler message what for a successful removal, and
     * processHandlerMsg dispatches on it.
     */
    public static final int REQUEST_CODE_REMOVE_SUCCESS = 1;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.ngml_member_list);
    }

    @Override
    protected List<WjhNewGroupMemberListModel> getListDataInThread(int pageIndex) {
        // Fetches one page of members for the given pageIndex. HHModelUtils parses the response
        // using the code and result keys into WjhNewGroupMemberListModel objects.
        String result = WjhDataManager.getGroupMemberList(getIntent().getStringExtra("group_id"),
                getIntent().getStringExtra("type"), pageIndex);
        return HHModelUtils.getModelList("code", "result", WjhNewGroupMemberListModel.class,
                result, true);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getPageListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The master id comes from the caller's intent, not from the loaded data. Removal
                // is offered only when it matches the logged-in user's id.
                String masterId = getIntent().getStringExtra("group_master_id");
                String userId = UserInfoUtils.getUserId(getPageContext());
                int index = position - getPageListView().getHeaderViewsCount();
                // The bounds check stops a long press on a header or footer row from indexing past
                // the loaded list. Returning false lets such presses, and presses by non-masters,
                // fall through unhandled.
                if (userId.equals(masterId) && index >= 0 && index < getPageDataList().size()) {
                    // Subtracts the list header rows; header and footer rows are ignored.
                    showRemoveDialog(getPageDataList().get(index).getUser_id());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 显示将该成员从群聊中抹去
     */
    private void showRemoveDialog(final String memerId) {
        // Only the confirm button calls removePerson. Both buttons dismiss the dialog first.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_remove_this), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View contentView) {
                dialog.dismiss();
                removePerson(memerId);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View contentView) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 显示转让群主该成员
     */
    private void showZhuanRangDialog(final String memerId) {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_zhuan_this), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View contentView) {
                // After confirmation, the chosen member's id is returned as new_user_id with
                // RESULT_OK and this screen closes. The caller performs the actual transfer.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("new_user_id", memerId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View contentView) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 将该成员从群聊中移除
     */
    private void removePerson(final String memerId) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        // The removal call runs on a new thread, and its outcome reaches the UI only through
        // messages to getHandler().
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = TongXunLuShuJuGuanLi.tirenmsggroupmember(UserInfoUtils.getUserId(
                        getPageContext()), getIntent().getStringExtra("group_id"),
                        memerId);

                int responceCode = JsonParse.getResponceCode(result);

                String hintMsg = JsonParse.getHintMsg(result);
                // A response code of 100 counts as success and is posted with what
                // REQUEST_CODE_REMOVE_SUCCESS. Any other code goes through sendHandlerErrorMsg
                // together with the server's hint text.
                if (100 == responceCode) {
                    HandlerUtils.sendHandlerMessage(getHandler(),
                            REQUEST_CODE_REMOVE_SUCCESS, responceCode, hintMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
                }
            }
        }).start();
    }


    @Override
    protected BaseAdapter instanceAdapter(List<WjhNewGroupMemberListModel> list) {
        return new WjhNewGroupMemberListAdapter(getPageContext(), list);
    }

    @Override
    public void initValues() {
        super.initValues();
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        avalibleManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.invate_friend,0,0,0);
        // The invite button copies only the members loaded so far (head image and user id) into
        // FriendGroupMemberModel objects. Members on pages not yet fetched are not included in the
        // list passed on.
        avalibleManager.getMoreLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getPageContext(),FriendAddDiscussionActivity.class);
                List<FriendGroupMemberModel> list = new ArrayList<>();
                for (int i = 0; i < getPageDataList().size(); i++) {
                    FriendGroupMemberModel temp = new FriendGroupMemberModel();
                    WjhNewGroupMemberListModel newModel = getPageDataList().get(i);
                    temp.setHead_image(newModel.getHead_img());
                    temp.setUser_id(newModel.getUser_id());
                    list.add(temp);
                }
                intent.putExtra("id",getIntent().getStringExtra("group_id"));
                intent.putExtra("model", (Serializable) list);
                intent.putExtra("title","邀请加群");
                // Request code 0 equals REQUEST_CODE_INVATE_FRIEND, which is what lets
                // onActivityResult react to the invite result.
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String type = getIntent().getStringExtra("type");
        // Valid rows are those from headerCount to headerCount + size - 1. For example, with 1
        // header and 30 loaded members, positions 1 to 30 map to items 0 to 29, while 0 and 31
        // count as header or footer. Such taps only end the pull-to-refresh state.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            //脚布局或头布局
            getPageListView().onRefreshComplete();
        } else {
            position = position - getPageListView().getHeaderViewsCount();
            WjhNewGroupMemberListModel model = getPageDataList().get(position);
            if ("1".equals(type)) {
                //选择转让群主
                showZhuanRangDialog(model.getUser_id());
            } else {
                // Tapping your own entry opens PersonInfoActivity. Tapping anyone else opens
                // PersonalIndexActivity with their id in puser_id.
                if (UserInfoUtils.getUserId(getPageContext()).equals(getPageDataList().get(position).getUser_id())) {
                    startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
                } else {
                    //查看其他成员主页
                    Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                    intent.putExtra("puser_id", getPageDataList().get(position).getUser_id());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful invite, RESULT_OK is passed on to this screen's caller and the list
        // is reloaded from the start by switching to the LOADING state.
        if (RESULT_OK==resultCode&&requestCode==REQUEST_CODE_INVATE_FRIEND){
            setResult(RESULT_OK);
            changeLoadState(HHLoadState.LOADING);
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // The progress dialog is dismissed for every handler message, so both the success and
        // failure paths of removePerson close the dialog shown before the thread started.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case REQUEST_CODE_REMOVE_SUCCESS:
                //移除成功
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                setResult(RESULT_OK);
                changeLoadState(HHLoadState.LOADING);
                break;
            // In this branch, an arg1 of -1 shows the generic net_error text. Any other value
            // shows the message object's text, which for removal failures is the server hint.
            case 100:
                // 网络请求错误
                if (-1 == msg.arg1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                }
                break;
        }
    }

    @Override
    protected int getPageSize() {
        // Page size handed to the list base class: 30 members per pageIndex request.
        return 30;
    }
}
