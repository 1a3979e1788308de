package com.tormeria.numberbookdirectory.data;

import com.google.gson.reflect.TypeToken;
import com.tormeria.numberbookdirectory.NumberBookApplication;

import java.util.ArrayList;

import common.ActivityChecker;

/**
 * The older screens' name for the app's own store of contacts, calls and lookups (NumberBookDatabase), and of
 * the statuses the user used lately.
 */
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

    /** The statuses the user used lately, newest first (kept under "recent_statuses"); none at first. */
    public ArrayList<String> getRecentStatuses() {
        ArrayList<String> statuses = ActivityChecker.load("recent_statuses", NumberBookApplication.Companion.applicationContext(),
                new TypeToken<ArrayList<String>>() {}.getType());
        return statuses == null ? new ArrayList<>() : statuses;
    }
}
