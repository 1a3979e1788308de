/*
 * Empty abstract base that extends AppCompatActivity and adds no members.
 */
package com.tormeria.numberbookdirectory.mailbox;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RealmBaseActivity  extends AppCompatActivity {
}
