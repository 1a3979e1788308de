/*
 * Stores one mailbox entry in Realm: an id, a name, a device, an image link, a message text, a
 * time, a type and a status, plus a list of MessageRealmModel messages. Each public getter and
 * setter forwards to the matching realmGet or realmSet method of MailBoxRealmAccessor. In this
 * class only those interface methods read or write the fields, so every access runs through them.
 */
package com.tormeria.numberbookdirectory.mailbox.realm;

import o.MailBoxRealmAccessor;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Extending RealmObject makes instances storable in a Realm database. The public accessors depend
 * on the interface methods implemented below.
 */
public class MailBoxRealmModel extends RealmObject implements MailBoxRealmAccessor {

    private String mailboxId;
    private String name;
    private String device;
    private String imgURL;
    private String message;
    /**
     * time is a long, and type and status are ints, so values never set read back as 0 rather than
     * null.
     */
    private long time;
    private int type;
    private int status;
    /**
     * This list starts null on a new instance until setMessageRealmModels assigns one. Callers
     * should check it before adding messages.
     */
    private RealmList<MessageRealmModel> messageRealmModels;

    /**
     * This getter reads through realmGetMessageRealmModels rather than the field, so it returns
     * whatever that accessor method returns.
     */
    public RealmList<MessageRealmModel> getMessageRealmModels() {
        return realmGetMessageRealmModels();
    }

    public void setMessageRealmModels(RealmList<MessageRealmModel> messageRealmModels) {
        realmSetMessageRealmModels(messageRealmModels);
    }

    public String getMailboxId() {
        return realmGetMailboxId();
    }

    public void setMailboxId(String mailboxId) {
        realmSetMailboxId(mailboxId);
    }

    public String getName() {
        return realmGetName();
    }

    public void setName(String name) {
        realmSetName(name);
    }

    public String getDevice() {
        return realmGetDevice();
    }

    public void setDevice(String device) {
        realmSetDevice(device);
    }

    public String getImgURL() {
        return realmGetImgURL();
    }

    public void setImgURL(String imgURL) {
        realmSetImgURL(imgURL);
    }

    public String getMessage() {
        return realmGetMessage();
    }

    public void setMessage(String message) {
        realmSetMessage(message);
    }

    public long getTime() {
        return realmGetTime();
    }

    public void setTime(long time) {
        // The time is stored exactly as given; nothing here checks its range or units.
        realmSetTime(time);
    }

    public int getType() {
        return realmGetType();
    }

    public void setType(int type) {
        realmSetType(type);
    }

    public int getStatus() {
        return realmGetStatus();
    }

    public void setStatus(int status) {
        realmSetStatus(status);
    }

    @Override
    public void realmSetTime(long time) {
        this.time = time;
    }

    @Override
    public String realmGetDevice() {
        return device;
    }

    @Override
    public String realmGetMailboxId() {
        return mailboxId;
    }

    @Override
    public String realmGetName() {
        return name;
    }

    @Override
    public int realmGetType() {
        return type;
    }

    @Override
    public String realmGetMessage() {
        return message;
    }

    /**
     * The interface signature takes a raw RealmList, so any list assigned here is stored without a
     * compile-time check of its element type.
     */
    @Override
    public void realmSetMessageRealmModels(RealmList messageRealmModels) {
        this.messageRealmModels = messageRealmModels;
    }

    @Override
    public int realmGetStatus() {
        return status;
    }

    @Override
    public long realmGetTime() {
        return time;
    }

    @Override
    public String realmGetImgURL() {
        return imgURL;
    }

    /**
     * The list is returned raw, and the public getter above restores its element type without a
     * check.
     */
    @Override
    public RealmList realmGetMessageRealmModels() {
        return messageRealmModels;
    }

    @Override
    public void realmSetType(int type) {
        this.type = type;
    }

    @Override
    public void realmSetMailboxId(String mailboxId) {
        this.mailboxId = mailboxId;
    }

    @Override
    public void realmSetDevice(String device) {
        this.device = device;
    }

    @Override
    public void realmSetName(String name) {
        this.name = name;
    }

    @Override
    public void realmSetMessage(String message) {
        this.message = message;
    }

    @Override
    public void realmSetStatus(int status) {
        this.status = status;
    }

    @Override
    public void realmSetImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

}
