/*
 * A chat extension plugin that supplies an icon and a title, and opens the video recorder when
 * tapped. onClick records the conversation type and target id, then starts RecorderVideoActivity
 * for result with request code 122. This relies on the context saved in obtainDrawable being a
 * ConversationActivity.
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

/**
 * 拍摄短视频插件
 */
public class ShotPlugin implements IPluginModule {
    Context context; Conversation.ConversationType conversationType; String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        // The context is kept here because onClick receives none; obtainDrawable must therefore
        // run before onClick.
        this.context = context;
        return ContextCompat.getDrawable(context,R.drawable.selector_pai_she);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.pai_she);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Stored on the plugin so they are available after the recorder returns.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent i = new Intent(context, RecorderVideoActivity.class);
        ((ConversationActivity)context).startActivityForResult(i,122);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
