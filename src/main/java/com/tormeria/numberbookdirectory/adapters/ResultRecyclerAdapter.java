/*
 * Shows search results as list rows and handles taps on them. Each row has a round avatar (first
 * letter or a downloaded thumbnail), the name and the number, plus a badge. Tapping a row opens
 * the profile screen. A "no results" row whose name is not numeric instead gets a three-option
 * dialog: suggest a name, search the web or ask a friend. Suggesting a name opens a second dialog
 * that posts the name through BaseAsyncTask. The adapter also writes the static lastItemClicked on
 * each row tap, and reuses its dialog fields from one method to the next.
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
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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

public class ResultRecyclerAdapter extends RecyclerView.Adapter<ResultRecyclerAdapter.CustomViewHolder> {
    /**
     * Static, so every adapter instance shares it; each row tap overwrites it with that row's
     * item, and other screens can read it to find the last selection.
     */
    public static UserData lastItemClicked = new UserData();


    /**
     * Assigned only by suggestNumberDialog; suggestNumber dismisses it, so suggestNumber must run
     * only after that dialog has been built.
     */
    android.app.Dialog Dialog_SuggestNumber;
    private List<UserData> feedItemList;
    private Activity mContext;
    private DrawableProvider mProvider;
    ArrayAdapter<String> modeAdapter;

    /**
     * Holds the options dialog returned by showSuggestDialog; its first list option dismisses it
     * before opening the suggest-name dialog.
     */
    android.app.Dialog dialog;
    ArrayList<String> stringArray;
    String Name = "0";
    String Company = "0";


    /**
     * The list is stored as given, not copied, so getItemCount and onBindViewHolder read whatever
     * the caller later puts in it.
     */
    public ResultRecyclerAdapter(Activity mContext, List<UserData> feedItemList) {
        super();
        this.feedItemList = feedItemList;
        this.mContext = mContext;

        phoneUtil = PhoneNumberUtil.getInstance();

    }

    /**
     * Builds a title-less themed dialog with one text field; confirming with non-empty text calls
     * suggestNumber, which closes the dialog and sends the suggestion.
     */
    public void suggestNumberDialog(final Context c,
                                    final UserData userData) {
        Dialog_SuggestNumber = new Dialog(mContext, R.style.ThemeDialogCustom);
        final View dialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_custom_suggest_number, null);
        Dialog_SuggestNumber.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog_SuggestNumber.setContentView(dialogView);
        TextView title = (TextView) dialogView
                .findViewById(R.id.dialogTitle);
        title.setText(c.getResources().getString(R.string.suggest_name));

        final AppCompatEditText nameText = (AppCompatEditText) dialogView.findViewById(R.id.dialogEditext);
        TextView yes = (TextView) dialogView.findViewById(R.id.yes);

        TextView cancel = (TextView) dialogView.findViewById(R.id.no);
        cancel.setText(c.getResources().getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dialog_SuggestNumber.cancel();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String username = nameText.getText().toString();
                // Empty input does nothing: the dialog stays open and no request is sent.
                if (!username.equals("")) {
                    suggestNumber(userData, username);
                }


            }
        });

        Dialog_SuggestNumber.show();

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the layout_ attributes on the row layout's
        // root are not resolved against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_result_row, null);

        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    PhoneNumberUtil phoneUtil;

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        // The whole bind sits in a try with an empty catch, so a failure partway leaves the row
        // half bound, possibly still showing a recycled item's content, rather than crashing the
        // list.
        try {
            final UserData feedItem = feedItemList.get(i);
            customViewHolder.row.setVisibility(View.VISIBLE);
            customViewHolder.row.setVisibility(View.VISIBLE);

            // A new DrawableProvider is created on every bind and kept in the field.
            mProvider = new DrawableProvider(mContext);

            // The placeholder name is written into the item itself, so it persists in the list for
            // later binds; it also gives charAt(0) below a character when the resource text is
            // non-empty.
            if (feedItem.name.equals("")) {
                feedItem.name = mContext.getString(R.string.unknown);
            }
            // Rows still being fetched show only the name, with the ripple active and the number
            // hidden; both listeners are cleared so a recycled holder can't keep a previous item's
            // click action.
            if (feedItem.isFetching) {
                customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                customViewHolder.row.setActive(true);
                customViewHolder.phonenumber.setVisibility(View.GONE);
                customViewHolder.imageView.setOnClickListener(null);
                customViewHolder.row.setOnClickListener(null);

            } else {
                customViewHolder.row.setActive(false);
                customViewHolder.phonenumber.setVisibility(View.VISIBLE);
                if (!feedItem.name.equals("")) {
                    // The letter avatar uses the upper-cased first character, e.g. "sam" gives
                    // "S"; names go through Html.fromHtml, so markup in them is rendered.
                    customViewHolder.imageView.setImageDrawable(mProvider.getRound(("" + (feedItem.name.charAt(0))).toUpperCase()));
                    customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                } else {
                    customViewHolder.imageView.setImageDrawable(mProvider.getRound(("" + (feedItem.name.charAt(0))).toUpperCase()));
                    customViewHolder.textView.setText(Html.fromHtml(feedItem.name));
                }


                // A thumb of "0" or "" means no picture; otherwise Glide loads it through the
                // application context, center-cropped, with the profile icon as placeholder.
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
                                    // Half the larger side turns the bitmap into a circle, e.g. a
                                    // 200x200 bitmap gets radius 100.
                                    circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()) / 2.0f);
                                    customViewHolder.imageView.setImageDrawable(circularBitmapDrawable);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {

                                    // A failed load shows the personal-row icon, then the base
                                    // target's own error handling still runs.
                                    customViewHolder.imageView.setImageResource(R.drawable.row_personal);
                                    super.onLoadFailed(e, errorDrawable);
                                }
                            });

                    // The avatar opens the fullscreen viewer only for items that have a number (mo
                    // not "0" or ""), passing url and thumb with a shared-element transition named
                    // "profile"; any exception is swallowed.
                    customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (!feedItem.mo.equals("0") && !feedItem.mo.equals("")) {
                                    Intent intent = new Intent(mContext, FullscreenActivity.class);

                                    intent.putExtra("url", feedItem.url);
                                    intent.putExtra("thumb", feedItem.thumb);

                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, customViewHolder.imageView, "profile");
                                    mContext.startActivity(intent, options.toBundle());
                                }

                            } catch (Exception ex) {

                            }

                        }
                    });
                } else {
                    // Without a thumbnail the listener is cleared, so a recycled holder can't open
                    // the previous item's picture.
                    customViewHolder.imageView.setOnClickListener(null);
                }

                try {
                    // An isnb of "1" shows the badge; if isnb is null, the exception is caught
                    // here and the badge keeps its recycled visibility.
                    if (feedItem.isnb.equals("1")) {


                        customViewHolder.isNbTextView.setVisibility(View.VISIBLE);
                    } else {


                        customViewHolder.isNbTextView.setVisibility(View.GONE);

                    }
                } catch (Exception ex) {

                }
                String number1 = feedItem.mo;

                // A missing number ("0" or "") shows a request-profile prompt in the primary
                // colour instead of a number.
                if (feedItem.mo.equals("0") || feedItem.mo.equals("")) {
                    customViewHolder.phonenumber.setText(mContext.getString(R.string.request_profile));

                    customViewHolder.phonenumber.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    customViewHolder.phonenumber.setText(number1);
                    customViewHolder.phonenumber.setTextColor(mContext.getResources().getColor(R.color.gray));

                }


                // A no-results row overrides the badge choice above: the badge is shown and its
                // text becomes the help string.
                if (feedItem.mo.equals(mContext.getString(R.string.noresults))) {
                    customViewHolder.isNbTextView.setVisibility(View.VISIBLE);
                    customViewHolder.isNbTextView.setText(mContext.getString(R.string.help));
                }
                customViewHolder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Set before the try, so it changes even if starting the activity then
                        // fails.
                        lastItemClicked = feedItem;
                        try {
                            Intent intent = new Intent(mContext, UsersProfileActivity.class);
                            intent.putExtra("userdata", feedItem);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mContext, customViewHolder.imageView, "profile");

                            // Rows asking to improve the search open nothing
                            if (!feedItem.mo.equals(mContext.getString(R.string.improveyoursearch))) {
                                // On a no-results row, a numeric name (the searched number) opens
                                // the profile with suggest set to "1"; any other name opens the
                                // options dialog instead.
                                if (feedItem.mo.equals(mContext.getString(R.string.noresults))) {
                                    if (Methods.isNumeric(feedItem.name)) {
                                        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
                                        // existing instance of the profile screen rather than
                                        // stacking another.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("suggest", "1");
                                        // Request code 3 is the code the hosting activity gets
                                        // back in onActivityResult.
                                        mContext.startActivityForResult(intent, 3, options.toBundle());
                                    } else {
                                        showSuggestDialog(mContext, feedItem);
                                    }
                                } else {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mContext.startActivityForResult(intent, 3, options.toBundle());
                                }
                            }

                        } catch (Exception ex) {

                        }

                    }
                });

            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Caches the row's view lookups so each bind only sets values.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView, phonenumber, time, phonenumber2;
        protected ImageView imageView, type;
        protected RippleView row;
        protected TextView isNbTextView;

        public CustomViewHolder(View view) {
            super(view);
            // The view with id row must be a RippleView, or this cast throws when the holder is
            // created.
            this.row = (RippleView) view.findViewById(R.id.row);

            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            this.textView = (TextView) view.findViewById(R.id.title);
            this.phonenumber = (TextView) view.findViewById(R.id.phonenumber);
            this.time = (TextView) view.findViewById(R.id.time);
            this.type = (ImageView) view.findViewById(R.id.type);
            this.isNbTextView = (TextView) view.findViewById(R.id.isnb);

        }
    }

    /**
     * Shows a titled list dialog whose three entries match the order of the array s, followed by a
     * cancel button.
     */
    public void showSuggestDialog(final Activity context,
                                  final UserData userData) {

        String[] s = {context.getString(R.string.suggest_name), context.getString(R.string.use_the_web), context.getString(R.string.ask_a_friend)};
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        LayoutInflater li = context.getLayoutInflater();
        View v1 = li.inflate(R.layout.list_custom, null);
        ab.setView(v1);
        ab.setTitle(R.string.noresults);
        ab.setIcon(R.drawable.no_result);
        ListView list = (ListView) v1.findViewById(R.id.listView1);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // which is the tapped index in s: 0 suggests a name, 1 searches the web, 2 shares
                // a question.
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        suggestNumberDialog(context, userData);
                        break;
                    case 1:

                        try {
                            // If no app handles ACTION_WEB_SEARCH, startActivity throws and the
                            // catch opens a Google search URL in the browser, e.g. the name "John
                            // Smith" becomes q=John%20Smith.
                            android.content.Intent intent = new android.content.Intent(Intent.ACTION_WEB_SEARCH);
                            intent.putExtra(SearchManager.QUERY, userData.name);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            String url = "http://google.com/search?q=" + Uri.encode(userData.name);
                            android.content.Intent intent = new android.content.Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            context.startActivity(intent);
                        }
                        break;
                    case 2:
                        android.content.Intent sendIntent = new android.content.Intent();
                        sendIntent.setAction(android.content.Intent.ACTION_SEND);
                        // The message is ask_string1, a space, the name and then ask_string2;
                        // there is no space before ask_string2, so any spacing has to come from
                        // that resource.
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getResources().getString(R.string.ask_string1) + " " + userData.name + context.getResources().getString(R.string.ask_string2));
                        sendIntent.setType("text/plain");
                        context.startActivity(android.content.Intent.createChooser(sendIntent,
                                context.getResources().getString(R.string.ask_a_friend)));
                        break;

                    default:
                        break;
                }
            }
        });
        ArrayAdapter str = new ArrayAdapter(context,
                android.R.layout.simple_list_item_1,
                s);
        list.setAdapter(str);
        // A null listener means the cancel button only dismisses the dialog.
        ab.setNegativeButton(R.string.cancel, null);
        // The shown dialog is stored so option 0 can dismiss it.
        dialog = ab.show();

    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the item ID.
        return position;
    }

    /**
     * Closes the suggest dialog, then sends the typed name paired with the row's name, which is
     * the searched text, as InsertNewNumbers.
     */
    public void suggestNumber(UserData userData, String username) {

        // The dialog closes before the request starts, so it closes whatever the outcome.
        Dialog_SuggestNumber.dismiss();
        JSONObject object = new JSONObject();
        try {
            object.put("name", username);
            object.put("number", userData.name);
            // The code field is the stored "key_code_search" preference; company is always sent as
            // "0".
            String pref = Methods.getPref(mContext, "key_code_search");
            object.put("code", pref);
            object.put("company", "0");

        } catch (Exception e) {
        }

        // Success shows a thank-you snackbar and a connection failure shows an error snackbar;
        // onError and onTaskStart do nothing.
        new BaseAsyncTask("InsertNewNumbers", object, null, new ResultListener() {

            @Override
            public void onTaskStart(BaseAsyncTask task) {


            }

            @Override
            public void onSuccess(BaseAsyncTask task, String response) {

                SnackS.snackInfo(mContext, mContext.getString(R.string.thankyousuggest));

            }

            @Override
            public void onError(BaseAsyncTask task, String error) {

            }

            @Override
            public void onConnectionFailure(BaseAsyncTask task, String value) {
                SnackS.snackInfo(mContext, mContext.getString(R.string.connection_error));
            }
        }, mContext, 9, false).executeTask();
    }


}
