/*
 * Supplies the chat input panel with its plugin list: every conversation type gets image,
 * location, red packet, audio call, video call, ShotPlugin and LocalPlugin, while the transfer
 * plugin is added only for private chats; emoticon tabs come unchanged from the default module.
 */
package com.albetia.apartmentmeet.ui;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.LocationPlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SampleExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new LocationPlugin());
        pluginModules.add(new SamplePlugin());//红包
        // Only one-to-one chats get the transfer plugin, inserted fourth, so the entries after it
        // shift by one in every other conversation type.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            pluginModules.add(new ZhuanZhangPlugin());//转账
        }
        pluginModules.add(new AudioPlugin());
        pluginModules.add(new VideoPlugin());
        pluginModules.add(new ShotPlugin());
        pluginModules.add(new LocalPlugin());
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
