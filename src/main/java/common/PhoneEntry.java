package common;

/** A number of a backed-up contact, with the label of its type. */
public class PhoneEntry {
    public final String phonenNbr;
    public final String typeLabel;

    public PhoneEntry(String phonenNbr, String typeLabel) {
        this.phonenNbr = phonenNbr;
        this.typeLabel = typeLabel;
    }
}
