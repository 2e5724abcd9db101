/*
 * Renders red-packet messages in the RongIM conversation list, choosing the bubble layout by
 * whether the message was sent or received. Taps are handed to the hosting ConversationActivity
 * through its RongClick interface, with a flag saying whether the message was sent. Long presses
 * open a dialog titled with the sender's name whose action deletes the message. The context and
 * click target captured in newView are shared with the click handlers, so those handlers rely on
 * newView having run first.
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
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RedPacketMessage.class)
public class HongBaoProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    private Context context;
    private RongClick redPacketClick;

    class ViewHolder {
        RelativeLayout layout;
        LinearLayout zuoLayout;
        LinearLayout youLayout;
        TextView zuoText;
        TextView youText;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // The cast requires the view to be created in a ConversationActivity; any other context
        // throws ClassCastException.
        redPacketClick = (ConversationActivity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_hong_bao, null);
        ViewHolder holder = new ViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.rl_hong_bao);
        holder.zuoLayout = (LinearLayout) view.findViewById(R.id.ll_hong_bao_zuo);
        holder.zuoText = (TextView) view.findViewById(R.id.tv_hong_bao_zuo);
        holder.youLayout = (LinearLayout) view.findViewById(R.id.ll_hong_bao_you);
        holder.youText = (TextView) view.findViewById(R.id.tv_hong_bao_you);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RedPacketMessage redPacketMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages show the zuo layout and text on the outgoing background, received ones the
        // you pair on the incoming background. Both branches set every view, so a recycled view
        // never keeps the other direction's state.
        if(uiMessage.getMessageDirection()== Message.MessageDirection.SEND){
            holder.layout.setBackgroundResource(R.drawable.bg_to_zhuan_zhang);
            holder.zuoLayout.setVisibility(View.VISIBLE);
            holder.youLayout.setVisibility(View.GONE);
            holder.zuoText.setVisibility(View.VISIBLE);
            holder.youText.setVisibility(View.GONE);
        }else{
            holder.layout.setBackgroundResource(R.drawable.bg_from_zhuan_zhang);
            holder.zuoLayout.setVisibility(View.GONE);
            holder.youLayout.setVisibility(View.VISIBLE);
            holder.zuoText.setVisibility(View.GONE);
            holder.youText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage redPacketMessage) {
        // The conversation summary is the packet's title.
        return new SpannableString(redPacketMessage.getRpTitle());
    }

    @Override
    public void onItemClick(View view, int i, RedPacketMessage redPacketMessage, UIMessage uiMessage) {
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            // true marks a message this user sent, false one that was received.
            redPacketClick.onclick(uiMessage,redPacketMessage,true);
        }else{
            redPacketClick.onclick(uiMessage,redPacketMessage,false);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RedPacketMessage redPacketMessage, final UIMessage uiMessage) {
        // Stays empty when a received message carries no sender info or an empty name.
        String nick_name = "";
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            // For one's own messages the name comes from locally stored user info rather than from
            // the message.
            nick_name = UserInfoUtils.getUserInfo(context, "nick_name");
        }else{
            if(uiMessage.getUserInfo() != null && !TextUtils.isEmpty(uiMessage.getUserInfo().getName())){
                nick_name = uiMessage.getUserInfo().getName();
            }
        }
        DialogUtils.showRongMessageDialog(context,nick_name, context.getString(R.string.shan_chu_xiao_xi), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                shanChuXiaoXi(uiMessage.getMessageId());
            }
        });
    }

    // 删除消息
    private void shanChuXiaoXi(int messageId) {
        // Both callbacks are empty, so the outcome of the delete is never reported to the user.
        RongIM.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean bool) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }
}
