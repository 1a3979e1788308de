package common;

import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.models.UserData;

import io.realm.Realm;
import io.realm.RealmList;

/** Stores the mailbox of a conversation with its contact, as its first message is sent. */
public class CreateMailBoxTransaction implements Realm.Transaction {
    private final UserData contact;
    private final String message;

    public CreateMailBoxTransaction(UserData contact, String message) {
        this.contact = contact;
        this.message = message;
    }

    @Override
    public void execute(Realm realm) {
        MailBoxRealmModel mailBox = realm.createObject(MailBoxRealmModel.class);
        mailBox.setMailboxId(contact.mo);
        mailBox.setName(contact.name);
        mailBox.setImgURL(contact.thumb);
        mailBox.setMessage(message);
        mailBox.setTime(System.currentTimeMillis());
        mailBox.setMessageRealmModels(new RealmList<>());
    }
}
