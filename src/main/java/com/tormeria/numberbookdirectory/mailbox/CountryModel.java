/*
 * Realm model for a country with a numeric id and a name. The public getters, setters and the
 * two-argument constructor all go through the realmGet and realmSet methods required by
 * CountryRealmAccessor, and those methods read and write the private fields.
 */
package com.tormeria.numberbookdirectory.mailbox;

import io.realm.RealmObject;
import o.CountryRealmAccessor;

public class CountryModel extends RealmObject implements CountryRealmAccessor {
    /**
     * No-argument constructor for Realm to instantiate the object.
     */
    public CountryModel() {
    }

    public CountryModel(long id, String name) {
        realmSetId(id);
        realmSetName(name);
    }

    private long id;

    private String name;

    public long getId() {
        return realmGetId();
    }

    public void setId(long id) {
        realmSetId(id);
    }

    public String getName() {
        return realmGetName();
    }

    public void setName(String name) {
        realmSetName(name);
    }

    @Override
    public void realmSetId(long id) {
        this.id = id;
    }

    @Override
    public long realmGetId() {
        return id;
    }

    @Override
    public String realmGetName() {
        return name;
    }

    @Override
    public void realmSetName(String name) {
        this.name = name;
    }
}
