/*
 * Reacts to phone-state callbacks to show caller banners, record calls and block numbers. Each
 * callback reads the stored registration state; while it is empty the callback stops early, except
 * that an incoming call forwards its number in a broadcast. For registered users, incoming and
 * outgoing calls turn a leading 00 into + and go through showCallBanner, which shows local data
 * and sends a search; updateProfiles applies the reply. Answer, end and idle callbacks add
 * records, swap to the after-call banner and broadcast refreshes. currentUser, both banners and
 * isDuringCall carry state between callbacks on one instance.
 */
package com.tormeria.numberbookdirectory.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.MobileAds;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.Banners.AfterCallBannerLayout;
import com.tormeria.numberbookdirectory.mainactivity.Banners.DuringCallBannerLayout;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;

import common.ActivityChecker;
import common.BannerManager;
import common.CallLogHelper;
import common.CallRecord;
import common.PhoneStateReceiver;
import common.RegistrationRequest;
import common.RequestListener;
import o.u131u27f;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCallReceiver extends PhoneStateReceiver {
	
	long callId;
	UserData currentUser ;
	DuringCallBannerLayout duringCallBanner;
	AfterCallBannerLayout afterCallBanner;
	private String pendingState = "0";
	public String lastIdKey = "key_lastid";
	/**
	 * Chooses the banner that updateProfiles updates: true sends the update to the after-call
	 * banner, false to the during-call banner. showCallBanner and the start of onCallIdle clear
	 * it; onCallEnded and the after-call path of onCallIdle set it.
	 */
	boolean isDuringCall = true;
	
	@Override
	public void onIncomingCall(Context context, final String phoneNumber) {
		// Stores the context in the inherited telephonyContext field, which showCallBanner,
		// showBlockedNotification and updateProfiles read.
		telephonyContext = context;
		// Drops the banner and user left over from any earlier call before this one is handled.
		duringCallBanner = null;
		currentUser = null;
		
		MobileAds.initialize(context, "ca-app-pub-3940256099942544/5224354917");
		
		String registration_state = ActivityChecker.getString(ApplicationContext.getInstance(), "registrartion_state");
		// While unregistered, no banner is shown; the number is handed on in a broadcast that
		// setPackage limits to this app's package.
		if (registration_state.equals("")){
			Intent intent = new Intent ("nb_receiver_call");
			intent.setPackage(ApplicationContext.getInstance().getPackageName());
			Bundle bundle = new Bundle();
			bundle.putString("phone_number", phoneNumber);
			intent.putExtra("DATA", bundle);
			ApplicationContext.getInstance().sendBroadcast(intent);
		}else{
			String modifiedPhoneNumber = phoneNumber;
			// Example: "0096171123456" becomes "+96171123456". The replacement is made only when
			// the number starts with 00, and only that first 00 is replaced.
			if (phoneNumber.startsWith("00")){
				modifiedPhoneNumber = modifiedPhoneNumber.replaceFirst("00","+");
			}
			currentUser = new UserData("", "", modifiedPhoneNumber);
			CallLogHelper callLogHelper = CallLogHelper.getInstance();
			// The blocked-number lookup uses the normalised number. On a match, the method posts a
			// notification and ends the call instead of showing a banner.
			if (callLogHelper.isBlockedNumber(ActivityChecker.normalizeNumber(context, modifiedPhoneNumber))){
				showBlockedNotification(currentUser.mo);
				endIncomingCall(context);
			}else{
				// "1" marks an incoming call for showCallBanner, and "2" an outgoing one.
				showCallBanner(modifiedPhoneNumber,"1");
			}
		}
	}

	@Override
	public void onOutgoingCall(Context context, String phoneNumber) {
		MobileAds.initialize(context, "ca-app-pub-3940256099942544/5224354917");
		
		try {
			String registration_state = ActivityChecker.getString(ApplicationContext.getInstance(), "registrartion_state");
			if (registration_state.equals("")){
				return;
			}else{
				duringCallBanner = null;
				currentUser = null;
				String modifiedPhoneNumber = phoneNumber;
				if (phoneNumber.startsWith("00")){
					modifiedPhoneNumber = modifiedPhoneNumber.replaceFirst("00","+");
				}
				currentUser = new UserData("", "", modifiedPhoneNumber);
				showCallBanner(modifiedPhoneNumber, "2");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCallEnded(Context context, String phoneNumber) {
		String registration_state = ActivityChecker.getString(ApplicationContext.getInstance(), "registrartion_state");
		if (registration_state.equals("")){
			return;
		}else{
			try {
				// Set to true so that a search reply arriving after the call updates the
				// after-call banner.
				isDuringCall = true;
				long currentTime = System.currentTimeMillis();
				String dateTime = currentTime +"";
				// Writes a record with type "1"; onCallAnswered writes "3" with otherwise the same
				// arguments.
				CallRecord callRecord = new CallRecord(currentUser, dateTime, "1", "1",callId+"");
				CallLogHelper callLogHelper = CallLogHelper.getInstance();
				callLogHelper.addCallRecord(callRecord);
				if(duringCallBanner != null){
					duringCallBanner.hide();
				}
				String modifiedPhoneNumber = phoneNumber;
				if (phoneNumber.startsWith("00")){
					modifiedPhoneNumber = modifiedPhoneNumber.replaceFirst("00","+");
				}
				callLogHelper = CallLogHelper.getInstance();
				// Blocked numbers get no after-call banner.
				if (!(callLogHelper.isBlockedNumber(ActivityChecker.normalizeNumber(context, modifiedPhoneNumber)))){
					afterCallBanner = new AfterCallBannerLayout(context, currentUser);
					afterCallBanner.show();
				}
				// Two broadcasts without extras tell other parts of the app to refresh.
				Intent intent = new Intent("ACTION_REFRESH_ONCALLRECEIVE");
				context.sendBroadcast(intent);
				intent = new Intent("ACTION_REFRESH_CALL_LOGS");
				context.sendBroadcast(intent);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCallIdle(Context context) {
		// Cleared before the registration check, so it is false even when the method returns
		// early.
		isDuringCall = false;
		String registration_state = ActivityChecker.getString(ApplicationContext.getInstance(), "registrartion_state");
		if (registration_state.equals("")){
			return;
		}else{
			try {
				if(duringCallBanner != null){
					duringCallBanner.hide();
				}
				UserData userData = (UserData) ActivityChecker.getObject("user_data", context, UserData.class);
				String flag3 = userData.flag3;
				// The after-call banner here requires the stored user's flag3 to be "1"; any other
				// value returns after only hiding the during-call banner.
				if (!flag3.equals("1")){
					return;
				}
				afterCallBanner = new AfterCallBannerLayout(context, currentUser);
				isDuringCall = true;
				afterCallBanner.show();
				Intent intent = new Intent("ACTION_REFRESH_ONCALLRECEIVE");
				context.sendBroadcast(intent);
				intent = new Intent("ACTION_REFRESH_CALL_LOGS");
				context.sendBroadcast(intent);
				if (BannerManager.getInstance() != null){
					BannerManager.getInstance().refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCallAnswered(Context context, String phoneNumber) {
		String registration_state = ActivityChecker.getString(ApplicationContext.getInstance(), "registrartion_state");
		if (registration_state.equals("")){
			return;
		}else{
			try {
				long currentTime = System.currentTimeMillis();
				String dateTime = currentTime +"";
				
				// currentUser is null until an incoming or outgoing callback has run on this
				// instance; this check and the one before the banner skip that case.
				if (currentUser != null && currentUser.mo.startsWith("00")){
					currentUser.mo = currentUser.mo.replaceFirst("00", "+");
				}
				CallRecord callRecord = new CallRecord(currentUser, dateTime, "3", "1",callId+"");
				CallLogHelper callLogHelper = CallLogHelper.getInstance();
				callLogHelper.addCallRecord(callRecord);
				if(duringCallBanner != null){
					duringCallBanner.hide();
				}
				String modifiedPhoneNumber = phoneNumber;
				if (phoneNumber.startsWith("00")){
					modifiedPhoneNumber = modifiedPhoneNumber.replaceFirst("00","+");
				}
				callLogHelper = CallLogHelper.getInstance();
				if (!(callLogHelper.isBlockedNumber(modifiedPhoneNumber)) && currentUser != null){
					afterCallBanner = new AfterCallBannerLayout(context, currentUser);
					afterCallBanner.show();
				}
				Intent intent = new Intent("ACTION_REFRESH_ONCALLRECEIVE");
				context.sendBroadcast(intent);
				intent = new Intent("ACTION_REFRESH_CALL_LOGS");
				context.sendBroadcast(intent);
			
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Hides any after-call banner, maps call direction and contact status to a flag, and starts an
	 * asynchronous search for the number. It then shows the during-call banner filled from local
	 * data. Search results arrive later through onSuccess and updateProfiles.
	 */
	private void showCallBanner(String modifiedPhoneNumber, String callState) {
		isDuringCall = false;
		if (afterCallBanner!=null){
			afterCallBanner.hide();
		}
		UserData userData = new UserData("", "", modifiedPhoneNumber);
		
		try {
			String isContactFlag = "0";
			boolean isContact = ActivityChecker.isInContacts(telephonyContext, modifiedPhoneNumber);
	        
			// Flag values: incoming contact "1", incoming non-contact "2", outgoing contact "3",
			// outgoing non-contact "4"; any other call state leaves "0".
			if (callState == "1" && isContact){
				isContactFlag = "1";
			} else if (callState == "1" && !(isContact)){
				isContactFlag = "2";
			} else if (callState == "2" && isContact){
				isContactFlag = "3";
			} 
			
			if (callState == "2" && !(isContact)){
				isContactFlag = "4";
			}
			
			try {
				JSONObject jsonObject = new JSONObject();
				// The stored "key_code" value goes along as the request's code field.
				String loginCode = ActivityChecker.getString(telephonyContext, "key_code");
				jsonObject.put("search", modifiedPhoneNumber);
				jsonObject.put("iscallerid", "1");
				jsonObject.put("isContactList", isContactFlag);
				jsonObject.put("code", loginCode);
				RegistrationRequest searchRequest = new RegistrationRequest("search", jsonObject
						,new RequestListener() {
					
					@Override
					public void onTaskStart(RegistrationRequest registrationRequest) {
					}
					
					@Override
					public void onSuccess(RegistrationRequest registrationRequest, String message) {
						try {
							JSONObject jsonObject = new JSONObject(message);
							// A reply without a "profiles" array skips the loop. Each entry passes
							// through updateProfiles and replaces currentUser in turn, so the last
							// entry processed wins.
							JSONArray jsonArray = jsonObject.optJSONArray("profiles");
							
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
								JSONObject obj = (JSONObject) jsonArray.get(i);
								updateProfiles(obj);
							}
							// The progress indicator is removed on success, error and connection
							// failure alike.
							if (duringCallBanner!=null){
								duringCallBanner.removeProgress();
							}
						} catch (Exception e) {
						}
						
					}
					
					@Override
					public void onError(RegistrationRequest registrationRequest, String message) {
						if (duringCallBanner!=null){
							duringCallBanner.removeProgress();
						}
					}
					
					@Override
					public void onConnectionFailure(RegistrationRequest registrationRequest, String message) {
						if (duringCallBanner!=null){
							duringCallBanner.removeProgress();
						}
					}
				}, telephonyContext);
				
				searchRequest.execute();
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			UserData userData1 = (UserData) ActivityChecker.getObject("user_data", telephonyContext, UserData.class);
			String flag3 = userData1.flag3;
			// Incoming calls always get the during-call banner, and outgoing calls get it only
			// when flag3 is "1".
			if (flag3.equals("1") || !callState.equals("2")){
				CallLogHelper callLogHelper = CallLogHelper.getInstance();
				AbstractList userList = callLogHelper.getUserList(modifiedPhoneNumber);
				
				duringCallBanner = new DuringCallBannerLayout(telephonyContext, userData);
				duringCallBanner.show();
				// The first entry from getUserList is used only when its mo is non-empty;
				// otherwise the banner keeps the bare number built above.
				if (!((UserData) userList.get(0)).mo.equals("")) {
					currentUser = (UserData) userList.get(0);
					duringCallBanner.updateView(currentUser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always posts notification id 1, so each blocked call replaces the previous notification
	 * instead of adding another.
	 */
	private void showBlockedNotification(String mobileNumber) {
		u131u27f.u269 builder = new u131u27f.u269(telephonyContext)
		        .ـ(R.drawable.ic_block)
		        .ॱॱ((CharSequence) "Blocked Calls")
		        .ʻ(mobileNumber);
		int mNotificationId = 1;
		NotificationManager mNotifyMgr = 
		        (NotificationManager) telephonyContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMgr.notify(mNotificationId, builder.build());
	}
	
	// Ends the current call through the hidden ITelephony interface
	private static boolean endIncomingCall(Context context){
		// Any failure in the lookup or invocation returns false.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Looks up getITelephony on the manager's runtime class and makes it accessible so it
			// can be invoked.
			Class c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			Object telephonyService = m.invoke(tm);

			// Calls endCall on the service object returned above.
			c = Class.forName(telephonyService.getClass().getName());
			m = c.getDeclaredMethod("endCall");
			m.invoke(telephonyService);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Builds a full UserData from one search profile, may end the call if it is flagged as spam,
	 * saves the profile when it has a real name, and pushes it to the active banner. Absent keys
	 * give empty strings or 0 through the opt calls, and any exception ends the method with no
	 * change to currentUser.
	 */
	public void updateProfiles(JSONObject obj) {
		try {
			JSONArray numbersJsonArray = obj.optJSONArray(UserData.numbersKey);
			String myname = obj.optString(UserData.nameKey);
			String id = obj.optString(UserData.idKey);
			String firstname = obj.optString(UserData.firstnameKey);
			String lastname = obj.optString(UserData.lastnameKey);
			String picurl = obj.optString(UserData.urlKey);
			String status = obj.optString(UserData.statusKey);
			// optInt returns 0 when the key is absent, so the value then becomes "0".
			String xmppavailable = obj.optInt(UserData.isChatKey) + "";
			String thumburl = obj.optString(UserData.thumbKey);
			String myemail = obj.optString(UserData.emailKey);
			String mybirthdate = obj.optString(UserData.birthKey);
			String mylocation = obj.optString(UserData.locKey);
			String mygender = obj.optInt(UserData.genderKey) + "";
			String myhomecity = obj.optString(UserData.hometownKey);
			String myjobTitle = obj.optString(UserData.jobTitleKey);
			String mycompany = obj.optString(UserData.companyKey);
			String mywebsite = obj.optString(UserData.websiteKey);
			String mystreet = obj.optString(UserData.streetKey);
			String myzip = obj.optString(UserData.zipcodeKey);
			String myregion = obj.optString(UserData.countryKey);
			String ispremium = obj.optString(UserData.premiumKey);
			String myskype = obj.optString(UserData.skypeIdKey);
			String myfbid = obj.optString(UserData.facebookIdKey);
			String myfbname = obj.optString(UserData.fbnameKey);
			String mylinkedinid = obj.optString(UserData.linkIdKey);
			String mylinkedinname = obj.optString(UserData.linkNameKey);
			String xmpplogin = obj.optString(UserData.xmppKey);
			String isnbuser = obj.optString(UserData.isNbKey);
			String mylastseen = obj.optString(UserData.lastSeenKey);
			String isspam = obj.optString("IsSpam");
			
			
			// Needs both the "spamblock" setting to be 1 and the profile's IsSpam to be "1". The
			// notification shows currentUser's number from before it is replaced below.
			if (ActivityChecker.getInt(telephonyContext, "spamblock") == 1 && isspam.equals("1")){
				showBlockedNotification(currentUser.mo);
				MyCallReceiver.endIncomingCall(telephonyContext);
			}
			
			ArrayList<PhoneModel> userpnumber = new ArrayList<PhoneModel>();
			
			for(int i = 0; i < numbersJsonArray.length(); i++) {
				String number = ((JSONObject)numbersJsonArray.get(i)).optString(UserData.moKey);
				boolean isprimary = ((JSONObject)numbersJsonArray.get(i)).optBoolean(UserData.isPrimaryKey);
				
				PhoneModel phoneModel = new PhoneModel(number, isprimary);
				userpnumber.add(phoneModel);
			}
			
			currentUser = new UserData(id, userpnumber, myname, firstname, lastname, picurl, status, xmppavailable, thumburl, myemail, mybirthdate, mylocation, mygender, 
					myhomecity, myjobTitle, mycompany, mywebsite, mystreet, myzip, myregion, ispremium, myskype, myfbid, myfbname, mylinkedinid,
					mylinkedinname, xmpplogin, isnbuser, "0",mylastseen);
			
			// Profiles whose name is empty or "0" are shown but not saved.
			if (!(currentUser.name.equals("")) && !(currentUser.name.equals("0"))){
				CallLogHelper callLogHelper = CallLogHelper.getInstance();
				callLogHelper.saveUser(currentUser);
	    	}
			if (isDuringCall){
				afterCallBanner.updateView(currentUser);
			}else{
				duringCallBanner.updateView(currentUser);
			}
			
		} catch (Exception e) {
		}
	}
	
}
