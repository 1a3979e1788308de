package o;

/** The accessors of CountryModel's fields (a Realm model's proxy interface). */
public interface u14ac {
    void ˊॱ(long id);

    long ˊᐨ();

    String ˊꞌ();

    void ˏˏ(String name);
}
