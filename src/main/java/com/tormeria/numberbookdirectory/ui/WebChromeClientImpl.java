package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows a page's loading progress in its activity's window. */
public class WebChromeClientImpl extends WebChromeClient {
    private final Activity activity;

    public WebChromeClientImpl(Context context, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.setProgress(newProgress * 100);
    }
}
