/*
 * Draws RongIM chat items for VideoMessage content as a thumbnail inside a left or right bubble.
 * newView inflates the item and caches its views in a ViewHolder tag, which bindView reads back.
 * Tapping an item opens the video player through CommonUtils.startVedio, and a long press shows a
 * dialog whose action deletes the message from RongIM. The click handlers use the context stored
 * in newView, so they rely on newView having run first.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.VideoMessage;
import com.albetia.apartmentmeet.utils.CommonUtils;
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
 * 视频消息
 */
@ProviderTag(messageContent = VideoMessage.class)
public class VideoProvider extends IContainerItemProvider.MessageProvider<VideoMessage> {

    /**
     * Set in newView and used by the click and long-click handlers.
     */
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_video, null);
        ViewHolder holder = new ViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.rl_rong_video);
        holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_rong_video_zuo);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_rong_video_zuo);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, VideoMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) view.getTag();


        // Sent messages get the right bubble and received ones the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);

        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);

        }
        // Passes the message's thumb_img to CommonUtils along with default_img_5_3 as the
        // placeholder image.
        CommonUtils.setGildeImage(R.drawable.default_img_5_3, content.getThumb_img(), holder.imageView);

    }

    @Override
    public Spannable getContentSummary(VideoMessage data) {

        // The message's extra text serves as its summary in the conversation list.
        return new SpannableString(data.getVideoMessageExtra());
    }

    @Override
    public void onItemClick(View view, int i, VideoMessage content, final UIMessage message) {
        // Hands the video URL, a fixed title string and the thumbnail to CommonUtils.startVedio.
        CommonUtils.startVedio(context, content.getVideoMessageUrl(), context.getString(R.string.shi_pin_bo_fang), content.getThumb_img());
    }

    @Override
    public void onItemLongClick(View view, int i, VideoMessage content, final UIMessage message) {

        String senderName;
        // For own messages the sender name is the stored nick_name; for received ones it is the
        // sender's name, or empty when the message has no user info or the name is empty.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            senderName = UserInfoUtils.getUserInfo(context, "nick_name");
        } else {
            senderName = message.getUserInfo() == null || TextUtils.isEmpty(message.getUserInfo().getName())
                    ? "" : message.getUserInfo().getName();
        }
        DialogUtils.showRongMessageDialog(context, senderName, context.getString(R.string.shan_chu_xiao_xi),
                new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // The message is deleted by its local message id.
                        shanChuXiaoXi(message.getMessageId());
                    }
                });

    }

    /**
     * Caches the views found in newView so bindView avoids repeated lookups.
     */
    class ViewHolder {
        RelativeLayout relativeLayout;
        RelativeLayout layout;
        ImageView imageView;
    }

    private void shanChuXiaoXi(int id) {
        RongIM.getInstance().deleteMessages(new int[]{id}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
