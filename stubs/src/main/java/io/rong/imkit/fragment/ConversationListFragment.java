// Stand-in for RongCloud IMKit's ConversationListFragment: lists the connected user's stored conversations of the types its URI names (title from the info caches, summary from the message providers); a tap goes to the app's listener, else opens the conversation.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationListFragment extends Fragment {
    private final List<Conversation.ConversationType> types = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public void setUri(Uri uri) {
        types.clear();
        // Only the parameter names are read, and each one becomes a conversation type. The value
        // of each parameter is ignored, unlike IMKit, where a value of "true" or "false" sets
        // whether conversations of that type are aggregated into one row.
        for (String name : uri.getQueryParameterNames()) {
            types.add(Conversation.ConversationType.valueOf(name.toUpperCase(Locale.US)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<Conversation>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Conversation c = getItem(position);
                TextView row = new TextView(getContext());
                row.setPadding(24, 24, 24, 24);
                String text = title(c) + (c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "");
                if (c.getLatestMessage() != null) {
                    text += "\n" + summary(c.getLatestMessage().getContent());
                }
                row.setText(text);
                row.setBackgroundColor(c.isTop() ? Color.LTGRAY : Color.TRANSPARENT);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, new UIConversation(c))) {
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), title(c));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
            return listener != null
                    && listener.onConversationLongClick(getActivity(), view, new UIConversation(adapter.getItem(position)));
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().registerObserver(observer);
        reload();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().unregisterObserver(observer);
        super.onPause();
    }

    private void reload() {
        adapter.clear();
        adapter.addAll(RongIM.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[0])));
    }

    private static String title(Conversation c) {
        String name;
        if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
            name = user == null ? null : user.getName();
        } else {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(c.getTargetId());
            name = group == null ? null : group.getName();
        }
        return TextUtils.isEmpty(name) ? c.getTargetId() : name;
    }

    /** The one-line text of a content: its provider's summary, or the text of a built-in content. */
    @SuppressWarnings("unchecked")
    static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        }
        return ((InformationNotificationMessage) content).getMessage();
    }
}
