/*
 * Each report sends one page-view event with page name "float" and the given event name through
 * DataCollectFactory; the two public methods differ only in that name.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Reports what the user sees of the float window. */
public class MiFloatDataReport {
    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float")
                .curpageEventName(event).build());
    }

    public static void reportShow() {
        report("float_show");
    }

    public static void reportMenuShown() {
        report("menu_show");
    }
}
