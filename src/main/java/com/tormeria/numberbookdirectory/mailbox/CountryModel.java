package com.tormeria.numberbookdirectory.mailbox;

import io.realm.RealmObject;
import o.u14ac;

/**
 * The getters and setters route through the overridden accessors, so the id and name fields are
 * read and written in one place.
 */
public class CountryModel extends RealmObject implements u14ac {
    public CountryModel() {
    }

    public CountryModel(long id, String name) {
        ˊॱ(id);
        ˏˏ(name);
    }

    private long id;

    private String name;

    public long getId() {
        return ˊᐨ();
    }

    public void setId(long id) {
        ˊॱ(id);
    }

    public String getName() {
        return ˊꞌ();
    }

    public void setName(String name) {
        ˏˏ(name);
    }

    @Override
    public void ˊॱ(long id) {
        this.id = id;
    }

    @Override
    public long ˊᐨ() {
        return id;
    }

    @Override
    public String ˊꞌ() {
        return name;
    }

    @Override
    public void ˏˏ(String name) {
        this.name = name;
    }
}
