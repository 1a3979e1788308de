package com.tormeria.numberbookdirectory.data;

import com.tormeria.numberbookdirectory.NumberBookApplication;

/** The older screens' name for the app's own store of contacts, calls and lookups (NumberBookDatabase). */
public final class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();

    private ContactStore() {
    }

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    /** Empties every table of the store. */
    public void clearAll() {
        NumberBookDatabase database = NumberBookDatabase.getInstance(NumberBookApplication.Companion.applicationContext());
        if (database != null) database.clearAllTables();
    }
}
