/*
 * Builds a vertical layout in code, a text view above a web view, and fills both from the starting
 * Intent's string extras: each network address is loaded into the web view, and every other string
 * becomes a line of the text.
 */
package com.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page that ShareLauncher.startShareActivity opens: the title and summary it is given as text,
 * and the web address it is given loaded below them.
 */
public class WebActivity extends Activity {
    public TextView textView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(this);
        webView = new WebView(this);
        layout.addView(textView);
        // Height 0 with weight 1 lets the web view take all the height the text view leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            if (URLUtil.isNetworkUrl((String) value)) {
                // With several address extras each load replaces the last, so only the one
                // iterated last stays shown.
                webView.loadUrl((String) value);
            } else {
                text.append(value).append('\n');
            }
        }
        // trim drops the newline appended after the last line.
        textView.setText(text.toString().trim());
    }
}
