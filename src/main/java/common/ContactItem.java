package common;

/** One contact of the address book that shares a number with others: its id and name. */
public class ContactItem {
    public final int id;
    public final String name;

    public ContactItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
