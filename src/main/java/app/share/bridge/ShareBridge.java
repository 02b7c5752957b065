package app.share.bridge;

import app.asset.crypto.BridgeImpl;
import app.cache.base.common.manager.AdManagerBase;
import app.sdk.core.AppContext;

public class ShareBridge extends AdManagerBase {
    public BridgeImpl bridge = null;

    public static ShareBridge sharedInstance() {
        return (ShareBridge) getInstance(ShareBridge.class);
    }

    public ShareBridge() {
        bridge = BridgeImpl.getInstance(AppContext.getInstance().getAppContext());
    }

    public String transform(String key, boolean needLower) {
        return (bridge == null) ? "" : bridge.findValue(key, needLower);
    }

    public String prepare(String key) {
        return (bridge == null) ? "" : bridge.getValue(key);
    }

    public String combine(String key, String needLower) {
        return (bridge == null) ? "" : bridge.getGroupValue(key, needLower);
    }
}
