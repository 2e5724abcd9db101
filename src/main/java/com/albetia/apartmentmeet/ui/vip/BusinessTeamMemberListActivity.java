/*
 * Shows a paged list of the logged-in merchant's team members. From a row the merchant can cancel
 * a member's authorization, renew it, delete the member, edit the reward ratio, or open the
 * member's details. The base list class fetches pages through getListDataInThread and wraps them
 * with instanceAdapter, and row-button taps come back through onAdapterClick. Cancel and delete
 * requests run on a worker thread and report through the handler, where processHandlerMsg patches
 * the in-memory page list at the stored index instead of reloading. A reward-ratio edit returns
 * through onActivityResult and is patched into the list the same way.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.BusinessTeamMemberUpdateRewardPercentActivity;
import com.albetia.apartmentmeet.third.activity.VIPTeamAuthorizationSurePayActivity;
import com.albetia.apartmentmeet.third.activity.VIPTeamMemberDetailsActivity;
import com.albetia.apartmentmeet.third.adapter.BusinessTeamMemberAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.BusinessTeamMemberModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

public class BusinessTeamMemberListActivity extends HHBaseListViewActivity<BusinessTeamMemberModel> implements AdapterClickListener {

    /**
     * Request code for the reward-ratio editor, matched in onActivityResult. It has the same value
     * as the handler code below, but request codes and message codes travel through separate
     * channels, so the two don't collide.
     */
    private static final int REQUEST_CODE_UPDATE_REWARD_PERCENT = 0;

    /**
     * Handler code for a successful editAuthorizeState reply. With it, arg1 carries the state mark
     * and arg2 the row index.
     */
    private static final int MSG_WHAT_EDIT_AUTHORIZE_STATE = 0;

    /**
     * Kept so the result handlers can call notifyDataSetChanged after editing rows in place. It is
     * assigned only in instanceAdapter.
     */
    private BusinessTeamMemberAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.third_team);
        // The cast assumes the top bar uses the default manager. Its right-hand text becomes a
        // link to the authorization list screen.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        manager.getMoreTextView().setText(R.string.third_to_authorization);
        manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), VIPTeamAuthorizationListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected List<BusinessTeamMemberModel> getListDataInThread(int page) {
        // Requests one page of members for the current user, with an empty second argument, and
        // parses the JSON into models for the base class.
        String jsonString = ThirdDataManager.getMerchantMemberList(UserInfoUtils.getUserId(getPageContext()), "", page);
        return HHModelUtils.getModelList(BusinessTeamMemberModel.class, jsonString);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<BusinessTeamMemberModel> list) {
        adapter = new BusinessTeamMemberAdapter(getPageContext(), list);
        return adapter;
    }

    /**
     * The action is chosen by comparing the tapped view's current label with three string
     * resources, so v must be a TextView. A label that matches none of them does nothing. For
     * example, a label equal to third_authorize_do_1 opens a confirm dialog, and OK calls
     * editAuthorizeState with mark 2.
     */
    private void stateDo(int position, View v) {
        String stateString = ((TextView) v).getText().toString().trim();
        if (stateString.equals(getString(R.string.third_authorize_do_1))) {
            // 点击取消授权
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_cancel_authorize_hint), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    // Mark 2 is the cancel request; on success processHandlerMsg sets this row's
                    // authorize_state to "3".
                    editAuthorizeState(position, 2);
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, true);
        } else if (stateString.equals(getString(R.string.third_authorize_do_2))) {//立即续费
            // Renewal reuses the authorization payment screen with a one-entry member list built
            // from this row. It passes is_first "0" and the row's current reward ratio.
            BusinessTeamMemberModel model = getPageDataList().get(position);
            ArrayList members = new ArrayList<>();
            FriendsListModel friendsListModel = new FriendsListModel();
            friendsListModel.setNick_name(model.getNick_name());
            friendsListModel.setUser_img(model.getHead_img());
            members.add(friendsListModel);
            Intent intent = new Intent(getPageContext(), VIPTeamAuthorizationSurePayActivity.class);
            intent.putExtra("list", members);
            intent.putExtra("team_user_ids", model.getUser_id());
            intent.putExtra("is_first", "0");
            intent.putExtra("reward_ratio", model.getReward_ratio());
            startActivity(intent);
        } else if (stateString.equals(getString(R.string.third_authorize_do_3))) {//删除团队成员
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.is_detele), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    // Mark 3 is the delete request; on success the row at this index is removed
                    // from the list.
                    editAuthorizeState(position, 3);
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, true);
        }
    }

    /**
     * The member's user id and the merchant id are read on the UI thread before the worker starts.
     * On response code 100, the worker posts MSG_WHAT_EDIT_AUTHORIZE_STATE with mark in arg1, posi
     * in arg2 and the server hint in obj. Any other code is passed with the hint to
     * HandlerUtils.sendHandlerErrorMsg.
     */
    private void editAuthorizeState(int posi, final int mark) {

        final String teamUserId = getPageDataList().get(posi).getUser_id();
        final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
        // processHandlerMsg dismisses this dialog at the start of handling any message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = ThirdDataManager.editAuthorizeState(teamUserId, merchantUserId, mark + "");
                int responceCode = JsonParse.getResponceCode(jsonString);
                String hintMsg = JsonParse.getHintMsg(jsonString);
                if (responceCode == 100) {
                    Message newHandlerMessage = getNewHandlerMessage();
                    newHandlerMessage.what = MSG_WHAT_EDIT_AUTHORIZE_STATE;
                    newHandlerMessage.arg1 = mark;
                    newHandlerMessage.arg2 = posi;
                    newHandlerMessage.obj = hintMsg;
                    sendHandlerMessage(newHandlerMessage);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
                }


            }
        }).start();
    }

    @Override
    public void onAdapterClick(int position, View v) {
        // Both action buttons go through stateDo, which decides the action by label.
        switch (v.getId()) {
            case R.id.tv_ibtm_do_first:
            case R.id.tv_ibtm_do_second:
                stateDo(position, v);
                break;
            case R.id.tv_ibtm_update_reward_percent:
                // The editor receives the row's current ratio, its index as posi, and the member's
                // user id under the key merchant_user_id. It is expected to return posi and
                // percent.
                Intent intent = new Intent(getPageContext(), BusinessTeamMemberUpdateRewardPercentActivity.class);
                intent.putExtra("percent", getPageDataList().get(position).getReward_ratio());
                intent.putExtra("posi", position);
                intent.putExtra("merchant_user_id", getPageDataList().get(position).getUser_id());
                startActivityForResult(intent, REQUEST_CODE_UPDATE_REWARD_PERCENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reward-ratio edit that carries data is applied. The returned posi
        // picks the row, defaulting to 0, and the ratio is replaced locally without a server
        // reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_UPDATE_REWARD_PERCENT && data != null) {
            int posi = data.getIntExtra("posi", 0);
            String percent = data.getStringExtra("percent");
            getPageDataList().get(posi).setReward_ratio(percent);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes list header views, so data rows lie from headerCount to headerCount +
        // size - 1. For example, with 1 header and 30 rows, positions 1 to 30 map to rows 0 to 29.
        // Any tap outside that range only ends the refresh state.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {

            int posi = position - getPageListView().getHeaderViewsCount();
            Intent intent = new Intent(getPageContext(), VIPTeamMemberDetailsActivity.class);
            intent.putExtra("team_user_id", getPageDataList().get(posi).getUser_id());
            startActivity(intent);
        } else {
            getPageListView().onRefreshComplete();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles the message first; after that the progress dialog is closed for
        // every message.
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_EDIT_AUTHORIZE_STATE://修改授权状态

                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Every update stays local: mark 1 sets authorize_state "2", mark 2 sets "3", and
                // mark 3 removes the row. arg2 must still be a valid index at this point.
                if (msg.arg1 == 1) {//录入信息,数据不刷新
                    getPageDataList().get(msg.arg2).setAuthorize_state("2");
                    adapter.notifyDataSetChanged();
                } else if (msg.arg1 == 2) {//取消授权,数据不刷新
                    getPageDataList().get(msg.arg2).setAuthorize_state("3");
                    adapter.notifyDataSetChanged();
                } else if (msg.arg1 == 3) {//删除成员,移除数据,刷新列表,判断是否还有数据
                    getPageDataList().remove(msg.arg2);
                    adapter.notifyDataSetChanged();
                    // Deleting the last remaining row switches the page to the no-data state.
                    if (getPageDataList().size() == 0) {
                        changeLoadState(HHLoadState.NODATA);
                    }
                }
                break;
            // Shows the obj text, or the generic network error string when arg1 is -1.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
