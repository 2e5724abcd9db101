/*
 * Red packet button for the chat extension panel: obtainDrawable stores the panel's context, and
 * onClick later uses it to open the private or group send screen with the chat's target id, so
 * obtainDrawable must run before onClick.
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

public class SamplePlugin implements IPluginModule {
    Context context;
    String targetId;
    Conversation.ConversationType conversationType;
    @Override
    public Drawable obtainDrawable(Context context) {
        // Kept for onClick, which receives no context of its own; until this line runs the field
        // is null.
        this.context=context;
        return ContextCompat.getDrawable(context, R.drawable.selector_hongbao);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.hong_bao);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType=extension.getConversationType();
        targetId=extension.getTargetId();
        // Any non-private type, not only groups, goes to the group screen, and the target id
        // travels under group_id instead of id.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)){
            Intent intent=new Intent(context,PacketSendPersonActivity.class);
            intent.putExtra("id",targetId);
            context.startActivity(intent);
        }else {
            Intent intent=new Intent(context,PacketSendGroupActivity.class);
            intent.putExtra("group_id",targetId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
