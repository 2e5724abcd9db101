// Stand-in for RongCloud Push's PushNotificationMessage: the sender and target of a push notification (none arrive here).
package io.rong.push.notification;

/**
 * Nothing sets these ids, so both getters always return null.
 */
public class PushNotificationMessage {
    private String senderId;
    private String targetId;

    public String getSenderId() {
        return senderId;
    }

    public String getTargetId() {
        return targetId;
    }
}
