/*
 * Puts an empty FrameLayout up as the content view, then looks up each int extra in AdRegistry and
 * binds a NativeDefaultView for every request it finds. showInView places a given view in that
 * container at full size.
 */
package com.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ads.mediation.base.ActivityBridge;
import ads.mediation.base.AdRegistry;
import ads.sdk.nativead.request.AdRequest;
import app.ad.view.player.NativeAdData;
import app.ads.doublecard.NativeDefaultView;

/** Shows, full screen, the native ad whose request id the starting intent carries as its int extra. */
public class AdDetailActivity extends Activity implements ActivityBridge {
    public FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is created and shown before any binding, because showInView adds to it.
        container = new FrameLayout(this);
        setContentView(container);
        Bundle extras = getIntent().getExtras();
        // Without extras the screen stays an empty container.
        if (extras == null) {
            return;
        }
        // Every Integer extra is tried as a request id, whatever its key, so several matches each
        // bind a view.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Integer) {
                AdRequest request = AdRegistry.getInstance().getRequestById(extras.getInt(key));
                if (request != null) {
                    new NativeDefaultView(this, (NativeAdData) AdRegistry.getInstance().getAdData(request)).bind(this);
                }
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showInView(View view, String slotKey) {
        // -1 by -1 is MATCH_PARENT in both directions.
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }
}
