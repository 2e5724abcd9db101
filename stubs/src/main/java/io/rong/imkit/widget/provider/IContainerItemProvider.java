// Stand-in for RongCloud IMKit's IContainerItemProvider: makes the row view of a list item; MessageProvider binds and handles one message content type, registered with RongIM.registerMessageTemplate.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {
        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K content);

        public abstract void onItemClick(View v, int position, K content, UIMessage message);

        public abstract void onItemLongClick(View v, int position, K content, UIMessage message);
    }
}
