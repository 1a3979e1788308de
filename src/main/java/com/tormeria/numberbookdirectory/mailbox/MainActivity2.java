/*
 * Lists countries from a string resource in a RealmRecyclerView sorted by name, and deletes a
 * country from Realm when its name is tapped. Each onCreate rebuilds the CountryModel table inside
 * one write transaction before querying it: it deletes every row, then inserts one per array entry
 * with the array index as the id. The inner adapter binds the names. Each tap starts a background
 * task that opens its own Realm instance and deletes the tapped row by id, so the activity's
 * instance is used only on the main thread.
 */
package com.tormeria.numberbookdirectory.mailbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeria.numberbookdirectory.R;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;
import io.realm.Realm;
import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;
import io.realm.Sort;

@SuppressWarnings("SpellCheckingInspection")
public class MainActivity2 extends AppCompatActivity {

    private RealmRecyclerView recyclerView;
    private CountryAdapter adapter;
    private Realm realm;
    private String type;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null)
            realm.close();
        realm = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_countries_realm);
        // The "Type" extra becomes the title; if it is absent, concatenating with "" gives the
        // text "null".
        type = getIntent().getStringExtra("Type");
        setTitle("" + type);

        Realm.init(this);
        realm = Realm.getDefaultInstance();

        recyclerView = (RealmRecyclerView) findViewById(R.id.recyclerView);

        String[] countries = getResources().getStringArray(R.array.countries);

        // The table is rebuilt on every onCreate. Delete and re-insert share one transaction, so a
        // 3-entry array leaves ids 0, 1 and 2 in array order, whatever the table held before.
        realm.beginTransaction();
        realm.delete(CountryModel.class);
        for (int i = 0; i < countries.length; i++) {
            CountryModel model = new CountryModel(i, countries[i]);
            realm.copyToRealm(model);
        }


        realm.commitTransaction();


        // Because rows are sorted by name, display positions need not match ids; clicks look rows
        // up by id rather than by position.
        RealmResults<CountryModel> countryResults = realm.where(CountryModel.class).findAllSorted("name", Sort.ASCENDING);
        adapter = new CountryAdapter(getBaseContext(), countryResults);

        recyclerView.setAdapter(adapter);


    }


    public final class CountryAdapter extends RealmBasedRecyclerViewAdapter<CountryModel,
            CountryAdapter.CountryViewHolder> {


        public CountryAdapter(Context context, RealmResults<CountryModel> realmResults) {
            super(context, realmResults, "name");
        }


        @Override
        public final CountryViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_country, parent, false);

            return new CountryViewHolder((FrameLayout) itemView);
        }

        @Override
        public final void onBindRealmViewHolder(MainActivity2.CountryAdapter.CountryViewHolder holder, final int position) {
            final CountryModel model = realmResults.get(position);
            holder.nameView.setText(model.getName());

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is captured, because a Realm object belongs to the thread whose
                    // instance loaded it and cannot be read from the background thread.
                    final Long countryId = model.getId();
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            // All writes must be wrapped in a transaction to facilitate safe multi threading
                            Realm realm = Realm.getDefaultInstance();
                            // The instance is opened on the background thread and closed in
                            // finally, so it is released even if the query or delete throws.
                            try {
                                RealmQuery<CountryModel> query = realm.where(CountryModel.class);
                                Long id = countryId;
                                query.equalTo("id", id);

                                CountryModel item = query
                                        .findFirst();

                                // A row already deleted by an earlier tap yields null and is
                                // skipped.
                                if (item != null) {
                                    realm.beginTransaction();
                                    item.deleteFromRealm();
                                    realm.commitTransaction();
                                }
                            } finally {
                                realm.close();
                            }
                            return null;
                        }


                    }.execute();


                }
            });
        }

        public final class CountryViewHolder extends RealmViewHolder {

            public TextView nameView;
            public FrameLayout frameLayout;

            public CountryViewHolder(FrameLayout frameLayout) {
                super(frameLayout);
                this.frameLayout = frameLayout;
                nameView = (TextView) frameLayout.findViewById(R.id.name);
            }
        }
    }

}
