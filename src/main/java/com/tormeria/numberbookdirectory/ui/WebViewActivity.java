/*
 * Loads the page given by the URL extra into a WebView with JavaScript and built-in zoom controls
 * enabled. The window progress feature is requested before setContentView, as the platform
 * requires, and the WebChromeClientImpl receives this activity.
 */
package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.tormeria.numberbookdirectory.R;

public class WebViewActivity extends Activity {

	private WebView webView;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setTitle(R.string.Loading);
		// A missing URL extra leaves url null when it is passed to loadUrl.
		url = getIntent().getStringExtra("URL");
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				Window.PROGRESS_VISIBILITY_ON);
		setContentView(R.layout.activity_web_view);
		webView = (WebView) findViewById(R.id.WebView);
		webView.setWebChromeClient(new WebChromeClientImpl(this, this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus(View.FOCUS_DOWN);

		webView.loadUrl(url);
		webView.requestFocus(View.FOCUS_DOWN);
	}

}
