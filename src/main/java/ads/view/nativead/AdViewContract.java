/*
 * Four calls a view must accept: a close listener, binding through an ActivityBridge, release, and
 * a click.
 */
package ads.view.nativead;

import ads.mediation.base.ActivityBridge;

/** What the native-ad dispatcher asks of a native ad view. */
public interface AdViewContract {
    void setOnCloseListener(CloseListener listener);

    void bindAd(ActivityBridge bridge);

    void release();

    void onClick();
}
