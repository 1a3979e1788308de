package common;

import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;

import io.realm.Realm;

/** The stored mailboxes. */
public final class MailBoxRealmQueries {
    private MailBoxRealmQueries() {
    }

    /** The mailbox of a conversation, or null before its first message. */
    public static MailBoxRealmModel findMailBox(Realm realm, String mailboxId) {
        return realm.where(MailBoxRealmModel.class).equalTo("mailboxId", mailboxId).findFirst();
    }
}
