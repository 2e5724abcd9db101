/*
 * Builds a plain confirmation dialog in code. Builder collects the message, button texts and
 * colours, listeners and whether the left button shows. createOptionDialog then lays out the
 * message, a divider and the button row, and sizes the window. Each button either calls its
 * listener with the dialog or, when it has none, just dismisses the dialog.
 */
package com.albetia.hhbaseutils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.imp.HHDialogListener;

/**
 * 对话框
 */
public class HHDialogUtils {

    /**
     * 提示对话框：一段提示文字，左边（取消）和右边（确定）两个按钮
     */
    public static class Builder {
        /**
         * Used to resolve colour resources and to build the views; setter changes take effect only
         * at the next createOptionDialog.
         */
        private Context mContext;
        private String mMessage;
        private String mLeftText;
        private String mRightText;
        /**
         * Colour ints defaulting to gray and black; the colour setters resolve resource ids into
         * these.
         */
        private int mLeftTextColor;
        private int mRightTextColor;
        /**
         * Listener of the right button.
         */
        private HHDialogListener mPositiveListener;
        /**
         * Listener of the left button.
         */
        private HHDialogListener mNegativeListener;
        /**
         * When false only the right button is added, and it takes the whole row width.
         */
        private boolean mShowAllButton = true;

        public Builder(Context context) {
            mContext = context;
            // Defaults come from the platform's own cancel and ok strings.
            mLeftText = context.getString(android.R.string.cancel);
            mRightText = context.getString(android.R.string.ok);
            mLeftTextColor = Color.GRAY;
            mRightTextColor = Color.BLACK;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        /**
         * 右边按钮的点击事件，为null时关闭对话框
         */
        public void setPositiveListener(HHDialogListener listener) {
            mPositiveListener = listener;
        }

        /**
         * 左边按钮的点击事件，为null时关闭对话框
         */
        public void setNegativeListener(HHDialogListener listener) {
            mNegativeListener = listener;
        }

        /**
         * 是否显示两个按钮，false时只显示右边的按钮
         */
        public void isShowAllBotton(boolean showAll) {
            mShowAllButton = showAll;
        }

        public void setLeftBottonText(String text) {
            mLeftText = text;
        }

        /**
         * @param colorID 颜色资源ID
         */
        public void setLeftBottonTextColor(int colorID) {
            mLeftTextColor = ContextCompat.getColor(mContext, colorID);
        }

        public void setRightBottonText(String text) {
            mRightText = text;
        }

        /**
         * @param colorID 颜色资源ID
         */
        public void setRightBottonTextColor(int colorID) {
            mRightTextColor = ContextCompat.getColor(mContext, colorID);
        }

        public Dialog createOptionDialog() {
            // Each call builds a new dialog and new views from the builder's current values.
            final Dialog dialog = new Dialog(mContext, R.style.hh_dialog);
            int padding = HHDensityUtils.dip2px(mContext, 15);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);

            TextView messageView = new TextView(mContext);
            messageView.setText(mMessage);
            // Size is in sp, the TextView default unit.
            messageView.setTextSize(16);
            messageView.setTextColor(Color.BLACK);
            messageView.setGravity(Gravity.CENTER);
            // Twice the side padding above and below, so 30dp each way.
            messageView.setPadding(padding, padding * 2, padding, padding * 2);
            layout.addView(messageView);

            View line = new View(mContext);
            line.setBackgroundColor(Color.LTGRAY);
            // The divider is one pixel high at any density.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttonLayout = new LinearLayout(mContext);
            if (mShowAllButton) {
                // Both buttons get zero width and weight 1, so they split the row into equal
                // halves.
                buttonLayout.addView(createButton(dialog, mLeftText, mLeftTextColor, mNegativeListener),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            buttonLayout.addView(createButton(dialog, mRightText, mRightTextColor, mPositiveListener),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttonLayout);

            // Must come before setContentView, because the platform rejects window features
            // requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is the screen width minus 50dp: 1080px at density 3 gives 1080 − 150 =
                // 930px. This is skipped when the dialog has no window.
                window.setLayout(HHScreenUtils.getScreenWidth(mContext) - HHDensityUtils.dip2px(mContext, 50),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView createButton(final Dialog dialog, String text, int color, final HHDialogListener listener) {
            TextView button = new TextView(mContext);
            int padding = HHDensityUtils.dip2px(mContext, 12);
            button.setPadding(0, padding, 0, padding);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setText(text);
            button.setTextColor(color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the click only dismisses the dialog; a listener gets the
                    // dialog and the clicked view and has to dismiss the dialog itself.
                    if (listener == null) {
                        dialog.dismiss();
                    } else {
                        listener.onClick(dialog, v);
                    }
                }
            });
            return button;
        }
    }
}
