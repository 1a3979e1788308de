package shared;

/** The accessors of RealmModelMe's fields (a Realm model's proxy interface). */
public interface RealmAccessors {
    String getNameValue();
    void setNameValue(String name);
    int getAgeValue();
    void setAgeValue(int age);
}
