// Stand-in for RongCloud IMKit's LocationPlugin: asks the app's LocationProvider for a place and sends the LocationMessage it returns into the open conversation.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class LocationPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        RongIM.LocationProvider provider = RongIM.getInstance().getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(currentFragment.getActivity(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(),
                        extension.getConversationType(), message), null, null, null);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
