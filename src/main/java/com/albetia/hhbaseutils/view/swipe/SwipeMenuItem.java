/*
 * Holds one menu button's settings until a swipe row turns them into a TextView; the fields are
 * package-private so the row reads them directly.
 */
package com.albetia.hhbaseutils.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: width in pixels, title text, size (sp) and colour, background.
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    /**
     * Used as the button's layout width in pixels; if it is left at 0 the button takes no width.
     */
    int width;
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        // Resolves the drawable now, using the context's theme.
        background = context.getResources().getDrawable(resId, context.getTheme());
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int resId) {
        title = context.getString(resId);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
