package com.tormeria.numberbookdirectory.registration;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The older registration screen's country table, which CountriesActivity lists: each country's English name,
 * calling code and ISO code, at the same index, sorted by name. The screen itself is the twin of the current
 * registration and is not written.
 */
public final class EnterNumberActivity {
    public static final String[] countriesName;
    public static final String[] countriesRegion;
    public static final String[] countriesISO;

    static {
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        List<String[]> rows = new ArrayList<>();
        for (String iso : phoneNumbers.getSupportedRegions()) {
            rows.add(new String[]{new Locale("", iso).getDisplayCountry(Locale.ENGLISH),
                    String.valueOf(phoneNumbers.getCountryCodeForRegion(iso)), iso.toLowerCase(Locale.ROOT)});
        }
        rows.sort((a, b) -> a[0].compareTo(b[0]));
        countriesName = new String[rows.size()];
        countriesRegion = new String[rows.size()];
        countriesISO = new String[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            countriesName[i] = rows.get(i)[0];
            countriesRegion[i] = rows.get(i)[1];
            countriesISO[i] = rows.get(i)[2];
        }
    }

    private EnterNumberActivity() {
    }
}
