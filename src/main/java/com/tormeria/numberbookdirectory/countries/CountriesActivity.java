/*
 * Shows a searchable list of countries and returns the picked one to the caller. onCreate builds a
 * flag drawable id for each entry of the country arrays held by EnterNumberActivity. loadCountries
 * then pairs those ids with the names, regions and ISO codes into the static countries list that
 * the adapter displays. Typing in the search box filters the adapter, and tapping a row sends that
 * country back as the result before finishing.
 */
package com.tormeria.numberbookdirectory.countries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.registration.EnterNumberActivity;

import java.util.ArrayList;
import java.util.List;

import common.Country;
import common.CountryAdapter;

public class CountriesActivity extends AppCompatActivity {

    ListView countryList;
    AppCompatEditText searchBox;
    TextWatcher searchWatcher;
    /**
     * Read from the old_new extra (0 when absent) and copied unchanged into the result intent.
     */
    int oldNew = 0;
    static List<Country> countries;
    CountryAdapter adapter;
    /**
     * Parallel to the EnterNumberActivity arrays: index i holds the drawable id for country i, or
     * 0 when no drawable of that name exists.
     */
    static int[] countryFlags;

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        Intent intent = getIntent();
        oldNew = intent.getIntExtra("old_new",0);

        countryList = (ListView)findViewById(R.id.countryList);

        countryFlags = new int[EnterNumberActivity.countriesISO.length];
        String flag;
        // The loop is bounded by countriesISO but indexes countriesName, so both arrays must be at
        // least that long.
        for (int i = 0; i < EnterNumberActivity.countriesISO.length; i++)
        {
            // The drawable name is the lower-cased country name with spaces turned into
            // underscores, e.g. "United Kingdom" gives united_kingdom.
            flag = EnterNumberActivity.countriesName[i].toLowerCase();
                if (flag.contains(" ")) {
                flag = flag.replace(" ", "_");
            }
            countryFlags[i] = getResources().getIdentifier(flag, "drawable", getPackageName());
        }
        // The list is built only after countryFlags is filled, because loadCountries reads
        // countryFlags[i] for each entry.
        countries = new ArrayList<>();
        loadCountries();
        adapter = new CountryAdapter(this, countries);
        countryList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        countryList.setTextFilterEnabled(true);

        searchWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }
        };

        searchBox = findViewById(R.id.searchBox);
        searchBox.addTextChangedListener(searchWatcher);

        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // The position is that of the list as filtered, so the item is taken from the adapter.
                Country country = adapter.getItem(arg2);

                Intent intent = new Intent();
                intent.putExtra("country_name", country.name);
                intent.putExtra("country_iso", country.iso.toUpperCase());
                intent.putExtra("country_flag", country.flag);
                intent.putExtra("old_new",oldNew);
                // -1 is Activity.RESULT_OK.
                setResult(-1,intent);
                finish();
            }
        });
    }

    private static void loadCountries() {

        for (int i = 0; i < EnterNumberActivity.countriesName.length; i++) {

            String name = EnterNumberActivity.countriesName[i];
            String region = EnterNumberActivity.countriesRegion[i];
            String iso = EnterNumberActivity.countriesISO[i];
            int flag = countryFlags[i];
            Country country = new Country(name,region,flag,iso);
            // Skips a country already in the list as judged by Country.equals, so repeated entries
            // show once.
            if (!countries.contains(country)) {
                countries.add(country);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so typing no longer reaches the adapter after the activity is
        // destroyed.
        searchBox.removeTextChangedListener(searchWatcher);
    }
}
