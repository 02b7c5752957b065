/*
 * Handles the hardware back key for an SdkWebView. On a back key-down it either passes the press
 * to the page through a JavaScript call, or steps back through the view's own history manager and
 * then through the underlying WebView's back stack. Returning true consumes the key, and false
 * leaves it to the system.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringguard.runtime.text.decode.impl.StringDecoder;
import stringguard.runtime.text.decode.impl.AdManager2;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // PatchProxy is consulted first. When its result is supported, that Boolean is returned
        // and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Back key pressed
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // When canHandleBack is false for this view, the press goes to the page script and is
            // consumed, so no navigation happens.
            if (!SdkWebView.canHandleBack(this.webView)) {
                Logger.e(StringDecoder.decode(new byte[]{}, 29));
                this.webView.callJs(AdManager2.decode(new byte[]{}, 82));
                return true;
            }
            Logger.e(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 105));
            Logger.e(AdManager2.decode(new byte[]{}, 53));
            String gobackHistory = this.webView.historyManager.gobackHistory();
            Logger.e(StringDecoder.decode(new byte[]{}, 124) + gobackHistory);
            // A non-empty entry from the history manager takes priority over the WebView's own
            // back stack. With neither, and for key-up or other keys, the method returns false so
            // the host can act on the key.
            if (!TextUtils.isEmpty(gobackHistory)) {
                this.webView.openUrl(gobackHistory);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        return false;
    }
}
