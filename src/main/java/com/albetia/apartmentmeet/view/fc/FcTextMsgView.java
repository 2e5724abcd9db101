/*
 * A vertical container holding one TextView for a post's text; EmotionUtils turns emotion markup
 * into images, and empty text hides the view. The model is kept in a protected field so subclasses
 * can add more views below the text from it.
 */
package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.FcImp;
import com.albetia.apartmentmeet.utils.EmotionUtils;

/**
 * The text of a friend-circle post, with its emotions drawn; a given listener hears taps on it
 * (its id is tv_fc_content).
 */
public class FcTextMsgView extends LinearLayout {
    protected final FcImp model;

    public FcTextMsgView(Context context, FcImp model) {
        this(context, model, null);
    }

    public FcTextMsgView(Context context, FcImp model, View.OnClickListener listener) {
        super(context);
        this.model = model;
        setOrientation(VERTICAL);
        TextView contentTextView = new TextView(context);
        // A fixed id lets this code-built text view be found with findViewById, or told apart in a
        // shared click listener.
        contentTextView.setId(R.id.tv_fc_content);
        contentTextView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        // The one-argument setTextSize takes sp units.
        contentTextView.setTextSize(15);
        // Null or empty content marks the text view GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(model.getContent())) {
            contentTextView.setVisibility(GONE);
        } else {
            EmotionUtils.replaceEmotion(contentTextView, model.getContent());
        }
        if (listener != null) {
            contentTextView.setOnClickListener(listener);
        }
        addView(contentTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
