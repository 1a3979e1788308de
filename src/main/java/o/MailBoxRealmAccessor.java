package o;

import io.realm.RealmList;

/** The accessors of MailBoxRealmModel's fields (a Realm model's proxy interface). */
public interface MailBoxRealmAccessor {
    void realmSetTime(long time);
    String realmGetDevice();
    String realmGetMailboxId();
    String realmGetName();
    int realmGetType();
    String realmGetMessage();
    void realmSetMessageRealmModels(RealmList messageRealmModels);
    int realmGetStatus();
    long realmGetTime();
    String realmGetImgURL();
    RealmList realmGetMessageRealmModels();
    void realmSetType(int type);
    void realmSetMailboxId(String mailboxId);
    void realmSetDevice(String device);
    void realmSetName(String name);
    void realmSetMessage(String message);
    void realmSetStatus(int status);
    void realmSetImgURL(String imgURL);
}
