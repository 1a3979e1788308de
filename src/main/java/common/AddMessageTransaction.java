package common;

import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;
import com.tormeria.numberbookdirectory.models.UserData;

import io.realm.Realm;

/** Stores a message sent to a contact in their mailbox, which then shows it as the latest. */
public class AddMessageTransaction implements Realm.Transaction {
    private final UserData contact;
    private final String text;
    private final MailBoxRealmModel mailBox;

    public AddMessageTransaction(UserData contact, String text, MailBoxRealmModel mailBox) {
        this.contact = contact;
        this.text = text;
        this.mailBox = mailBox;
    }

    @Override
    public void execute(Realm realm) {
        long time = System.currentTimeMillis();
        MessageRealmModel message = realm.createObject(MessageRealmModel.class);
        Number maxId = realm.where(MessageRealmModel.class).max("messageId");
        message.setMessageId(maxId == null ? 1 : maxId.intValue() + 1);
        message.setConversationId(contact.mo);
        message.setMessageName(contact.name);
        message.setMessageText(text);
        message.setMessageTime(String.valueOf(time));
        mailBox.getMessageRealmModels().add(message);
        mailBox.setMessage(text);
        mailBox.setTime(time);
    }
}
