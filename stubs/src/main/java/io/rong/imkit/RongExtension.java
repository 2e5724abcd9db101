// Stand-in for RongCloud IMKit's RongExtension: the chat panel under a conversation: a text field whose send button sends a TextMessage; its "+" button shows the plugins of the registered extension modules and a tap runs the plugin.
package io.rong.imkit;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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
            // Only plugin modules are read. The modules' emoticon tabs are never shown, unlike the
            // SDK's panel, which also has an emoticon board.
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
        EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                // Sends with no push text and no callback, so a send while disconnected fails
                // without notice, and the text is still cleared.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
                input.setText("");
            }
        });
        LinearLayout bar = new LinearLayout(getContext());
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        bar.addView(more);
        addView(bar);
        addView(plugins);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
