package o;

/** The accessors of CountryModel's fields (a Realm model's proxy interface). */
public interface CountryRealmAccessor {
    void realmSetId(long id);

    long realmGetId();

    String realmGetName();

    void realmSetName(String name);
}
