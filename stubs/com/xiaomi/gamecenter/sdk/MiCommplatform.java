package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game platform's sign-in and payment entry (an outside service). Sign-in
 * answers with the account that the caller gave it (account), or fails when none was given;
 * payment answers unpaid unless payCode is set; the exit dialog answers exitCode; the real-name
 * check answers verified only when realNameVerified is set. Order reports are kept in reports.
 */
public class MiCommplatform {
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public MiAccountInfo account;
    public int payCode = PAY_FAILED;
    public int exitCode = EXIT_CONFIRMED;
    public boolean userAgreed;
    public boolean realNameVerified;
    public final List<MiReportOrder> reports = new ArrayList<>();
    public final MiAppInfo appInfo = new MiAppInfo();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo given = account;
        listener.finishLoginProcess(given == null ? LOGIN_FAILED : 0, given);
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        Log.i("MiCommplatform", "pay " + info.getCpOrderId() + " " + info.getProductCode());
        listener.finishPayProcess(payCode);
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        if (realNameVerified) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }
}
