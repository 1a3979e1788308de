package com.tormeria.numberbookdirectory.mailbox;

import android.support.v7.app.AppCompatActivity;

/**
 * An empty abstract base. Subclasses get only what AppCompatActivity provides.
 */
public abstract class RealmBaseActivity  extends AppCompatActivity {
}
