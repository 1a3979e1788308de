/*
 * Feeds a RecyclerView with dialer search results and reserves the first position for a banner ad,
 * which is built and loaded once in the constructor. Each result row shows one of two images: a
 * rounded initial or a downloaded circular photo. It also shows either the number or a prompt to
 * request the profile, and a busy state while the entry is still being fetched. Row, info and
 * photo taps lead to a profile screen, a fullscreen photo or, for rows marked as no result, a
 * dialog with three help choices. The first choice opens a name-entry dialog, which posts the name
 * to the server in a background task and reports the outcome in a snackbar.
 */
package com.tormeria.numberbookdirectory.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.connectivity.BaseAsyncTask;
import com.tormeria.numberbookdirectory.connectivity.ResultListener;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.profiles.FullscreenActivity;
import com.tormeria.numberbookdirectory.profiles.UsersProfileActivity;
import com.tormeria.numberbookdirectory.utils.DrawableProvider;
import com.tormeria.numberbookdirectory.utils.Methods;
import com.tormeria.numberbookdirectory.utils.SnackS;
import com.tormeria.numberbookdirectory.views.RippleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the activity for inflating views, launching screens and showing dialogs, and stores
 * dialogs and the ad view in fields so later click callbacks can reach them.
 */
public class DialerRecyclerAdapter extends RecyclerView.Adapter<DialerRecyclerAdapter.CustomViewHolder> {
    /**
     * Rebuilt on each suggestNumberDialog call; suggestNumber dismisses it, so that method must
     * only run after this dialog has been built.
     */
    Dialog Dialog_SuggestNumber;
    /**
     * Static, so it outlives this adapter and is shared by every instance; only the info icon's
     * click handler writes it, storing the tapped item before a profile screen or dialog opens.
     */
    public static UserData lastItemClicked = new UserData();
    ArrayAdapter<String> modeAdapter;
    ArrayList<String> stringArray;
    /**
     * The same list object the caller passed in, not a copy; position 0 holds the ad placeholder
     * and real results follow from position 1.
     */
    private List<UserData> feedItemList;
    private Activity mContext;
    /**
     * Holds the help dialog returned by builder.show in showSuggestDialog, so that dialog's list
     * handler can dismiss it before opening the name-entry dialog.
     */
    Dialog dialog;
    /**
     * One banner view, reused as the content of the ad row.
     */
    AdView adViewGlobe;
    PhoneNumberUtil phoneUtil;
    private DrawableProvider mProvider;
    String Name = "0", Company = "0";

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; only the fact
     * that the two values differ matters.
     */
    public int AD_TYPE = 5;
    public int NORMAL_TYPE = 1;


    /**
     * Inserting at index 0 changes the caller's list and shifts every real entry up by one: a list
     * of three results becomes four items, with the ad at 0 and the results at positions 1 to 3.
     */
    public DialerRecyclerAdapter(Activity context, List<UserData> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        phoneUtil = PhoneNumberUtil.getInstance();
        // Placeholder item at position 0, shown as the ad row
        this.feedItemList.add(0, new UserData());

        // The ad request is sent here, once, before any row is bound; any exception while building
        // or loading it is ignored, so the adapter still works without an ad.
        try {
            String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
            adViewGlobe = new AdView(mContext);
            adViewGlobe.setAdSize(AdSize.BANNER);
            adViewGlobe.setAdUnitId(AD_UNIT_ID);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adViewGlobe.loadAd(adRequest);
            // The listener is attached after loadAd and only passes the load event on to the base
            // class.
            adViewGlobe.setAdListener(new AdListener() {


                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();

                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * Builds and shows a titleless custom dialog with a text field; the context argument supplies
     * the strings, while mContext supplies the theme and the inflater. Cancel closes it. Confirm
     * hands non-empty text to suggestNumber, which closes the dialog itself; empty text leaves the
     * dialog open and sends nothing.
     */
    public void suggestNumberDialog(final Context context, final UserData userData) {

        Dialog_SuggestNumber = new Dialog(mContext, R.style.ThemeDialogCustom);

        LayoutInflater inflater = mContext.getLayoutInflater();


        View dialogView = inflater.inflate(R.layout.dialog_custom_suggest_number, null);

        // requestWindowFeature has to run before setContentView, because the platform throws when
        // a window feature is requested after content has been added.
        Dialog_SuggestNumber.requestWindowFeature(Window.FEATURE_NO_TITLE);


        Dialog_SuggestNumber.setContentView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.dialogTitle);
        title.setText(context.getResources().getString(R.string.suggest_name));

        final AppCompatEditText nameText = (AppCompatEditText) dialogView.findViewById(R.id.dialogEditext);

        TextView yesView = (TextView) dialogView.findViewById(R.id.yes);
        TextView noView = (TextView) dialogView.findViewById(R.id.no);
        noView.setText(context.getResources().getString(R.string.cancel));

        noView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Dialog_SuggestNumber.cancel();
            }
        });


        yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String mo = nameText.getText().toString();

                if (!mo.equals("")) {

                    suggestNumber(userData, mo);
                }


            }
        });

        Dialog_SuggestNumber.show();


    }


    /**
     * Position 0 gets a holder that wraps the shared AdView with 5-pixel top and bottom margins;
     * every other position inflates a result row.
     */
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        CustomViewHolder customViewHolder = null;
        if (i == AD_TYPE) {

            // Add vertical margins
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            if (adViewGlobe != null) {
                customViewHolder = new CustomViewHolder(adViewGlobe);

                customViewHolder.adView.setLayoutParams(lp);
            }
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dial_result_row, null);
            customViewHolder = new CustomViewHolder(view);
        }


        return customViewHolder;
    }

    /**
     * Binds one result. For position 0 the holder wraps the ad and its row field is null, so the
     * first row access throws, and the outer catch leaves the ad view as it is; any other
     * exception during binding is swallowed the same way.
     */
    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        try {
            final UserData feedItem = feedItemList.get(i);

            customViewHolder.row.setVisibility(View.VISIBLE);
            customViewHolder.row.setVisibility(View.VISIBLE);


            // A fresh provider is built on every bind; it turns the first letter of the name into
            // a round placeholder drawable.
            mProvider = new DrawableProvider(mContext);
            //Setting text view title
            if (feedItem.name.equals("")) {
                feedItem.name = mContext.getString(R.string.unknown);
            }

            // While the entry is still being fetched, only the name is shown. The ripple row is
            // set active, the info icon is hidden but keeps its space, and the number is removed
            // from the layout.
            if (feedItem.isFetching) {

                customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                customViewHolder.row.setActive(true);
                customViewHolder.info.setVisibility(View.INVISIBLE);
                customViewHolder.phonenumber.setVisibility(View.GONE);
            } else {
                customViewHolder.row.setActive(false);
                customViewHolder.info.setVisibility(View.VISIBLE);
                customViewHolder.phonenumber.setVisibility(View.VISIBLE);
                // Cancels any Glide request still attached to this recycled image view, so a photo
                // loading for an earlier item cannot land in this row.
                Glide.clear(customViewHolder.imageView);
                if (!feedItem.name.equals("")) {
                    // For a name such as "maria", the provider is asked for "M".
                    String resourceName = (feedItem.name.charAt(0) + "").toUpperCase();
                    customViewHolder.imageView.setImageDrawable(mProvider.getRound(resourceName));
                    customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                } else {
                    String resourceName = (feedItem.name.charAt(0) + "").toUpperCase();

                    customViewHolder.imageView.setImageDrawable(mProvider.getRound(resourceName));
                    customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                }

                // Both "0" and the empty string mean there is no photo; the initial drawable set
                // above then stays as the image.
                if (!feedItem.thumb.equals("0") && !feedItem.thumb.equals("")) {
                    Glide.with(ApplicationContext.getContext())
                            .load(feedItem.thumb)
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.profile_icon)
                            .into(new BitmapImageViewTarget(customViewHolder.imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(ApplicationContext.getContext().getResources(), resource);
                                    // A radius of half the larger side turns a square bitmap into
                                    // a circle, for example a radius of 120 for a 240 by 240
                                    // bitmap.
                                    circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()) / 2.0f);
                                    customViewHolder.imageView.setImageDrawable(circularBitmapDrawable);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // On failure, the generic profile icon replaces the
                                    // placeholder.
                                    customViewHolder.imageView.setImageResource(R.drawable.profile_icon);
                                    super.onLoadFailed(e, errorDrawable);
                                }
                            });


                    // The full-size photo opens only when the item also has a real number; the url
                    // and thumb extras carry the images, and the shared element named profile
                    // animates the thumbnail into the new screen.
                    customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            try {
                                if (!feedItem.mo.equals("0") && !feedItem.mo.equals("")) {

                                    Intent intent = new Intent(mContext, FullscreenActivity.class);

                                    intent.putExtra("url", feedItem.url);
                                    intent.putExtra("thumb", feedItem.thumb);

                                    final ActivityOptionsCompat activityOptionsCompat =

                                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                    mContext,

                                                    customViewHolder.imageView,
                                                    "profile"
                                            );

                                    mContext.startActivity(intent, activityOptionsCompat.toBundle());
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                } else {
                    // Clearing matters because holders are reused: without it, a row with no photo
                    // would keep the photo listener of the item bound to it before.
                    customViewHolder.imageView.setOnClickListener(null);
                }

                String mo = feedItem.mo;
                // A number of "0" or empty is replaced by a prompt to request the profile, shown
                // in the primary colour instead of gray.
                if (feedItem.mo.equals("0") || feedItem.mo.equals("")) {
                    customViewHolder.phonenumber.setText(mContext.getString(R.string.request_profile));
                    customViewHolder.phonenumber.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    customViewHolder.phonenumber.setText(mo);
                    customViewHolder.phonenumber.setTextColor(mContext.getResources().getColor(R.color.gray));
                }


                // A no-results row is recognised by comparing the number field with a localized
                // string; such a row shows the help hint and hides the info icon.
                if (feedItem.mo.equals(mContext.getString(R.string.noresults))) {
                    customViewHolder.isNbTextView.setVisibility(View.VISIBLE);
                    customViewHolder.isNbTextView.setText(mContext.getString(R.string.help));
                    customViewHolder.info.setVisibility(View.INVISIBLE);
                } else {
                    customViewHolder.isNbTextView.setVisibility(View.GONE);
                }
                // Row tap: a row whose number equals the improve-your-search text does nothing. On
                // a no-results row, a numeric name opens the profile with suggest set to "1", and
                // any other name opens the help dialog. All other rows open the profile; every
                // profile launch uses request code 3.
                customViewHolder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(mContext, UsersProfileActivity.class);

                            // The item travels as the userdata extra, which requires UserData to
                            // be Parcelable or Serializable for this call to compile.
                            intent.putExtra("userdata", feedItem);

                            final ActivityOptionsCompat activityOptionsCompat =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(

                                            mContext,

                                            customViewHolder.imageView,   // The view which starts the transition
                                            "profile"    // The transitionName of the view we’re transitioning to

                                    );
                            if (!feedItem.mo.equals(mContext.getString(R.string.improveyoursearch))) {
                                if (feedItem.mo.equals(mContext.getString(R.string.noresults))) {

                                    if (Methods.isNumeric(feedItem.name)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("suggest", "1");
                                        mContext.startActivityForResult(intent, 3, activityOptionsCompat.toBundle());
                                    } else {
                                        showSuggestDialog(mContext, feedItem);
                                    }
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mContext.startActivityForResult(intent, 3, activityOptionsCompat.toBundle());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
                // An info tap differs from a row tap in two ways: it first records the item in
                // lastItemClicked, and a no-results row gets the help dialog even when its name is
                // numeric.
                customViewHolder.info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialerRecyclerAdapter.lastItemClicked = feedItem;

                        try {
                            Intent intent = new Intent(mContext, UsersProfileActivity.class);

                            intent.putExtra("userdata", feedItem);

                            final ActivityOptionsCompat activityOptionsCompat =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(

                                            mContext,
                                            customViewHolder.imageView,   // The view which starts the transition
                                            "profile"    // The transitionName of the view we’re transitioning to

                                    );
                            if (!feedItem.mo.equals(mContext.getString(R.string.improveyoursearch))) {
                                if (feedItem.mo.equals(mContext.getString(R.string.noresults))) {
                                    showSuggestDialog(mContext, feedItem);
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mContext.startActivityForResult(intent, 3, activityOptionsCompat.toBundle());
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // Counts the ad placeholder too, so a list of n results reports n + 1; a null list reports
        // 0.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Shows an alert with three help actions for a no-results row, chosen by list position: 0
     * suggests a name, 1 searches the web for the row's name, and 2 shares a request text. The
     * dialog returned by show is kept in dialog so that choice 0 can close it.
     */
    public void showSuggestDialog(final Activity context, final UserData userData) {
        String[] items = new String[]{context.getString(R.string.suggest_name), context.getString(R.string.use_the_web),

                context.getString(R.string.ask_a_friend)};

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View dialogView = context.getLayoutInflater().inflate(R.layout.list_custom, null);
        builder.setView(dialogView);

        builder.setTitle(R.string.noresults);

        builder.setIcon(R.drawable.no_result);


        ListView listView = (ListView) dialogView.findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {


                switch (i) {
                    case 0:
                        // Closes the help list first, so the name-entry dialog opens on its own.
                        dialog.dismiss();
                        suggestNumberDialog(context, userData);
                        break;


                    case 1:
                        try {
                            // If no app handles the web search action, startActivity throws, and
                            // the catch builds a browser query instead; Uri.encode turns "a b"
                            // into a%20b in the query string.
                            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                            intent.putExtra(SearchManager.QUERY, userData.name);
                            context.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();

                            String query = "http://google.com/search?q=" + Uri.encode(userData.name);

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
                            context.startActivity(intent);
                        }

                        break;
                    case 2:

                        // Plain-text share through a chooser; the message is the first fragment, a
                        // space, the name, then the second fragment with no space before it.
                        Intent intent = new Intent(Intent.ACTION_SEND);

                        intent.setType("text/plain");

                        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.ask_string1) +
                                " " + userData.name + context.getResources().getString(R.string.ask_string2));

                        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.ask_a_friend)));

                        break;
                }
            }
        });

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(
                        context,
                        android.R.layout.simple_list_item_1,
                        items);

        listView.setAdapter(adapter);

        // A null listener still closes the dialog when Cancel is tapped.
        builder.setNegativeButton(R.string.cancel, null);

        dialog = builder.show();
    }


    /**
     * Closes the name-entry dialog, so suggestNumberDialog must have run first. It then posts a
     * JSON object with the typed name, the row's name under number, the stored search code and a
     * company of "0". A failure while filling the object is ignored, and the request goes out with
     * whatever keys were set.
     */
    public void suggestNumber(UserData userData, final String name) {
        Dialog_SuggestNumber.dismiss();

        JSONObject obj = new JSONObject();


        try {

            obj.put("name", name);


            obj.put("number", userData.name);
            obj.put("code", Methods.getPref(mContext, "key_code_search"));


            obj.put("company", "0");
        } catch (Exception e) {
        }

        // Only success and connection failure show a snackbar; an error result and the task start
        // are silent. The task is only built here and is sent when executeTask runs below.
        BaseAsyncTask mTask = new BaseAsyncTask("InsertNewNumbers", obj, null, new ResultListener() {
            @Override
            public void onSuccess(BaseAsyncTask task, String result) {


                SnackS.snackInfo(mContext, mContext.getString(R.string.thankyousuggest));


            }

            @Override
            public void onError(BaseAsyncTask task, String result) {
            }

            @Override
            public void onTaskStart(BaseAsyncTask task) {

            }

            @Override
            public void onConnectionFailure(BaseAsyncTask task, String errorMsg) {
                SnackS.snackInfo(mContext, mContext.getString(R.string.connection_error));
            }
        }, mContext, 9, false);


        mTask.executeTask();


    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, which matches the placeholder inserted at index 0 in
        // the constructor.
        if (position == 0) {
            // Item AD_TYPE
            return AD_TYPE;
        } else {
            // Item NORMAL_TYPE
            return NORMAL_TYPE;
        }
    }

    /**
     * Ids are positions, so an item's id changes whenever items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder class serves both kinds of row. The View constructor looks up the result-row
     * views; the AdView constructor sets only adView and isAd, leaving every row field null.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected RippleView row;
        protected ImageView info;
        protected ImageView imageView;
        protected TextView textView;
        protected TextView phonenumber;
        protected TextView phonenumber2;
        protected TextView isNbTextView;
        protected TextView time;
        protected ImageView type;
        AdView adView;
        boolean isAd = false;

        public CustomViewHolder(View view) {
            super(view);

            this.row = (RippleView) view.findViewById(R.id.row);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.phonenumber = (TextView) view.findViewById(R.id.phonenumber);
            this.time = (TextView) view.findViewById(R.id.time);
            this.type = (ImageView) view.findViewById(R.id.type);
            this.isNbTextView = (TextView) view.findViewById(R.id.isnb);
            this.info = (ImageView) view.findViewById(R.id.info);
            // Default label for the hint view; binding replaces it with the help text on
            // no-results rows and otherwise hides the view.
            isNbTextView.setText(mContext.getResources().getText(R.string.isnb));

        }

        public CustomViewHolder(AdView itemView) {
            super(itemView);
            // save item as class field
            adView = itemView;
            isAd = true;
        }
    }
}
