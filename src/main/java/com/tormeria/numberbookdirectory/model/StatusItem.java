package com.tormeria.numberbookdirectory.model;

/** A status the user can pick: its text, and its kind (1 one of the app's, 2 one the user used lately). */
public class StatusItem {
    public final String status;
    public final int type;

    public StatusItem(String status, int type) {
        this.status = status;
        this.type = type;
    }
}
