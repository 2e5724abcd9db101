/*
 * Renders transfer messages in the Rong IM conversation list and handles taps and long presses on
 * them. newView inflates the bubble, caches its child views in a ViewHolder stored as the view's
 * tag, and captures the context and click target. bindView reads the holder back and fills in the
 * background and amount for the message's direction. Taps go to the hosting ConversationActivity
 * through the RongClick interface. A long press shows a dialog whose confirm button deletes the
 * message by id through RongIM. Because context and redPacketClick are only set in newView, the
 * click and long-press handlers depend on a view having been created first.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.RongClick;
import com.albetia.apartmentmeet.model.TransferAccountMessage;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 转账消息的展示与点击处理
 */
@ProviderTag(
        messageContent = TransferAccountMessage.class
)
public class ZhuanZhangProvider extends IContainerItemProvider.MessageProvider<TransferAccountMessage> {
    /**
     * Host activity, held as RongClick; it receives every item tap.
     */
    private RongClick redPacketClick;
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        // The hosting context must be a ConversationActivity; any other context makes this cast
        // throw ClassCastException.
        redPacketClick = (ConversationActivity) context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_zhuan_zhang, null);
        ViewHolder holdel = new ViewHolder();
        holdel.layout = (RelativeLayout) v.findViewById(R.id.rl_zhuan_zhang);
        holdel.zuoLayout = (LinearLayout) v.findViewById(R.id.ll_zhuan_zhang_zuo);
        holdel.zuoText = (TextView) v.findViewById(R.id.tv_zhuan_zhang_zuo);
        holdel.zuoLingText = (TextView) v.findViewById(R.id.tv_zhuan_zhang_ling_zuo);
        holdel.youLayout = (LinearLayout) v.findViewById(R.id.ll_zhuan_zhang_you);
        holdel.youText = (TextView) v.findViewById(R.id.tv_zhuan_zhang_you);
        holdel.youLingText = (TextView) v.findViewById(R.id.tv_zhuan_zhang_ling_you);
        v.setTag(holdel);
        return v;
    }

    @Override
    public void bindView(View v, int position, TransferAccountMessage content, UIMessage message) {
        // Relies on the ViewHolder attached in newView; a recycled view still carries its holder.
        ViewHolder holder = (ViewHolder) v.getTag();
        //赋值
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.layout.setBackgroundResource(R.drawable.bg_to_zhuan_zhang);
            holder.zuoText.setVisibility(View.VISIBLE);
            holder.youText.setVisibility(View.GONE);
            holder.zuoLayout.setVisibility(View.VISIBLE);
            holder.youLayout.setVisibility(View.GONE);
            // The amount is shown as the message holds it, after a yuan sign, so an amount of 50
            // shows as ￥50.
            holder.zuoLingText.setText("￥" + content.getZzAmount());

        } else {//别人发送的
            holder.layout.setBackgroundResource(R.drawable.bg_from_zhuan_zhang);
            holder.youText.setVisibility(View.VISIBLE);
            holder.zuoText.setVisibility(View.GONE);
            holder.zuoLayout.setVisibility(View.GONE);
            holder.youLayout.setVisibility(View.VISIBLE);
            holder.youLingText.setText("￥" + content.getZzAmount());
        }
    }

    //设置消息体的摘要
    @Override
    public Spannable getContentSummary(TransferAccountMessage content) {
        // The title becomes the preview text for this message type.
        return new SpannableString(content.getZzTitle());
    }

    //点击事件
    @Override
    public void onItemClick(View v, int position, TransferAccountMessage content, UIMessage message) {
        // The boolean tells the activity whether the current user sent the transfer.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            redPacketClick.onclick(message, content, true);
        } else {
            redPacketClick.onclick(message, content, false);
        }
    }

    //长按点击事件
    @Override
    public void onItemLongClick(View v, int position, TransferAccountMessage content, final UIMessage message) {
        // Name used in the delete dialog: the user's own nick name from stored user info for sent
        // messages. For received messages it is the sender's name, or an empty string when no user
        // info or name is attached.
        String name;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            name = UserInfoUtils.getUserInfo(context, "nick_name");
        } else {
            if (message.getUserInfo() != null && !TextUtils.isEmpty(message.getUserInfo().getName()))
                name = message.getUserInfo().getName();
            else
                name = "";
        }
        // Confirming deletes the message; message is declared final so this anonymous listener can
        // capture it.
        HHDialogListener sureListener = new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                shanChuXiaoXi(message.getMessageId());
            }
        };
        DialogUtils.showRongMessageDialog(context, name, context.getString(R.string.shan_chu_xiao_xi), sureListener);
    }

    /**
     * Holds the views found once in newView, so bindView needs no repeated findViewById calls.
     */
    class ViewHolder {
        RelativeLayout layout;
        LinearLayout zuoLayout;
        TextView zuoText;
        TextView zuoLingText;
        LinearLayout youLayout;
        TextView youText;
        TextView youLingText;
    }

    // 根据消息id删除一条消息
    private void shanChuXiaoXi(int messageId) {
        // Deletes just this one message; both callbacks are empty, so the result is not shown to
        // the user.
        RongIM.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {// 删除成功回调
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {// 删除失败回调
            }
        });
    }
}
