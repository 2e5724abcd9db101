// Stand-in for RongCloud IMKit's RongExtension: the chat panel under a conversation; its "+" button shows the plugins of the registered extension modules and a tap runs the plugin.
package io.rong.imkit;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public RongExtension(final Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.getActivity());
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);
        final GridLayout plugins = new GridLayout(getContext());
        plugins.setColumnCount(4);
        plugins.setVisibility(GONE);
        TextView more = new TextView(getContext());
        more.setText("+");
        more.setTextSize(24);
        more.setGravity(Gravity.END);
        more.setOnClickListener(v -> {
            if (plugins.getVisibility() == VISIBLE) {
                plugins.setVisibility(GONE);
                return;
            }
            plugins.removeAllViews();
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                    button.setText(plugin.obtainTitle(getContext()));
                    button.setOnClickListener(b -> plugin.onClick(fragment, this));
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                            GridLayout.spec(GridLayout.UNDEFINED, 1f));
                    params.width = 0;
                    plugins.addView(button, params);
                }
            }
            plugins.setVisibility(VISIBLE);
        });
        addView(more);
        addView(plugins);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
