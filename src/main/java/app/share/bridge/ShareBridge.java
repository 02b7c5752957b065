package app.share.bridge;

import app.core.module.base.impl.AdManagerBase;
import app.core.module.base.util.BridgeImpl;
import app.sdk.core.AppContext;

public class ShareBridge extends AdManagerBase {
    public BridgeImpl bridge = null;

    public static ShareBridge sharedInstance() {
        return (ShareBridge) getInstance(ShareBridge.class);
    }

    public ShareBridge() {
        bridge = BridgeImpl.sections(AppContext.getInstance().getAppContext());
    }

    public String transform(String key, boolean needLower) {
        return (bridge == null) ? "" : bridge.transform(key, needLower);
    }

    public String prepare(String key) {
        return (bridge == null) ? "" : bridge.prepare(key);
    }

    public String combine(String key, String needLower) {
        return (bridge == null) ? "" : bridge.combine(key, needLower);
    }
}
