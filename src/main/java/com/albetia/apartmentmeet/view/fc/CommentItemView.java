/*
 * Renders one comment as a single TextView of styled text. The text holds the commenter's name, an
 * optional reply marker with the target's name, then the comment body. A remark, when present, is
 * shown instead of a user name. Names and body carry Clickable spans. MyMovementMethod maps
 * touches to those spans: it highlights a span on press, runs its onClick on release, and records
 * in bReceiveTouchEvent whether the touch hit a span. Only the body span acts on a click, opening
 * a reply through the listener given to the three-argument init, or through the hosting
 * FriendCircleActivity when there is none.
 */
package com.albetia.apartmentmeet.view.fc;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 评论子项view
 */
public class CommentItemView extends LinearLayout {
    /**
     * 是否可以接收TouchEvent事件
     */
    private boolean bReceiveTouchEvent = true;
    /**
     * The index passed back on a body click. CommentView sets it to the position of the whole
     * post.
     */
    private int position = 0;

    public CommentItemView(Context context) {
        super(context);
    }

    public CommentItemView(Context context, AttributeSet attrsSet) {
        super(context, attrsSet);
    }

    /**
     * MyMovementMethod writes this on every press and release: false when the touch landed on a
     * clickable span, true otherwise.
     */
    public void setIsReceiveTouchEvent(boolean b) {
        bReceiveTouchEvent = b;
    }

    public boolean getIsReceiveTouchEvent() {
        return bReceiveTouchEvent;
    }

    /**
     * Without a listener, a body click casts the Context to FriendCircleActivity, so the view must
     * be created with that activity. Each call adds another TextView, so call it once per view.
     */
    public void init(FriendCircleCommentModel model, int position) {
        this.position = position;
        setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMsg = new TextView(getContext());
        // Twice the pixel size of 1dp, used both as extra line spacing and as padding on every
        // side.
        int left = HHDensityUtils.dip2px(getContext(), 1) * 2;
        tvMsg.setLineSpacing(left, 1f); // 设置行距
        tvMsg.setPadding(left, left, left, left);

        String nickName = model.getComment_user_name();// 评论，昵称
        String remarks = model.getRemarks();

        // A non-empty remark replaces the commenter's name. The same rule applies to the reply
        // target below and again when the body is clicked.
        if (!TextUtils.isEmpty(remarks)) {
            nickName = remarks;
        }

        SpannableString span1 = new SpannableString(nickName);
        span1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_text)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Type 0 spans only style the name and their onClick does nothing, but they still count as
        // hits in MyMovementMethod.
        span1.setSpan(new Clickable(model.getComment_user_id(), 0), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(span1);

        String toNickName = model.getPid_user_name();
        String pid_remarks = model.getPid_remarks();

        if (!TextUtils.isEmpty(pid_remarks)) {
            toNickName = pid_remarks;
        }

        // With no reply target, the text reads name, ": " and the body, for example "Ann: hello".
        // With a target, the reply word and the target name plus ":" sit between them.
        if (!TextUtils.isEmpty(toNickName)) {
            span.append(" ");
            span.append(getResources().getString(R.string.fc_reply));
            span.append(" ");
            SpannableString span2 = new SpannableString(toNickName + ":");
            span2.setSpan(new Clickable(model.getPid_user_id(), 0), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_text)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(span2);

        }

        span.append(":");
        span.append(" ");

        SpannableString span3 = new SpannableString(model.getMsg_comment());
        // Type 1 marks the body. Its span carries the whole model so a click can build the reply
        // id and hint.
        span3.setSpan(new Clickable(model, 1), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(span3);

        tvMsg.setTextColor(getResources().getColor(R.color.gray_text));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // A custom movement method is used so touches also update bReceiveTouchEvent and the
        // parent background.
        tvMsg.setMovementMethod(new MyMovementMethod(this));
        tvMsg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The built text is handed with tvMsg to EmotionUtils.replaceEmotion. tvMsg gets no other
        // setText call here.
        EmotionUtils.replaceEmotion(tvMsg, span, true);
        addView(tvMsg, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the same text as the two-argument init, except that the body span carries the
     * listener, so a body click goes to it instead of to the activity.
     */
    public void init(FriendCircleCommentModel model, int position, FcCommentClickListener listener) {
        this.position = position;
        setGravity(Gravity.CENTER_VERTICAL);

        TextView tvMsg = new TextView(getContext());
        int left = HHDensityUtils.dip2px(getContext(), 1) * 2;
        tvMsg.setLineSpacing(left, 1f); // 设置行距
        tvMsg.setPadding(left, left, left, left);

        String nickName = model.getComment_user_name();// 评论，昵称
        String remarks = model.getRemarks();

        if (!TextUtils.isEmpty(remarks)) {
            nickName = remarks;
        }

        SpannableString span1 = new SpannableString(nickName);
        span1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_text)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new Clickable(model.getComment_user_id(), 0), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(span1);

        String toNickName = model.getPid_user_name();
        String pid_remarks = model.getPid_remarks();

        if (!TextUtils.isEmpty(pid_remarks)) {
            toNickName = pid_remarks;
        }

        if (!TextUtils.isEmpty(toNickName)) {
            span.append(" ");
            span.append(getResources().getString(R.string.fc_reply));
            span.append(" ");
            SpannableString span2 = new SpannableString(toNickName + ":");
            span2.setSpan(new Clickable(model.getPid_user_id(), 0), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_text)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(span2);

        }

        span.append(":");
        span.append(" ");

        SpannableString span3 = new SpannableString(model.getMsg_comment());
        // Only the body span receives the listener. The name spans match the other init.
        span3.setSpan(new Clickable(model, 1, listener), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(span3);

        tvMsg.setTextColor(getResources().getColor(R.color.gray_text));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvMsg.setMovementMethod(new MyMovementMethod(this));
        tvMsg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        EmotionUtils.replaceEmotion(tvMsg, span, true);
        addView(tvMsg, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 自定义spannablestring
     *
     */
    class Clickable extends ClickableSpan implements
            OnClickListener {
        private int type = 0;//0为一个点击一个文本，1是用来标记点击评论内容。
        private FriendCircleCommentModel model;
        private String user_id;
        /**
         * Null for spans from the two-argument init. In onClick it decides whether a click goes to
         * the listener or to FriendCircleActivity.
         */
        private FcCommentClickListener listener;

        public Clickable() {
            super();
        }

        public Clickable(FriendCircleCommentModel model, int type) {
            this.model = model;
            this.type = type;
        }

        public Clickable(FriendCircleCommentModel model, int type, FcCommentClickListener listener) {
            this.model = model;
            this.type = type;
            this.listener = listener;
        }

        public Clickable(String user_id, int type) {
            this.user_id = user_id;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Any type other than 0 is treated as a body click. Name spans fall through and do
            // nothing.
            if (type != 0) {

                if (listener != null) {
                    String nickName = model.getComment_user_name();// 评论，昵称

                    String remarks = model.getRemarks();

                    if (!TextUtils.isEmpty(remarks)) {
                        nickName = remarks;
                    }

                    // id "0" and an empty hint are kept when the comment is the current user's
                    // own. For anyone else's comment, say by "Ann" with no remark, the comment's
                    // id is passed with a hint formatted from fc_huifu around "Ann".
                    String id = "0";
                    String reply_hint = "";

                    // equals is called on the logged-in id from UserInfoUtils, comparing it to the
                    // commenter id.
                    if (!UserInfoUtils.getUserId(getContext()).equals(model.getComment_user_id())) { // 不是自己
                        id = model.getMsg_comment_id();
                        reply_hint = String.format(getContext().getString(R.string.fc_huifu), nickName);
                    }

                    listener.onCommentClick(position, id, reply_hint);
                } else {
                    // Throws ClassCastException when the view's Context is not a
                    // FriendCircleActivity.
                    FriendCircleActivity circleActivity = (FriendCircleActivity) getContext();

                    String nickName = model.getComment_user_name();// 评论，昵称

                    String remarks = model.getRemarks();

                    if (!TextUtils.isEmpty(remarks)) {
                        nickName = remarks;
                    }

                    String id = "0";
                    String reply_hint = "";

                    if (!UserInfoUtils.getUserId(getContext()).equals(model.getComment_user_id())) { // 不是自己
                        id = model.getMsg_comment_id();
                        reply_hint = String.format(getContext().getString(R.string.fc_huifu), nickName);
                    }

                    circleActivity.showCommentLayout(position, id, reply_hint, false);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the link underline and forces black_text on every Clickable span, the body
            // included. This overrides both the link color and tvMsg's gray text color.
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.black_text));
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class MyMovementMethod extends BaseMovementMethod {
        /**
         * The item view whose touch flag gets updated. When it is null, the update is skipped.
         */
        private CommentItemView mItemView;

        public MyMovementMethod(CommentItemView itemView) {
            mItemView = itemView;
        }

        private void setPassToTV(boolean b) {
            if (mItemView != null) {
                mItemView.setIsReceiveTouchEvent(b);
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Only press and release are inspected. Moves and cancels go straight to
            // Touch.onTouchEvent.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. For example, a touch at x 40 with 4 px left padding and no scroll looks
                // up x 36.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range returns every ClickableSpan touching that character offset.
                // Only the first one returned is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    setPassToTV(false);// 存在ClickableSpan，不接受passToTvBg中的touch事件

                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);// 调用ClickableSpan的click事件

                        // Removing the selection after the click ends the press highlight.
                        Selection.removeSelection(buffer);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Selecting the span's range on press highlights the touched name or body
                        // until release.
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    ((View) widget.getParent()).setBackgroundResource(R.color.transparent);
                } else {
                    setPassToTV(true);// 不存在ClickableSpan，接受passToTvBg中的touch事件

                    if (action == MotionEvent.ACTION_UP) {
                        ((View) widget.getParent()).setBackgroundResource(R.color.transparent);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        ((View) widget.getParent()).setBackgroundResource(R.color.transparent);
                    } else {
                        ((View) widget.getParent()).setBackgroundResource(R.color.transparent);
                    }

                    // Clears any highlight left by an earlier press on a span.
                    Selection.removeSelection(buffer);
                }
            }

            // The return value is always Touch.onTouchEvent's, which handles scrolling. Span
            // clicks are handled above regardless of it.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
