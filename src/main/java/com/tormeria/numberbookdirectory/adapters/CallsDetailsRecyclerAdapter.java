/*
 * Binds a list of call-history entries into RecyclerView rows. Depending on row_type, an entry is
 * shown as a call row, as a date header, or with both hidden. For a call row, onBindViewHolder
 * takes the display name from three places in turn: a profile cached in the local database, a
 * remote "search" request through sendHit when nothing is cached, and the device contacts,
 * memoised in the static hashMap. setImageLoader draws a letter avatar and then, when the profile
 * has a thumbnail URL, replaces it with a round Glide bitmap. A long press opens showDialogDelete,
 * which removes the entry from the list and the database and asks the activity and any broadcast
 * listeners to refresh.
 */
package com.tormeria.numberbookdirectory.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.connectivity.BaseAsyncTask;
import com.tormeria.numberbookdirectory.connectivity.ResultListener;
import com.tormeria.numberbookdirectory.database.DatabaseAdapter;
import com.tormeria.numberbookdirectory.mainactivity.HistoryActivity;
import com.tormeria.numberbookdirectory.mainactivity.LogsFragment;
import com.tormeria.numberbookdirectory.models.HistoryItem;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.utils.DrawableProvider;
import com.tormeria.numberbookdirectory.utils.Methods;
import com.tormeria.numberbookdirectory.views.RippleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallsDetailsRecyclerAdapter extends RecyclerView.Adapter<CallsDetailsRecyclerAdapter.CustomViewHolder>{
	private List<HistoryItem> historyItems;
	private DrawableProvider mProvider;
	private HistoryActivity mContext;
	/**
	 * Shared by every adapter instance; it maps a phone number to the device contact name. A
	 * stored empty string marks a number with no contact, so that lookup is skipped next time. A
	 * null result is stored too, but it reads back as null, so that number is looked up again on
	 * the next bind.
	 */
	public static HashMap hashMap = new HashMap();

	PhoneNumberUtil phoneUtil;
	public CallsDetailsRecyclerAdapter(HistoryActivity context, List<HistoryItem> historyLogs) {
		this.historyItems = historyLogs;
		this.mContext = context;
		phoneUtil = PhoneNumberUtil.getInstance();
		// The field is public and static, so code elsewhere can set it to null; it is recreated
		// here before any bind reads it.
		if(hashMap==null){
			hashMap = new HashMap();
		}
	}

	@Override
	public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_row, null);

		CustomViewHolder viewHolder = new CustomViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
		try {
			final HistoryItem feedItem = historyItems.get(i);
			// row_type 0 is a call row, 1 is a header whose label comes from date, and 2 hides
			// both the row and the header.
			if (feedItem.row_type == 0) {
				customViewHolder.header.setVisibility(View.GONE);
				customViewHolder.row.setVisibility(View.VISIBLE);
				customViewHolder.timesAgo.setText("");
				if (feedItem.userData.name == null) {
					feedItem.userData.name = "";
				}
				// setImageLoader draws with mProvider, so this assignment has to happen before any
				// setImageLoader call, including the ones made from inside this branch.
				mProvider = new DrawableProvider(mContext);
				// is_fetched "0" means no profile has been resolved yet. The database lookup must
				// return at least one element. If the first element has an empty mo, no cached
				// profile exists and a network request is sent. Otherwise the cached profile is
				// adopted and saved.
				if (feedItem.is_fetched.equals("0")) {
					ArrayList<UserData> userDatas = DatabaseAdapter.getInstance().getHistoryName(feedItem.userData.mo);
					if (userDatas.get(0).mo.equals("")) {
						sendHit(feedItem, customViewHolder,i);
						customViewHolder.row.setActive(true);
					} else {
						feedItem.is_fetched = "1";
						feedItem.userData = userDatas.get(0);
						DatabaseAdapter.getInstance().updateContactHistory(feedItem);
						customViewHolder.row.setActive(false);
						setImageLoader(customViewHolder,feedItem.userData,i);
					}
				} else {
					customViewHolder.row.setActive(false);
				}

				// A non-empty device contact name overrides any server name. For example, a cached
				// "" leaves the current name unchanged, while "Bob" replaces it.
				String contactName = (String) hashMap.get(feedItem.userData.mo);
				if(contactName == null) {
					contactName = LogsFragment.getContactName(ApplicationContext.getContext(), feedItem.userData.mo);
					hashMap.put(feedItem.userData.mo,contactName);
					if(contactName!=null && !contactName.equals("")) {
						feedItem.userData.name = contactName;
					}
				} else {
					if(!contactName.equals("")) {
						feedItem.userData.name = contactName;
					}
				}

				// The avatar shows the first letter of the name in upper case, so "alice" gives
				// "A". With no name, the avatar shows "#" and the row shows the raw number.
				if(!feedItem.userData.name.equals("")) {
					customViewHolder.imageView.setImageDrawable(mProvider.getRound(("" + feedItem.userData.name.charAt(0)).toUpperCase()));
					customViewHolder.textView.setText(Html.fromHtml(feedItem.userData.name));
				} else {
					customViewHolder.imageView.setImageDrawable(mProvider.getRound("#".toUpperCase()));
					customViewHolder.textView.setText(feedItem.userData.mo);
				}

				customViewHolder.call_button.setVisibility(View.GONE);
				// This second call runs after the contact-name override, so the avatar letter
				// matches the final name and the thumbnail load starts from the current profile.
				setImageLoader(customViewHolder,feedItem.userData,i);

				try {
					// date is expected to hold epoch milliseconds as text. If it fails to parse,
					// the raw string is shown instead.
					customViewHolder.time.setText(Methods.getDayTimeFromMillisecconds(mContext,Long.parseLong(feedItem.date)));
				} catch (Exception e) {
					customViewHolder.time.setText(feedItem.date);
				}
				// Codes "1", "2" and "3" map to the incoming, outgoing and missed icons. Any other
				// value leaves whatever background the recycled view already had.
				switch (feedItem.type) {
					case "1":
						customViewHolder.type.setBackgroundResource(R.drawable.incoming_call);
						break;
					case "2":
						customViewHolder.type.setBackgroundResource(R.drawable.outgoing_call);
						break;
					case "3":
						customViewHolder.type.setBackgroundResource(R.drawable.missed_call);
						break;
				}
				customViewHolder.row.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						try {
							// If db_id is not numeric, the parse throws and no dialog appears.
							// Returning false leaves the event unconsumed.
							showDialogDelete(feedItem, Long.parseLong(feedItem.db_id));
						} catch (Exception e) {
						}
						return false;
					}
				});

			} else {
				if (feedItem.row_type == 1) {
					customViewHolder.row.setVisibility(View.GONE);
					customViewHolder.header.setVisibility(View.VISIBLE);
					customViewHolder.row.setVisibility(View.GONE);
					customViewHolder.timesAgo.setText(feedItem.date);
				} else if (feedItem.row_type == 2) {
					customViewHolder.row.setVisibility(View.GONE);
					customViewHolder.header.setVisibility(View.GONE);
					customViewHolder.row.setVisibility(View.GONE);
					customViewHolder.timesAgo.setText(feedItem.date);
				}
			}

			// Views are recycled, so the badge is reset on every bind. sendHit shows it again only
			// when the holder is still bound and the profile has isnb "1".
			customViewHolder.isNbTextView.setVisibility(View.GONE);


			String contact_phone = feedItem.userData.mo;

		} catch (Exception e) {
		}
	}

	/**
	 * Confirming removes the item from the in-memory list and deletes its database row by id. It
	 * then calls the activity's refresh and broadcasts ACTION_REFRESH_CALL_LOGS so other screens
	 * can reload.
	 */
	public void showDialogDelete(final HistoryItem historyItem, final long id){
		new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
				.setTitle("")
				.setMessage(R.string.sure_delete)

				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						historyItems.remove(historyItem);
						DatabaseAdapter.getInstance().delete_Log(id);
						mContext.refresh();
						Intent intent = new Intent("ACTION_REFRESH_CALL_LOGS");
						mContext.sendBroadcast(intent);
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return (null != historyItems ? historyItems.size() : 0);
	}

	ArrayAdapter<String> modeAdapter;
	ArrayList<String> stringArray;

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		protected ImageView imageView;
		protected TextView textView;
		protected TextView phonenumber2;
		protected ImageView call_button,type;
		protected RippleView row;
		protected RelativeLayout header;
		protected TextView timesAgo;
		protected TextView time;
		protected TextView isNbTextView;


		public CustomViewHolder(View view) {
			super(view);
			row = (RippleView) view.findViewById(R.id.row);
			timesAgo = (TextView) view.findViewById(R.id.tv_timeago);
			header = (RelativeLayout) view.findViewById(R.id.header);
			imageView = (ImageView) view.findViewById(R.id.thumbnail);
			textView = (TextView) view.findViewById(R.id.title);
			call_button = (ImageView) view.findViewById(R.id.call_button);
			time = (TextView) view.findViewById(R.id.time);
			type = (ImageView) view.findViewById(R.id.type);
			isNbTextView =(TextView)view.findViewById(R.id.isnb);
		}

	}

	/**
	 * Sends the number, the stored key_code preference and iscalllog "1" as a "search" request.
	 * The callbacks can run after this holder has been recycled for another entry, which is why
	 * onSuccess checks whether the holder is still bound before touching its views.
	 */
	public void sendHit(final HistoryItem historyItem, final CustomViewHolder customViewHolder, final int i){
		final UserData feedItem = historyItem.userData;
		JSONObject jsonObject = new JSONObject();
		String code = Methods.getPref(mContext, "key_code");
		try {
			jsonObject.put("search", feedItem.mo);
			jsonObject.put("code", code);
			jsonObject.put("iscalllog", "1");
		} catch (Exception e) {

		}

		new BaseAsyncTask("search", jsonObject,null, new ResultListener() {
			@Override
			public void onTaskStart(BaseAsyncTask baseAsynctask) {
				customViewHolder.row.setActive(true);
			}

			@Override
			public void onSuccess(BaseAsyncTask baseAsynctask, final String result) {
				try {
					JSONObject jsonObj = new JSONObject(result);
					int pos = customViewHolder.getAdapterPosition();
					// The holder still shows this item only if its adapter position is valid,
					// within the list, and holds this exact object. For example, if the holder was
					// scrolled and rebound to a different entry, bound is false: the views stay
					// untouched, but the model is still updated and saved.
					final boolean bound = pos != RecyclerView.NO_POSITION && pos < historyItems.size() && historyItems.get(pos) == historyItem;
					if (bound) {
						customViewHolder.row.setActive(false);
					}
					 // The item is marked fetched before parsing. If profiles is missing,
					 // profiles.length() throws, the exception is printed, and the flag stays "1"
					 // in memory.
					 historyItem.is_fetched = "1";
					JSONArray profiles = jsonObj.optJSONArray("profiles");
					if (bound) {
						customViewHolder.row.setBackgroundColor(Color.WHITE);
					}
					for (int m = 0; m < profiles.length(); m++) {
						JSONObject object = (JSONObject) profiles.get(m);
						try {
							JSONArray numbers = object.optJSONArray(UserData.key_numbers);
							String Name = object.optString(UserData.key_name);
							// A name that is already set, for example from contacts, wins over the
							// server name.
							if(!feedItem.name.equals("")){
								Name = feedItem.name;
							}
							if (bound) {
								customViewHolder.textView.setText(Name);
							}
							feedItem.name = Name;
							String firstname = object.optString(UserData.key_firstname);
							String lastname = object.optString(UserData.key_lastname);
							String url = object.optString(UserData.key_url);
							String status = object.optString(UserData.key_status);
							// optInt yields 0 when the key is missing, so ischat and gender become
							// "0" in that case.
							String ischat = object.optInt(UserData.key_ischat) + "";
							String thumb = object.optString(UserData.key_thumb);
							String email = object.optString(UserData.key_email);

							String birth = object.optString(UserData.key_birth);
							String loc = object.optString(UserData.key_loc);
							String gender = object.optInt(UserData.key_gender) + "";
							String hometown = object.optString(UserData.key_hometown);
							String jobtitle = object.optString(UserData.key_jobtitle);
							String company = object.optString(UserData.key_company);

							String website = object.optString(UserData.key_website);
							String street = object.optString(UserData.key_street);
							String zipcode = object.optString(UserData.key_zipcode);
							String country = object.optString(UserData.key_country);
							String premium = object.optString(UserData.key_premium);

							String skypeid = object.optString(UserData.key_skypeid);
							String facebookid = object.optString(UserData.key_facebookid);
							String fbname = object.optString(UserData.key_fbname);
							String linkid = object.optString(UserData.key_linkid);
							String linkname = object.optString(UserData.key_linkname);
							String xmpp = object.optString(UserData.key_xmpp);
							String isnb = object.optString(UserData.key_isnb);
							String last_seen = object.optString(UserData.key_lastseen);

							if(bound && isnb.equals("1")){
								customViewHolder.isNbTextView.setVisibility(View.VISIBLE);
							}

							ArrayList<PhoneModel> arrayList = new ArrayList<>();

							// The null check makes a profile without a numbers array produce an
							// empty phone list.
							for(int k=0;numbers != null && k<numbers.length();k++){
								String number = ((JSONObject)numbers.get(k)).optString(UserData.key_mo);
								boolean primary = ((JSONObject)numbers.get(k)).optBoolean(UserData.key_isprimary);
								arrayList.add(new PhoneModel(number,primary));
							}

							UserData userData = new UserData("0", arrayList, Name, firstname, lastname, url, status, ischat, thumb, email, birth, loc, gender, hometown,
									jobtitle, company, website, street, zipcode, country, premium, skypeid, facebookid, fbname, linkid, linkname, xmpp, isnb, "0",last_seen);
							// Each profile overwrites userData and is saved, so when several
							// profiles are returned, the last one is what remains.
							historyItem.userData = userData;
							DatabaseAdapter.getInstance().updateContactHistory(historyItem);
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onConnectionFailure(BaseAsyncTask baseAsynctask, String str) {
				// Ends the loading state and marks the item fetched in memory only, so later binds
				// skip the request while the database row keeps its old flag.
				historyItem.is_fetched = "1";
				customViewHolder.row.setActive(false);
			}

			// Nothing is done here, so the row stays active and is_fetched stays "0"; a later bind
			// will send the request again.
			@Override
			public void onError(BaseAsyncTask baseAsynctask, String str) {

			}
		}, mContext, 9, false).executeTask();

	}

	/**
	 * First draws the letter avatar from the name. A null thumb stops there. The values "0" and ""
	 * also mean no photo, so only the letter remains.
	 */
	public void setImageLoader(final CustomViewHolder customViewHolder,UserData userData,final int position){


		if(!userData.name.equals("")){
			customViewHolder.imageView.setImageDrawable(mProvider.getRound(("" + userData.name.charAt(0)).toUpperCase()));
		}else{
			customViewHolder.imageView.setImageDrawable(mProvider.getRound("#".toUpperCase()));
		}

		if(userData.thumb ==null){
			return;
		}

		if(!userData.thumb.equals("0") && !userData.thumb.equals("")){
			Glide.with(ApplicationContext.getContext()).load(userData.thumb).asBitmap().centerCrop().placeholder(R.drawable.profile_icon).into(new BitmapImageViewTarget(customViewHolder.imageView) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable =
							RoundedBitmapDrawableFactory.create(ApplicationContext.getContext().getResources(), resource);
					// A radius of half the larger side makes the corners round. For example, a
					// 120x120 bitmap gets a radius of 60, which gives a circle.
					circularBitmapDrawable.setCornerRadius(Math.max(resource.getWidth(), resource.getHeight()) / 2.0f);
					customViewHolder.imageView.setImageDrawable(circularBitmapDrawable);
				}
				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					// On failure the generic person icon replaces the placeholder shown during
					// loading.
					customViewHolder.imageView.setImageResource(R.drawable.row_personal);
					super.onLoadFailed(e, errorDrawable);
				}

			});

			// Registering a listener makes the avatar clickable, so a tap on it is handled here
			// with no action instead of reaching the row.
			customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	@Override
	public long getItemId(int i) {
		// Item ids equal positions, so an entry's id shifts when an earlier entry is removed.
		return i;
	}
}
