/*
 * Shows a screen of ten character images, turning the first N into their opened drawables, where N
 * is the stored "charnumber" preference. It also rewrites the stored counters when two saved
 * server dates lie more than 24 hours apart. onCreate does all the work in one pass: register the
 * UPDATE_CHARS receiver, set up up-navigation, load the attempt counts, run the day check, bind
 * the images, then paint them. One catch around that pass swallows any exception, so a failure at
 * one step silently skips every step after it.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import java.util.concurrent.TimeUnit;

public class AdsActivity extends AppCompatActivity{

	/**
	 * The receiver's filter matches only this exact action string, so a broadcast must carry it to
	 * reach the screen.
	 */
	public static String updateCharsAction = "UPDATE_CHARS";
	/**
	 * Loaded in onCreate before the day check runs, so a reset there is not reflected in these
	 * copies.
	 */
	int attempts;
	int dailyFreeAttempts;
	/**
	 * Built with this activity at field initialisation, so it already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver updateReceiver = new AdsUpdateReceiver(this);
	ImageView charImage1;
	ImageView charImage2;
	ImageView charImage3;
	ImageView charImage4;
	ImageView charImage5;
	ImageView charImage6;
	ImageView charImage7;
	ImageView charImage8;
	ImageView charImage9;
	ImageView charImage10;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    // Only the home/up arrow is handled, and it closes the screen; every item, handled or not,
	    // returns true, so the event is always reported as consumed.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            break;
	        
	    }
	    
	    return true;
	}
	int counter=0;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );

			try{
			setContentView( R.layout.activity_my );   
			
			 // Registered as not exported, so only broadcasts from this app reach the receiver; it
			 // stays registered until onDestroy.
			 IntentFilter intentFilter = new IntentFilter();
		   		intentFilter.addAction(updateCharsAction);
		   		ContextCompat.registerReceiver(this, updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
				// The up arrow plus the home button make android.R.id.home reach
				// onOptionsItemSelected; if there is no action bar, this call throws and the catch
				// skips the rest of setup.
				ActionBar bar = getSupportActionBar();


				   // Enabling the Home button and the up arrow 
				   bar.setDisplayHomeAsUpEnabled(true);
				   
				   ActionBar actionBar = getSupportActionBar();
				   actionBar.setHomeButtonEnabled(true);

				   actionBar.setHomeButtonEnabled(true);
		   		
			   		dailyFreeAttempts = AppUtils.getInt(this, "daily_free_attempts");
			   		attempts=AppUtils.getInt(this, "attempts");
			   		//Check to see if update is done after 24 hrs or not
			   		String dateToday = AppUtils.getPreference(this,"serverdatenew");
			   		String dateSavedOnClick = AppUtils.getPreference(this, "serverdate");
			 		// Both stored date strings are turned into milliseconds by AppUtils so the two
			 		// can be subtracted.
			 		long today=AppUtils.toMillis(dateToday);
			 		long onClick=AppUtils.toMillis(dateSavedOnClick);
			 		// Milliseconds of "serverdatenew" minus "serverdate"; this is positive when
			 		// the new server date is the later of the two.
			 		long Diff =  today - onClick; 
			 		// toHours truncates toward zero, so the test needs at least 25 whole hours: a
			 		// gap of 24h59m gives 24 and no reset, 25h gives 25 and resets; a negative gap
			 		// never resets.
			 		long hours =TimeUnit.MILLISECONDS.toHours(Diff); 
			 		 if (hours >24){
			 			AppUtils.saveCounters(this, "1","5","0","4","0");
			 			
			 		}
			   		
			   		// Views must be bound before the switch paints them; an id missing from
			   		// activity_my yields null, and painting it throws into the catch.
			   		this.charImage1 = (ImageView) findViewById(R.id.image1);
			   		this.charImage2 = (ImageView) findViewById(R.id.image2);
			   		this.charImage3 = (ImageView) findViewById(R.id.image3);
			   		this.charImage4 = (ImageView) findViewById(R.id.image4);
			   		this.charImage5 = (ImageView) findViewById(R.id.image5);
			   		this.charImage6 = (ImageView) findViewById(R.id.image6);
			   		this.charImage7 = (ImageView) findViewById(R.id.image7);
			   		this.charImage8 = (ImageView) findViewById(R.id.image8);
			   		this.charImage9 = (ImageView) findViewById(R.id.image9);
			   		this.charImage10= (ImageView) findViewById(R.id.image10);
			   		
			   		// show as many opened images as the stored char number
			   		 switch (AppUtils.getInt( this, "charnumber")) {
			   		  // Cases are cumulative: N sets images 1 through N to open1 through openN,
			   		  // and images above N keep their layout drawable; for charnumber 3, images
			   		  // 1-3 change and 4-10 stay; 0 and any value outside 0-10 change nothing.
			   		  case 0:
			   			  break;
			   		  case 1:
			   			  charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  break;
			   		  case 2:
			   			  charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			  break;
			   		  case 3:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			  break;
			   			
			   		  case 4:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			  break;
			   			
			   		  case 5:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
			   			  break;
			   		  case 6:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
			   			charImage6.setImageDrawable(getResources().getDrawable(R.drawable.open6));
			   			  break;
			   		  case 7:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
			   			charImage6.setImageDrawable(getResources().getDrawable(R.drawable.open6));
			   			charImage7.setImageDrawable(getResources().getDrawable(R.drawable.open7));
			   			  break;
			   		  case 8:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
			   			charImage6.setImageDrawable(getResources().getDrawable(R.drawable.open6));
			   			charImage7.setImageDrawable(getResources().getDrawable(R.drawable.open7));
			   			charImage8.setImageDrawable(getResources().getDrawable(R.drawable.open8));
			   			  break;
			   		  case 9:
			   			charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   			  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
			   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
			   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
			   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
			   			charImage6.setImageDrawable(getResources().getDrawable(R.drawable.open6));
			   			charImage7.setImageDrawable(getResources().getDrawable(R.drawable.open7));
			   			charImage8.setImageDrawable(getResources().getDrawable(R.drawable.open8));
			   			charImage9.setImageDrawable(getResources().getDrawable(R.drawable.open9));
			   			  break;
			   		   case 10:
			   				charImage1.setImageDrawable(getResources().getDrawable(R.drawable.open1));
			   				  charImage2.setImageDrawable(getResources().getDrawable(R.drawable.open2));
				   			charImage3.setImageDrawable(getResources().getDrawable(R.drawable.open3));
				   			charImage4.setImageDrawable(getResources().getDrawable(R.drawable.open4));
				   			charImage5.setImageDrawable(getResources().getDrawable(R.drawable.open5));
				   			charImage6.setImageDrawable(getResources().getDrawable(R.drawable.open6));
				   			charImage7.setImageDrawable(getResources().getDrawable(R.drawable.open7));
				   			charImage8.setImageDrawable(getResources().getDrawable(R.drawable.open8));
				   			charImage9.setImageDrawable(getResources().getDrawable(R.drawable.open9));
				   			charImage10.setImageDrawable(getResources().getDrawable(R.drawable.open10));
			   				  break;
			   		  default:
			   		  
			   	  }

			}
		   catch(Exception e){
			   }
		
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; onPause and onResume leave the receiver alone,
		// so it keeps receiving while the screen is in the background.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
		
	}
	
	
}
