/*
 * Shows a found contact's profile summary, taken from the "DATA" bundle of the launching intent,
 * with buttons to request that contact's number, report the contact, or open a photo full size.
 * onCreate reads the bundle once into fields, fills the views, and picks the two button labels by
 * matching ContactStore's number options against the show type. onClick then reuses those fields:
 * a number request checks the user's own premium and quota preferences and either opens the
 * upgrade screen with the same bundle or runs PremiumUpgradeTask through startRequest. The
 * broadcast receiver is registered in onResume and unregistered in onPause, so it only hears its
 * three actions while the activity is in the foreground.
 */
package com.tormeria.numberbookdirectory.ui.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.database.ContactStore;
import com.tormeria.numberbookdirectory.tasks.PremiumUpgradeTask;
import com.tormeria.numberbookdirectory.ui.NoInternetActivity;
import com.tormeria.numberbookdirectory.ui.UpgradePremiumActivity;
import com.tormeria.numberbookdirectory.ui.profile.ImageActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utilities.NetworkUtils;

import java.util.ArrayList;

/**
 * Activity containing the user information / summary and request buttons to request the user
 * 
 */
@SuppressLint("NewApi") public class RequestUserActivity extends SherlockActivity implements OnClickListener
{
	String mobile;
	String name;
	String imageUrl;
	String thumbUrl;
	/**
	 * Compared with "0", "1" and "2" in onClick to choose the request rules, and matched against
	 * each NumberOption type in onCreate to choose the button labels.
	 */
	String showType;
	private String status;
	String country;
	String code;
	/**
	 * "0", "1" and "2" pick the chat status icon; "1" or "2" also makes startRequest send "1" as
	 * the request flag.
	 */
	String isChat;
	String xmppServer;
	/**
	 * Friends-of-friends count: "0" or empty hides its layout, and "-1" keeps the layout visible
	 * but shows 0.
	 */
	private String idServer, redundancy;
	String premium, appId, username;
	/**
	 * Kept whole so the upgrade screen receives exactly the extras this screen was started with.
	 */
	Bundle dataBundle;
	String requestValue = "";
	
	
	ImageView userThumb;
    ImageView userImage;
    private ImageView statusImage;
    private ImageView badge;
	private TextView requestNumber, contactNumberAvailable, countryText;
	TextView statusRequest;
	
	private ImageButton reportButton;
	/**
	 * Replaced by a new task on every startRequest call.
	 */
	private PremiumUpgradeTask requestTask;
    /**
     * Set to this in onCreate and used as the context for preferences, the network check and the
     * request task.
     */
    private Activity activity;
    
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    
    private RelativeLayout fofLayout;
	private TextView fofCount;
	
	private ImageButton backButton;
	private TextView actionBarTitle;
	
	
	/** Receives the number request and request selection broadcasts */
	private BroadcastReceiver receiver= new RequestUserReceiver (RequestUserActivity.this) ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_user);
		// The default title is replaced by a custom view with a back button; its title starts as
		// the Profile string and becomes the contact's name when one is given.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = (LayoutInflater) this .getLayoutInflater();
	    View v = inflator.inflate(R.layout.action_bar_with_back, null);
	    backButton = (ImageButton)v.findViewById(R.id.backButton);
	    actionBarTitle = (TextView)v.findViewById(R.id.actionBarTitle);
	    actionBarTitle.setTypeface(FontUtils.getTitleTypeface(this));
	    actionBarTitle.setText(getResources().getString(R.string.Profile));
	    backButton.setOnClickListener(new RequestUserBackListener(RequestUserActivity.this));
	    getSupportActionBar().setCustomView(v);
		activity=RequestUserActivity.this;
		countryText=(TextView)findViewById(R.id.country);
		requestNumber=(TextView)findViewById(R.id.RequestNumber);
		contactNumberAvailable=(TextView)findViewById(R.id.ContactNumberAvailable);
		statusRequest=(TextView)findViewById(R.id.status_request);
		
		requestNumber.setTypeface(FontUtils.getNumberTypeface(this));
		contactNumberAvailable.setTypeface(FontUtils.getLabelTypeface(this));
		statusRequest.setTypeface(FontUtils.getLabelTypeface(this));
		
		userImage=(ImageView)findViewById(R.id.user_image);
		userThumb=(ImageView)findViewById(R.id.user_thumb);
		
		userImage.setOnClickListener(this);
		userThumb.setOnClickListener(this);
		
		reportButton=(ImageButton)findViewById(R.id.btn_report);
		badge = (ImageView)findViewById(R.id.badge);
		requestNumber.setOnClickListener(this);
		contactNumberAvailable.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		countryText.setTypeface(FontUtils.getLabelTypeface(this));
		statusImage=(ImageView)findViewById(R.id.user_status);
		fofLayout= (RelativeLayout)findViewById(R.id.fof_layout);
		fofCount= (TextView)findViewById(R.id.fof_count);

		Intent intent=getIntent();
		// When the "DATA" bundle is missing, every contact field stays null and the views keep
		// their layout defaults.
		dataBundle=intent.getBundleExtra("DATA");
		if(dataBundle!=null)
		{
		   name=dataBundle.getString("NAME");
		   mobile=dataBundle.getString("MO");
		   // The number is reformatted by AppUtils before storing, so the report screen receives
		   // the formatted value.
		   mobile =AppUtils.formatMobile(this, mobile);
		   imageUrl=dataBundle.getString("IMAGEURL");
		   thumbUrl=dataBundle.getString("THUMBURL");
		   showType=dataBundle.getString("ISHOW");
		   status=dataBundle.getString("STATUS");
		   xmppServer=dataBundle.getString("XMPPSERVER");
		   country=dataBundle.getString("COUNTRY");
		   code=dataBundle.getString("CODE");
		   isChat=dataBundle.getString("ISCHAT");
		   idServer=dataBundle.getString("IDSERVER");
		   redundancy=dataBundle.getString("REDUNDANCY");
		   premium = dataBundle.getString("PREMIUM");
		   appId = dataBundle.getString("APPID");
		   username = dataBundle.getString("USERNAME");
		   if(name!=null)
		   {
		       actionBarTitle.setText(name);
		   }
			    
			imageLoader=ApplicationContext.instance.getImageLoader();
			// "0" marks a contact without a photo; imageUrl must be non-null here once the bundle
			// exists, because equals is called on it directly. With a photo, the thumbnail and the
			// full image load into separate views, each with its own listener.
			if(!imageUrl.equals("0"))
			{
			  imageLoader.displayImage(thumbUrl,userThumb, new RequestUserThumbListener(RequestUserActivity.this));
			  imageLoader.displayImage(imageUrl,userImage, ApplicationContext.instance.imageOptions, new RequestUserImageListener(RequestUserActivity.this));
			}
			else
			{
				userImage.setBackgroundColor(getResources().getColor(R.color.image_bg_color));
				userImage.setImageResource(R.drawable.profile_default_main);
			}
			if(redundancy!=null)
			{
				// For example, "5" shows 5, "-1" shows the layout with 0, and "0" or "" hides it;
				// a null value leaves the layout as inflated.
				if(redundancy.equals("0")||redundancy.equals(""))
				{
					fofLayout.setVisibility(View.GONE);
				}
				else
				{
					fofLayout.setVisibility(View.VISIBLE);
					if(redundancy.equals("-1"))
						redundancy="0";
					fofCount.setText(redundancy);
				}
			}
			if(country!=null)
			{
				// "0" means no known country, so the label is blanked rather than showing the
				// marker.
				if(country.equals("0"))
				{
					countryText.setText("");
				}
				else
				{
				   countryText.setText(country);
				}
			}
		
			if(isChat!=null)
			{
			  // Values other than "0", "1" or "2" leave the status icon from the layout.
			  if(isChat.equals("0"))
			  {
			    statusImage.setImageResource(R.drawable.user_not_registered);
			  }
			  else if(isChat.equals("1"))
			  {
				statusImage.setImageResource(R.drawable.user_available);
			  }
			  else if(isChat.equals("2"))
			  {
		      statusImage.setImageResource(R.drawable.user_offline);
		      }
			}
			
			if(premium!=null)
			{
			  // Only "1" shows the premium badge; a null value leaves the badge as inflated.
			  if(premium.equals("1"))
			  {
				  badge.setVisibility(View.VISIBLE); 
			  }
			  else
			  {
				badge.setVisibility(View.GONE);
			  }
			}
		}
		
		/**Sets the request number button text from the stored request number options
		 */
		ContactStore.getInstance();
		// With two options, the label comes from an option whose id is not "0" and whose type
		// equals showType; the loop has no break, so a later match overwrites an earlier one. A
		// single option is used whenever its id is not "0", whatever its type; any other count
		// keeps the layout label.
		ArrayList<com.tormeria.numberbookdirectory.model.NumberOption> arrayList = ContactStore.getRequestNumberOptions();
		if(arrayList.size() == 2)
		{
			for(int i = 0; i<arrayList.size();i++)
			{
				com.tormeria.numberbookdirectory.model.NumberOption numberData = arrayList.get(i);
				if(!numberData.getId().equals("0") && numberData.getType().equals(showType))
				{
					requestNumber.setText(numberData.getLabel());
				}
			}
		}
		else if(arrayList.size() == 1)
		{
			com.tormeria.numberbookdirectory.model.NumberOption numberData = arrayList.get(0);
			if(!numberData.getId().equals("0"))
			{
				requestNumber.setText(numberData.getLabel());
			}
		}
		
		/**Sets the contact number text from the stored contact number options
		 */
		ContactStore.getInstance();
		ArrayList<com.tormeria.numberbookdirectory.model.NumberOption> arrayList1 = ContactStore.getContactNumberOptions();
		
		// Unlike the request options, ids are not checked: with two options the type must match
		// showType, and a single option is always used.
		if(arrayList1.size() == 2)
		{
			for(int i = 0; i<arrayList1.size();i++)
			{
				com.tormeria.numberbookdirectory.model.NumberOption postionData = arrayList1.get(i);
				if(postionData.getType().equals(showType))
				{
					contactNumberAvailable.setText(postionData.getLabel());
				}
			}
		}
		else if(arrayList1.size() == 1)
		{
			com.tormeria.numberbookdirectory.model.NumberOption numberData = arrayList1.get(0);
			contactNumberAvailable.setText(numberData.getLabel());
		}
		
	}
	
	/**
	 * Implements onClick listener for Request button, Report button and the User's profile picture
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.user_image:
		    if(imageUrl!=null)
		    {
		    	// "0" and "" both mean no image, so nothing opens; the viewer receives the URL
		    	// under "IMAGEURL".
		    	if(!imageUrl.equals("0") && !imageUrl.equals(""))
		    	{
		    		Intent intent = new Intent( getApplication(), ImageActivity.class);
		    		Bundle bundle = new Bundle();
		 			bundle.putString("IMAGEURL", imageUrl);
		 			intent.putExtras(bundle);
		            startActivity(intent);
		    	}
		    }
			break;
	    
		case R.id.user_thumb:
		    if(thumbUrl!=null)
		    {
		    	// Same rules as the full image, but the viewer receives the thumbnail URL.
		    	if(!thumbUrl.equals("0") && !thumbUrl.equals(""))
		    	{
		    		Intent intent = new Intent( getApplication(), ImageActivity.class);
		    		Bundle bundle = new Bundle();
		 			bundle.putString("IMAGEURL", thumbUrl);
		 			intent.putExtras(bundle);
		            startActivity(intent);
		    	}
		    }
			break;
			
		case R.id.btn_report:
			// Report needs name, image URL and number; ISCHAT is always sent as "0".
			if(name!=null && imageUrl!=null && mobile!=null)
			{
				Bundle data=new Bundle();
				data.putString("IMAGEURL", imageUrl);
				data.putString("THUMBURL", imageUrl);
				data.putString("MO", mobile);
				data.putString("NAME", name);
				data.putString("ISCHAT", "0");
				Intent intent = new Intent(getApplicationContext(),ReportActivity.class);
				// The activity is started from the application context, which Android requires to
				// carry FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("DATA", data);
				getApplicationContext().startActivity(intent);
			}
			break;	
			//When the request number button is clicked, the request is started or the premium upgrade screen is shown, depending on the show type and the premium state
			
		case R.id.RequestNumber:
			// Without a show type, the tap does nothing.
			if(showType==null)
				break;
			if(showType.equals("0"))
			{
				// Reads the signed-in user's own PREMIUM preference, not the viewed contact's
				// premium field; for type "0", being premium is the only condition.
				String premium=AppUtils.getPreference(activity,"PREMIUM");
				if(premium.equals("0"))
					 {
						 Intent intent1 = new Intent( getApplication(), UpgradePremiumActivity.class);
				   		 intent1.putExtras(dataBundle);
				         startActivity(intent1);		
					 }
				  else
					{
					    startRequest();	
					}
			}
			else if(showType.equals("2"))
			{
				String premium=AppUtils.getPreference(activity,"PREMIUM");
				String postpaid=AppUtils.getPreference(activity,"ISEXPIRED");
				String noRequest=AppUtils.getPreference(activity,"NBOFREQUEST");
				
				// Types "1" and "2" share one rule: not premium, an expired plan ("ISEXPIRED" is
				// "1"), or a request count of "0" or "-1" leads to the upgrade screen. For
				// example, premium "1", expired "0" and count "3" start the request.
				if(premium.equals("0")||postpaid.equals("1")||noRequest.equals("0")||noRequest.equals("-1"))
				{
					Intent intent1 = new Intent( getApplication(), UpgradePremiumActivity.class);
			   		intent1.putExtras(dataBundle);
			   		startActivity(intent1);	
				}
				else
				{
				   startRequest();
				}
			}
			// This is a plain if rather than else-if, but showType holds one value, so at most one
			// of the three branches runs.
			if(showType.equals("1"))
			{
				String premium = AppUtils.getPreference(activity,"PREMIUM");
				String postpaid = AppUtils.getPreference(activity,"ISEXPIRED");
				String noRequest = AppUtils.getPreference(activity,"NBOFREQUEST");
				if(premium.equals("0") || postpaid.equals("1") || noRequest.equals("0") || noRequest.equals("-1"))
				{
					Intent intent1 = new Intent( getApplication(), UpgradePremiumActivity.class);
			   		intent1.putExtras(dataBundle);
			         startActivity(intent1);			
				}
				else
				{
				   startRequest();
				}
		    }
			break;

		 default:
			 break;
		}
	}
	
	/**
	 * Executes the inherited method in case of Pause state
	 */
	@Override
	public void onPause()
	{
		// Unregistered here because onResume registers it again.
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	/**
	 * Executes the inherited method in case of Destroy state
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Executes the inherited method in case of Resume state
	 */
	@Override
	public void onResume()
	{
		 // Listens for the same three actions the receiver handles; onPause unregisters it, so
		 // each resume needs a fresh registration.
		 IntentFilter intentFilter=new IntentFilter();  
		 intentFilter.addAction("MO_REQUESTED");
		 intentFilter.addAction("ACTION_SHOW_RESULT");
		 intentFilter.addAction("ACTION_SELECT_REQUEST");
		 registerReceiver(receiver, intentFilter);
		super.onResume();
	}
	
	/**
	 * Starts the number request task when a network connection is available, otherwise shows the no internet screen
	 */
	public final void startRequest()
	{
		// The request flag stays "0" unless the contact is on chat, either available or offline.
		String req = "0";

		if(NetworkUtils.isNetworkAvailable(activity) == true)
		{
			// The chat flag is set when the user is available or offline on chat
			if(isChat.equals("1") || isChat.equals("2"))
			{
				req = "1";
			}
			AppUtils.getPreference(activity, "userId");
			// The task gets the contact's server id, the show type and the chat flag; a new task
			// is built each time because an AsyncTask can only execute once.
			requestTask=new PremiumUpgradeTask(activity,idServer,showType, false,req);
			// From Honeycomb on, plain execute runs tasks one after another, so the thread pool
			// executor lets this request run in parallel with other tasks.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
					 requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
			else
					 requestTask.execute(new Void[0]);
		}
		else
		{
			// Without a network connection, no task is created and the no-internet screen is shown
			// instead.
			if(activity != null)
			{	
				startActivity(new Intent(activity, NoInternetActivity.class));
			}
		}
		
	}
}
