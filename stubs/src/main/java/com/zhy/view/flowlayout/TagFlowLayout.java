// Stand-in for hongyang's TagFlowLayout: a FlowLayout of the adapter's tag views; a tap checks or unchecks a tag, up to the layout attribute max_select (-1 = no limit, 1 = the new tag replaces the old).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new TreeSet<>();
    private int maxSelect = -1;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    maxSelect = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    /**
     * Builds the tags once. Unlike the library, it does not pre-check the adapter's preset
     * positions, does not rebuild on the adapter's notifyDataChanged, and sends taps to no select
     * or click listener.
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            tagView.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final int position = i;
            tagView.setOnClickListener(v -> toggle(position));
            addView(tagView);
        }
    }

    /** The checked positions, in order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    private void toggle(int position) {
        TagView tagView = (TagView) getChildAt(position);
        if (selected.remove(position)) {
            tagView.setChecked(false);
            return;
        }
        if (maxSelect == 1 && !selected.isEmpty()) {
            int old = selected.iterator().next();
            selected.clear();
            ((TagView) getChildAt(old)).setChecked(false);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        selected.add(position);
        tagView.setChecked(true);
    }
}
