/*
 * Sends one encrypted form POST to a server API on a background thread and hands the decrypted
 * JSON reply to a ResultListener according to its status code. The constructor picks the endpoint
 * and adjusts the params. executeTask starts InnerAsyncTask, whose doInBackground runs the
 * instance doPost. Its onPostExecute then runs on the UI thread and sorts the result into
 * connection failure, JSON for handlePacket, or other text. doPost and onPostExecute share state
 * only through the rsp and error fields. The static doPost and getResult form a separate blocking
 * pair: one returns the raw reply stream and the other reads and decrypts it. The many string and
 * int constants hold key names and status numbers.
 */
package com.tormeria.numberbookdirectory.connectivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.Config;
import com.tormeria.numberbookdirectory.MyLauncherActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.registration.EnterNumberActivity;
import com.tormeria.numberbookdirectory.utils.Encryptor;
import com.tormeria.numberbookdirectory.utils.Methods;
import com.tormeria.numberbookdirectory.utils.SnackS;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Each instance holds one request's URL, params, extra headers, listener and context, plus the rsp
 * and error fields that doPost writes and onPostExecute reads.
 */
public class BaseAsyncTask
{
	// Fallback key used when no session key has been stored yet
	private static final String DEFAULT_ENC_KEY="YOUR_16_CHAR_KEY";

	/**
	 * handlePacket broadcasts this same action text, written as a literal, for codes -1414, -1313,
	 * -2 and -1. The intent's data extra carries the server message, or an empty string.
	 */
	public static final String ACTION_HTTP_ERROR="ACTION_HTTP_ERROR";
	public static final String APPversion="appversion";
	public static final String APPversion1="appversion1";
	public static final String Callerid="Callerid";
	public final static int DEFAULT_INT=3151369;
	public static final String Description="Description";
	public static final String IdSupportContact="IdSupportContact";
	public static final String Idgroup="Idgroup";
	public static final String IsBusy="IsBusy";
	public static final String IsLoggedIn="IsLoggedIn";
	public static final String NewVersionLink="NewVersionLink";
	public static final String OSVersion="osversion";
	public static final String ProfileStatus="ProfileStatus";
	public static final String Pushstate="Pushstate";
	/**
	 * Task identifiers that callers pass as the constructor's mTask argument.
	 */
	public static final int TASK_DEFAULT=0x9;
	public static final int TASK_FARE_ESTIMATE=0x4;
	public static final int TASK_FETCH_MAIN_SCREEN_DATA=0x8;
	public static final int TASK_FETCH_PROFILE=0x3;
	public static final int TASK_GEN_KEY=0x2;
	public static final int TASK_LOGIN=0x1;
	public static final String UserId="UserId";
	public static final String XmppPort="XmppPort";
	public static final String XmppServer="XmppServer";
	public static final String about="about";
	public static final String accessRight="accessRight";
	public static final String action="action";
	public static final String activemnc="activemnc";
	public static final String address="address";
	public static final String aftercall="aftercall";
	public static final String alternativeemail="alternativeemail";
	public static final String alternativemobile="alternativemobile";
	public static final String androidid="androidid";
	public static final String app="app";
	public static final String appversion="app_version";
	public static final String archivedPush="archivedpush";
	public static final String backups="backups";
	public static final String business="business";
	public static final String callerid="callerid";
	public static final String calllog="iscalllog";
	/**
	 * handlePacket reads the ban message for code 520 from this key inside the statuscode object.
	 * captchab64 below holds the same text.
	 */
	public static final String captcha_b64="captcha_b64";
	public static final String captcha_text="captchatext";
	public static final String captchab64="captcha_b64";
	public static final String captchatext="captchatext";
	public static final String code="code";
	public static final String comment="comment";
	public static final String comments="comments";
	public static final String companies="companies";
	public static final String company="company";
	public static final String companyName="companyname";
	public static final String contacts="contacts";
	public static final String contactus="contactus";
	public static final String copy="copy";
	public static final String copyrights="copyrights";
	public static final String country="country";
	public static final String countrycode="countrycode";
	public static final String cover="cover";
	public static final String created="created";
	public static final String createdTime="created_time";
	public static final String current="current";
	public static final String date="date";
	public static final String datecreated="datecreated";
	public static final String department="department";
	public static final String departments="departments";
	public static final String description="description";
	public static final String device="device";
	public static final String division="division";
	public static final String duringcall="duringcall";
	public static final String edittype="edittype";
	public static final String emailsupport="emailsupport";
	public static final String encryptiontype="encryptiontype";
	public static final String enddate="enddate";
	public static final String extension="extension";
	public static final String facebookProfilePicture="facebookprofilepicture";
	public static final String facebookid="facebookid";
	public static final String faq="faq";
	public static String farLeft="farleft";
	public static String farRight="farright";
	public static final String feednumber="feednumber";
	public static final String feeds="feeds";
	public static final String file_link="file_link";
	public static final String file_thumb="file_thumb";
	public static final String filterSettings_edittype="edittype";
	public static final String filterSettings_id="id";
	public static final String filterSettings_name="name";
	public static final String filterSettings_typefilter="typefilter";
	public static final String frequency="frequency";
	public static final String from="from";
	public static final String function="function";
	public static final String gender="gender";
	public static final String googleProfilePicture="googleprofilepicture";
	public static final String hasvoip="hasvoip";
	public static final String header_idhandset="handset";
	public static final String header_imei="imei";
	public static final String header_isclearingimage="isclearimage";
	public static final String header_lang="idlang";
	public static final String height="height";
	public static final String icon="icon";
	public static final String id="id";
	public static final String idCompany="idcompany";
	public static final String idListing="idlisting";
	public static final String idSection="idsection";
	public static final String idState="IdState";
	public static final String idStation="idstation";
	public static final String idTab="idtab";
	public static final String id_handset="id_handset";
	public static final String idadvertisement="idadvertisement ";
	public static final String idclient="idclient";
	public static final String idcomment="idcomment";
	public static final String idcompany="idcompany";
	public static final String idcountries="idcountries";
	public static final String iddepartment="iddepartment";
	public static final String iddivision="iddivision";
	public static final String idfacebookfeed="idfacebookfeed";
	public static final String idfeed="idfeed";
	public static final String idhandset="idhandset";
	public static final String idjobfunction="idjobfunction";
	public static final String idlang="lang";
	public static final String idlanguage="idlanguage";
	public static final String idlastfeedreceived="idlastfeedreceived";
	public static final String idlocation="idlocation";
	public static final String idmedia="idmedia";
	public static final String idobject="idobject";
	public static final String idobjecttype="idobjecttype";
	public static final String idproject="idobject";
	public static final String idsublocation="idsublocation";
	public static final String iduser="iduser";
	public static final String image="image";
	public static final String image_extension="imageextension";
	public static final String image_size="imagesize";
	public static final String image_url="image_url";
	public static final String imei="imei";
	public static final String imsi="imsi";
	public static final String isCallLog="iscalllog";
	public static final String isCallerId="iscallerid";
	public static final String isContactList="isContactList";
	public static final String isFromSearchResult="isfromsearchresult";
	public static final String is_contact_call="is_contact_call";
	public static final String is_enable_ssl="is_enable_ssl";
	public static final String is_fof_enabled="is_fof_enabled";
	public static final String is_outgoing_call="is_outgoing_call";
	public static final String is_visible="is_visible";
	public static final String isactive="isactive";
	public static final String isallowlocation="isallowlocation";
	public static final String iscalleridenabled="iscalleridenabled";
	public static final String isenabledssl="isenabledssl";
	public static final String isfavorite="isfavorite";
	public static final String isfollowed="isfollowed";
	public static final String isforced="isforced";
	public static final String isgroup="isgroup";
	public static final String isliked="isliked";
	public static final String isme="isme";
	public static final String isnew="isnew";
	public static final String ispushenabled="ispushenabled";
	public static final String isreassign="isreassign";
	public static final String issendlike="issendlike";
	public static final String isuploadcontacts="isuploadcontacts";
	public static final String isvisiblefollow="isvisiblefollow";
	public static final String jid="jid";
	public static final String jobfunction="jobfunction";
	public static final String jobtitle="jobtitle";
	public static final String jobtitles="jobtitles";
	public static String key_filter_id="id";
	public static String key_filter_name="name";
	public static String key_report_imageurl="imageurl";
	public static String key_report_mo="moreported";
	public static String key_report_name="namereported";
	public static String key_report_reason="reason";
	public static String keyword="keyword";
	public static final String lang="lang";
	public static final String lastdate="lastdate";
	public static final String latitude="latitude";
	public static final String like="like";
	public static final String link="link";
	public static final String linkedinProfilePicture="linkedinprofilepicture";
	public static final String links="links";
	public static final String locationads="locationads";
	public static final String logo="logo";
	public static final String longitude="longitude";
	public static final String mcc="mcc";
	public static final String mccnetwork="mccnetwork";
	public static final String media="media";
	public static final String mediatype="mediatype";
	public static final String message="message";
	public static final String messagetodisplay="messagetodisplay";
	public static final String mnc="mnc";
	public static final String mo="mo";
	public static final String mobile="mo";
	public static final String moreObjects="moreobjects";
	public static final String morecomments="morecomments";
	public static final String morefeeds="morefeeds";
	public static final String moremedia="moremedia";
	public static final String name="name";
	public static final String nbcomments="nbcomments";
	public static final String nblikes="nblikes";
	public static String nearLeft="nearleft";
	public static String nearRight="nearright";
	public static final String newVersion="newVersion";
	public static final String newfiltersettings="newfiltersettings";
	public static final String newusers="newusers";
	public static final String newversion="newversion";
	public static final String nick_name="nick_name";
	public static final String nickname="nickname";
	public static final String notification="notification";
	public static final String number="number";
	public static final String objectTabs="objecttabs";
	public static final String objects="objects";
	public static final String officialfbook="officialfbook";
	public static final String officialtwitter="officialtwitter";
	public static final String officialwebsite="officialwebsite";
	public static final String order="order";
	public static final String osversion="osversion";
	public static final String phone="phone";
	public static final String picture="picture";
	public static final String pincode="pincode";
	public static final String pincode_length="pincode_length";
	public static final String pincode_sms="pincode_sms";
	public static final String pm="pm";
	public static final String privacy="privacy";
	public static final String profile="profile";
	public static final String profilename="profilename";
	public static final String profilepicture="img_path";
	public static final String profilepicturethumb="profilepicturethumb";
	public static final String projects="projects";
	public static final int protocol_error=-1;
	public static final String pushString="pushstring";
	public static final String pushfrequency="pushfrequency";
	public static final String pushid="push";
	public static final String pushid_header="pushid";
	public static final String pushstate="pushstate";
	public static final String pushstatus="pushstatus";
	public static final String range="range";
	public static final String registration_step="registration_step";
	public static final int registration_step_alreadyRegistered=0;
	public static final int registration_step_change_number=5;
	public static final int registration_step_receive_sms=1;
	public static final int registration_step_receiver_call=2;
	public static final int registration_step_self=4;
	public static final int registration_step_send_sms=3;
	public static final String regoptions="regoptions";
	public static final String request_to_show_profile="request_to_show_profile";
	public static final String restricted="restricted";
	public static String results="results";
	public static final String search="search";
	public static final String section="section";
	public static final String send_sms_number="send_sms_number";
	public static final String set_push="set_push";
	public static final String settings="settings";
	public static final String sizeRange="sizerange";
	public static final String skypeid="skypeid";
	public static final String staffid="staffid";
	public static final String startdate="startdate";
	public static final String station="station";
	public static final String status="status";
	public static final String statuscode="statuscode";
	/**
	 * handlePacket compares statuscode.code against literal numbers, not these names. Some values
	 * are shared: captcha and email_already_reg are both 10, and invalid_mobile and
	 * invalid_phonenumber are both 14, so one switch branch serves each pair.
	 */
	public static final int statuscode_1313=-1313;
	public static final int statuscode_1414=-1414;
	public static final int statuscode_44=44;
	public static final int statuscode_account_locked=-111;
	public static final int statuscode_activate_email=2;
	public static final int statuscode_already_login=8;
	public static final int statuscode_already_registered=3;
	public static final int statuscode_already_verified=24;
	public static final int statuscode_b64=700;
	public static final int statuscode_captcha=10;
	public static final int statuscode_captcha_reg=20;
	public static final int statuscode_connection_time_out=-2;
	public static final int statuscode_email_already_reg=10;
	public static final int statuscode_email_imei_proceed=4;
	public static final int statuscode_enhanceyoursearch=2500;
	public static final int statuscode_feed_unavailable=5;
	public static final int statuscode_gps_disabled=7;
	public static final int statuscode_invalid_email=18;
	public static final int statuscode_invalid_mobile=14;
	public static final int statuscode_invalid_parameters=13;
	public static final int statuscode_invalid_phonenumber=14;
	public static final int statuscode_invalid_user_agent=1;
	public static final int statuscode_namereported=6000;
	public static final int statuscode_number_already_reg=11;
	public static final int statuscode_requestsent=3000;
	public static final int statuscode_server_error=-1;
	public static final int statuscode_successful=0;
	public static final int statuscode_user_banned=9;
	public static final int statuscode_user_does_not_exist=6;
	public static final int statuscode_user_not_valid=77;
	public static final int statuscode_valide_captcha=17;
	public static final int statuscode_wrong_caller_id=12;
	public static final int statuscode_wrong_captcha=16;
	public static final int statuscode_wrong_pincode=15;
	public static final String sublocations="sublocations";
	public static final String suggested="suggested";
	public static final String supportcontacts="supportcontacts";
	public static final String supportmo="supportmo";
	public static final String tabName="tabname";
	public static final String tabType="tabtype";
	public static final String terms="terms";
	public static final String text="text";
	public static final String thumb_url="thumb_url";
	public static final String title="title";
	public static final String to="to";
	public static final String turnpassword="turnpassword";
	public static final String turnserver="turnserver";
	public static final String turnserver_port="turnserver_port";
	public static final String turnuser="turnuser";
	public static final String type="type";
	public static final String units="units";
	public static final String user_status="user_status";
	public static final String username="username";
	public static final String value="Value";
	public static final String vcard_date="Created";
	public static final String vcard_id="ContactsBackupId";
	public static final String vcard_name="ContactsBackupName";
	public static final String vcard_number="ContactsBackupNumber";
	public static final String vcard_path="ContactsBackupPath";
	public static final String version="version";
	public static final String voipport="voipport";
	public static final String voipserver="voipserver";
	public static final String width="width";
	public static final String xmpp="xmpp";
	public static final String xmppPassword="xmppPassword";
	public static final String xmppport="xmppport";
	public static final String xmppserver="xmppserver";

	InputStream is;
	String line;
	HttpURLConnection mConnection;
	ArrayList<Header_Param> mHeaders;
	private Document mydoc;
	Timer pushWaitTimer;
	BufferedReader rd;
	StringBuffer response;
	public InnerAsyncTask task;
	URL url;
	/**
	 * Holds doPost's outcome: the decrypted reply body, or one of the markers CNX_ERROR_IO and
	 * CNX_ERROR_TIMEOUT. It starts as "empty" and is read by onPostExecute.
	 */
	String rsp="empty";
	/**
	 * Set only when doPost catches an IOException, to the localized connection_error text. After a
	 * timeout marker or non-JSON reply it stays empty, so onConnectionFailure can receive an empty
	 * message.
	 */
	String error="";
	private boolean Got_loc=false;
	private String mLongitude="0.0";
	private String mLatitude="0.0";
	int count=0;
	String api;
	String mURL;
	JSONObject mJsonParams;
	ResultListener mlistener;
	Context mConext;
	int mTask;
	boolean mLocation;

	/**
	 * api must be non-null, because equals is called on it. For api "search", mJsonParams must
	 * also be non-null, because has and put are called on it before the null check in doPost could
	 * matter.
	 */
	public BaseAsyncTask(String api,JSONObject mJsonParams,ArrayList<Header_Param> list,ResultListener mlistener,Context mConext,int mTask,boolean mLocation)
	{
		// Config.HTTP_URL is a static field, so the lookup through getHTTPURL runs only while it
		// is still null or empty. Later instances reuse the stored base.
		if(Config.HTTP_URL==null||Config.HTTP_URL.isEmpty())
		{
			Config.HTTP_URL=Config.getHTTPURL(mConext);
		}
		this.api=api;
		// Caller id lookups go to a dedicated endpoint
		if(api.equals("search")&&(mJsonParams.has("iscallerid")||mJsonParams.has("iscalllog")))
		{
			mURL=Config.HTTP_URL_CALLERID+api;
		}
		else
		{
			mURL=Config.HTTP_URL+api;
		}
		// Every search, on either endpoint, gets the stored longitude and latitude put into the
		// caller's own JSONObject. Any coordinates the caller already set are overwritten. A
		// failing put is swallowed, which can leave the object partly updated.
		if(api.equals("search"))
		{
			try
			{
				mJsonParams.put("longitude",Methods.getPref(mConext,"longitude"));
				mJsonParams.put("latitude",Methods.getPref(mConext,"latitude"));
			}
			catch(Exception e)
			{
			}
		}
		this.mJsonParams=mJsonParams;
		this.mHeaders=list;
		this.mlistener=mlistener;
		this.mConext=mConext;
		this.mTask=mTask;
		this.mLocation=mLocation;
	}

	/**
	 * Runs on the AsyncTask worker thread and never throws. Every outcome ends up in rsp, and
	 * error is filled only for I/O failures.
	 */
	public void doPost()
	{
		try
		{
			url=new URL(mURL);
			mConnection=(HttpURLConnection)url.openConnection();
			mConnection.setRequestMethod("POST");
			mConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			mConnection.setRequestProperty("Content-Language","en-US");
			// The request key is the stored session key. An empty stored value falls back to
			// DEFAULT_ENC_KEY. Any URL containing CheckFirstRegistrationv1 always uses
			// DEFAULT_ENC_KEY, even when a session key exists. For example, a stored key K with
			// api "search" gives K, while the same K with that registration URL gives the default.
			String key=Methods.getPref(mConext,"key_enc_dec");
			if(key.equals(""))
			{
				key=DEFAULT_ENC_KEY;
			}
			if(mURL.contains("CheckFirstRegistrationv1"))
			{
				key=DEFAULT_ENC_KEY;
			}
			mConnection.setRequestProperty("handset","3");
			// imei, pushid, hasvoip, androidid and mo are always encrypted with DEFAULT_ENC_KEY.
			// osversion, mnc, mcc, imsi, code, activemnc, appversion, device and lang use the
			// chosen key. The server must therefore decrypt each header with its matching key.
			String encryptedImei=Encryptor.encrypt(DEFAULT_ENC_KEY,Methods.getIMEI(mConext));
			mConnection.setRequestProperty("imei",encryptedImei);
			Methods.getOSversion();
			mConnection.setRequestProperty("osversion",Encryptor.encrypt(key,Methods.getOSversion()));
			mConnection.setRequestProperty("mnc",Encryptor.encrypt(key,Methods.Get_MNC(mConext)));
			mConnection.setRequestProperty("mcc",Encryptor.encrypt(key,Methods.Get_MCC(mConext)));
			mConnection.setRequestProperty("imsi",Encryptor.encrypt(key,Methods.findSimID(mConext)));
			// handset and appversion1 are the only fixed headers sent unencrypted.
			mConnection.setRequestProperty("appversion1","3.0");
			mConnection.setRequestProperty("pushid",Encryptor.encrypt(DEFAULT_ENC_KEY,Methods.getPref(mConext,"pref_gcm_token")));
			mConnection.setRequestProperty("hasvoip",Encryptor.encrypt(DEFAULT_ENC_KEY,"1"));
			String androidId=Settings.Secure.getString(mConext.getContentResolver(),"android_id");
			mConnection.setRequestProperty("androidid",Encryptor.encrypt(DEFAULT_ENC_KEY,androidId));
			String phoneNumber=Methods.getPref(mConext,"user_phonenumber");
			mConnection.setRequestProperty("mo",Encryptor.encrypt(DEFAULT_ENC_KEY,phoneNumber));
			mConnection.setRequestProperty("code",Encryptor.encrypt(key,Methods.getPref(mConext,"key_code")));
			mConnection.setRequestProperty("activemnc",Encryptor.encrypt(key,Methods.Get_MNC_network(mConext)));
			mConnection.setRequestProperty("appversion",Encryptor.encrypt(key,Methods.getAppVersion(mConext)));
			String model=Build.MODEL;
			mConnection.setRequestProperty("device",Encryptor.encrypt(key,model));
			String language=Locale.getDefault().getLanguage();
			mConnection.setRequestProperty("lang",Encryptor.encrypt(key,language));
			// A connect or read timeout raises java.net.SocketTimeoutException, which is an
			// IOException. It therefore lands in the IOException branch below and yields
			// CNX_ERROR_IO, not the timeout marker.
			mConnection.setConnectTimeout(30000);
			mConnection.setReadTimeout(30000);
			// Caller headers are applied after the built-in ones. setRequestProperty replaces any
			// earlier value, so a caller header with the same name overrides the default.
			if(mHeaders!=null)
			{
				for(int i=0;i<mHeaders.size();i++)
				{
					mConnection.setRequestProperty(mHeaders.get(i).Key,mHeaders.get(i).Value);
				}
			}
			mConnection.setUseCaches(false);
			mConnection.setDoInput(true);
			mConnection.setDoOutput(true);
			// The body is the params JSON passed through removeDoubleQuotes and then encrypted.
			// DataOutputStream.writeBytes keeps only the low byte of each char, so the encrypted
			// text must be single-byte characters. With null params no body is written.
			if(mJsonParams!=null)
			{
				String body=Encryptor.encrypt(key,Methods.removeDoubleQuotes(mJsonParams.toString()));
				DataOutputStream stream=new DataOutputStream(mConnection.getOutputStream());
				stream.writeBytes(body);
				stream.flush();
				stream.close();
			}
			// HttpURLConnection.getInputStream throws an IOException for HTTP error statuses such
			// as 404 or 500. Server-side HTTP failures therefore also become CNX_ERROR_IO.
			InputStream inputStream=mConnection.getInputStream();
			BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
			response=new StringBuffer();
			String readLine;
			// Lines are joined without separators, so a reply split across lines is reassembled
			// into one string before decryption.
			while((readLine=reader.readLine())!=null)
			{
				response.append(readLine);
			}
			reader.close();
			rsp=response.toString();
			// The reply is processed in the reverse order of the request body. Quotes are removed
			// first, then the text is decrypted with the same key that encrypted the request.
			rsp=Methods.removeDoubleQuotes(rsp);
			rsp=Encryptor.decrypt(key,rsp);
		}
		catch(TimeoutException e)
		{
			rsp="CNX_ERROR_TIMEOUT";
		}
		catch(IOException e)
		{
			rsp="CNX_ERROR_IO";
			// The message comes from the application-wide context, not mConext, so it is available
			// even if the calling activity is gone.
			error=ApplicationContext.getContext().getString(R.string.connection_error);
		}
		catch(Exception e)
		{
			// Any other failure, such as an exception thrown by Encryptor or a runtime error, is
			// reported as CNX_ERROR_TIMEOUT and leaves error unchanged.
			rsp="CNX_ERROR_TIMEOUT";
		}
		finally
		{
			// Runs on every path, including failures, so the socket is released whatever rsp ends
			// up holding.
			if(mConnection!=null)
			{
				mConnection.disconnect();
			}
		}
	}

	/**
	 * Runs on the UI thread from onPostExecute, after isJSONValid accepted packet. It dispatches
	 * on statuscode.code. optInt returns 0 when code is missing or not a number, so such a packet
	 * is treated as success.
	 */
	private void handlePacket(ResultListener listener,String packet)
	{
		try
		{
			// If the reply has no statuscode object, getJSONObject throws. The catch at the end
			// still passes the whole packet to onSuccess.
			JSONObject jsonObject=new JSONObject(packet).getJSONObject("statuscode");
			switch(jsonObject.optInt("code"))
			{
				// The stored session key is reset to DEFAULT_ENC_KEY. savePre takes the value
				// before the pref name, as in the 520 branch, so the next doPost will encrypt with
				// the default key.
				case -1414:
				{
					mConext.sendBroadcast(new Intent("ACTION_HTTP_ERROR").putExtra("data",""));
					// Reset the session key to the default one
					Methods.savePre(mConext,DEFAULT_ENC_KEY,"key_enc_dec");
					dialogsHandler(mConext.getString(R.string.try_again));
					SnackS.snackAlert(mConext,mConext.getString(R.string.try_again));
					break;
				}
				// Same as -1414 but keeps the stored key and shows no snackbar.
				case -1313:
					mConext.sendBroadcast(new Intent("ACTION_HTTP_ERROR").putExtra("data",""));
					dialogsHandler(mConext.getString(R.string.try_again));
					break;
				// When mConext is an EnterNumberActivity, dialogsHandler calls onError a second
				// time. The listener then receives the same message twice.
				case -2:
					if(mlistener!=null)
					{
						mlistener.onError(this,jsonObject.optString("messagetodisplay"));
					}
					mConext.sendBroadcast(new Intent("ACTION_HTTP_ERROR").putExtra("data",jsonObject.optString("messagetodisplay")));
					dialogsHandler(jsonObject.optString("messagetodisplay"));
					SnackS.snackAlert(mConext,jsonObject.optString("messagetodisplay"));
					break;
				// Unlike -2, the snackbar shows the generic error_occured text, while the
				// broadcast and onError carry the server message.
				case -1:
					mConext.sendBroadcast(new Intent("ACTION_HTTP_ERROR").putExtra("data",jsonObject.optString("messagetodisplay")));
					dialogsHandler(jsonObject.optString("messagetodisplay"));
					if(mlistener!=null)
					{
						mlistener.onError(this,jsonObject.optString("messagetodisplay"));
					}
					SnackS.snackAlert(mConext,mConext.getString(R.string.error_occured));
					break;
				case 0:
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				// All stored prefs are cleared before the dialog appears. Pressing OK restarts
				// MyLauncherActivity with EXIT false, and the listener is not notified.
				case 6:
				{
					Methods.clearPref(mConext);
					alertDialog(jsonObject.optString("messagetodisplay"),false);
					break;
				}
				// With an empty message, only an EnterNumberActivity caller hears about this code,
				// through onError("").
				case 7:
					dialogsHandler("");
					break;
				// Pressing OK relaunches MyLauncherActivity with EXIT true. The listener is not
				// notified.
				case 9:
					alertDialog(jsonObject.optString("messagetodisplay"),true);
					break;
				case 10:
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				// Same listener and snackbar handling as -2, but no broadcast is sent.
				case 14:
					dialogsHandler(jsonObject.optString("messagetodisplay"));
					if(mlistener!=null)
					{
						mlistener.onError(this,jsonObject.optString("messagetodisplay"));
					}
					SnackS.snackAlert(mConext,jsonObject.optString("messagetodisplay"));
					break;
				// The wrong-pincode snackbar is shown, yet onSuccess is still called. The caller
				// must inspect the code in the packet itself.
				case 15:
					SnackS.snackAlert(mConext,mConext.getString(R.string.wrong_pincode));
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				// Code 77 is consumed silently, and no listener callback runs.
				case 77:
					break;
				case 520:
					// Banned: store the server message, show it and clear the alternative endpoints
					try
					{
						// These three prefs are saved before the cast to Activity. If mConext is
						// not an Activity, the ClassCastException is caught. The ban flags then
						// stay set, but the dialog and the clearing of the alternative endpoint
						// prefs below are skipped.
						Methods.savePre(mConext,"1","ban");
						Methods.savePre(mConext,"1","show_dialog");
						final String text=jsonObject.optString("captcha_b64");
						Methods.savePre(mConext,text,"msg_from_server");
						((Activity)mConext).runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								MainActivity.showDialogMessage((Activity)BaseAsyncTask.this.mConext,text);
							}
						});
						Methods.savePre(mConext,"","alternative_app_link");
						Methods.savePre(mConext,"","alternative_header");
						Methods.savePre(mConext,"","use_alternative");
						Methods.savePre(mConext,"","global_url");
						Methods.savePre(mConext,"","caller_url");
						Methods.savePre(mConext,"","use_alternative");
						break;
					}
					catch(Exception e)
					{
						break;
					}
				case 700:
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				// onError receives the whole JSON packet, not a display message, unlike the other
				// onError calls here.
				case 2500:
					if(mlistener!=null)
					{
						mlistener.onError(this,packet);
					}
					break;
				// The confirmation dialog and onSuccess both happen. The dialog's OK only
				// dismisses it.
				case 3000:
					alertDialogMessage(mConext.getString(R.string.request_confirmation),true);
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				default:
				{
					// Every unlisted code, such as 1, 3 or 24, reaches onSuccess, as do 0, 10 and
					// 700 above.
					int mTask=this.mTask;
					if(mlistener!=null)
					{
						mlistener.onSuccess(this,packet);
					}
					break;
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			if(mlistener!=null)
			{
				mlistener.onSuccess(this,packet);
			}
		}
	}

	/**
	 * Reports to the listener only when the request came from EnterNumberActivity. Other screens
	 * rely on the broadcast or snackbar sent alongside.
	 */
	void dialogsHandler(String message)
	{
		if(mConext instanceof EnterNumberActivity&&mlistener!=null)
		{
			mlistener.onError(this,message);
		}
	}

	/**
	 * Each call makes a new InnerAsyncTask and replaces the task field, so getTask and handleTask
	 * see only the latest run. From API 11 the shared thread pool is used, so several requests run
	 * in parallel rather than queuing on AsyncTask's default serial executor.
	 */
	@SuppressLint("NewApi")
	public void executeTask()
	{
		try
		{
			this.task=new InnerAsyncTask();
			if(Build.VERSION.SDK_INT<11)
			{
				this.task.execute(new Void[0]);
			}
			else
			{
				this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
			}
		}
		catch(Exception e)
		{
		}
	}

	public InnerAsyncTask getTask()
	{
		return task;
	}

	public void setTask(InnerAsyncTask task)
	{
		this.task=task;
	}

	/**
	 * task is set only by executeTask or setTask, so calling this first throws a
	 * NullPointerException. cancel(true) interrupts the worker. Afterwards onPostExecute is
	 * skipped and the onCancelled callbacks run instead.
	 */
	public void handleTask()
	{
		if(task.getStatus()==AsyncTask.Status.RUNNING)
		{
			task.cancel(true);
		}
	}

	/**
	 * Needs an Activity context, as AlertDialog cannot be shown from an application context. OK
	 * only dismisses the dialog.
	 */
	private void alertDialogMessage(String message,boolean closeAPP)
	{
		new AlertDialog.Builder(mConext).setMessage(message).setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Pressing OK starts MyLauncherActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an
	 * existing launcher instance are finished. The EXIT extra carries closeAPP.
	 */
	private void alertDialog(String message,final boolean closeAPP)
	{
		new AlertDialog.Builder(mConext).setMessage(message).setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				Intent intent=new Intent(BaseAsyncTask.this.mConext,MyLauncherActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT",closeAPP);
				BaseAsyncTask.this.mConext.startActivity(intent);
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Static form of the dialog above, for callers with no BaseAsyncTask instance. The passed
	 * Activity both shows the dialog and starts the launcher.
	 */
	public static void alertDialog(final Activity context,String message,final boolean closeAPP)
	{
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				Intent intent=new Intent(context,MyLauncherActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT",closeAPP);
				context.startActivity(intent);
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Blocking call that must run off the main thread; Android throws NetworkOnMainThreadException
	 * otherwise. The caller owns the returned stream, usually reading it with getResult. The
	 * connection is not disconnected here.
	 */
	public static InputStream doPost(URL url,JSONObject object,Context context) throws Exception
	{
		HttpURLConnection connection=(HttpURLConnection)url.openConnection();
		connection.setReadTimeout(60000);
		connection.setConnectTimeout(60000);
		connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		connection.setRequestProperty("Content-Language","en-US");
		connection.setRequestMethod("POST");
		// Uses the same session-key fallback as the instance doPost, but has no
		// CheckFirstRegistrationv1 rule. It also uses 60 second timeouts instead of 30.
		String key=Methods.getPref(context,"key_enc_dec");
		if(key.equals(""))
		{
			key=DEFAULT_ENC_KEY;
		}
		connection.setRequestProperty("lang",Encryptor.encrypt(key,Methods.getLanguageNumber()));
		connection.setRequestProperty("handset","3");
		connection.setRequestProperty("imei",Encryptor.encrypt(DEFAULT_ENC_KEY,Methods.getIMEI(context)));
		connection.setRequestProperty("osversion",Encryptor.encrypt(key,Methods.getOSversion()));
		connection.setRequestProperty("mnc",Encryptor.encrypt(key,Methods.Get_MNC(context)));
		connection.setRequestProperty("mcc",Encryptor.encrypt(key,Methods.Get_MCC(context)));
		connection.setRequestProperty("imsi",Encryptor.encrypt(key,Methods.findSimID(context)));
		connection.setRequestProperty("mo",Encryptor.encrypt(DEFAULT_ENC_KEY,Methods.getPref(context,"user_phonenumber")));
		connection.setRequestProperty("code",Encryptor.encrypt(key,Methods.getPref(context,"key_code")));
		connection.setRequestProperty("appversion",Encryptor.encrypt(key,Methods.getAppVersion(context)));
		connection.setRequestProperty("appversion1","3.0");
		connection.setRequestProperty("device",Encryptor.encrypt(key,Build.MODEL));
		// Replaces the lang header set from getLanguageNumber above, so the locale language is
		// what is sent.
		connection.setRequestProperty("lang",Encryptor.encrypt(key,Locale.getDefault().getLanguage()));
		// These calls overwrite several headers set above. pushid, hasvoip and osversion end up
		// unencrypted, and idlang carries the language number. If any call throws, the remaining
		// ones are skipped and the earlier encrypted values stay.
		try
		{
			connection.setRequestProperty("pushid",Methods.getPref(context,"pref_gcm_token"));
			connection.setRequestProperty("hasvoip","1");
			connection.setRequestProperty("androidid",Encryptor.encrypt(DEFAULT_ENC_KEY,Settings.Secure.getString(context.getContentResolver(),"android_id")));
			Object prefObject=Methods.getPrefObject("user_data",context,UserData.class);
			// iduser takes the mo field of the stored UserData, or "0" when no user_data pref
			// exists.
			connection.setRequestProperty("iduser",prefObject!=null?((UserData)prefObject).mo:"0");
			connection.setRequestProperty("idlang",Methods.getLanguageNumber());
			connection.setRequestProperty("handset","3");
			connection.setRequestProperty("imei",Encryptor.encrypt(DEFAULT_ENC_KEY,Methods.getIMEI(context)));
			connection.setRequestProperty("osversion",Methods.getOSversion());
		}
		catch(Exception e)
		{
		}
		connection.setDoInput(true);
		connection.setDoOutput(true);
		// bodyKey is read without the DEFAULT_ENC_KEY fallback used for key. With no stored
		// session key, the body and headers are encrypted with different keys.
		String bodyKey=Methods.getPref(ApplicationContext.getContext(),"key_enc_dec");
		if(object!=null)
		{
			// Adds the push token to the caller's JSONObject itself, so the caller sees the extra
			// key afterwards.
			object.put("push",Methods.getPref(context,"pref_gcm_token"));
			String json=Methods.removeDoubleQuotes(object.toString());
			String body="Exception downloadUrl";
			try
			{
				// If encryption throws, the placeholder text set just above is sent as the body
				// instead.
				body=Encryptor.encrypt(bodyKey,json);
			}
			catch(Exception e)
			{
			}
			DataOutputStream stream=new DataOutputStream(connection.getOutputStream());
			stream.writeBytes(body);
			stream.flush();
			stream.close();
		}
		return connection.getInputStream();
	}

	/**
	 * Reads every line, joins them without separators and closes the reader. It then decrypts with
	 * the stored session key, with no default fallback, so it matches the bodyKey used by the
	 * static doPost.
	 */
	public static String getResult(InputStream stream) throws Exception
	{
		BufferedReader reader=new BufferedReader(new InputStreamReader(stream));
		StringBuffer buffer=new StringBuffer();
		while(true)
		{
			String readLine=reader.readLine();
			if(readLine==null)
			{
				break;
			}
			buffer.append(readLine);
		}
		reader.close();
		String result=buffer.toString();
		return Encryptor.decrypt(Methods.getPref(ApplicationContext.getContext(),"key_enc_dec"),Methods.removeDoubleQuotes(result));
	}

	/**
	 * Callback shape with separate error, server-failure and success messages. The instance
	 * request flow in this class reports through ResultListener instead.
	 */
	public abstract static class TaskResult
	{
		public abstract void onError(String message);

		public abstract void onServerFailure(String message);

		public abstract void onSuccess(String message);
	}

	/**
	 * A non-static inner class, so its callbacks read and write the enclosing request's fields
	 * such as rsp, error and mConnection.
	 */
	public class InnerAsyncTask extends AsyncTask<Void,Void,Void>
	{
		/**
		 * Runs on the UI thread before doInBackground, so onTaskStart always comes before any
		 * result callback.
		 */
		@Override
		protected void onPreExecute()
		{
			if(BaseAsyncTask.this.mlistener!=null)
			{
				BaseAsyncTask.this.mlistener.onTaskStart(BaseAsyncTask.this);
			}
			super.onPreExecute();
		}

		/**
		 * Returns nothing. The outcome reaches onPostExecute only through the rsp and error fields
		 * that doPost fills.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			BaseAsyncTask.this.doPost();
			return null;
		}

		/**
		 * Both failure markers report onConnectionFailure with error. error holds connection_error
		 * only after an IOException and is empty after a timeout marker. Decrypted text that is
		 * not valid JSON also reports failure, with whatever error holds.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			if(BaseAsyncTask.this.rsp.equals("CNX_ERROR_IO"))
			{
				if(BaseAsyncTask.this.mlistener!=null)
				{
					BaseAsyncTask.this.mlistener.onConnectionFailure(BaseAsyncTask.this,BaseAsyncTask.this.error);
				}
			}
			else if(BaseAsyncTask.this.rsp.equals("CNX_ERROR_TIMEOUT"))
			{
				if(BaseAsyncTask.this.mlistener!=null)
				{
					BaseAsyncTask.this.mlistener.onConnectionFailure(BaseAsyncTask.this,BaseAsyncTask.this.error);
				}
			}
			else if(Methods.isJSONValid(BaseAsyncTask.this.rsp))
			{
				BaseAsyncTask.this.handlePacket(BaseAsyncTask.this.mlistener,BaseAsyncTask.this.rsp);
			}
			else if(BaseAsyncTask.this.mlistener!=null)
			{
				BaseAsyncTask.this.mlistener.onConnectionFailure(BaseAsyncTask.this,BaseAsyncTask.this.error);
			}
			super.onPostExecute(result);
		}

		/**
		 * Closes the connection from the UI thread while doPost may still be blocked in it.
		 * Listeners get onError with the localized cancel text, not onConnectionFailure.
		 */
		@Override
		protected void onCancelled()
		{
			try
			{
				if(BaseAsyncTask.this.mConnection!=null)
				{
					BaseAsyncTask.this.mConnection.disconnect();
					if(BaseAsyncTask.this.is!=null)
					{
						BaseAsyncTask.this.is.close();
						BaseAsyncTask.this.is=null;
					}
					BaseAsyncTask.this.mConnection=null;
				}
			}
			catch(Exception e)
			{
			}
			super.onCancelled();
			if(BaseAsyncTask.this.mlistener!=null)
			{
				BaseAsyncTask.this.mlistener.onError(BaseAsyncTask.this,BaseAsyncTask.this.mConext.getString(R.string.cancel));
			}
		}

		/**
		 * From API 11 AsyncTask calls this overload after cancel. Its super call in turn invokes
		 * onCancelled() above, so the cleanup runs twice; the second pass finds mConnection null
		 * and skips it.
		 */
		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(Void result)
		{
			try
			{
				if(BaseAsyncTask.this.mConnection!=null)
				{
					BaseAsyncTask.this.mConnection.disconnect();
					if(BaseAsyncTask.this.is!=null)
					{
						BaseAsyncTask.this.is.close();
						BaseAsyncTask.this.is=null;
					}
					BaseAsyncTask.this.mConnection=null;
				}
			}
			catch(Exception e)
			{
			}
			super.onCancelled(result);
		}
	}
}
