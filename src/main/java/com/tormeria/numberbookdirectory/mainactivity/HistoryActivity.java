/*
 * Lists the call-log entries for the number passed in the "mo" intent extra. On creation, an
 * AsyncTask loads every entry off the main thread and binds it to a new HistoryAdapter. Menu items
 * reload the list on the main thread, filtered by call type, and bind their own adapter. Both
 * paths share the result and adapter fields, and onPostExecute skips binding once a filter has set
 * the adapter. A non-empty list hides emptyView; an empty filter result shows it in place of the
 * list.
 */
package com.tormeria.numberbookdirectory.mainactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;

import java.util.ArrayList;

import common.CallLogEntry;
import common.CallLogHelper;
import common.HistoryAdapter;

public class HistoryActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<CallLogEntry> result;
    Toolbar toolbar;
    /**
     * Replaced in onCreate by the "mo" extra, which is null when the intent lacks it.
     */
    public String number = "";
    public ProgressBar progressBar;
    public TextView emptyView;
    public HistoryAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views inflated afterward use it.
        setTheme(NumberBookApplication.Companion.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        toolbar = findViewById(R.id.topappbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.call_history));
        number = getIntent().getStringExtra("mo");

        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);
        recyclerView  = findViewById(R.id.recyclerViews);
        // The initial load never applies a type filter. onPreExecute shows the progress bar before
        // the background query starts.
        new LoadHistoryTask().execute();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each filter passes the call type as a string to getCallLogs: "" for all, or the value of
     * CallLog.Calls INCOMING_TYPE, OUTGOING_TYPE or MISSED_TYPE.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_search_by_all) {
            // Unlike the initial load, this query runs on the main thread, and the adapter it sets
            // makes a later onPostExecute skip binding.
            result = CallLogHelper.getInstance().getCallLogs("", number);
             adapter = new HistoryAdapter(this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // An empty result swaps the list for emptyView, and a non-empty one swaps it back, so
            // switching filters always shows the right view.
            if (result.size()>0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // Hides the spinner in case the initial background load has not finished yet.
            progressBar.setVisibility(View.GONE);
            return true;
        } else if (id == R.id.action_search_by_in) {
            result = CallLogHelper.getInstance().getCallLogs(CallLog.Calls.INCOMING_TYPE + "", number);
            adapter = new HistoryAdapter(this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            if (result.size()>0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            return true;
        } else if (id == R.id.action_search_by_out) {
            result = CallLogHelper.getInstance().getCallLogs(CallLog.Calls.OUTGOING_TYPE + "", number);
            adapter = new HistoryAdapter(this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            if (result.size()>0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            return true;
        }  else if (id == R.id.action_search_by_miss) {
            result = CallLogHelper.getInstance().getCallLogs(CallLog.Calls.MISSED_TYPE + "", number);
            adapter = new HistoryAdapter(this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            if (result.size()>0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            return true;
        }

        // Items other than home and the four filters are left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * doInBackground loads the unfiltered list. onPostExecute runs on the main thread and binds
     * that list unless a menu filter has already bound one.
     */
    final class LoadHistoryTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] args) {
            // The list is handed to onPostExecute, which stores it on the main thread.
            return CallLogHelper.getInstance().getCallLogs("", number);

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is visible during the
            // query.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected final void onPostExecute(Object taskResult) {
            super.onPostExecute(taskResult);
            // The spinner is hidden even when a filter's list is kept.
            progressBar.setVisibility(View.GONE);
            if (adapter != null) {
                // A menu filter has already bound its own list.
                return;
            }
            // AsyncTask is used raw, so the list arrives as an Object and is cast back here.
            result = (ArrayList<CallLogEntry>) taskResult;
            result.size();
            // Only a non-empty list hides emptyView. An empty one leaves both views as the layout
            // defines them.
            if (result.size()>0) {
                emptyView.setVisibility(View.GONE);

            }
            // This adapter marks the list as bound, so later menu filters replace it with their
            // own.
            adapter = new HistoryAdapter(HistoryActivity.this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(HistoryActivity.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }


    }
}
