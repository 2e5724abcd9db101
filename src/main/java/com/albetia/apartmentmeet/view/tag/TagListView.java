/*
 * setTags builds one TextView per Tag and adds it to the flow rows. Each view keeps a reference to
 * its Tag, so taps change the caller's objects. showState styles a view from its Tag both when it
 * is built and after each toggle. The click listener is attached at build time, so setIndicator
 * takes effect only for tags set after it.
 */
package com.albetia.apartmentmeet.view.tag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.List;

/**
 * Shows tags in rows, each with its own look. Unless the list is only an indicator, tapping a
 * tag toggles its checked state and reports it.
 */
public class TagListView extends FlowLayout {
    private boolean indicator;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(View view, Tag tag, boolean isChecked);
    }

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param indicator true: the tags are only shown and do not react to taps
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            addView(newTagView(tag));
        }
    }

    private TextView newTagView(final Tag tag) {
        final TextView textView = new TextView(getContext());
        textView.setText(tag.getTitle());
        // The size is in sp, with 12 when the tag gives none.
        textView.setTextSize(tag.getTextSize() > 0 ? tag.getTextSize() : 12);
        if (tag.getPadding() > 0) {
            // A tag's padding applies to all four sides; otherwise the view gets 8dp at the sides
            // and 3dp above and below.
            textView.setPadding(tag.getPadding(), tag.getPadding(), tag.getPadding(), tag.getPadding());
        } else {
            int vertical = HHDensityUtils.dip2px(getContext(), 3);
            int horizontal = HHDensityUtils.dip2px(getContext(), 8);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
        }
        showState(textView, tag);
        if (!indicator) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is flipped and the view restyled before the listener runs, so the
                    // listener gets the new state.
                    tag.setChecked(!tag.isChecked());
                    showState(textView, tag);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, tag, tag.isChecked());
                    }
                }
            });
        }
        return textView;
    }

    private void showState(TextView textView, Tag tag) {
        int background;
        int textColor;
        // INDEX_LABLE_MATCH tags take their look from the checked state and ignore their own
        // background and color; other tags keep their own look, with defaults for 0, whatever
        // their checked state.
        if (tag.getTagMark() == Tag.TagMark.INDEX_LABLE_MATCH) {
            background = tag.isChecked() ? R.drawable.shape_bg_yellow_90 : R.drawable.shape_bg_gray_3;
            textColor = tag.isChecked() ? R.color.white : R.color.black_text;
        } else {
            background = tag.getBackgroundResId() != 0 ? tag.getBackgroundResId() : R.drawable.shape_bg_gray_3;
            textColor = tag.getTextColor() != 0 ? tag.getTextColor() : R.color.gray_text;
        }
        textView.setBackgroundResource(background);
        // textColor holds a color resource id, which is resolved to a color value here.
        textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }
}
