/*
 * Each helper wraps the whole text in a new SpannableString, marks the given ranges with a color
 * or absolute-size span, and sets the result on the TextView, replacing its earlier text. Ranges
 * are character indexes into text, so a start after end, or an end past the text length, makes
 * setSpan throw IndexOutOfBoundsException.
 */
package com.albetia.apartmentmeet.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 给文字的一部分设置颜色或字号，位置为[start, end)
 */
public class WJHTextUtils {

    public static void setTextColor(TextView textView, String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // E.g. text "Total 20" with start 6 and end 8 colors only "20".
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static void setTextColor(TextView textView, String text, int color, int start, int end, int secondStart, int secondEnd) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both ranges get the same color; they may overlap or be in either order within the text.
        span.setSpan(new ForegroundColorSpan(color), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * @param size 字号（px）
     */
    public static void setTextSize(TextView textView, String text, int size, int start, int end) {
        SpannableString span = new SpannableString(text);
        // This AbsoluteSizeSpan constructor takes pixels, so callers convert any dp size
        // themselves.
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static void setTextSizeAndColor(TextView textView, String text, int size, int sizeStart, int sizeEnd, int color, int colorStart, int colorEnd) {
        SpannableString span = new SpannableString(text);
        // The size and color ranges are independent, e.g. a larger size on 0 to 1 for a leading
        // sign and a color on 0 to 5.
        span.setSpan(new AbsoluteSizeSpan(size), sizeStart, sizeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
