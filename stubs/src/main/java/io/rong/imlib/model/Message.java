// Stand-in for RongCloud IMLib's Message: a content addressed to a conversation, with the id, direction and sender the local store gives it.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return content.getClass().getAnnotation(MessageTag.class).value();
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /**
     * Empty in this stub, unlike RongCloud's ReceivedStatus, which carries flags such as whether
     * the message has been read.
     */
    public static class ReceivedStatus {
    }
}
