/*
 * Builds the rows of a friend-request list, showing each applicant's avatar, nickname and
 * verification message, plus either a status label or an accept button chosen by the item's
 * is_follow value. Tapping accept calls agreeApply, which shows a progress dialog and sends the
 * acceptance request on a worker thread. The worker posts the response code and the row position
 * to the handler. On success the handler marks the row as added, redraws the list, refreshes
 * RongIM's cached user info and notifies IndexActivity. The shared message field carries the
 * server's text from the worker thread to the handler.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 添加好友Adapter
 */
public class FriendRequestAdapter extends HHBaseAdapter<FriendsListModel> {
    /**
     * Read once in the constructor under the "user_id" key, and sent as the first argument of
     * every acceptance request.
     */
    private String userid;// 用户ID

    public FriendRequestAdapter(Context context, List<FriendsListModel> list) {
        super(context, list);
        // The handler and agreeApply both need tipUtils, so it is set here even though the field
        // is declared further down.
        tipUtils = HHTipUtils.getInstance();
        userid = UserInfoUtils.getUserInfo(context, "user_id");
    }



    /**
     * Reuses the ViewHolder kept in the view's tag when a recycled row arrives, so the child views
     * are looked up only when a row is first inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_friend_request,
                    null);
            holder.imageView = HHViewHelper.getViewByID(view,
                    R.id.iv_friend_request);
            holder.titleText = HHViewHelper.getViewByID(view,
                    R.id.tv_friend_request_title);
            holder.contentText = HHViewHelper.getViewByID(view,
                    R.id.tv_friend_request_content);
            holder.acceptText = HHViewHelper.getViewByID(view,
                    R.id.tv_friend_request_accept);
            holder.stateText = HHViewHelper.getViewByID(view,
                    R.id.tv_friend_request_state);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FriendsListModel model = getList().get(position);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
                R.drawable.default_head, getList().get(position).getUser_img(),
                holder.imageView);
        final String friendId = getList().get(position).getUser_id();
        holder.titleText.setText(getList().get(position).getNick_name());
        holder.contentText.setText(getList().get(position).getApply_verify_msg());

        // Only "0", "1" and "3" are handled. Any other value changes neither view, so a recycled
        // row keeps the visibility from its previous bind.
        if (model.getIs_follow().equals("0")) {// 等待验证
            holder.acceptText.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText
                    .setText(getContext().getString(R.string.wait_for_verification));
        } else if (model.getIs_follow().equals("1")) {// 同意
            holder.acceptText.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
            // The listener captures this bind's friendId and position, and agreeApply later hands
            // that position back to the handler through arg2.
            holder.acceptText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    agreeApply(friendId, position);
                }
            });
        } else if (model.getIs_follow().equals("3")) {// 已添加
            holder.acceptText.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText
                    .setText(getContext().getString(R.string.already_added));
        }
        return view;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView titleText, contentText, acceptText, stateText;
    }

    private HHTipUtils tipUtils;// 提示框工具类
    /**
     * Only a tag for msg.what, letting the handler tell this reply apart from other messages.
     */
    private final int AGREE_APPLY = 113;// 同意申请
    /**
     * The worker thread writes this before sending its message, and the handler reads it only in
     * the default branch to show the server's text.
     */
    private String message;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before any branch runs, so the one opened by agreeApply
            // closes whether the request succeeds or fails.
            tipUtils.dismissProgressDialog();
            switch (msg.what) {
                case AGREE_APPLY://同意申请
                    // arg1 holds the code from JsonParse.getResponceCode: -1 means the request
                    // failed, 100 means success, and any other code shows the server message.
                    switch (msg.arg1) {
                        case -1:// 获取失败
                            tipUtils.showToast(getContext(),R.string.net_error);
                            break;
                        case 100:// 获取成功
                            //刷新listview
                            getList().get(msg.arg2).setIs_follow("3");
                            notifyDataSetChanged();
                            // Refreshes RongIM's cached user info with the new friend's id,
                            // nickname and avatar URI.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(getList().get(msg.arg2).getUser_id(), getList().get(msg.arg2).getNick_name(), Uri.parse(getList().get(msg.arg2).getUser_img())));
                            // Runs only while an IndexActivity instance exists. It passes 6 and
                            // the accepted model to xiaoXiChuLi.
                            if (IndexActivity.getInstance() != null) IndexActivity.getInstance().xiaoXiChuLi(6, "",getList().get(msg.arg2) , "");
                            break;
                        default:// 其它失败
                            tipUtils.showToast(getContext(), message);
                            break;
                    }
                    break;
                default:

                    break;
            }
        }

    };

    // 同意申请
    private void agreeApply(final String friendId , final  int posi) {
        // The dialog opens before the thread starts, and the handler closes it when the reply
        // arrives.
        tipUtils.showProgressDialog(getContext(), R.string.hh_loading);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread because it returns the raw JSON response, which is
                // parsed below.
                String strJson = TongXunLuShuJuGuanLi.addmsguserrelation(userid,
                        friendId, "3", "");
                int code = JsonParse.getResponceCode(strJson);
                // The message is parsed only when the code is not -1. On -1 the handler shows the
                // generic network error instead.
                if (code != -1) {
                    message = JsonParse.getParamInfo(strJson, "message");
                }
                Message msg = new Message();
                msg.what = AGREE_APPLY;
                msg.arg1 = code;
                // arg2 carries the tapped row's index, so the handler updates that same list
                // entry.
                msg.arg2 = posi;
                handler.sendMessage(msg);
            }
        }).start();

    }

}
