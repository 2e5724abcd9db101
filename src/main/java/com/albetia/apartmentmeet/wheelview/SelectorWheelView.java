package com.albetia.apartmentmeet.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of a selector: a list of texts; the centre row is the selection.
 */
public class SelectorWheelView extends NumberPicker {
    private final List<String> data = new ArrayList<>();
    private boolean circle;

    public SelectorWheelView(Context context) {
        this(context, null);
    }

    public SelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner text field from taking focus, so taps do not open the keyboard and texts
        // cannot be typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void addData(String item) {
        data.add(item);
        // Clears the texts first, so the range is never larger than the old text array between
        // these calls.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[0]));
        // NumberPicker only wraps when it has enough items, so the setting is applied again after
        // each add.
        setWrapSelectorWheel(circle);
    }

    public void setCenterItem(Integer position) {
        // NumberPicker clamps a position outside 0 to size-1.
        setValue(position);
    }

    public int getCenterPosi() {
        return getValue();
    }

    /**
     * @param size in sp
     */
    @Override
    public void setTextSize(float size) {
        // Takes sp as the other views do. NumberPicker.setTextSize itself takes px.
        super.setTextSize(HHDensityUtils.sp2px(getContext(), size));
    }

    /**
     * Whether the wheel runs round from the last item to the first.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        setWrapSelectorWheel(circle);
    }
}
