package com.huahansoft.huahansoftcustomviewutils.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an item in it.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    /**
     * setPages calls this once, right after createView, with the item's index in its list.
     */
    void onBind(Context context, int position, T data);
}
