package common;

import java.util.List;

/** The contacts that share one number, of which the user keeps one and merges the others into it. */
public class ContactGroup {
    public final String id;
    public final String title;
    public final String number;
    public final List<ContactItem> items;

    public ContactGroup(String id, String title, String number, List<ContactItem> items) {
        this.id = id;
        this.title = title;
        this.number = number;
        this.items = items;
    }
}
