/*
 * Builds a full-width sheet in code: one centred text row per map model, in list order, followed
 * by a cancel row. Each map row closes the window and passes its list index to the listener, and
 * the cancel row only closes it. The window takes focus and closes on an outside touch. Its height
 * wraps its rows, and it uses the share animation style. Callers still choose where and how to
 * show it.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.OnItemClickListenerForPop;
import com.albetia.apartmentmeet.model.WjhCanUseMapModel;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.List;

/**
 * Bottom sheet listing the installed map apps and a cancel row; a tap reports the row and closes
 * the sheet.
 */
public class ShowPopupWindow extends PopupWindow {

    public ShowPopupWindow(Context context, List<WjhCanUseMapModel> list, final OnItemClickListenerForPop listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        for (int i = 0; i < list.size(); i++) {
            // The loop index is copied to a final local because the anonymous listener can capture
            // only final values, so each row reports its own index; for example, the third map
            // reports 2.
            final int position = i;
            layout.addView(newRow(context, list.get(i).getMapName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so it is already closed by
                    // the time the caller handles the choice.
                    dismiss();
                    listener.onItemClicked(position);
                }
            }));
        }
        layout.addView(newRow(context, context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        // A non-null background drawable is what lets older platform versions close the window on
        // an outside touch or the back key.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    private TextView newRow(Context context, String text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        int padding = HHDensityUtils.dip2px(context, 14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        textView.setOnClickListener(listener);
        return textView;
    }
}
