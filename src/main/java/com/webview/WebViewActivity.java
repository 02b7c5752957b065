/*
 * Fills the screen with a web view and, for every ShareInfo among the starting Intent's extras,
 * sets the window title from its subtitle and loads its imagePath as the address.
 */
package com.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.share.model.ShareInfo;

/** The page that ShareLauncher.share/launchService opens: it loads the address of the ShareInfo it is given. */
public class WebViewActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // The class loader must be set before the extras are read, or the ShareInfo values can't
        // be unmarshalled.
        extras.setClassLoader(ShareInfo.class.getClassLoader());
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof ShareInfo) {
                ShareInfo info = (ShareInfo) value;
                setTitle(info.subtitle);
                webView.loadUrl(info.imagePath);
            }
        }
    }
}
