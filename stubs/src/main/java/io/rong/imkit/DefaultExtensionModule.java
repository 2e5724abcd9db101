// Stand-in for RongCloud IMKit's DefaultExtensionModule: the module RongIM.init installs, offering the image and location plugins and no emoticons.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.LocationPlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    public DefaultExtensionModule() {
    }

    public DefaultExtensionModule(Context context) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>(Arrays.asList(new ImagePlugin(), new LocationPlugin()));
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // No tabs here, unlike IMKit, which offers its emoji tab.
        return new ArrayList<>();
    }
}
