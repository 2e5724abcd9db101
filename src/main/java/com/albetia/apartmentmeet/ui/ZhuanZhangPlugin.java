/*
 * Adds a transfer entry to the Rong IM chat extension panel that opens ZhuanZhangActivity for
 * private conversations. The activity receives the target id, portrait and name taken from the
 * hosting ConversationActivity.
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
import io.rong.imlib.model.UserInfo;

public class ZhuanZhangPlugin implements IPluginModule{
	Context context;

	@Override
	public Drawable obtainDrawable(Context context) {
		// The context stored here is reused in onClick, so obtainDrawable must run first, and it
		// must be a ConversationActivity for the cast there.
		this.context = context;
		return ContextCompat.getDrawable(context, R.drawable.selector_zhuan_zhang);
	}

	@Override
	public String obtainTitle(Context context) {
		return context.getString(R.string.zhuan_zhang);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	Conversation.ConversationType conversationType;
	String targetId;

	@Override
	public void onClick(Fragment fragment, RongExtension extension) {
		conversationType = extension.getConversationType();
		targetId = extension.getTargetId();
		// User info is fetched before the type check; in non-private conversations the click does
		// nothing.
		UserInfo userInfo =((ConversationActivity)context).getUserInfo(targetId);
		if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
			Intent intent = new Intent(context, ZhuanZhangActivity.class);
			intent.putExtra("id", targetId);
			intent.putExtra("tou", userInfo.getPortraitUri().toString());
			intent.putExtra("ming", userInfo.getName());
			context.startActivity(intent);
		}
	}

}
