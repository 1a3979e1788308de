/*
 * Builds the premium screen. onCreateView inflates the layout, shows or hides the free,
 * daily-reward, offer and buy buttons from string preferences such as SHAREFB, PREMIUM,
 * NBOFREQUEST and ISEXPIRED, and routes their clicks to onClick. The daily-reward button shows an
 * interstitial ad that is requested while the view is created, and the offer button starts
 * OfferFetchTask. showOfferDialog turns a JSON response of ads and services into a list dialog.
 * onResume re-checks the free button and subscription number, registers visibilityReceiver, and
 * runs AdRewardTask once when pendingReward is set; onDestroy unregisters that receiver, and
 * VunglePub is initialised in onActivityCreated and told about pause and resume.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.tasks.AdRewardTask;
import com.tormeria.numberbookdirectory.tasks.OfferFetchTask;
import com.tormeria.numberbookdirectory.ui.AppConstants;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the click listener for its own buttons, so every button click lands in onClick
 * and is told apart by view id.
 */
public final class FragmentPremium extends SherlockFragment implements
        View.OnClickListener {

    enum PendingAction {
        NONE, POST_PHOTO, POST_STATUS_UPDATE
    }

    boolean isLoading = false;
    boolean isShowing = false;

    private TextView benefitsText;
    private TextView noAdsText;
    private TextView contactsText;

    TextView dailyRewards;
    TextView getForFree;
    TextView buyPremium;
    TextView subscriptionNumber;
    TextView offerButton;
    /**
     * Static, so one offer dialog is shared by every instance of this fragment; showOfferDialog
     * dismisses whichever one is open before it builds a new one.
     */
    static Dialog offerDialog;
    /**
     * Only read and cleared in this class; it is package-visible, so other classes of the package
     * can set it together with pendingPhone.
     */
    boolean pendingReward;
    String pendingPhone;

    InterstitialAd interstitialAd;

    private static final List<String> PUBLISH_PERMISSIONS = Arrays
            .asList("publish_actions");
    private PendingAction pendingAction = PendingAction.NONE;

    /**
     * Created with this fragment when the field is initialised, registered in onResume for two
     * actions and unregistered in onDestroy.
     */
    private BroadcastReceiver visibilityReceiver = new PremiumOptionsReceiver(this);

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The SDK is initialised with the app id before a listener bound to this fragment is
        // installed; onPause and onResume below pass those lifecycle events to the same SDK.
        VunglePub.init(getActivity(), AppConstants.appId);
        VungleEventListener eventListener = new VungleEventListener(this);
        VunglePub.setEventListener(eventListener);
        // This assumes the activity has already installed an action bar custom view with these
        // ids. The default title is hidden, the text title shows the Premium string, search is
        // shown and chat is hidden.
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        actionBar.getCustomView().findViewById(R.id.actionBarTitle)
                .setVisibility(View.GONE);
        TextView title = (TextView) actionBar.getCustomView().findViewById(
                R.id.text);
        title.setTypeface(FontUtils.getHeaderTypeface(getActivity()));
        title.setText(getResources().getString(R.string.Premium));
        title.setVisibility(View.VISIBLE);
        actionBar.getCustomView().findViewById(R.id.search)
                .setVisibility(View.VISIBLE);
        actionBar.getCustomView().findViewById(R.id.chat)
                .setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View premiumOptionsView = inflater.inflate(R.layout.fragment_premium,
                container, false);
        benefitsText = (TextView) premiumOptionsView
                .findViewById(R.id.premium_benefits);
        contactsText = (TextView) premiumOptionsView
                .findViewById(R.id.text_contacts);
        noAdsText = (TextView) premiumOptionsView.findViewById(R.id.text_no_ads);

        benefitsText.setTypeface(FontUtils.getBenefitsTypeface(getActivity()));
        contactsText.setTypeface(FontUtils.getBodyTypeface(getActivity()));
        noAdsText.setTypeface(FontUtils.getBodyTypeface(getActivity()));

        getForFree = (TextView) premiumOptionsView
                .findViewById(R.id.get_for_free);
        dailyRewards = (TextView) premiumOptionsView
                .findViewById(R.id.daily_rewards);
        offerButton = (TextView) premiumOptionsView.findViewById(R.id.offer);
        buyPremium = (TextView) premiumOptionsView
                .findViewById(R.id.buy_premium);
        subscriptionNumber = (TextView) premiumOptionsView
                .findViewById(R.id.subscription_number);

        offerButton.setOnClickListener(this);
        getForFree.setOnClickListener(this);
        dailyRewards.setOnClickListener(this);
        String valueFBShare = AppUtils.getPreference(getActivity(), "SHAREFB");
        String valueTwitterShare = AppUtils.getPreference(getActivity(),
                "SHARETWITTER");
        String valueWatchVideo = AppUtils.getPreference(getActivity(),
                "WATCHVIDEO");
        // Because && binds tighter than ||, this reads as (all three share flags are "0") or
        // (PREMIUM is "2"). Inside, the button shows only when PREMIUM is "2" and NBOFREQUEST is
        // "0" or "-1". For example, PREMIUM "2" with NBOFREQUEST "-1" gives VISIBLE, while all
        // flags "0" with PREMIUM "1" gives GONE. When neither side holds, the visibility set by
        // the layout is left as is.
        if (valueFBShare.equals("0") && valueTwitterShare.equals("0")
                && valueWatchVideo.equals("0")
                || AppUtils.getPreference(ApplicationContext.getAppContext(),
                        "PREMIUM").equals("2")) {
            if (AppUtils
                    .getPreference(ApplicationContext.getAppContext(),
                            "PREMIUM").equals("2")) {
                if (AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                        .equals("0")
                        || AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                                .equals("-1")) {
                    getForFree.setVisibility(View.VISIBLE);
                } else {
                    getForFree.setVisibility(View.GONE);
                }
            } else {
                getForFree.setVisibility(View.GONE);
            }
        }
        String isExpired = AppUtils
                .getPreference(getActivity(), "ISEXPIRED");
        // When NBOFREQUEST is "-2" and ISEXPIRED is "0", the buy, offer and daily-reward buttons
        // are hidden.
        if (AppUtils.getPreference(getActivity(), "NBOFREQUEST").equals("-2")) {
            if (isExpired.equals("0")) {
                buyPremium.setVisibility(View.GONE);
                offerButton.setVisibility(View.GONE);
                dailyRewards.setVisibility(View.GONE);
            }
        }
        dailyRewards.setOnClickListener(this);
        buyPremium.setOnClickListener(this);
        ActionBar actionBar = getSherlockActivity().getSupportActionBar();
        actionBar.getCustomView().findViewById(R.id.actionBarTitle)
                .setVisibility(View.GONE);
        TextView title = (TextView) actionBar.getCustomView().findViewById(
                R.id.text);
        title.setTypeface(FontUtils.getHeaderTypeface(getActivity()));
        title.setText(getResources().getString(R.string.Premium));
        title.setVisibility(View.VISIBLE);
        // Any NBOFREQUEST other than "0" or "-1", such as "-2" or "5", reveals the subscription
        // number from AppUtils.getSubscriptionNumber.
        if (!AppUtils.getPreference(getActivity(), "NBOFREQUEST").equals("0")
                && !AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                        .equals("-1")) {
            subscriptionNumber.setText(AppUtils
                    .getSubscriptionNumber(getActivity()));
            subscriptionNumber.setVisibility(View.VISIBLE);
        }
        // is_offer_enabled alone decides the offer button here, so it can turn the button back on
        // after the block above hid it.
        if (AppUtils.getPreference(getActivity(), "is_offer_enabled").equals(
                "1")) {
            offerButton.setVisibility(View.VISIBLE);
        } else {
            offerButton.setVisibility(View.GONE);
        }
        if (AppUtils.getPreference(getActivity(), "display_daily_reward")
                .equals("0")) {
            dailyRewards.setVisibility(View.GONE);
        }
        // This check runs again after the offer and daily-reward settings. With NBOFREQUEST "-2",
        // ISEXPIRED "0" and is_offer_enabled "1", the offer button that was just set VISIBLE ends
        // up GONE.
        String isExpired2 = AppUtils
                .getPreference(getActivity(), "ISEXPIRED");
        if (AppUtils.getPreference(getActivity(), "NBOFREQUEST").equals("-2")) {
            if (isExpired2.equals("0")) {
                buyPremium.setVisibility(View.GONE);
                offerButton.setVisibility(View.GONE);
                dailyRewards.setVisibility(View.GONE);
            }
        }
        // The ad is requested as soon as the view is built, so it may already be loaded when daily
        // rewards is tapped; the listener is attached right after loadAd.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadInterstitial();
        AdListener adListener = new InterstitialAdListener(this);
        interstitialAd.setAdListener(adListener);
        return premiumOptionsView;
    }

    /**
     * Requires interstitialAd to exist first, as onCreateView arranges; each call builds and
     * issues a fresh request.
     */
    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Views without a matching case fall into the empty default and do nothing.
     */
    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {

        case R.id.offer:
            new OfferFetchTask(getActivity()).execute();
            break;

        case R.id.get_for_free:
            // Open Free options
            AppUtils.openFreeOptions(getActivity());

            break;

        case R.id.buy_premium:
            // Open the buy premium option
            AppUtils.openBuyPremium(getActivity());
            break;

        case R.id.daily_rewards:

            // The interstitial is shown only once it has loaded; until then each tap gives a
            // PleaseWait toast and nothing else.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.PleaseWait), Toast.LENGTH_LONG).show();
            }

            break;

        default:

        }
    }

    @Override
    public final void onPause() {
        VunglePub.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onResume registered with the same activity.
        getActivity().unregisterReceiver(visibilityReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the task starts, so a later resume does not start
        // AdRewardTask again for the same pendingPhone.
        if (pendingReward) {
            pendingReward = false;
            new AdRewardTask(getActivity(), pendingPhone).execute();
        }
        VunglePub.onResume();
        // Listens for CHECK_FREE_VISIBILITY and SHOW_DIALOG_OPTIONS while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECK_FREE_VISIBILITY");
        filter.addAction("SHOW_DIALOG_OPTIONS");
        getActivity().registerReceiver(visibilityReceiver, filter);

        // These are the same checks as in onCreateView, run again on each resume so the
        // subscription number and the free button follow preference values changed since the view
        // was built.
        if (!AppUtils.getPreference(getActivity(), "NBOFREQUEST").equals("0")
                && !AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                        .equals("-1")) {
            subscriptionNumber.setText(AppUtils
                    .getSubscriptionNumber(getActivity()));
            subscriptionNumber.setVisibility(View.VISIBLE);
        }
        String valueFBShare = AppUtils.getPreference(getActivity(), "SHAREFB");
        String valueTwitterShare = AppUtils.getPreference(getActivity(),
                "SHARETWITTER");
        String valueWatchVideo = AppUtils.getPreference(getActivity(),
                "WATCHVIDEO");
        if (valueFBShare.equals("0") && valueTwitterShare.equals("0")
                && valueWatchVideo.equals("0")
                || AppUtils.getPreference(ApplicationContext.getAppContext(),
                        "PREMIUM").equals("2")) {
            if (AppUtils
                    .getPreference(ApplicationContext.getAppContext(),
                            "PREMIUM").equals("2")) {
                if (AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                        .equals("0")
                        || AppUtils.getPreference(getActivity(), "NBOFREQUEST")
                                .equals("-1")) {
                    getForFree.setVisibility(View.VISIBLE);
                } else {
                    getForFree.setVisibility(View.GONE);
                }
            } else {
                getForFree.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Expects JSON with both an "ads" and a "services" array. getJSONArray throws on a missing key
     * or malformed text, and the outer catch then drops the whole dialog.
     */
    public final void showOfferDialog(String response) {

        try {
            // On the first call offerDialog is null, so this throws and the empty catch just skips
            // the dismissal.
            if (offerDialog.isShowing()) {
                offerDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Set before any parsing, so it stays "2" even when the response is malformed and no
        // dialog appears.
        MainActivity.chooserState = "2";
        try {
            offerDialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.offer_chooser_dialog, null);

            offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offerDialog.setContentView(view);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            JSONObject jsonObj = new JSONObject(response);
            JSONArray ads = jsonObj.getJSONArray("ads");
            JSONArray services = jsonObj.getJSONArray("services");
            ArrayList<OfferItem> items = new ArrayList<OfferItem>();

            // Ads become type "1" items with an empty short code, and ad_package is optional,
            // falling back to "". For example, one ad and two services yield three items, with the
            // ad listed first.
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = (JSONObject) ads.get(i);
                String idAd = ad.getString("ad_id");
                String desc = ad.getString("description");
                String descButton = ad.getString("button_description");
                String title = ad.getString("title");
                String type = "1";
                String serviceKey = "";
                try {
                    serviceKey = ad.getString("ad_package");
                } catch (Exception e) {
                    serviceKey = "";
                }
                String shortCode = "";
                items.add(new OfferItem(this, type, idAd, desc, descButton,
                        serviceKey, title, shortCode));
            }

            // Services become type "2" items. service_key and short_code are required, and a
            // missing one aborts the whole dialog.
            for (int i = 0; i < services.length(); i++) {
                JSONObject service = (JSONObject) services.get(i);
                String idService = service.getString("id_service");
                String desc = service.getString("description");
                String descButton = service.getString("button_description");
                String title = service.getString("title");
                String type = "2";
                String serviceKey = service.getString("service_key");
                String shortCode = service.getString("short_code");
                items.add(new OfferItem(this, type, idService, desc, descButton,
                        serviceKey, title, shortCode));
            }

            // The click listener receives the same list as the adapter, so a row position maps to
            // the item shown in that row.
            OfferAdapter adapter = new OfferAdapter(this, getActivity(), items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new OfferItemClickListener(this,
                    items));
            offerDialog.show();

        } catch (Exception e) {
        }
    }

}
