package common;

/** An email of a backed-up contact, with the label of its type. */
public class EmailEntry {
    public final String address;
    public final String typeLabel;

    public EmailEntry(String address, String typeLabel) {
        this.address = address;
        this.typeLabel = typeLabel;
    }
}
