package com.tormeria.numberbookdirectory.realm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import shared.RealmConfig;
import shared.RealmInstance;

/**
 * Opens a database file named "testRealm" and wipes it. It then writes one RealmModelMe record
 * inside a transaction.
 */
public class RealmActivityMe extends AppCompatActivity {
    private RealmInstance realm;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the instance opened in onCreate, which stays open for the whole lifetime
        // of the activity.
        this.realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903091);
        RealmConfig.Builder builder = new RealmConfig.Builder();
        if ("testRealm".isEmpty()) {
            throw new IllegalArgumentException("A non-empty filename must be provided");
        }
        builder.fileName = "testRealm";
        RealmConfig config = builder.withDefaults().build();
        // This must come before getInstance below, which is called without a configuration of its
        // own.
        RealmInstance.setDefaultConfiguration(config);
        // Start every launch from an empty database
        RealmInstance.deleteRealm(config);
        this.realm = RealmInstance.getInstance();
        this.realm.executeTransaction(new RealmInstance.Transaction() {
            @Override
            public final void execute(RealmInstance transactionRealm) {
                RealmModelMe me = transactionRealm.createObject(RealmModelMe.class);
                me.setName("Young Person");
                me.setAge(14);
            }
        });
        // The query result is not kept.
        this.realm.where(RealmModelMe.class).findAll();
    }
}
