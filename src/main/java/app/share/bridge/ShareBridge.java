/*
 * Wraps a shared NameMapping taken from the app context and forwards three kinds of key lookup to
 * it. Each lookup returns an empty string instead of calling through whenever that mapping is
 * null.
 */
package app.share.bridge;

import app.asset.crypto.NameMapping;
import app.cache.base.common.manager.ManagerBase;
import app.sdk.core.AppContext;

public class ShareBridge extends ManagerBase {
    /**
     * Left null, this makes every lookup below return an empty string.
     */
    public NameMapping bridge = null;

    public static ShareBridge sharedInstance() {
        return (ShareBridge) getInstance(ShareBridge.class);
    }

    public ShareBridge() {
        bridge = NameMapping.getInstance(AppContext.getInstance().getAppContext());
    }

    public String transform(String key, boolean contains) {
        return (bridge == null) ? "" : bridge.findValue(key, contains);
    }

    public String prepare(String key) {
        return (bridge == null) ? "" : bridge.getValue(key);
    }

    public String combine(String key, String keyPart) {
        return (bridge == null) ? "" : bridge.getGroupValue(key, keyPart);
    }
}
