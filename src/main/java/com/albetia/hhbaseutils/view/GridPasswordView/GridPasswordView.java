/*
 * EditText restyled as a six-box numeric password field: input is limited to six digits, and
 * onDraw paints the grid and one dot per entered character in place of the text. A text watcher
 * reports each change to the listener and reports completion once the length reaches six.
 * onMeasure makes the height one box wide so the boxes come out square.
 */
package com.albetia.hhbaseutils.view.GridPasswordView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit password input drawn as a row of boxes, with a dot in each filled box.
 */
public class GridPasswordView extends EditText {
    private static final int LENGTH = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps input at LENGTH, so afterTextChanged never sees more than six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                // Fires on each change that leaves exactly six characters, so deleting and
                // retyping the last digit reports completion again.
                if (psw.length() == LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unless the height is fixed, it is one sixth of the width so each box is square; for
        // example, a 600 px wide view gets a 100 px height.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the typed digits are not painted; only the grid and the
        // dots show.
        float boxWidth = (float) getWidth() / LENGTH;
        // The outer box is inset by 1 px, half the 2 px stroke, so its edges are not clipped.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, linePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, getHeight(), linePaint);
        }
        // The dot radius is an eighth of the shorter box side: 100 px boxes give 12.5 px dots,
        // each centred in box i at x = (i + 0.5) × box width.
        float radius = Math.min(boxWidth, getHeight()) / 8;
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(boxWidth * (i + 0.5f), getHeight() / 2f, radius, dotPaint);
        }
    }
}
