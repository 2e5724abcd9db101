package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.view.View;

import com.albetia.apartmentmeet.imp.FcImp;
import com.albetia.apartmentmeet.view.MultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * The text of a friend-circle post followed by its pictures; setData lays the pictures out in the
 * given width.
 */
public class FcImgMsgView extends FcTextMsgView {
    private final MultiImageView multiImageView;

    public FcImgMsgView(Context context, FcImp model) {
        this(context, model, null);
    }

    public FcImgMsgView(Context context, FcImp model, View.OnClickListener listener) {
        super(context, model, listener);
        multiImageView = new MultiImageView(context);
        // An 8 dp gap between the text and the pictures.
        multiImageView.setPadding(0, HHDensityUtils.dip2px(context, 8), 0, 0);
        addView(multiImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The pictures are laid out only when this is called; width is the space they may fill.
     */
    public void setData(int width) {
        // model is the post held by FcTextMsgView.
        multiImageView.setList(model.getPhotos(), width);
    }
}
