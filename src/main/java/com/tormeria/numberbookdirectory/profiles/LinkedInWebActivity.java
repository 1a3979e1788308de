/*
 * Runs a LinkedIn OAuth 2 authorization-code sign-in inside a WebView and finishes with a result
 * for the activity that started it. onCreate builds a random state value and loads the
 * authorization page. A WebViewClient watches each navigation, and when the redirect address comes
 * back with a matching state and a code, it starts AccessTokenTask. That task posts the code
 * exchange off the main thread, saves the token and its expiry through storeAccessToken, then
 * finishes with RESULT_OK or RESULT_CANCELED. The progressDialog field is shared: onCreate and
 * onPreExecute each show a dialog, and onPageFinished and onPostExecute dismiss whichever one the
 * field holds.
 */
package com.tormeria.numberbookdirectory.profiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormeria.numberbookdirectory.R;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInWebActivity extends Activity {
    private WebView webView;
	private ProgressDialog progressDialog;
	/**
	 * Random value sent as the state parameter and compared with the state on the redirect; it is
	 * set once per onCreate.
	 */
	private String oauthState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(2131492993);
    	
        webView = (WebView) findViewById(R.id.webView);
        webView.requestFocus(View.FOCUS_DOWN);  

        // Stays up until the first page finishes loading, when onPageFinished dismisses it.
        progressDialog = ProgressDialog.show(LinkedInWebActivity.this, "", "Loading", true);
        // 130 random bits written in base 32 give at most 26 characters, which are appended to a
        // fixed prefix, so each activity instance expects its own state.
        oauthState = "E3ZYKC1T6H2yP4z" + new BigInteger(130, new SecureRandom()).toString(32);
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = null;
                if (url.startsWith("http://callora.example")) {
                    Log.i("Authorize", "");
                    uri = Uri.parse(url);
                    
                    String stateToken = uri.getQueryParameter("state");
                    // A missing or different state stops the flow here, and the activity stays
                    // open on the current page.
                    if (stateToken==null || !stateToken.equals(oauthState)) {
                        Log.e("Authorize", "State token doesn't match");
                        return true;
                    }
                    
                    String authorizationToken = uri.getQueryParameter("code");
                    // With no code parameter, for example when the user denies access, nothing is
                    // exchanged and the activity is left open.
                    if (authorizationToken == null) {
                        Log.i("Authorize", "The user doesn't allow authorization.");
                        return true;
                    } 
                    Log.i("Authorize", "Auth token received");
                    
                    // The code exchange is sent as query parameters of a POST. Its redirect_uri
                    // has to match the one sent in the authorization request built below.
                    String accessTokenUrl = "https://www.linkedin.com/uas/oauth2/accessToken?grant_type=authorization_code&code=" +
                                            authorizationToken +
                                            "&client_id=YOUR_CLIENT_ID" +
                    						"&redirect_uri=http://callora.example" +
                                            "&client_secret=YOUR_CLIENT_SECRET";
                    // The network call runs in the task rather than on the UI thread.
                    new AccessTokenTask().execute(accessTokenUrl);
                } else {
                    Log.i("Authorize", "Redirecting to: " + url);
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        
        // Initial authorization request. Its state and redirect_uri are the values that
        // shouldOverrideUrlLoading checks and reuses.
        String authUrl = "https://www.linkedin.com/uas/oauth2/authorization" +
                         "?response_type=code" +
                         "&client_id=YOUR_CLIENT_ID" +
                         "&state=" + oauthState +
                         "&redirect_uri=http://callora.example";
        Log.i("Authorize", "Loading Auth Url: " + authUrl);
        webView.loadUrl(authUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    /**
	 * Save the access token and its expiration date for future requests.
	 * @param token The access Token
	 * @param expiresIn The expiration time in seconds
	 */
    private void storeAccessToken(String token, long expiresIn) {
        //expiresIn is in seconds so we add it to the current time 
        Calendar calendar = Calendar.getInstance();
        // Expiry is stored as an absolute time in milliseconds. For an expiresIn of 5184000
        // seconds, the stored value is the current time plus 5,184,000,000 ms.
        calendar.add(Calendar.SECOND, (int)expiresIn);
        long expireDate = calendar.getTimeInMillis();
        
        // Mode 0 is private mode; the "expires" and "accessToken" keys in the "user_info" file
        // hold the values.
        SharedPreferences settings = LinkedInWebActivity.this.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("expires", expireDate);
        editor.putString("accessToken", token);
        // commit writes synchronously, and because this runs on the task's background thread, the
        // UI is not held up.
        editor.commit();
    }
	
    /**
     * Sends the token request in doInBackground and returns TRUE only when both a positive
     * expires_in and an access_token came back; onPostExecute turns that into the activity result.
     */
    final class AccessTokenTask extends AsyncTask<String, Void, Boolean> {
        
        /**
         * Overwrites the shared progressDialog field, so onPostExecute dismisses this dialog.
         */
        @Override
        protected void onPreExecute() {
            // Initialize and show a ProgressDialog
            progressDialog = ProgressDialog.show(LinkedInWebActivity.this, "", "Loading", true);
        }
        
        /**
         * Retrieves the access token and expire date from LinkedIn
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            // With no URL argument, nothing is sent and FALSE is returned.
            if (urls.length > 0) {
                String url = urls[0];
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    // A null response, any status other than 200, or any of the caught exceptions
                    // all end in FALSE.
                    if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResponse = EntityUtils.toString(response.getEntity());
                        JSONObject obj = new JSONObject(strResponse);
	                    // Missing fields default to 0 and null, so a reply without them counts as
	                    // failure instead of throwing.
	                    int expiresIn = obj.has("expires_in") ? obj.getInt("expires_in") : 0;
	                    String accessToken = obj.has("access_token") ? obj.getString("access_token") : null;
	                    if (expiresIn > 0 && accessToken != null) {
	                        Log.i("Authorize", "Access token received. It will expires in " + expiresIn + " secs");
	                        
		                    //Calculate date of expiration
							storeAccessToken(accessToken, expiresIn);
		                    
		                    return Boolean.TRUE;
	                    }
                    }
                } catch(IOException ex) {
                    Log.e("Authorize", "Error Http response " + ex.getLocalizedMessage());                    
                } catch (ParseException ex) {
                	Log.e("Authorize", "Error Parsing Http response " + ex.getLocalizedMessage());   
				} catch (JSONException ex) {
					Log.e("Authorize", "Error Parsing Http response " + ex.getLocalizedMessage());   	
				} 
            }
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
            	progressDialog.dismiss();
            }
            // The activity finishes on both paths, and the caller sees RESULT_OK only after a
            // token was stored.
            if (result){
            	// Succeed we close this activity and pass the result code 
            	Intent i = new Intent();
                i.putExtra("NAME OF THE PARAMETER", "");
                setResult(RESULT_OK, i);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
}
