package com.tormeria.numberbookdirectory.ui.settings;

import com.tormeria.numberbookdirectory.settings.BackupActivity;

/** The phone book's advanced settings: backing up, restoring and merging the contacts. */
public class AdvancedActivity extends BackupActivity {
}
