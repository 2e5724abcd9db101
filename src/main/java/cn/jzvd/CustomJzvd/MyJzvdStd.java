package cn.jzvd.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player view: the standard player, kept as its own class for the layouts.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from an XML layout, which
     * supplies the attribute set.
     */
    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
