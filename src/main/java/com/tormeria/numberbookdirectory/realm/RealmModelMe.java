/*
 * Holds one person record for Realm, with a name and an age. The public getters and setters pass
 * through the RealmAccessors methods, which read and write the private fields directly.
 */
package com.tormeria.numberbookdirectory.realm;

import shared.RealmAccessors;
import io.realm.RealmObject;

public class RealmModelMe extends RealmObject implements RealmAccessors {
    /**
     * setName stores whatever it is given, null included, with no check.
     */
    private String name;
    private int age;

    public String getName() {
        return this.getNameValue();
    }

    public void setName(String name) {
        this.setNameValue(name);
    }

    public int getAge() {
        return this.getAgeValue();
    }

    public void setAge(int age) {
        this.setAgeValue(age);
    }

    @Override
    public String getNameValue() {
        return this.name;
    }

    @Override
    public void setNameValue(String name) {
        this.name = name;
    }

    @Override
    public int getAgeValue() {
        return this.age;
    }

    @Override
    public void setAgeValue(int age) {
        this.age = age;
    }
}
