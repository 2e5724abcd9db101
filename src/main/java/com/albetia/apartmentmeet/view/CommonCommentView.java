/*
 * Vertical LinearLayout that init rebuilds from scratch: it clears the old rows, then adds one
 * padded TextView per reply with the nick name and colon in bold. A tap on a row checks which
 * activity the view's context is and calls that page's reply entry with the comment's row and the
 * reply's index; with any other context the tap does nothing.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.model.WjhMircoVideoCommentReplyListModel;
import com.albetia.apartmentmeet.ui.RiJiXiangQingActivity;
import com.albetia.apartmentmeet.ui.WjhMircoVideoCommentListActivity;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.List;

/**
 * The replies under one comment, one "name: content" line each. Tapping a reply opens the
 * answer input of the page, addressed to that reply.
 */
public class CommonCommentView extends LinearLayout {

    public CommonCommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommonCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param replyList the replies
     * @param position  the comment's row, handed back with the tapped reply's index
     */
    public void init(List<WjhMircoVideoCommentReplyListModel> replyList, final int position) {
        // Clearing first means calling init again replaces the rows instead of appending to them.
        removeAllViews();
        // 3 dp is converted to px once and used as the top and bottom padding of every row.
        int padding = HHDensityUtils.dip2px(getContext(), 3);
        for (int i = 0; i < replyList.size(); i++) {
            WjhMircoVideoCommentReplyListModel model = replyList.get(i);
            String name = model.getUser_nick_name() + ": ";
            SpannableString text = new SpannableString(name + model.getComment_content());
            // Only the name part is bold: for a 3-character nick the span covers the nick, colon
            // and space, indexes 0 to 5.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = new TextView(getContext());
            textView.setPadding(0, padding, 0, padding);
            textView.setText(text);
            // Copied into a final local because the anonymous listener cannot capture the loop
            // variable i.
            final int replyIndex = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() matches an activity only when the view was created with that
                    // activity itself; a wrapped context matches neither branch.
                    if (getContext() instanceof RiJiXiangQingActivity) {
                        ((RiJiXiangQingActivity) getContext()).pingLun(position, replyIndex);
                    } else if (getContext() instanceof WjhMircoVideoCommentListActivity) {
                        ((WjhMircoVideoCommentListActivity) getContext()).showAddCommentFragment(position, replyIndex);
                    }
                }
            });
            addView(textView);
        }
    }
}
