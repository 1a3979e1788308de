/*
 * Profile editing screen working on the shared static MyProfileActivity.userData. onCreate fills
 * the inputs from it and wires job-title suggestions from a string array. Each hometown edit
 * starts PlaceSearchTask, which fetches autocomplete JSON off the main thread and then starts
 * PlaceParseTask, which builds the hometown adapter. Saving validates the names and copies the
 * trimmed values back into userData. Leaving by back or Up before the stored registration state
 * says completed sends the user home and ends the process.
 */
package com.tormeria.numberbookdirectory.profiles;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.tormeria.numberbookdirectory.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import common.ActivityChecker;
import common.AutoCompleteField;
import common.ContactTextView;
import common.InputField;
import common.PlaceAdapter;
import common.PlaceItem;
import common.PlaceJsonParser;
import common.Toaster;

import org.json.JSONObject;

public class EditInfoActivity extends AppCompatActivity {

    Toolbar mToolbar;

    RelativeLayout birthLayout;
    ContactTextView birthField;

    InputField firstNameField;
    InputField lastNameField;
    AutoCompleteField companyField;
    AutoCompleteField jobTitleAutoField;

    AutoCompleteField hometownField;
    /**
     * Rebuilt each time PlaceParseTask finishes. The hometown click listener reads these, so they
     * hold only the latest results.
     */
    ArrayList<PlaceItem> placeList;
    PlaceAdapter placeAdapter;

    AppCompatSpinner categorySpinner;
    AutoCompleteField jobTitleField;

    /**
     * Both hold the most recently started task. Each keystroke replaces searchTask, and earlier
     * tasks keep running.
     */
    PlaceSearchTask searchTask;
    PlaceParseTask parseTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(R.string.official_title);

        // Safe to dereference because setSupportActionBar was called just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();

        birthLayout = findViewById(R.id.birthLayout);
        birthField = findViewById(R.id.birthField);
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the stored birth date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);

                System.out.println("the selected " + day);

                try {
                    new DatePickerDialog(EditInfoActivity.this, new BirthDateListener(), year, month, day).show();
                } catch (Exception ex) {

                }
            }
        });

        firstNameField = findViewById(R.id.firstNameField);

        lastNameField = findViewById(R.id.lastNameField);

        jobTitleField = findViewById(R.id.jobTitleField);

        companyField = findViewById(R.id.companyField);

        hometownField = findViewById(R.id.hometownField);


        categorySpinner = findViewById(R.id.categoryField);

        // List order defines the index kept in extraField2: 0 is the prompt, 1 business, 2
        // personal.
        ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add(getResources().getString(R.string.category_select));
        categoryList.add(getResources().getString(R.string.category_business));
        categoryList.add(getResources().getString(R.string.category_personal));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, categoryList);
        categorySpinner.setAdapter(dataAdapter);

        ArrayAdapter<String> simpleSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_layout, categoryList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                return v;

            }
        };
        // This second adapter replaces the one set above, so the simple_spinner_layout rows are
        // what the spinner shows.
        categorySpinner.setAdapter(simpleSpinnerAdapter);


        // A single try covers all the prefill steps. A statement that throws skips the rest; a
        // null firstname, for example, leaves every field empty.
        try {
            if (MyProfileActivity.userData.firstname.equals("")) {

                // This writes into the shared userData straight away, even if the user never
                // saves.
                MyProfileActivity.userData.firstname = MyProfileActivity.userData.name;
            }

            firstNameField.setText(MyProfileActivity.userData.firstname);
            lastNameField.setText(MyProfileActivity.userData.lastname);

            jobTitleField.setText(MyProfileActivity.userData.jobtitle);
            companyField.setText(MyProfileActivity.userData.company);

            hometownField.setText(MyProfileActivity.userData.hometown);

            birthField.setText(MyProfileActivity.userData.birth);

            // extraField2 holds the spinner position as text, so "2" selects personal. A
            // non-numeric value throws here, after the text fields are already filled.
            categorySpinner.setSelection(Integer.parseInt(MyProfileActivity.userData.extraField2));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        final ArrayList<PlaceItem> arrJobs = new ArrayList<PlaceItem>();

        String[] listJobs = getResources().getStringArray(R.array.jobtitles);
        for (int i = 0; i < listJobs.length; i++) {
            // Each suggestion's id is its index in the array.
            arrJobs.add(new PlaceItem(String.valueOf(i), listJobs[i]));
        }

        // This uses the same view id as jobTitleField, so both fields refer to one widget.
        jobTitleAutoField = findViewById(R.id.jobTitleField);

        try {

            if (MyProfileActivity.userData.jobtitle != null) {
                jobTitleAutoField.setText(MyProfileActivity.userData.jobtitle);
            }

            final PlaceAdapter locationAdapter = new PlaceAdapter(EditInfoActivity.this, arrJobs);
            // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear
            // after one typed character.
            jobTitleAutoField.setThreshold(0);
            jobTitleAutoField.setAdapter(locationAdapter);

            jobTitleAutoField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no filtered results, position indexes the full job list; otherwise it
                    // indexes the filtered list shown in the dropdown.
                    if (locationAdapter.filteredPlaces.size() <= 0) {
                        jobTitleAutoField.setText(arrJobs.get(position).name);
                    } else {
                        jobTitleAutoField.setText(locationAdapter.filteredPlaces.get(position).name);
                    }
                    locationAdapter.filteredPlaces.clear();


                }
            });


        } catch (Exception ex) {

        }

        try {
            hometownField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Each change sends the whole current text to a new search. Whichever parse
                // finishes last sets the adapter.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchTask = new PlaceSearchTask();
                    searchTask.execute(new String[]{s.toString()});
                }
            });
            hometownField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same position rule as the job titles, applied to the latest place results.
                    if (placeAdapter.filteredPlaces.size() <= 0) {
                        hometownField.setText(placeList.get(position).name);
                    } else {
                        hometownField.setText(placeAdapter.filteredPlaces.get(position).name);
                    }
                    placeAdapter.filteredPlaces.clear();
                }
            });
        } catch (Exception ex) {

        }

        try {
            if (firstNameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            // Moving focus down from company goes to the job title.
            companyField.setNextFocusDownId(R.id.jobTitleField);
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.health, menu);
        MenuItem logoutItem = null;
        logoutItem = menu.findItem(R.id.logout);
        // The shared menu resource is reused with its logout entry hidden.
        logoutItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up follows the same rule as onBackPressed.
        if (id == android.R.id.home) {
            if (ActivityChecker.getStoredString(EditInfoActivity.this, "registrartion_state").equals("registrationCompleted")) {
                super.onBackPressed();
            } else {
                // Until registration is completed, leaving this screen shows the home screen,
                // finishes the activity and ends the whole process with System.exit.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
                System.exit(0);
            }
            return true;
        }
        // Save changes only the in-memory userData, and only when validation passes and userData
        // exists. The first-name field feeds both name and firstname.
        if (id == R.id.save) {
            if (validateInputs()) {

                if (MyProfileActivity.userData != null) {
                    MyProfileActivity.userData.name = firstNameField.getText().toString().trim();
                    MyProfileActivity.userData.firstname = firstNameField.getText().toString().trim();
                    MyProfileActivity.userData.lastname = lastNameField.getText().toString().trim();
                    MyProfileActivity.userData.birth = birthField.getText().toString().trim();
                    MyProfileActivity.userData.company = companyField.getText().toString().trim();
                    MyProfileActivity.userData.jobtitle = jobTitleField.getText().toString().trim();
                    MyProfileActivity.userData.hometown = hometownField.getText().toString().trim();
                    // For an ArrayAdapter the item id equals the position, so this stores "1" for
                    // business, which the parseInt in onCreate reads back.
                    MyProfileActivity.userData.extraField2 = "" + categorySpinner.getSelectedItemId();
                    finish();
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        if (ActivityChecker.getStoredString(EditInfoActivity.this, "registrartion_state").equals("registrationCompleted")) {
            super.onBackPressed();
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
        }
    }

    final class BirthDateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Month is zero-based, so picking the fifth of March in year Y gives "3/5/Y ",
            // trailing space included.
            String age = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ";

            Calendar calendar = Calendar.getInstance();
            // If the current year is N, a pick of N-11 is accepted. N-10 is rejected, because N >
            // N is false.
            int currentYear = calendar.get(Calendar.YEAR);

            // Only accept birth years more than ten years back
            if (currentYear > year + 10) {
                // Like the name fallback, this updates shared userData before save is pressed.
                MyProfileActivity.userData.birth = age;

                birthField.setText(age);
            } else {
                Toaster.showMessage(EditInfoActivity.this, getString(R.string.err_old_dob));
            }
        }
    }


    /**
     * Runs the autocomplete request off the main thread. Its result is the raw response body, or
     * "" when the request fails.
     */
    final class PlaceSearchTask extends AsyncTask {
        protected Object doInBackground(Object[] requestUrl) {
            String result = requestPlaceSuggestions((String[]) requestUrl);
            return result;
        }

        protected void onPostExecute(Object result) {
            String placesSearchStr = (String) result;
            super.onPostExecute(placesSearchStr);
            // Parsing is chained from onPostExecute, so it starts only after the fetch has
            // finished.
            parseTask = new PlaceParseTask();
            parseTask.execute(new String[]{placesSearchStr});
        }

        /**
         * Builds the autocomplete query from the first argument, UTF-8 URL-encoded. For example,
         * "new york" becomes input=new+york, followed by types=geocode, sensor=false and the key
         * parameter.
         */
        private String requestPlaceSuggestions(String... strArr) {
            String url;
            String stringUrl;
            String urlContent = "";
            String charsetUtf8 = "utf-8";


            String input = "";
            try {
                input = "input=" + URLEncoder.encode(strArr[0], charsetUtf8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String types = "types=" + "geocode";
            String sensor = "sensor=false";
            String key = "key=" + "YOUR_PLACES_API_KEY";
            String parameters = input + "&" + types + "&" + sensor + "&" + key;
            String stringBaseUrl = "https://maps.googleapis.com/maps/api/place/autocomplete/";
            String output = "json";
            url = new StringBuilder().append(stringBaseUrl).append(output).toString();
            stringUrl = new StringBuilder().append(url).append("?").append(parameters).toString();
            try {
                urlContent = fetchUrl(stringUrl);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return urlContent;
        }
    }

    /**
     * Turns the fetched JSON into a list of maps through PlaceJsonParser.parse. Any exception,
     * including the one from the empty string a failed fetch returns, yields null.
     */
    final class PlaceParseTask extends AsyncTask {
        JSONObject jObject;
        protected Object doInBackground(Object[] jsonData) {
            new PlaceJsonParser();
            List<HashMap<String, String>> places = null;
            try {
                jObject = new JSONObject((String) jsonData[0]);
                places = PlaceJsonParser.parse(jObject);
            } catch (Exception e) {
            }
            return places;
        }

        /**
         * Maps each entry's "description" and "_id" values into a PlaceItem. A null result throws
         * at list.size() after placeList has been reset to empty, so the previous placeAdapter
         * stays attached.
         */
        protected void onPostExecute(Object result) {
            String str = "description";


            String[] keyStrings = new String[]{str};
            List list = (List) result;
            try {
                /** Getting the parsed data as a List construct */
                String description;
                String id = null;
                placeList = new ArrayList<PlaceItem>();
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> hmPlace = (HashMap) list.get(i);
                    description = hmPlace.get(str);
                    id = hmPlace.get("_id");
                    placeList.add(new PlaceItem(id, description));
                }
                placeAdapter = new PlaceAdapter(EditInfoActivity.this, placeList);
                hometownField.setAdapter(placeAdapter);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Performs a plain GET and returns the body. Read errors are logged and give "". The stream
     * and connection are released in finally, where close() can still throw the declared
     * IOException.
     */
    private static String fetchUrl(String httpUrl) throws IOException {
        String urlContent = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(httpUrl).openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            // Decodes with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped, which leaves JSON content unchanged.
                sb.append(line);
            }

            urlContent = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception while reading url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return urlContent;
    }

    /**
     * Checks run in a fixed order: empty first name, empty last name, first name shorter than 3,
     * last name shorter than 3. The first failure marks its field, focuses it and returns false.
     * For example, "  Al " trims to "Al" and fails the length check.
     */
    private boolean validateInputs() {

        String firstName = firstNameField.getText().toString().trim();
        String lastName = lastNameField.getText().toString().trim();

        if (firstName.equals("")) {
            firstNameField.setError("Fields are mandatory");
            if (firstNameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        if (lastName.equals("")) {
            lastNameField.setError("Fields are mandatory");
            if (lastNameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }

        if (firstName.length() < 3) {
            firstNameField.setError(getString(R.string.err_nameregiiz));
            if (firstNameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        if (lastName.length() < 3) {
            lastNameField.setError(getString(R.string.err_nameregiiz));
            if (lastNameField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }

        return true;
    }
}
