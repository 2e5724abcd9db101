// Stand-in for RongCloud IMKit's RongIM: message-type and provider registries, the listeners, and a local in-memory store of each connected user's conversations and messages (kept as their JSON encoding decoded again; sending stores them with the sender and, in a private chat, with the receiver as received; no IM server is reached).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {
    private static final int FLAG_STORED = 1;
    private static final int FLAG_COUNTED = 2;
    private static final DataSetObservable CHANGES = new DataSetObservable();
    private static RongIM instance = new RongIM();

    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    /**
     * Keyed by user id and held only in memory. Every message is lost when the process ends or
     * init runs, unlike the SDK, which keeps messages in a local database.
     */
    private final Map<String, Store> stores = new HashMap<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedCounts = new HashMap<>();
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private ConversationBehaviorListener conversationBehaviorListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private LocationProvider locationProvider;
    /**
     * One counter serves every user's store, so ids rise with each save and stand in for time when
     * conversations are ordered.
     */
    private int nextMessageId = 1;

    private static class Store {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Entry> conversations = new LinkedHashMap<>();
        final Set<Integer> unread = new HashSet<>();
    }

    private static class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        boolean top;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Starts the IM stand-in afresh: empty registries and store, disconnected, the default extension module installed. */
    public static void init(Context context) {
        // The static setters write into whatever instance exists when they are called. Listeners
        // and providers set before init are therefore dropped here, so call init first.
        instance = new RongIM();
        RongContext.instance = new RongContext(context.getApplicationContext());
        RongUserInfoManager.getInstance().clear();
        RongIMClient.getInstance().logout();
        RongExtensionManager.getInstance().modules.clear();
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule(context));
        // Only these three types can be stored. Saving any other stored type throws from decode
        // unless the app registers it, whereas the SDK registers its own built-in types, such as
        // images and voice.
        registerMessageType(LocationMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(TextMessage.class);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        instance.templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setLocationProvider(LocationProvider provider) {
        instance.locationProvider = provider;
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo info) {
        RongUserInfoManager.getInstance().setUserInfo(info);
        CHANGES.notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        CHANGES.notifyChanged();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        RongUserInfoManager.getInstance().setGroupUserInfo(info);
        CHANGES.notifyChanged();
    }

    /** Attached user info only matters to a remote receiver, and this stand-in delivers to none. */
    public void setMessageAttachedUserInfo(boolean attach) {
    }

    /** Members are offered for @-mentions, which this stand-in's chat panel does not have. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /**
     * pushContent and pushData are ignored, since no push is sent. The callbacks run synchronously
     * before this returns, unlike the SDK, which reports success only after the server answers.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Store store = store();
        if (store == null) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        save(store, message);
        // The receiver's copy takes the sender as its target and goes into the receiver's store.
        // So when A writes to B, A holds an outgoing message under target B, and B holds an
        // incoming one under target A.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            Message received = Message.obtain(message.getSenderUserId(), message.getConversationType(), message.getContent());
            received.setMessageDirection(Message.MessageDirection.RECEIVE);
            received.setSenderUserId(message.getSenderUserId());
            save(stores.computeIfAbsent(message.getTargetId(), id -> new Store()), received);
        }
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus status, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        Store store = store(callback);
        if (store == null) {
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        save(store, message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        Store store = store(callback);
        if (store == null) {
            return;
        }
        for (int id : messageIds) {
            store.messages.removeIf(m -> m.getMessageId() == id);
            store.unread.remove(id);
        }
        changed();
        callback.onSuccess(true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Store store = store(callback);
        if (store == null) {
            return;
        }
        for (Message m : history(store, type, targetId)) {
            store.messages.remove(m);
            store.unread.remove(m.getMessageId());
        }
        changed();
        callback.onSuccess(true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        Store store = store(callback);
        if (store == null) {
            return;
        }
        boolean cleared = false;
        for (Message m : history(store, type, targetId)) {
            cleared |= store.unread.remove(m.getMessageId());
        }
        if (cleared) {
            changed();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Store store = store(callback);
        if (store == null) {
            return;
        }
        store.conversations.remove(key(type, targetId));
        for (Message m : history(store, type, targetId)) {
            store.unread.remove(m.getMessageId());
        }
        changed();
        callback.onSuccess(true);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        Store store = store(callback);
        if (store != null) {
            Entry entry = store.conversations.get(key(type, targetId));
            callback.onSuccess(entry == null ? null : snapshot(store, entry));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        Store store = store(callback);
        if (store != null) {
            entry(store, type, targetId).top = top;
            changed();
            callback.onSuccess(true);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Store store = store(callback);
        if (store != null) {
            Entry entry = store.conversations.get(key(type, targetId));
            callback.onSuccess(entry == null ? Conversation.ConversationNotificationStatus.NOTIFY : entry.status);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Store store = store(callback);
        if (store != null) {
            entry(store, type, targetId).status = status;
            callback.onSuccess(status);
        }
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        Store store = store(callback);
        if (store != null) {
            callback.onSuccess(store.unread.size());
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, Arrays.asList(types));
        notifyUnreadObservers();
    }

    /** This stand-in posts no notifications, so there is nothing for quiet hours to silence. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        callback.onSuccess();
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        callback.onSuccess();
    }

    /** The connected user's conversations of the given types, pinned ones first, then the latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        Store store = store();
        if (store != null) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Entry entry : store.conversations.values()) {
                if (wanted.contains(entry.type)) {
                    list.add(snapshot(store, entry));
                }
            }
            // false sorts before true, so pinned conversations come first. The negated latest id
            // then puts newer ones first: latest ids 9 and 5 give -9 before -5. A conversation
            // with no stored message gets 0 and falls after both.
            list.sort(Comparator.comparing((Conversation c) -> !c.isTop()).thenComparing(
                    c -> c.getLatestMessage() == null ? 0 : -c.getLatestMessage().getMessageId()));
        }
        return list;
    }

    /** The stored messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Store store = store();
        return store == null ? new ArrayList<>() : history(store, type, targetId);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /** Tells the observer of every change to the store or to the info caches. */
    public void registerObserver(DataSetObserver observer) {
        CHANGES.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        CHANGES.unregisterObserver(observer);
    }

    private Store store() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        return userId == null ? null : stores.computeIfAbsent(userId, id -> new Store());
    }

    private Store store(RongIMClient.ResultCallback<?> callback) {
        Store store = store();
        if (store == null && callback != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static Entry entry(Store store, Conversation.ConversationType type, String targetId) {
        return store.conversations.computeIfAbsent(key(type, targetId), k -> new Entry(type, targetId));
    }

    /** Gives the message its id and, if its type's flag says so, stores the decoded copy of its encoding. */
    private void save(Store store, Message message) {
        message.setMessageId(nextMessageId++);
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        // A message without the stored bit still uses up an id but leaves no trace, so it never
        // appears in history, the list or the unread count.
        if ((tag.flag() & FLAG_STORED) == 0) {
            return;
        }
        // The round trip through encode and decode keeps only what the content encodes. Each
        // registered type needs a public constructor that takes byte[].
        Message stored = Message.obtain(message.getTargetId(), message.getConversationType(),
                decode(tag.value(), message.getContent().encode()));
        stored.setMessageId(message.getMessageId());
        stored.setMessageDirection(message.getMessageDirection());
        stored.setSenderUserId(message.getSenderUserId());
        store.messages.add(stored);
        entry(store, message.getConversationType(), message.getTargetId());
        // Only incoming messages whose flag has the counted bit raise the unread count; sent
        // messages never do.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && (tag.flag() & FLAG_COUNTED) != 0) {
            store.unread.add(message.getMessageId());
        }
        changed();
    }

    private MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (type == null) {
            throw new IllegalArgumentException("Message type not registered: " + objectName);
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Message> history(Store store, Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : store.messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                list.add(m);
            }
        }
        return list;
    }

    private static Conversation snapshot(Store store, Entry entry) {
        List<Message> messages = history(store, entry.type, entry.targetId);
        int unread = 0;
        for (Message m : messages) {
            if (store.unread.contains(m.getMessageId())) {
                unread++;
            }
        }
        return new Conversation(entry.type, entry.targetId, entry.top, unread,
                messages.isEmpty() ? null : messages.get(messages.size() - 1));
    }

    private void changed() {
        notifyUnreadObservers();
        CHANGES.notifyChanged();
    }

    private void notifyUnreadObservers() {
        Store store = store();
        if (store == null) {
            return;
        }
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> o : new ArrayList<>(unreadObservers.entrySet())) {
            int count = 0;
            for (Message m : store.messages) {
                if (store.unread.contains(m.getMessageId()) && o.getValue().contains(m.getConversationType())) {
                    count++;
                }
            }
            // Map.put returns the previous count, or null the first time. So an observer is told
            // once on registration, and after that only when its count changes.
            if (!Integer.valueOf(count).equals(reportedCounts.put(o.getKey(), count))) {
                o.getKey().onCountChanged(count);
            }
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
