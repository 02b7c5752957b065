/*
 * Wraps a WebView with JavaScript enabled in a FrameLayout and keeps its own stack of URLs.
 * loadPage pushes a URL onto the stack and loads it, while openUrl loads without recording, so
 * pages reached through openUrl are never popped by gobackHistory. The page sets pageHandlesBack
 * through the "sdkBack" bridge, and canHandleBack reads that flag when the back key is pressed.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's web page holder: a WebView with its own page history. The back key goes to the page
 * when the page asks for it (through the "sdkBack" bridge), else back through the history.
 */
public class SdkWebView extends FrameLayout {
    public final HistoryManager historyManager = new HistoryManager();
    private final WebView webView;
    /**
     * Volatile because the JavaScript bridge calls setHandlesBack on a background thread, while
     * the flag is read on the UI thread.
     */
    private volatile boolean pageHandlesBack;

    /** The pages opened in this view, last one on top. */
    public static class HistoryManager {
        private final List<String> urls = new ArrayList<>();

        public synchronized void add(String url) {
            urls.add(url);
        }

        /** Leaves the current page: the page before it, or "" when there is none. */
        public synchronized String gobackHistory() {
            // With zero or one URL there is nothing to go back to, and a single remaining URL is
            // kept. For example, [a, b] drops b and returns a, while [a] returns "" and keeps a.
            if (urls.size() < 2) {
                return "";
            }
            urls.remove(urls.size() - 1);
            return urls.get(urls.size() - 1);
        }
    }

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "sdkBack");
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView);
    }

    /** Called by the page: whether it takes the back key itself. */
    @JavascriptInterface
    public void setHandlesBack(boolean handles) {
        pageHandlesBack = handles;
    }

    /**
     * Returns true until the page claims the back key, because the field starts out false.
     */
    public static boolean canHandleBack(SdkWebView view) {
        return !view.pageHandlesBack;
    }

    public void loadPage(String url) {
        historyManager.add(url);
        openUrl(url);
    }

    public void openUrl(String url) {
        webView.loadUrl(url);
    }

    public void callJs(String js) {
        webView.evaluateJavascript(js, null);
    }

    public WebView getWebView() {
        return webView;
    }
}
