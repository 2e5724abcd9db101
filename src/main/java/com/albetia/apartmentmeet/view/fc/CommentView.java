/*
 * Builds the reward, like and comment sections under one post, hiding each section and its divider
 * when there is nothing to show. init must come first because it looks up the child views. It then
 * fills the reward line, the comma-joined liker names, and one CommentItemView per comment; each
 * item gets this view's post position and listener. Liker names get a span whose click does
 * nothing, so only comment bodies react to taps.
 */
package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.model.FriendPraiseNameModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;

import java.util.ArrayList;

/**
 * 点赞、打赏和评论显示view
 */

public class CommentView extends LinearLayout {

    private TextView tvGreetTitle, rewardContentTextView;
    private LinearLayout llComment;
    private View lineView, rewardLineView;
    /**
     * Passed unchanged to every CommentItemView built in setCommentLayout.
     */
    private FcCommentClickListener listener;
    private int position;

    public CommentView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout as its children. The fields are
        // only filled later, by init.
        LayoutInflater.from(getContext()).inflate(R.layout.fc_comment_bar, this);

    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.fc_comment_bar, this);

    }

    public void init(ArrayList<FriendCircleCommentModel> commentList,
                     ArrayList<FriendPraiseNameModel> praiseList,
                     String rewardCount, String rewardMoney, String rewardStr, String isReward,
                     int position, FcCommentClickListener listener) {
        // listener and position are stored before setCommentLayout, which reads both.
        this.listener = listener;
        initView();
        this.position = position;

        //设置赞赏内容布局
        setRewardLayout(rewardCount, rewardMoney, rewardStr, isReward);

        // The reward divider shows only when a like or comment section follows and both rewardStr
        // and the "1" flag are set.
        if ((praiseList != null && praiseList.size() > 0) || (commentList != null && commentList.size() > 0)) {
            if (!TextUtils.isEmpty(rewardStr) && "1".equals(isReward)) {
                rewardLineView.setVisibility(View.VISIBLE);
            } else {
                rewardLineView.setVisibility(View.GONE);
            }
        } else {
            rewardLineView.setVisibility(View.GONE);
        }

        //设置点赞内容布局
        setGreetLayout(praiseList);

        // The divider between likes and comments appears only when both lists are non-empty.
        if (praiseList != null && praiseList.size() > 0 && commentList != null && commentList.size() > 0) {
            lineView.setVisibility(VISIBLE);
            setGreetLayout(praiseList);
        } else {
            lineView.setVisibility(GONE);
        }

        //设置评论内容layout布局
        setCommentLayout(commentList);
    }

    private void initView() {
        // The views are looked up again on every init. The public setters use these fields, so
        // they must follow init.
        rewardContentTextView = (TextView) findViewById(R.id.tv_fc_reward);
        rewardLineView = findViewById(R.id.v_agree_line);
        tvGreetTitle = (TextView) findViewById(R.id.tvGreetTitle);
        llComment = (LinearLayout) findViewById(R.id.llComment);
        lineView = findViewById(R.id.v_comment_line);
    }

    /**
     * 设置赞赏内容布局
     *
     * @param rewardCount 赞赏数量
     * @param rewardMoney 赞赏金额
     * @param rewardStr   赞赏内容前的加粗文字
     * @param isReward    为"1"时显示赞赏
     */
    public void setRewardLayout(String rewardCount, String rewardMoney, String rewardStr, String isReward) {
        // A missing amount is shown as "0.00".
        if (TextUtils.isEmpty(rewardMoney)) {
            rewardMoney = "0.00";
        }

        // Count "3" with money "12.50" uses fc_format_reward_count_money with both values, and
        // count "1" uses fc_format_reward_money with the amount only. Count "0", or a flag other
        // than "1", hides the line.
        if (TurnsUtils.getInt(rewardCount, 0) > 0 && "1".equals(isReward)) {
            rewardContentTextView.setVisibility(View.VISIBLE);

            String rewardContentStr = "";
            if (TurnsUtils.getInt(rewardCount, 0) > 1) {
                rewardContentStr = getContext().getString(R.string.fc_format_reward_count_money, rewardCount, rewardMoney);
            } else {
                rewardContentStr = getContext().getString(R.string.fc_format_reward_money, rewardMoney);
            }
            SpannableString spanStr = new SpannableString(rewardStr + rewardContentStr);
            // The bold style covers only the rewardStr prefix.
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rewardContentTextView.setText(spanStr);
        } else {
            rewardContentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞内容布局
     *
     * @param praiseList 点赞list
     */
    public void setGreetLayout(ArrayList<FriendPraiseNameModel> praiseList) {
        if (praiseList != null && praiseList.size() > 0) {
            tvGreetTitle.setVisibility(View.VISIBLE);
            SpannableStringBuilder spanBuild = new SpannableStringBuilder();

            for (int i = 0; i < praiseList.size(); i++) {
                FriendPraiseNameModel model = praiseList.get(i);
                String nickName = model.getPraise_user_name();
                String remarks = model.getRemarks();

                if (!TextUtils.isEmpty(remarks)) {
                    nickName = remarks;
                }
                SpannableString spanStr = new SpannableString(nickName);
                // The span only styles the name; its onClick is empty.
                spanStr.setSpan(new Clickable(model.getPraise_user_id()), 0, spanStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(spanStr);

                // The separator goes only between names, so ["Ann", "Bob", "Cy"] becomes "Ann,
                // Bob, Cy".
                if (i < praiseList.size() - 1) {
                    spanBuild.append(", ");
                }
            }
            tvGreetTitle.setText(spanBuild);
            // ClickableSpans receive touches only with a movement method like LinkMovementMethod.
            tvGreetTitle.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvGreetTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评论内容布局
     *
     * @param commentList 评论list
     */
    public void setCommentLayout(ArrayList<FriendCircleCommentModel> commentList) {
        if (commentList != null && commentList.size() > 0) {
            llComment.setVisibility(View.VISIBLE);
            // Old items are removed first so calling init again on the same view does not stack
            // comments.
            llComment.removeAllViews();

            for (int i = 0; i < commentList.size(); i++) {
                CommentItemView cItemView = new CommentItemView(getContext());
                // Each item gets the post position rather than i, so a click reports the post, not
                // the comment index.
                cItemView.init(commentList.get(i), position, listener);
                llComment.addView(cItemView);
            }
        } else {
            llComment.setVisibility(View.GONE);
        }
    }

    class Clickable extends ClickableSpan {

        private String user_id;

        public Clickable() {
            super();
        }

        public Clickable(String user_id) {
            this.user_id = user_id;
        }


        @Override
        public void onClick(View v) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // No underline, and black_text for every liker name.
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.black_text));
        }

    }
}
