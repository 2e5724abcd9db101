/*
 * Loads comments page by page and receives clicks from DynamicDetailsCommentAdapter through
 * adapterViewClick, keyed by the clicked view's id. Praise and delete requests run on a new thread
 * started by change, which first shows a progress dialog. The thread hands the reply to
 * sendChangeResult, which posts it to the fragment's handler; processHandlerMsg then closes the
 * dialog on the main thread and either reloads or shows a toast. Replies are not sent here but
 * handed to the host's comment dialog, so the host activity must be a
 * ThirdFriendCircleDetailActivity.
 */
package com.albetia.apartmentmeet.fragment.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.dynamic.DynamicDetailsCommentAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterViewClickDataLister;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.third.model.UserConmentModel;
import com.albetia.apartmentmeet.third.model.UserReplayModel;
import com.albetia.apartmentmeet.ui.dynamic.ThirdFriendCircleDetailActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import java.util.List;

/**
 * Post detail tab: the comments with their replies ("words_id" argument). A comment can be
 * praised, answered or, when it is the user's own, deleted; every change reloads the list.
 */
public class DynamicDetailsCommentFragment extends HHBaseListRecyclerViewFragment<UserConmentModel> implements AdapterViewClickDataLister {
    /**
     * The what value of messages built by sendChangeResult. processHandlerMsg passes every message
     * to the base class first and ignores any other what.
     */
    private static final int COMMENT_CHANGED = 10;

    @Override
    protected void loadActivityInfo() {
        setIsRefresh(false);
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<UserConmentModel> getListDataInThread(int pageIndex) {
        // Runs off the main thread; the post comes from the "words_id" argument and the page index
        // from the base list.
        String json = ThirdUserDataManager.allComment(UserInfoUtils.getUserId(getPageContext()), pageIndex, getArguments().getString("words_id"));
        return HHModelUtils.getModelList(UserConmentModel.class, json);
    }

    @Override
    protected HHBaseRecyclerViewAdapter<UserConmentModel> instanceAdapter(List<UserConmentModel> list) {
        return new DynamicDetailsCommentAdapter(getPageContext(), list, this);
    }

    @Override
    protected int setCount() {
        return 0;
    }

    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    protected int setLayoutManagerType() {
        return 0;
    }

    @Override
    protected int setPageSize() {
        // 30 comments per page.
        return 30;
    }

    @Override
    public void adapterViewClick(int position, View view, int subPosition) {
        // Every action needs a login. A guest is sent to LoginActivity, and the tapped action is
        // dropped rather than resumed after login.
        if (!UserInfoUtils.isLogin(getPageContext())) {
            startActivity(new Intent(getPageContext(), LoginActivity.class));
            return;
        }
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // position indexes the data list directly, with no header offset as the list-view
        // fragments need.
        final UserConmentModel model = getPagerListData().get(position);
        switch (view.getId()) {
            case R.id.tv_give_like:
                // Praise is sent at once with no confirmation, and on success it reloads the list
                // like the other changes.
                change(new Runnable() {
                    @Override
                    public void run() {
                        sendChangeResult(ThirdUserDataManager.giveLike(userId, model.getComment_id()));
                    }
                });
                break;
            case R.id.tv_third_dele:
                delete(model.getComment_id());
                break;
            case R.id.tv_third_replay:
                reply(model.getComment_id(), model.getUser_id(), model.getNick_name());
                break;
            // A tap on a reply offers the user's own reply for deletion and answers anyone else's
            // under the top-level comment. Example: user "5" tapping a reply by "5" gets the
            // delete dialog; a reply by "8" opens the reply dialog naming that user, with post_id
            // still the parent comment's id.
            case R.id.tv_second_content:
                UserReplayModel replay = model.getReply_list().get(subPosition);
                if (userId.equals(replay.getUser_id())) {
                    delete(replay.getComment_id());
                } else {
                    reply(model.getComment_id(), replay.getUser_id(), replay.getNick_name());
                }
                break;
        }
    }

    /**
     * Opens the host activity's comment dialog as a reply (type "2") to comment postId, addressed
     * to user pId; the hint is the fc_reply text followed by the name. The cast throws
     * ClassCastException under any other host activity.
     */
    private void reply(String postId, String pId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("hint", getString(R.string.fc_reply) + name);
        bundle.putString("type", "2");
        bundle.putString("post_id", postId);
        bundle.putString("p_id", pId);
        ((ThirdFriendCircleDetailActivity) getActivity()).showAddCommentDialog(bundle);
    }

    /**
     * Asks first: only the confirm button starts the delete, and both buttons close the dialog.
     * The same path deletes a top-level comment or a reply, by its comment id.
     */
    private void delete(final String commentId) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.is_detele), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                change(new Runnable() {
                    @Override
                    public void run() {
                        sendChangeResult(FriendCircleDataManager.delComment(commentId, userId));
                    }
                });
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * The progress dialog stays up until processHandlerMsg sees COMMENT_CHANGED, so every request
     * passed here must end by calling sendChangeResult.
     */
    private void change(Runnable request) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
        new Thread(request).start();
    }

    /**
     * Called on the worker thread. The code travels in arg1 and the message in obj, and the
     * handler moves both onto the main thread.
     */
    private void sendChangeResult(String json) {
        Message msg = getHandler().obtainMessage();
        msg.what = COMMENT_CHANGED;
        msg.arg1 = JsonParse.getResponceCode(json);
        msg.obj = JsonParse.getHintMsg(json);
        getHandler().sendMessage(msg);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        if (msg.what != COMMENT_CHANGED) {
            return;
        }
        HHTipUtils.getInstance().dismissProgressDialog();
        // -1 means the reply could not be read, and 100 means success and triggers onRefresh. Any
        // other code shows the server's message; the JSON parsed in that case, so obj is that
        // message, or "" when there is none.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
        } else if (msg.arg1 == 100) {
            onRefresh();
        } else {
            HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        }
    }
}
