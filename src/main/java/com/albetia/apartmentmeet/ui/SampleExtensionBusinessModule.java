/*
 * Builds the plugin list shown in the chat input panel. Every conversation gets image, location,
 * sample, audio call, video call, shot and local plugins. Private chats also get a transfer plugin
 * and, when the constructor flag is true, a business pay plugin.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;

import com.albetia.hhbaseutils.HHLog;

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

/**
 * 会话扩展模块，提供会话面板中的插件
 */
public class SampleExtensionBusinessModule extends DefaultExtensionModule {

    /**
     * The field's false initializer runs after super(context) and before this body, so the value
     * passed here is the one kept.
     */
    public SampleExtensionBusinessModule(Context context,boolean isShowBusiness) {
        super(context);
        this.isShowBusiness = isShowBusiness;
    }

    //是否显示商户支付
    private boolean isShowBusiness = false;
    /**
     * 加载自定义的扩展模块
     *
     * @param conversationType 会话类型
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        HHLog.i("Dev", "初始化会话面板====" + conversationType);
        // A new list is built on each call, and plugins appear in the order they are added.
        List<IPluginModule> pluginModules = new ArrayList<IPluginModule> ();
        pluginModules.add(new ImagePlugin());//  照片

        pluginModules.add(new LocationPlugin());//地理位置
        pluginModules.add(new SamplePlugin());
        // conversationType must not be null, as equals is called on it.
        if(conversationType.equals(Conversation.ConversationType.PRIVATE)){//添加转账
            pluginModules.add(new ZhuanZhangPlugin());
            HHLog.i("Dev","isShowBusiness=="+isShowBusiness);
            if (isShowBusiness)//显示商户支付
                pluginModules.add(new BusinessPayPlugin());
        }
        pluginModules.add(new AudioPlugin());//语音通话
        pluginModules.add(new VideoPlugin());//视频通话
        pluginModules.add(new ShotPlugin());
        pluginModules.add(new LocalPlugin());

        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {


        // Emoticon tabs are left as the default module supplies them.
        return super.getEmoticonTabs();
    }
}
