/*
 * Renders the custom share message in Rong IM chats and reacts to taps on it. newView builds a
 * bubble view and caches its children in a ViewHolder tag, and bindView fills them with text,
 * image and price. A tap opens a detail screen picked by the message type, and a long press offers
 * deletion after a confirmation dialog. Both click handlers use the Context saved by newView, so
 * they rely on newView having run first.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Registers this provider as the renderer for YuJianFenXiangMessage content.
 */
@ProviderTag(messageContent = YuJianFenXiangMessage.class)
public class FenXiangProvider extends IContainerItemProvider.MessageProvider<YuJianFenXiangMessage> {

    /**
     * Set in newView and used to start activities and dialogs; it is null until a view has been
     * created.
     */
    private Context context;

    /**
     * Stored as the view's tag so bindView can reuse the looked-up children without calling
     * findViewById again.
     */
    class ViewHolder {
        RelativeLayout layout;
        ImageView imageView;
        TextView mingText;
        TextView jiaText;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_fen_xiang, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = view.findViewById(R.id.rl_fen_xiang);
        viewHolder.imageView = view.findViewById(R.id.iv_fen_xiang);
        viewHolder.mingText = view.findViewById(R.id.tv_fen_xiang_ming);
        viewHolder.jiaText = view.findViewById(R.id.tv_fen_xiang_jia);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, YuJianFenXiangMessage content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble and received ones the left-hand bubble, so the
        // background is reset on every bind of a reused view.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        viewHolder.mingText.setText(content.getContent());
        // Loads the image from the message's image value into the thumbnail, using the
        // ConstantParam.IMAGE_SAVE_CACHE cache, with R.mipmap.logo passed alongside.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.mipmap.logo, content.getImage(), viewHolder.imageView);
        viewHolder.jiaText.setText(content.getPrice());
    }

    @Override
    public Spannable getContentSummary(YuJianFenXiangMessage content) {
        // The summary is only the message text, without price or image.
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, YuJianFenXiangMessage content, UIMessage uiMessage) {
        Intent intent = new Intent();
        // The type string chooses both the target screen and the extra key for the id: "1" is
        // goods_id, "2" house_id, "4" spots_id, "5" car_rental_id, "6" crowdId and "8" filmId. A
        // null type would throw in this String switch.
        switch (content.getType()){
            case "1":
                intent.setClass(context, BusinessOrderGoodsDetailsActivity.class);
                intent.putExtra("goods_id", content.getKey_id());
                break;
            case "2":
                intent.setClass(context, HouseDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title",content.getContent());
                intent.putExtra("house_id",content.getKey_id());
                break;
            case "8":
                intent.setClass(context, WjhMircoVideoDetailsActivity.class);
                intent.putExtra("title",content.getContent());
                intent.putExtra("filmId",content.getKey_id());
                break;
            case "6":
                intent.setClass(context, WjhMircoChipDetailsActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title",content.getContent());
                intent.putExtra("crowdId",content.getKey_id());
                break;
            case "4":
                intent.setClass(context, SpotsDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title",content.getContent());
                intent.putExtra("spots_id",content.getKey_id());
                break;
            case "5":
                intent.setClass(context, MtjZuCheXiangQingActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title",content.getContent());
                intent.putExtra("car_rental_id",content.getKey_id());
                break;
            default:
                return;
        }
        // An unlisted type has no target class, so it returns above and nothing is started.
        context.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, YuJianFenXiangMessage content, final UIMessage uiMessage) {
        // Title for the dialog: the user's own stored nickname for sent messages, otherwise the
        // sender's name, or empty when there is no sender info.
        String name = "";
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            name = UserInfoUtils.getUserInfo(context, "nick_name");
        } else {

            if (uiMessage.getUserInfo() == null || TextUtils.isEmpty(uiMessage.getUserInfo().getName())) {
                name = "";
            } else {
                name = uiMessage.getUserInfo().getName();
            }
        }
        // Deletion happens only when the dialog's confirm listener fires, not on the long press
        // itself.
        DialogUtils.showRongMessageDialog(context, name, context.getString(R.string.shan_chu_xiao_xi), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                shanChuXiaoXi(uiMessage.getMessageId());
            }
        });

    }


    /**
     * Deletes the single message by its local id through RongIM; neither callback acts on the
     * result, so the user gets no feedback either way.
     */
    private void shanChuXiaoXi(int messageId) {
        RongIM.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
