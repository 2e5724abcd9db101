/*
 * Input filter for amount fields that accepts an edit only if the full text after the edit is
 * still a valid amount.
 */
package com.albetia.apartmentmeet.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只能输入数字和一个小数点，小数最多两位，整数部分最多maxIntegerLength位
 */
public class CashierInputFilter implements InputFilter {
    private final Pattern mPattern;

    public CashierInputFilter(int maxIntegerLength) {
        // An empty integer part also matches, so "." and ".5" are accepted.
        mPattern = Pattern.compile("\\d{0," + maxIntegerLength + "}(\\.\\d{0,2})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit. With maxIntegerLength 6, typing "4"
        // after "12.3" gives "12.34" and is kept, while a further "5" gives "12.345" and is
        // rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || mPattern.matcher(result).matches()) {
            return null;
        }
        // Returning the replaced slice of dest cancels the edit, while the null above keeps it; an
        // empty result is let through so the field can be cleared.
        return dest.subSequence(dstart, dend);
    }
}
