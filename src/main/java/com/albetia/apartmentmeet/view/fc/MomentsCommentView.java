/*
 * Builds a horizontal comment bar in code: an edit box that takes the remaining width and grows up
 * to four lines, with a send label beside it. A tap on the label passes the current text to the
 * listener, even when that text is empty. The tap does not clear the box; callers do that with
 * clearContent. The edit box is also returned by getContentEditView.
 */
package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * Comment input bar: a text box and a send button that hands the typed text to the listener.
 */
public class MomentsCommentView extends LinearLayout {
    private final EditText contentEditText;
    private IMomentsCommentViewListener listener;

    public interface IMomentsCommentViewListener {
        void onSendClickListener(String content);
    }

    public MomentsCommentView(Context context) {
        this(context, null);
    }

    public MomentsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = HHDensityUtils.dip2px(context, 10);
        // Vertical padding is half the horizontal: 10 dp on the sides and 5 dp on top and bottom,
        // rounded down by integer division.
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        contentEditText = new EditText(context);
        contentEditText.setMaxLines(4);
        // A width of 0 with weight 1 gives the edit box all the width the send label leaves.
        addView(contentEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sendTextView = new TextView(context);
        sendTextView.setText(R.string.fc_comment);
        sendTextView.setTextColor(ContextCompat.getColor(context, R.color.main_yellow));
        sendTextView.setPadding(padding, padding, 0, padding);
        sendTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time; with no listener set, the tap does nothing.
                if (listener != null) {
                    listener.onSendClickListener(contentEditText.getText().toString());
                }
            }
        });
        addView(sendTextView);
    }

    public EditText getContentEditView() {
        return contentEditText;
    }

    public void setMomentsCommentViewListener(IMomentsCommentViewListener listener) {
        this.listener = listener;
    }

    public void clearContent() {
        contentEditText.setText("");
    }

    public void setContentHint(String hint) {
        contentEditText.setHint(hint);
    }
}
