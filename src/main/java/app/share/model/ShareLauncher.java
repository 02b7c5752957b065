/*
 * Opens share-related web screens. startShareActivity starts WebActivity directly with title,
 * summary and url extras, but only for an Activity context. share and launchService instead post
 * through UiHandler, pack the url and type into a ShareInfo, and start WebViewActivity with it as
 * a parcelable extra.
 */
package app.share.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.web.WebActivity;
import com.webview.WebViewActivity;

import app.asset.crypto.Logger2;
import app.cache.base.common.manager.ManagerBase;
import app.asset.crypto.UiHandler;
import app.util.text.codec.decoder.StringDecoder;
import app.util.text.codec.decoder.StringDecoder2;

public class ShareLauncher extends ManagerBase {
    public static ShareLauncher obtain() {
        return (ShareLauncher) getInstance(ShareLauncher.class);
    }

    /**
     * Delegates with a null type, so the ShareInfo sent on carries a null subtitle.
     */
    public void share(final Context context, String url) {
        launchService(context, url, null);
    }

    public void startShareActivity(Context context, String title, String summary, String url) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebActivity.class);

            intent.putExtra(StringDecoder2.decode(new byte[] {  } , 193) , title);
            intent.putExtra(StringDecoder2.decode(new byte[] {  } , 50) , summary);
            intent.putExtra(StringDecoder.decode(new byte[] {  } , 46) , url);

            context.startActivity(intent);
        } else {
        // Only an Activity context opens the page; other contexts just log the request.
        Logger2.debug(StringDecoder2.decode(new byte[] {  } , 109) ,
            StringDecoder.decode(new byte[] {  } , 95) + title);
        }
    }

    public void launchService(final Context context, final String url, final String type){
        // The intent is built inside the posted Runnable, so nothing is started until UiHandler
        // runs it. The context and arguments are captured as finals for that later call.
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                ShareInfo shareInfo = new ShareInfo();
                // The url goes into imagePath rather than the url field, which keeps its
                // constructor default, so the receiving screen must read it from imagePath.
                shareInfo.imagePath = url;
                shareInfo.subtitle = type;
                intent.putExtra(StringDecoder2.decode(new byte[] {  } , 252), shareInfo);
                context.startActivity(intent);
            }
        });
    }
}
