/*
 * Chat extension plugin that provides an icon and a title for the business-pay entry and, when
 * tapped, asks the hosting conversation screen to open the order-adding page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.albetia.apartmentmeet.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class BusinessPayPlugin implements IPluginModule {

    /**
     * Set only in obtainDrawable; onClick uses it later, so it must be a ConversationActivity or
     * the cast fails.
     */
    Context context;

    Conversation.ConversationType conversationType;

    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        // Keeps the context for the later click handler.
        this.context = context;
        return ContextCompat.getDrawable(context,R.drawable.third_business_pay);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.business_pay);
    }

    /**
     * Sends the tap to the activity stored from obtainDrawable instead of using the fragment or
     * extension passed in.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ((ConversationActivity)context).jumpToUserOrderAddActivity();
    }

    /**
     * No result handling; the order page is not started for a result here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
