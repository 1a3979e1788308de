package common;

/** A contact of a backup, as its list shows it: name and first number. */
public class BackupContactItem {
    public final String name;
    public final String number;

    public BackupContactItem(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
