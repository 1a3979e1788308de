package common;

import java.util.List;

/** A contact of a backup, as its details show: name, numbers and emails. */
public class BackupContactDetails {
    public final String name;
    public final List<PhoneEntry> phones;
    public final List<EmailEntry> emails;

    public BackupContactDetails(String name, List<PhoneEntry> phones, List<EmailEntry> emails) {
        this.name = name;
        this.phones = phones;
        this.emails = emails;
    }
}
