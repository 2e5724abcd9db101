/*
 * Chat extension panel plugin that supplies an icon and a title and, when tapped, opens
 * SelectVideoActivity from the hosting activity.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.albetia.apartmentmeet.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class LocalPlugin implements IPluginModule {
    Context context;
    Conversation.ConversationType conversationType ;
    String targetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        // Keeps the context handed in here, because onClick uses it both to build the intent and,
        // cast to Activity, to start it.
        this.context = context;

        return ContextCompat.getDrawable(context, R.drawable.selector_shi_pin);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.ben_ji_shi_pin);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(context,SelectVideoActivity.class);
        // The count is sent as the string "1". The result goes to the hosting activity's
        // onActivityResult under request code 122, because this plugin's own onActivityResult is
        // empty.
        intent.putExtra("flag_select_count","1");
        ((Activity)context).startActivityForResult(intent,122);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
