package common;

/** A country of the country list: name, calling code, flag image and ISO code; the ISO code tells two apart. */
public class Country {
    public final String name;
    public final String region;
    public final int flag;
    public final String iso;

    public Country(String name, String region, int flag, String iso) {
        this.name = name;
        this.region = region;
        this.flag = flag;
        this.iso = iso;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && ((Country) other).iso.equals(iso);
    }

    @Override
    public int hashCode() {
        return iso.hashCode();
    }
}
