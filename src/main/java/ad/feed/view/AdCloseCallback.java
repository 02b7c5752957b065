/*
 * Reacts to the ad being closed by asking the adapter to destroy that same ad; both come from the
 * shared load callback.
 */
package ad.feed.view;

import ads.mediation.base.AdCallback;

public  class AdCloseCallback implements AdCallback.CloseListener {
    public final FeedLoadCallback feedLoadCallback;

    public AdCloseCallback(FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onClose() {
        feedLoadCallback.adManager.destroyAd(feedLoadCallback.adCallback);
    }
}
