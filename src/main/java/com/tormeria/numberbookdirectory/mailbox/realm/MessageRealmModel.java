/*
 * Stores one chat message in Realm: a numeric id, the conversation it belongs to, and its text,
 * name, tag, status, type and time. Every public getter and setter forwards to a realmGet or
 * realmSet method of RealmModelAccessor, and in this class only those methods read or write the
 * fields. MailBoxRealmModel holds a list of these objects.
 */
package com.tormeria.numberbookdirectory.mailbox.realm;

import o.RealmModelAccessor;
import io.realm.RealmObject;

public class MessageRealmModel extends RealmObject implements RealmModelAccessor {

    /**
     * messageId is a primitive long, so a message that is never given an id reads back as 0.
     */
    private long messageId;
    /**
     * The conversation is held as a text key, not as a link to another Realm object. Matching
     * messages to a conversation therefore depends on comparing this string.
     */
    private String conversationId;
    private String messageText;
    private String messageName;
    /**
     * Status and type are plain ints with no range checks here. Any int is stored as given, and
     * values never set read 0.
     */
    private int messageStatus;
    private String messageTag;
    private int messageType;
    /**
     * messageTime is kept as a String, unlike the long time in MailBoxRealmModel. Any ordering or
     * parsing has to happen in the code that reads it.
     */
    private String messageTime;

    /**
     * This getter reads through the accessor interface method instead of the field, as every
     * public accessor in this class does.
     */
    public int getMessageStatus() {
        return realmGetMessageStatus();
    }

    public void setMessageStatus(int messageStatus) {
        realmSetMessageStatus(messageStatus);
    }

    public long getMessageId() {
        return realmGetMessageId();
    }

    /**
     * Setting the id changes only this field. Nothing here checks that ids are unique across
     * messages.
     */
    public void setMessageId(long messageId) {
        realmSetMessageId(messageId);
    }

    public String getConversationId() {
        return realmGetConversationId();
    }

    public void setConversationId(String conversationId) {
        realmSetConversationId(conversationId);
    }

    public String getMessageName() {
        return realmGetMessageName();
    }

    public void setMessageName(String messageName) {
        realmSetMessageName(messageName);
    }

    public String getMessageText() {
        return realmGetMessageText();
    }

    public void setMessageText(String messageText) {
        realmSetMessageText(messageText);
    }

    public String getMessageTag() {
        return realmGetMessageTag();
    }

    public void setMessageTag(String messageTag) {
        realmSetMessageTag(messageTag);
    }

    public int getMessageType() {
        return realmGetMessageType();
    }

    public void setMessageType(int messageType) {
        realmSetMessageType(messageType);
    }

    public String getMessageTime() {
        return realmGetMessageTime();
    }

    public void setMessageTime(String messageTime) {
        realmSetMessageTime(messageTime);
    }

    @Override
    public String realmGetConversationId() {
        return conversationId;
    }

    @Override
    public String realmGetMessageText() {
        return messageText;
    }

    /**
     * The id is stored exactly as passed, including 0 or negative values.
     */
    @Override
    public void realmSetMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public long realmGetMessageId() {
        return messageId;
    }

    @Override
    public String realmGetMessageName() {
        return messageName;
    }

    @Override
    public int realmGetMessageType() {
        return messageType;
    }

    @Override
    public String realmGetMessageTime() {
        return messageTime;
    }

    @Override
    public int realmGetMessageStatus() {
        return messageStatus;
    }

    @Override
    public String realmGetMessageTag() {
        return messageTag;
    }

    @Override
    public void realmSetMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public void realmSetMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void realmSetMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    @Override
    public void realmSetMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public void realmSetConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSetMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    public void realmSetMessageName(String messageName) {
        this.messageName = messageName;
    }

}
