/*
 * Describes one history entry: either a user record with its date, type, fetch flag and database
 * id, or a bare row built from a row type and a date.
 */
package com.tormeria.numberbookdirectory.models;

public class HistoryItem {

    /**
     * Starts as an empty record, so items built from a row type and date still have a non-null
     * userData.
     */
    public UserData userData = new UserData();

    public String date;

    public String type;

    public String is_fetched;

    public String db_id;

    /**
     * Stays 0 unless the row-type constructor sets it.
     */
    public int row_type;

    public boolean isFetching = false;

    public String isFree = "";

    public HistoryItem(UserData userData, String date, String type, String is_fetched, String db_id) {
        this.userData = userData;
        this.date = date;
        this.type = type;
        this.is_fetched = is_fetched;
        this.db_id = db_id;
    }

    public HistoryItem(int row_type, String date) {
        this.date = date;
        this.row_type = row_type;
    }

    public HistoryItem(UserData userData) {
        this.userData = userData;
    }
}
