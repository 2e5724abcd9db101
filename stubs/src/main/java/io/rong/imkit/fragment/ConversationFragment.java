// Stand-in for RongCloud IMKit's ConversationFragment: shows the stored messages of the conversation named by the activity's rong:// data URI through the registered message providers (marking them read), with the plugin panel below.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        adapter = new ArrayAdapter<Message>(getActivity(), 0) {
            // A new row is built on each call and convertView is ignored, unlike IMKit's message
            // list adapter, which reuses the rows the list recycles.
            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                Message message = getItem(position);
                UIMessage ui = new UIMessage(message);
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setGravity(ui.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
                TextView name = new TextView(getContext());
                name.setText(senderName(ui));
                name.setOnClickListener(v -> {
                    RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                    if (listener != null && ui.getUserInfo() != null) {
                        listener.onUserPortraitClick(getActivity(), type, ui.getUserInfo());
                    }
                });
                row.addView(name);
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                View body;
                if (provider != null) {
                    body = provider.newView(getActivity(), row);
                    provider.bindView(body, position, message.getContent(), ui);
                } else {
                    TextView text = new TextView(getContext());
                    text.setText(ConversationListFragment.summary(message.getContent()));
                    body = text;
                }
                row.addView(body);
                row.setTag(body);
                return row;
            }
        };
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Message message = adapter.getItem(position);
            RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
            if (listener == null || !listener.onMessageClick(getActivity(), view, message)) {
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if (provider != null) {
                    provider.onItemClick((View) view.getTag(), position, message.getContent(), new UIMessage(message));
                }
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Message message = adapter.getItem(position);
            RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
            if (listener == null || !listener.onMessageLongClick(getActivity(), view, message)) {
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if (provider != null) {
                    provider.onItemLongClick((View) view.getTag(), position, message.getContent(), new UIMessage(message));
                }
            }
            return true;
        });
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(new RongExtension(this, type, targetId));
        return root;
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
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        adapter.clear();
        adapter.addAll(RongIM.getInstance().getHistoryMessages(type, targetId));
    }

    private String senderName(UIMessage ui) {
        GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, ui.getSenderUserId());
        if (type != Conversation.ConversationType.PRIVATE && member != null && !TextUtils.isEmpty(member.getNickname())) {
            return member.getNickname();
        }
        UserInfo user = ui.getUserInfo();
        return user == null || TextUtils.isEmpty(user.getName()) ? ui.getSenderUserId() : user.getName();
    }
}
