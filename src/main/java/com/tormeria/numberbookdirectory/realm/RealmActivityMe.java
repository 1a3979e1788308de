/*
 * Deletes the Realm file named "testRealm" each time the activity is created, then writes one
 * RealmModelMe record and queries all records of that type. The instance opened in onCreate stays
 * in a field until onDestroy closes it.
 */
package com.tormeria.numberbookdirectory.realm;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.tormeria.numberbookdirectory.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmActivityMe extends AppCompatActivity {
    private Realm realm;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance that getDefaultInstance opened in onCreate, since each instance from
        // getDefaultInstance needs its own close.
        this.realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_realm_me);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        if ("testRealm".isEmpty()) {
            throw new IllegalArgumentException("A non-empty filename must be provided");
        }
        builder.name("testRealm");
        RealmConfiguration config = builder.build();
        Realm.setDefaultConfiguration(config);
        // Start every launch from an empty database
        Realm.deleteRealm(config);
        // The instance is opened only after deleteRealm, because Realm refuses to delete a file
        // that has open instances.
        this.realm = Realm.getDefaultInstance();
        this.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm transactionRealm) {
                RealmModelMe me = transactionRealm.createObject(RealmModelMe.class);
                me.setName("Young Person");
                me.setAge(14);
            }
        });
        this.realm.where(RealmModelMe.class).findAll();
    }
}
