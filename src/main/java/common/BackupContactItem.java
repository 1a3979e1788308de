package common;

import com.tormeria.numberbookdirectory.settings.models.DateBackupHistoryModel;

/** A contact of a backup, as its list shows it (DateBackupHistoryModel's name), with its first number. */
public class BackupContactItem extends DateBackupHistoryModel {
    public final String number;

    public BackupContactItem(String name, String number) {
        super(name, "");
        this.number = number;
    }
}
