package o;

/** The accessors of MessageRealmModel's fields (a Realm model's proxy interface). */
public interface RealmModelAccessor {
    String realmGetConversationId();
    String realmGetMessageText();
    void realmSetMessageId(long messageId);
    long realmGetMessageId();
    String realmGetMessageName();
    int realmGetMessageType();
    String realmGetMessageTime();
    int realmGetMessageStatus();
    String realmGetMessageTag();
    void realmSetMessageStatus(int messageStatus);
    void realmSetMessageType(int messageType);
    void realmSetMessageTag(String messageTag);
    void realmSetMessageTime(String messageTime);
    void realmSetConversationId(String conversationId);
    void realmSetMessageText(String messageText);
    void realmSetMessageName(String messageName);
}
