/*
 * Builds a bottom pop-up in code: a header row with cancel, title and confirm, and under it a row
 * of three SelectorWheelView wheels with the ids first, second and third. That whole layout goes
 * to a WheelSelector together with wheelCount, and setPicker passes it the texts and start
 * positions. Cancel only dismisses. Confirm dismisses and then hands the listener the array from
 * getSelecor. The window fills the screen width and wraps its content height.
 */
package com.albetia.apartmentmeet.wheelview;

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
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.Map;

/**
 * Bottom window with one to three wheels (see WheelSelector); confirming reports the position
 * chosen on each wheel.
 */
public class SelectorPopupWindow extends PopupWindow {
    /**
     * Optional; when null, confirming only closes the window.
     */
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int[] values);
    }

    /**
     * @param wheelCount 1 to 3
     * @param items      the texts of each wheel, by wheel index
     * @param centerItem the position first shown on each wheel, by wheel index
     */
    public SelectorPopupWindow(Context context, String title, int wheelCount, Map<Integer, String[]> items,
                               Map<Integer, Integer> centerItem) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.addView(newButton(context, context.getString(R.string.cancel)));
        TextView titleTextView = newButton(context, title);
        titleTextView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all spare width, which pushes cancel to the
        // left edge and confirm to the right.
        topLayout.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sureTextView = newButton(context, context.getString(R.string.sure));
        topLayout.addView(sureTextView);
        layout.addView(topLayout);

        LinearLayout wheelLayout = new LinearLayout(context);
        // Three wheels are always added, whatever wheelCount is.
        int[] wheelIds = {R.id.first, R.id.second, R.id.third};
        for (int id : wheelIds) {
            SelectorWheelView wheelView = new SelectorWheelView(context);
            wheelView.setId(id);
            wheelLayout.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(wheelLayout);

        // Created after the wheel row has been added, so the layout it receives already holds all
        // three wheels.
        final WheelSelector wheelSelector = new WheelSelector(layout, wheelCount);
        wheelSelector.setPicker(items, centerItem);
        // Child 0 is the cancel view added first to topLayout; reordering those children changes
        // which view gets this listener.
        topLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectListener != null) {
                    // Called after dismissal with whatever getSelecor returns at the moment of the
                    // click.
                    onSelectListener.onSelect(wheelSelector.getSelecor());
                }
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with the background drawable set below, lets the back key and touches
        // outside close the window.
        setFocusable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shared look of the header entries: 12dp padding on every side, converted to pixels, and the
     * black_text colour.
     */
    private static TextView newButton(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = HHDensityUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        return textView;
    }
}
