/*
 * One shared CompoundButton listener is attached to every RadioButton found by a recursive walk of
 * the inflated child tree. When a button becomes checked, the listener walks the tree again to
 * uncheck every other RadioButton, then passes the checked button's id to the group's own
 * listener. Unchecking fires the shared listener for those buttons too, with isChecked false,
 * which it ignores.
 */
package com.albetia.apartmentmeet.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit in nested layouts (e.g. several rows): checking one
 * unchecks the others and reports its id.
 */
public class MyRadioGroup extends LinearLayout {
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The unchecks made by uncheckOthers come back here as false; returning keeps them
            // from recursing or being reported.
            if (!isChecked) {
                return;
            }
            uncheckOthers(MyRadioGroup.this, buttonView);
            // Reported after the others are cleared, so the listener sees one checked button in
            // the group.
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
            }
        }
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so only the buttons present in the inflated layout are wired.
        listenToButtons(this);
    }

    private void listenToButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                // Nested layouts are searched at any depth, so buttons in separate rows still join
                // the group.
                listenToButtons((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, View checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
