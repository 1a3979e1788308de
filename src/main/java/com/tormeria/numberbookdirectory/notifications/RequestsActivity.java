/*
 * Shows one contact request, chosen by the id extra in the launching intent, above a list of every
 * other stored request, and lets the user accept or decline it. onCreate reads the request from
 * the request provider, fills the header through populateRequest and starts a cursor loader whose
 * results replace the adapter's cursor. The accept and decline buttons open a confirmation dialog,
 * and its callback starts the reply through APIService. Progress comes back to onReceiveResult,
 * which switches between the loading state, the buttons and a fresh populateRequest. Tapping the
 * header or a list row opens MainActivity for that number.
 */
package com.tormeria.numberbookdirectory.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.retro.APIService;
import com.tormeria.numberbookdirectory.retro.ApiResultReceiver;
import com.tormeria.numberbookdirectory.notifications.models.RequestModel;

import o.AvatarHelper;
import o.ConfirmDialogFragment;
import o.CursorAdapter;
import com.tormeria.numberbookdirectory.database.provider.RequestContract;
import com.tormeria.numberbookdirectory.database.provider.NotificationContract;
import o.RequestViewHolder;
import o.RequestsAdapter;
import o.TextDrawable;

public class RequestsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        RequestsAdapter.OnItemClickListener, ConfirmDialogFragment.ConfirmListener, ApiResultReceiver.Receiver {
    /**
     * Intent extra key read in onCreate; without a value under it the activity shows an error
     * toast and calls finish().
     */
    public static String EXTRA_REQUEST_ID = "id";
    /**
     * Set in onCreate from the extra and null until then; it drives the list filter, the read mark
     * in onResume and the reply sent from the dialog callback.
     */
    private String requestId = null;
    /**
     * Re-read from the provider each time populateRequest runs, so after a reply the header
     * reflects the stored status.
     */
    private RequestModel requestModel;
    private RequestsAdapter adapter;
    //Views
    private RelativeLayout emptyView;
    /**
     * The header views from here down are bound in onCreate only when the stored request is found;
     * populateRequest, showLoadingState and showActionButtons rely on them being bound.
     */
    private RelativeLayout profileLayout;
    private ImageView avatarImage;
    private ImageView acceptButton;
    private ImageView declineButton;
    private AppCompatTextView nameText;
    private AppCompatTextView statusText;
    private LinearLayout actionsLayout;
    private ProgressBar progressBar;

    /**
     * Handed to APIService with each reply; onCreate builds it on handler and sets this activity
     * as its listener, which is the onReceiveResult below.
     */
    public ApiResultReceiver apiResultReceiver;
    /**
     * A no-argument Handler is tied to the looper of the thread that creates the activity;
     * onResume also uses it to defer work.
     */
    public Handler handler = new Handler();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar up arrow is handled here, and it acts like Back.
        if (id != android.R.id.home) return super.onOptionsItemSelected(item);
        super.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The read mark and the clearing of status bar notifications run in a posted message after
        // onResume returns, not inline; cancelAll removes every notification this app has shown,
        // not only the one for this request.
        handler.post(() -> {
            if (requestId != null) {
                // Marks the notification tied to the shown request as read through the
                // notification provider.
                NotificationContract.markNotificationAsRead(getContentResolver(), requestId, false);
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492916);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are cleared on create as well, before the first posted onResume task runs.
        notificationManager.cancelAll();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emptyView = findViewById(R.id.emptyView);
        RecyclerView recyclerView = findViewById(R.id.requestsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        apiResultReceiver = new ApiResultReceiver(handler);
        apiResultReceiver.listener = this;

        // Without the extra, or when no stored request matches it, an error toast is shown and
        // finish() is called.
        if (getIntent().getStringExtra(EXTRA_REQUEST_ID) != null) {
            requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
            // Read here to decide whether the request exists; populateRequest queries it again.
            requestModel = RequestContract.getRequestModel(getContentResolver(), requestId);
            Uri uri = RequestContract.Entry.CONTENT_URI;
            String[] projection = new String[]{"*"};
            String selectionClause = null;
            // sqlEscapeString quotes the id as an SQL string literal, so the id abc gives
            // request_id <> 'abc', which leaves the request shown in the header out of the list.
            if (requestId != null) selectionClause = "request_id <> " + DatabaseUtils.sqlEscapeString(requestId);
            // This first cursor fills the list at once; the loader started below later swaps in
            // its own cursor for the same query.
            Cursor cursorLO = getContentResolver().query(uri, projection, selectionClause, null, "_id DESC");
            adapter = new RequestsAdapter(this, cursorLO);
            recyclerView.setAdapter(adapter);
            if (requestModel != null) {
                //Init views
                profileLayout = findViewById(R.id.profileLayout);
                avatarImage = findViewById(R.id.avatarImage);
                declineButton = findViewById(R.id.declineButton);
                acceptButton = findViewById(R.id.acceptButton);
                nameText = findViewById(R.id.nameText);
                statusText = findViewById(R.id.statusText);
                actionsLayout = findViewById(R.id.actionsLayout);
                progressBar = findViewById(R.id.progressBar);
                //set data to ui
                populateRequest();
            } else { //There is a problem
                Toast.makeText(getApplicationContext(), getString(2131624212), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else { // There is a problem
            Toast.makeText(getApplicationContext(), getString(2131624212), Toast.LENGTH_SHORT).show();
            finish();
        }
        // If a loader with this id exists and has been reset it is restarted; otherwise initLoader
        // creates it, or reuses the one kept across a configuration change.
        int FRIENDSLOADER = 3;
        LoaderManager loaderManager = getSupportLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader(FRIENDSLOADER);
        if (loader != null && loader.isReset())
            loaderManager.restartLoader(FRIENDSLOADER, null, this);
        else loaderManager.initLoader(FRIENDSLOADER, null, this);
    }

    /**
     * Fills the header from the stored request and wires its click listeners. It runs from
     * onCreate and again after a successful reply, so it re-queries the model each time.
     */
    private void populateRequest() {
        AvatarHelper avatarHr = new AvatarHelper(this);
        TextDrawable textDrawable;

        requestModel = RequestContract.getRequestModel(getContentResolver(), requestId);
        nameText.setText(requestModel.getRequestName());
        statusText.setText(RequestViewHolder.getStatusLabel(requestModel.getRequestStatus(), this));
        // Status 1 shows accept and decline, status 2 shows the spinner with no buttons, and any
        // other value hides the whole action area.
        switch (requestModel.getRequestStatus()) {
            case 1:
                showActionButtons();
                break;
            case 2:
                showLoadingState();
                break;
            default:
                actionsLayout.setVisibility(View.GONE);
        }
        //If name absent
        if (requestModel.getRequestName().equals("")) {
            textDrawable = new TextDrawable.Builder().buildRound("*", avatarHr.colors.getColor("*"));
        } else {
            String s = requestModel.getRequestName().charAt(0) + "";
            s = s.toUpperCase();
            textDrawable = new TextDrawable.Builder().buildRound(s, avatarHr.colors.getColor(s));
        }
        avatarImage.setImageDrawable(textDrawable);
        // The letter drawable is set first and also serves as Glide's placeholder, so it shows
        // while the trimmed image URL loads.
        Glide.with(NumberBookApplication.Companion.applicationContext())
                .load(requestModel.getRequestImage().trim())
                .centerCrop()
                .placeholder(textDrawable)
                .dontAnimate()
                .circleCrop()
                .into(avatarImage);
        // The dialog carries the clicked button's view id, and that id comes back in
        // onDialogButtonClick to choose between accept and decline.
        acceptButton.setOnClickListener(v -> ConfirmDialogFragment.newInstance(getString(2131624424), getString(2131624419, requestModel.getRequestName()), R.id.acceptButton)
                .show(getSupportFragmentManager(), "confirmation"));

        declineButton.setOnClickListener(v -> ConfirmDialogFragment.newInstance(getString(2131624424), getString(2131624420, requestModel.getRequestName()), R.id.declineButton)
                .show(getSupportFragmentManager(), "decline"));
        // Opens MainActivity for the request's number with a shared-element transition on the
        // avatar, using the same extras as a list row tap.
        profileLayout.setOnClickListener(v -> {
            Intent intent = new Intent(RequestsActivity.this, MainActivity.class);
            intent.putExtra("aftercall", "1");
            intent.putExtra("mobileNumber", requestModel.getRequestNumber());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(RequestsActivity.this, avatarImage, "profile");
            startActivity(intent, options.toBundle());
        });
    }

    /**
     * Used while a reply is in progress: the spinner is on and both buttons are hidden, so no
     * second reply can be sent from the header.
     */
    private void showLoadingState() {
        actionsLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        declineButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
    }

    private void showActionButtons() {
        actionsLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        declineButton.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same query as the cursor built in onCreate: every request except the one in the header,
     * newest _id first. requestId must already be set when the loader is created.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"*"};
        String selectionClause = null;
        if (requestId != null) selectionClause = "request_id <> " + DatabaseUtils.sqlEscapeString(requestId);
        Uri uri = RequestContract.Entry.CONTENT_URI;
        return new CursorLoader(this, uri, projection, selectionClause, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The empty view appears only when the new cursor gives the adapter no items.
        adapter.swapCursor(data);
        if (adapter.getItemCount() > 0) emptyView.setVisibility(View.GONE);
        else emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is releasing.
        adapter.swapCursor(null);
        if (adapter.getItemCount() > 0) emptyView.setVisibility(View.GONE);
        else emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDialogButtonClick(ConfirmDialogFragment dialog, int id) {
        // The id is the button id passed to ConfirmDialogFragment.newInstance. Decline sends "2"
        // and accept sends "1" as the reply for requestId, and any other id only dismisses the
        // dialog.
        switch (id) {
            case R.id.declineButton:
                APIService.startReplyRequest(this, apiResultReceiver, requestId, "2");
                break;
            case R.id.acceptButton:
                APIService.startReplyRequest(this, apiResultReceiver, requestId, "1");
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public final void onDialogCancel(ConfirmDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // The number is read straight from the adapter's current cursor at the tapped adapter
        // position, so the cursor must be the one the list is showing.
        RequestViewHolder holder = (RequestViewHolder) viewHolder;
        Cursor cursor = ((CursorAdapter) adapter).cursor;
        cursor.moveToPosition(position);
        String number = cursor.getString(cursor.getColumnIndex("request_number"));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("aftercall", "1");
        intent.putExtra("mobileNumber", number);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(RequestsActivity.this, holder.avatarImage, "profile");
        startActivity(intent, options.toBundle());
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle b) {
        // 0: reply started, 1: reply done, 2: reply failed
        switch (resultCode) {
            case 0:
                if (b.getString("action.ACTION").equals("action.REPLY_REQUEST"))
                    showLoadingState();
                break;
            case 1:
                if (b.getString("action.ACTION").equals("action.REPLY_REQUEST"))
                    populateRequest();
                break;
            case 2:
                if (b.getString("action.ACTION").equals("action.REPLY_REQUEST"))
                    showActionButtons();
                Toast.makeText(this, getString(2131624212), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
