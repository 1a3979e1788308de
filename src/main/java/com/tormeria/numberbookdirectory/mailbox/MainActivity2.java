package com.tormeria.numberbookdirectory.mailbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;

import io.realm.RealmFieldType;

import shared.DatabaseSetup;
import shared.ObjectQuery;
import shared.QueryResults;
import shared.RealmBackedRecyclerView;
import shared.RealmInstance;
import shared.RealmItemViewHolder;
import shared.RealmListAdapter;
import shared.RealmObjectUtils;
import shared.SortOrder;

@SuppressWarnings("SpellCheckingInspection")
public class MainActivity2 extends AppCompatActivity {

    private RealmBackedRecyclerView recyclerView;
    private CountryAdapter adapter;
    private RealmInstance realm;
    private String type;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (realm != null)
            realm.close();
        // Cleared so nothing uses the closed instance afterwards.
        realm = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903083);
        type = getIntent().getStringExtra("Type");
        // The "" + concatenation turns a missing extra into the text "null" instead of passing
        // null.
        setTitle("" + type);

        DatabaseSetup.prepare();
        realm = RealmInstance.getInstance();

        recyclerView = (RealmBackedRecyclerView) findViewById(R.id.recyclerView);

        String[] countries = getResources().getStringArray(2131230727);

        // Every launch saves all countries with ids equal to their array index, 0 to n-1, in a
        // single transaction.
        realm.beginTransaction();
        for (int i = 0; i < countries.length; i++) {
            CountryModel model = new CountryModel(i, countries[i]);
            realm.save(model);
        }


        realm.commitTransaction();


        QueryResults countryResults = realm.where(CountryModel.class).findAllSortedBy("name", SortOrder.ASCENDING);
        adapter = new CountryAdapter(getBaseContext(), countryResults);

        recyclerView.setAdapter(adapter);


    }


    public final class CountryAdapter extends RealmListAdapter<CountryModel,
            CountryAdapter.CountryViewHolder> {


        public CountryAdapter(Context context, QueryResults<CountryModel> realmResults) {
            super(context, realmResults, "name");
        }


        @Override
        public final CountryViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(2130903184, parent, false);

            return new CountryViewHolder((FrameLayout) itemView);
        }

        @Override
        public final void onBindRealmViewHolder(MainActivity2.CountryAdapter.CountryViewHolder holder, final int position) {
            final CountryModel model = realmResults.getItem(position);
            holder.nameView.setText(model.getName());

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background task opens its own instance rather than the activity's, and
                    // closes it before returning.
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            // All writes must be wrapped in a transaction to facilitate safe multi threading
                            RealmInstance realm = RealmInstance.getInstance();
                            ObjectQuery query = realm.where(CountryModel.class);
                            Long id = model.getId();
                            long[] columnIndices = query.schema.getColumnIndices("id", RealmFieldType.INTEGER);
                            // A null id matches rows whose id column is null.
                            if (id == null) {
                                query.tableQuery.isNull(columnIndices);
                            } else {
                                query.tableQuery.equalTo(columnIndices, id.longValue());
                            }

                            CountryModel item = (CountryModel) query
                                    .findFirst();

                            // If no row matches, for example because it was already deleted, no
                            // transaction is opened.
                            if (item != null) {
                                realm.beginTransaction();
                                RealmObjectUtils.deleteFromRealm(item);
                                realm.commitTransaction();
                            }

                            realm.close();
                            return null;
                        }


                    }.execute();


                }
            });
        }

        /**
         * Keeps the row frame and its name text for binding.
         */
        public final class CountryViewHolder extends RealmItemViewHolder {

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
