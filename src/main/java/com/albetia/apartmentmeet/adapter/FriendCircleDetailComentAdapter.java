/*
 * Builds each comment row from FriendCircleCommentModel. A round avatar comes from head_img, with
 * default_head passed as the fallback drawable, followed by the commenter's name and the publish
 * time. The comment text is passed to EmotionUtils.replaceEmotion with the content view rather
 * than set directly. When the comment answers someone, it is first prefixed with a reply label.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Comments of a post: avatar, commenter, text (a reply names the user it answers) and time.
 */
public class FriendCircleDetailComentAdapter extends HHBaseAdapter<FriendCircleCommentModel> {

    public FriendCircleDetailComentAdapter(Context context, List<FriendCircleCommentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the shared goods-detail comment layout only when there is no recycled view.
            convertView = View.inflate(getContext(), R.layout.item_goods_detail_comment, null);
        }
        FriendCircleCommentModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), HHViewHelper.<ImageView>getViewByID(convertView, R.id.iv_comment_head));
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_comment_name).setText(model.getComment_user_name());
        String content = model.getMsg_comment();
        // A non-empty pid_user_name marks a reply. For example, answering user X with "hi" becomes
        // the fc_huifu string formatted with X, then ": hi". A null or empty name leaves the text
        // unchanged.
        if (!TextUtils.isEmpty(model.getPid_user_name())) {
            content = getContext().getString(R.string.fc_huifu, model.getPid_user_name()) + ": " + content;
        }
        // The combined text goes through EmotionUtils.replaceEmotion with the target view, instead
        // of setText.
        EmotionUtils.replaceEmotion(HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_comment_content), content);
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_comment_time).setText(model.getComment_publish_time());
        return convertView;
    }
}
