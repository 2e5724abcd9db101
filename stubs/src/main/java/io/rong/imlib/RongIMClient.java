// Stand-in for RongCloud IMLib's RongIMClient: the connection state of the local IM stand-in. connect() accepts the token the app's server issued, which is the user id itself; no IM server is reached.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private ConnectionStatusListener connectionStatusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the callback and listener run at once on the caller's thread, before connect
     * returns, and any non-empty token is accepted. RongCloud's connect reaches its server
     * asynchronously and rejects a token it did not issue.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            INSTANCE.logout();
            callback.onTokenIncorrect();
            return;
        }
        INSTANCE.currentUserId = token;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (INSTANCE.connectionStatusListener != null) {
            INSTANCE.connectionStatusListener.onChanged(INSTANCE.status);
        }
        callback.onSuccess(token);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The id of the connected user, or null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
