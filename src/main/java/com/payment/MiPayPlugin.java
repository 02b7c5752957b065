/*
 * Connects the Xiaomi game center SDK (MiCommplatform) to the BasePayPlugin contract for PayOrder
 * payments. init reads the app id and key from SdkManager and registers the exit and login-result
 * hooks. It then starts a 200 ms poll task; when that task finishes, the plugin either starts
 * login in the main or launcher activity or hides the banner. pay logs in first when needed,
 * builds a MiBuyInfo from the order, calls miUniPay, reports the order to the SDK and ends with
 * onPayFinish. A successful login stores uid and session id in fields that uploadAccountInfo signs
 * and posts on a worker thread, and the server's answer is recorded as an analytics event. These
 * fields are read and written from UI-thread callbacks, SDK listeners and background threads.
 */
package com.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixredor.track.AnalyticsManager;
import com.device.storage.DeviceInfo;
import com.vng.m.BasePayPlugin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.device.util.ForegroundWatcher;
import app.device.util.RetryTask;
import app.core.task.SignUtil;
import app.device.util.TaskCallback;
import app.core.task.account.UserInfo;
import app.core.task.account.UserManager;
import app.core.task.sdk.ExitGameHandler;
import app.core.task.sdk.PayOrder;
import app.pay.order.SdkManager;
import app.core.ui.banner.BannerManager;
import app.asset.crypto.UiHandler;
import app.core.util.common.tools.LogUtil;
import app.core.util.context.holder.AppContextHolder;
import app.core.util.context.launch.LaunchConfig;
import app.text.codec.strings.decode.StringDecoder;
import app.text.codec.strings.decode.StringDecoder2;
import lib.support.common.image.ImageDrawable;
import lib.support.common.session.PluginState;

/**
 * Most state is public and is also reached through the static helpers below, so the anonymous
 * listeners can read and write it.
 */
public class MiPayPlugin extends BasePayPlugin<PayOrder> {
    /**
     * Constants returned unchanged by getPayType and getPayAttribute.
     */
    public static final int PAY_TYPE_CODE = 106;
    public static final int PAY_ATTRIBUTE_CODE = 3;
    /**
     * Static and non-final, and returned by getBaseUrl as the address that uploadAccountInfo posts
     * to.
     */
    public static String baseUrl = StringDecoder2.decode(new byte[]{}, 15);
    public static final String PRESET_TEXT = StringDecoder.decode(new byte[]{}, 88);
    public static final String PRESET_LABEL = StringDecoder2.decode(new byte[]{}, 248);

    /**
     * Fetched lazily from BannerManager by showBanner and cached. It stays null until a container
     * is found, so clearBanner checks it before use.
     */
    public FrameLayout bannerLayout;
    /**
     * Guards the exit dialog against being opened twice. The exit result, onResume and onDestroy
     * all set it back to false.
     */
    public boolean exitShowing;
    /**
     * Created on the first startLoginWatch call and reused after that. stopLoginWatch cancels it.
     */
    public ForegroundWatcher foregroundWatcher;
    /**
     * Filled by init from SdkManager. appId and the session fields go into the upload parameters,
     * and appKey is only used as the signing key.
     */
    public String appId = null;
    public String appKey = null;
    /**
     * Set to true while a failed-login callback waits in the one-second delay, and back to false
     * when it is delivered. The shown code reads it only through isLoginInProgress.
     */
    public boolean loginInProgress = false;
    /**
     * Taken from the MiAccountInfo of a successful login. Both stay null until then.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * Set to true after a successful login and never set back to false in this class, so later pay
     * calls skip the login step.
     */
    public boolean loggedIn = false;
    /**
     * Gate read by showBanner. The poll callback sets it to true when the plugin is enabled. It is
     * cleared when the plugin is disabled or the current activity is neither the main nor the
     * launcher activity.
     */
    public boolean loginRetryNeeded = true;

    /**
     * There are two single-thread schedulers, so stopLoginWatch can shut down the watcher's
     * scheduler with shutdownNow while the poll task keeps running on the other.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService watchScheduler = Executors.newScheduledThreadPool(1);
    /**
     * Runs every 200 ms from init. checkSdkSetupState sets its completion callback, and
     * loginResultCallback marks it ready.
     */
    public RetryTask pollTask = new RetryTask();

    /**
     * Registered in init through AppContextHolder.setCallback. It ignores the result code and only
     * marks the poll task ready.
     */
    public AppContextHolder.ResultCallback loginResultCallback = new AppContextHolder.ResultCallback() {
        @Override
        public void onResult(int code) {
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 91),
                    StringDecoder2.decode(new byte[]{}, 150));
            MiPayPlugin.getPollTask(MiPayPlugin.this).setReady(true);
        }
    };

    // Shows the Xiaomi exit dialog when logged in, otherwise exits right away.
    public Runnable exitGameCallback = new Runnable() {
        @Override
        public void run() {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 236),
                    StringDecoder2.decode(new byte[]{}, 183) + MiPayPlugin.isExitShowing(MiPayPlugin.this));
            // Returns while a dialog is already up, so repeated exit requests do not stack
            // dialogs.
            if (MiPayPlugin.isExitShowing(MiPayPlugin.this))
                return;
            if (MiPayPlugin.isLoggedIn(MiPayPlugin.this)) {
                // Set before miAppExit, so another request that arrives while the dialog is open
                // returns at the check above.
                MiPayPlugin.setExitShowing(MiPayPlugin.this, true);
                MiCommplatform.getInstance().miAppExit(AppContextHolder.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int errorCode) {
                        LogUtil.log(StringDecoder.decode(new byte[]{}, 213),
                                StringDecoder2.decode(new byte[]{}, 150) + errorCode
                                + StringDecoder.decode(new byte[]{}, 241) + MiPayPlugin.isLoggedIn(MiPayPlugin.this));
                        // Cleared for every result code, so a dismissed dialog does not block the
                        // next exit request.
                        MiPayPlugin.setExitShowing(MiPayPlugin.this, false);
                        // Code 10001 stops the login watcher and hands the exit to PluginState.
                        // Code -18006 ends the process through exitApp. Any other code leaves the
                        // app running.
                        if (errorCode == 10001) {
                            LogUtil.log(StringDecoder.decode(new byte[]{}, 171),
                                    StringDecoder.decode(new byte[]{}, 228));
                            MiPayPlugin.callStopLoginWatch(MiPayPlugin.this);
                            PluginState.onAppExit(AppContextHolder.getInstance().getActivity());
                        } else if (errorCode == -18006)
                            MiPayPlugin.this.exitApp();
                    }
                });
            } else {
                // Without a login there is no Xiaomi dialog, and the process exits at once.
                MiPayPlugin.this.exitApp();
            }
        }
    };

    // Static helpers used by the anonymous callbacks.
    public static void callUploadAccountInfo(MiPayPlugin miPayPlugin) {
        miPayPlugin.uploadAccountInfo();
    }

    public static void callStopLoginWatch(MiPayPlugin miPayPlugin) {
        miPayPlugin.stopLoginWatch();
    }

    public static String getAppKey(MiPayPlugin miPayPlugin) {
        return miPayPlugin.appKey;
    }

    public static void callStartPay(MiPayPlugin miPayPlugin, Activity activity, PayOrder record, boolean isLogin) {
        miPayPlugin.payWithMiSdkInstanceFlow(activity, record, isLogin);
    }

    public static String callHttpPost(MiPayPlugin miPayPlugin, String address, String body) {
        return miPayPlugin.httpPost(address, body);
    }

    public static void callDoLoginFlow(MiPayPlugin miPayPlugin, Activity activity, LoginCallback callback) {
        miPayPlugin.doLoginFlow(activity, callback);
    }

    public static boolean callIsActiveCheck(MiPayPlugin miPayPlugin) {
        return miPayPlugin.isActiveCheck();
    }

    public static void callClearBanner(MiPayPlugin miPayPlugin) {
        miPayPlugin.clearBanner();
    }

    public static String getSessionId(MiPayPlugin miPayPlugin) {
        return miPayPlugin.sessionId;
    }

    public static String getUid(MiPayPlugin miPayPlugin) {
        return miPayPlugin.uid;
    }

    public static void callVerifyActivityLaunch(MiPayPlugin miPayPlugin, Activity activity) {
        miPayPlugin.verifyActivityLaunch(activity);
    }

    public static void callSubmitOrderReport(MiPayPlugin miPayPlugin, String cpOrderId, String errMsg, boolean delivery) {
        miPayPlugin.submitOrderReport(cpOrderId, errMsg, delivery);
    }

    /**
     * The setters return the value they store, so a listener can set the field and assign a local
     * in one expression, as finishLoginProcess does with failurePending.
     */
    public static boolean setLoginInProgress(MiPayPlugin miPayPlugin, boolean value) {
        miPayPlugin.loginInProgress = value;
        return value;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAppId(MiPayPlugin miPayPlugin) {
        return miPayPlugin.appId;
    }

    public static boolean setLoggedIn(MiPayPlugin miPayPlugin, boolean value) {
        miPayPlugin.loggedIn = value;
        return value;
    }

    public static boolean isLoggedIn(MiPayPlugin miPayPlugin) {
        return miPayPlugin.loggedIn;
    }

    public static boolean isExitShowing(MiPayPlugin miPayPlugin) {
        return miPayPlugin.exitShowing;
    }

    public static void callShowBanner(MiPayPlugin miPayPlugin) {
        miPayPlugin.showBanner();
    }

    public static RetryTask getPollTask(MiPayPlugin miPayPlugin) {
        return miPayPlugin.pollTask;
    }

    public static boolean setLoginRetryNeeded(MiPayPlugin miPayPlugin, boolean value) {
        miPayPlugin.loginRetryNeeded = value;
        return value;
    }

    public static String setUid(MiPayPlugin miPayPlugin, String uid) {
        miPayPlugin.uid = uid;
        return uid;
    }

    public static boolean isLoginInProgress(MiPayPlugin miPayPlugin) {
        return miPayPlugin.loginInProgress;
    }

    public static FrameLayout getBannerLayout(MiPayPlugin miPayPlugin) {
        return miPayPlugin.bannerLayout;
    }

    public static void callPayWithMiSdk(MiPayPlugin miPayPlugin, Activity activity, PayOrder record, MiBuyInfo miBuyInfo, boolean isLogin) {
        miPayPlugin.payWithMiSdk(activity, record, miBuyInfo, isLogin);
    }

    public static String setSessionId(MiPayPlugin miPayPlugin, String sessionId) {
        miPayPlugin.sessionId = sessionId;
        return sessionId;
    }

    public static boolean setExitShowing(MiPayPlugin miPayPlugin, boolean value) {
        miPayPlugin.exitShowing = value;
        return value;
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecoder2.decode(new byte[]{}, 217);
    }

    @Override
    public boolean init(Context context) {
        // A call after a successful init returns at once. Callbacks, the poll schedule and the
        // banner timer are therefore not registered twice.
        if (isInited())
            return true;

        this.appId = SdkManager.getInstance().getValue(
                StringDecoder2.decode(new byte[]{}, 19));
        this.appKey = SdkManager.getInstance().getValue(
                StringDecoder2.decode(new byte[]{}, 185));

        // A fixed substring is removed from the id and the key only when they are non-empty. A
        // null value stays null and later reaches the upload parameters and the signing step
        // unchanged.
        if (this.appId != null && this.appId.length() > 0)
            this.appId = this.appId.replace(
                    StringDecoder.decode(new byte[]{}, 164),
                    (CharSequence)"");
        if (this.appKey != null && this.appKey.length() > 0)
            this.appKey = this.appKey.replace(StringDecoder2.decode(new byte[]{}, 152), (CharSequence)"");
        // The user-agreement call to the SDK comes before any login or payment call made by this
        // class.
        MiCommplatform.getInstance().onUserAgreed(AppContextHolder.getInstance().getActivity());
        // Both hooks are registered before the poll starts, so the poll callback and the exit path
        // find them in place.
        ExitGameHandler.getInstance().setOpenExitGameCallback(this.exitGameCallback);
        AppContextHolder.getInstance().setCallback(this.loginResultCallback);

        // This must run before the schedule below. The poll starts with zero initial delay, and
        // its completion callback has to be set by then.
        checkSdkSetupState();

        // Fixed delay of 200 ms with the first run right away. The returned handle is passed to
        // the task with setFuture.
        ScheduledFuture<?> handle = this.scheduler.scheduleWithFixedDelay(this.pollTask, 0L, 200L, TimeUnit.MILLISECONDS);
        this.pollTask.setFuture(handle);

        // The banner appears 2 s later unless loginRetryNeeded has been cleared by then.
        scheduleBanner();

        // init reports success, and onInitFinish is called, only when the fee info loads. The
        // callbacks and the poll above stay registered even when it does not.
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Clears the flag so a dialog that disappeared with the activity does not block later exit
        // requests. onResume below does the same.
        this.exitShowing = false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (this.exitShowing)
            this.exitShowing = false;
    }

    @Override
    public void pay(final Activity activity, final PayOrder record) {
        if (isInited()) {
            // A logged-in user goes straight to building the Xiaomi order.
            if (this.loggedIn) {
                LogUtil.log(StringDecoder.decode(new byte[]{}, 135),
                        StringDecoder2.decode(new byte[]{}, 191));
                payWithMiSdkInstanceFlow(activity, record, true);
            } else if (!this.loggedIn) {
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 184),
                        StringDecoder2.decode(new byte[]{}, 149));
                // The login comes first and the payment runs only from its success callback. A
                // failed login finishes the order with status 1 and a message.
                doLoginFlow(activity, new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String message) {
                        MiPayPlugin.callStartPay(MiPayPlugin.this, activity, record, true);
                    }

                    @Override
                    public void onLoginFailed(int resultCode, String resultMsg) {
                        record.setMessage(StringDecoder.decode(new byte[]{}, 185));
                        record.setStatus(1);
                        MiPayPlugin.this.onPayFinish(record);
                    }
                });
            }
        } else {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 183),
                    StringDecoder.decode(new byte[]{}, 59));
            // Status -2 ends a payment requested before a successful init. The status values used
            // in this class are 0 for paid, 1 for failed or cancelled, -2 for not initialized and
            // -3 for a missing product code.
            record.setStatus(-2);
            onPayFinish(record);
        }
    }

    @Override
    public int getPayType() {
        return PAY_TYPE_CODE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE_CODE;
    }

    public final void scheduleBanner() {
        // Posted through UiHandler with a 2000 ms delay. showBanner checks loginRetryNeeded again
        // when the post runs.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiPayPlugin.callShowBanner(MiPayPlugin.this);
            }
        }, 2000L);
    }

    public final boolean isActiveCheck() {
        String value = DeviceInfo.getSystemProperty(
                StringDecoder.decode(new byte[]{}, 239));
        LogUtil.logInfo(StringDecoder2.decode(new byte[]{}, 217),
                StringDecoder.decode(new byte[]{}, 80) + value);
        // Returns true when the system property is missing, empty, or equal to one fixed value. It
        // is only used to decide whether verifyActivityLaunch retries after a failed login.
        return (TextUtils.isEmpty(value) || value.equals(StringDecoder.decode(new byte[]{}, 131)));
    }

    public final void doLoginFlow(final Activity activity, final LoginCallback callback) {
        LogUtil.log(StringDecoder.decode(new byte[]{}, 120),
                StringDecoder.decode(new byte[]{}, 100));

        // Each login attempt schedules the foreground watcher again before miLogin is called.
        startLoginWatch();

        LogUtil.log(StringDecoder2.decode(new byte[]{}, 142),
                StringDecoder.decode(new byte[]{}, 163));
        AnalyticsManager.getInstance().event(AppContextHolder.getInstance().getContext(),
                StringDecoder2.decode(new byte[]{}, 10));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            // set while this login's failure waits to be delivered
            private boolean failurePending;

            @Override
            public void finishLoginProcess(final int resultCode, MiAccountInfo userInfo) {
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 46),
                        StringDecoder.decode(new byte[]{}, 17) + resultCode);
                // Result -18006 is ignored. The caller gets neither a success nor a failure
                // callback for it.
                if (resultCode == -18006)
                    return;
                if (resultCode != 0) {
                    // Deliver the failure once, after a short delay.
                    if (callback != null && !failurePending) {
                        // setLoginInProgress returns true, so failurePending becomes true and any
                        // further failure from this listener is dropped until the delayed callback
                        // runs. For example, two failures within one second produce one
                        // onLoginFailed call.
                        failurePending = MiPayPlugin.setLoginInProgress(MiPayPlugin.this, true);
                        UiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Resets both flags before the callback is delivered, so a later
                                // failure from the same listener is reported again.
                                failurePending = MiPayPlugin.setLoginInProgress(MiPayPlugin.this, false);
                                callback.onLoginFailed(resultCode,
                                        StringDecoder.decode(new byte[]{}, 213) + resultCode);
                            }
                        }, 1000L);
                    }
                    return;
                }
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 129),
                        StringDecoder.decode(new byte[]{}, 107));

                // The user is stored in UserManager only when the account has a non-empty uid.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                    UserInfo user = new UserInfo();
                    user.setUid(userInfo.getUid());
                    user.setName(userInfo.getNikename());
                    user.setSessionId(userInfo.getSessionId());
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 43),
                            StringDecoder.decode(new byte[]{}, 218) + user.toString());
                    UserManager.getInstance().setUser(user);
                }

                // A successful login hides the banner through a post to the UI thread.
                MiPayPlugin.callClearBanner(MiPayPlugin.this);
                LogUtil.log(StringDecoder.decode(new byte[]{}, 172),
                        StringDecoder2.decode(new byte[]{}, 139));
                AnalyticsManager.getInstance().event(AppContextHolder.getInstance().getContext(),
                        StringDecoder2.decode(new byte[]{}, 50));

                // The fields are set before the success callback is queued, so that callback
                // already sees loggedIn as true, as does the pay path through callStartPay.
                MiPayPlugin.setUid(MiPayPlugin.this, userInfo.getUid());
                MiPayPlugin.setSessionId(MiPayPlugin.this, userInfo.getSessionId());
                MiPayPlugin.setLoggedIn(MiPayPlugin.this, true);
                // Success is delivered on the activity's UI thread. Failure arrives through
                // UiHandler after one second.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginCallback loginCallback = callback;
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess("");
                        }
                    }
                });
                // The upload starts its own thread, so the listener returns without waiting for
                // the network.
                MiPayPlugin.callUploadAccountInfo(MiPayPlugin.this);
            }
        });
    }

    public final void uploadAccountInfo() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The three request parameters are app id, uid and session id. The same map is
                // used both for the query string and for the signature.
                Map<String, String> parmas = new HashMap<String, String>();
                parmas.put(StringDecoder.decode(new byte[]{}, 1), MiPayPlugin.getAppId(MiPayPlugin.this));
                parmas.put(StringDecoder2.decode(new byte[]{}, 12), MiPayPlugin.getUid(MiPayPlugin.this));
                parmas.put(StringDecoder.decode(new byte[]{}, 44), MiPayPlugin.getSessionId(MiPayPlugin.this));

                String query = SignUtil.buildQuery(parmas);
                try {
                    // The signature is computed from the parameter map with appKey as the key. It
                    // is appended after the query with a separator to form the POST body.
                    String sign = SignUtil.sign(parmas, MiPayPlugin.getAppKey(MiPayPlugin.this));
                    String response = MiPayPlugin.callHttpPost(MiPayPlugin.this, MiPayPlugin.getBaseUrl(),
                            query + StringDecoder2.decode(new byte[]{}, 180) + sign);
                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 18),
                            StringDecoder2.decode(new byte[]{}, 117) + response);
                    // httpPost returns an empty string for a non-200 status or a failed
                    // connection. In that case no event is sent.
                    if (TextUtils.isEmpty(response))
                        return;
                    JSONObject data = new JSONObject(response);

                    // The result and reason start as defaults. They are only replaced when the
                    // outer code is 200 and the inner code is 407, 408 or 409.
                    String result = StringDecoder.decode(new byte[]{}, 159);
                    String reason = StringDecoder.decode(new byte[]{}, 116);
                    // The outer code falls back to -1 when it is missing, and ret falls back to 0.
                    int resultCode = data.optInt(StringDecoder2.decode(new byte[]{}, 211), -1);
                    int ret = data.optInt(StringDecoder.decode(new byte[]{}, 145));
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 44),
                            StringDecoder.decode(new byte[]{}, 72) + ret);
                    // For example, a response with outer code 200 and inner code 408 takes the
                    // second replacement pair. Outer code 500 keeps the defaults whatever the
                    // inner code is.
                    if (200 == resultCode) {
                        switch (data.optInt(StringDecoder.decode(new byte[]{}, 137), -1)) {
                            case 407:
                                result = StringDecoder.decode(new byte[]{}, 199);
                                reason = StringDecoder.decode(new byte[]{}, 24);
                                break;
                            case 408:
                                result = StringDecoder2.decode(new byte[]{}, 181);
                                reason = StringDecoder.decode(new byte[]{}, 41);
                                break;
                            case 409:
                                result = StringDecoder.decode(new byte[]{}, 35);
                                reason = StringDecoder.decode(new byte[]{}, 19);
                                break;
                            default:
                                break;
                        }
                    }

                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put(StringDecoder.decode(new byte[]{}, 117), result);
                    para.put(StringDecoder.decode(new byte[]{}, 237), reason);
                    para.put(StringDecoder2.decode(new byte[]{}, 189),
                            StringDecoder.decode(new byte[]{}, 10));
                    // ret is added to the event only when it is positive, so a missing field or a
                    // zero leaves it out.
                    if (ret > 0)
                        para.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(ret));

                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 183),
                            StringDecoder.decode(new byte[]{}, 65));
                    AnalyticsManager.getInstance().event(AppContextHolder.getInstance().getContext(),
                            StringDecoder.decode(new byte[]{}, 153), para);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    // Posts the body and returns the response lines, or an empty string on failure.
    public final String httpPost(String address, String body) {
        StringBuilder builder = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // The request method, three headers and the response charset below come from decoded
            // constants.
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 167));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 79),
                    StringDecoder.decode(new byte[]{}, 221));
            connection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 139),
                    StringDecoder2.decode(new byte[]{}, 25));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 94),
                    StringDecoder2.decode(new byte[]{}, 5));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Connect and read each time out after 10 s. A timeout lands in the catch and returns
            // what was read so far.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
            stream.writeBytes(body);
            stream.flush();
            // The body is written and the stream closed before getResponseCode, which is when the
            // request completes.
            stream.close();
            // Only status 200 is read.
            if (connection.getResponseCode() == 200) {
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream(),
                        StringDecoder2.decode(new byte[]{}, 165));
                BufferedReader reader = new BufferedReader(streamReader);
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                    // A separator is appended after every line, including the last one. A one-line
                    // reply therefore ends with the separator.
                    builder.append(StringDecoder.decode(new byte[]{}, 92));
                }
            } else {
                // A non-200 status returns an empty string, the same as a connection failure.
                builder = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs after success, a non-200 status, or an exception, as long as the connection
                // was opened.
                connection.disconnect();
            }
        }
        return builder.toString();
    }

    public final void showBanner() {
        LogUtil.log(StringDecoder.decode(new byte[]{}, 21),
                StringDecoder.decode(new byte[]{}, 129) + this.loginRetryNeeded);
        // Does nothing once the plugin is disabled or the activity check has failed.
        if (!this.loginRetryNeeded)
            return;
        // The container is looked up once and reused. A missing container is retried on the next
        // call.
        if (this.bannerLayout == null)
            this.bannerLayout = BannerManager.getInstance().getContainer(StringDecoder2.decode(new byte[]{}, 12));
        if (this.bannerLayout == null) {
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 89),
                    StringDecoder2.decode(new byte[]{}, 156));
            return;
        }
        // Existing children are removed first, so repeated calls leave exactly one image in the
        // container.
        this.bannerLayout.removeAllViews();
        ImageView bg = new ImageView(AppContextHolder.getInstance().getContext());
        // -1 for both width and height means MATCH_PARENT, so the image fills the container.
        bg.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // The click listener only logs. The image has no other action.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 251),
                        StringDecoder.decode(new byte[]{}, 221));
            }
        });
        bg.setImageDrawable(new ImageDrawable(AppContextHolder.getInstance().getActivity(),
                StringDecoder.decode(new byte[]{}, 112)));
        LogUtil.log(StringDecoder.decode(new byte[]{}, 10),
                StringDecoder.decode(new byte[]{}, 253));
        this.bannerLayout.addView(bg);
    }

    public final void clearBanner() {
        LogUtil.log(StringDecoder.decode(new byte[]{}, 216),
                StringDecoder.decode(new byte[]{}, 156) + this.loginRetryNeeded
                + StringDecoder.decode(new byte[]{}, 26) + this.bannerLayout);
        // Posted to the UI thread because this is called from SDK listeners and the poll callback,
        // which may run on other threads.
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the post runs, not when it is queued. A container found
                // in between is still cleared.
                if (MiPayPlugin.getBannerLayout(MiPayPlugin.this) == null)
                    return;
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 146),
                        StringDecoder.decode(new byte[]{}, 230));
                MiPayPlugin.getBannerLayout(MiPayPlugin.this).removeAllViews();
                // GONE hides the container and frees its layout space. showBanner adds views but
                // does not change visibility.
                MiPayPlugin.getBannerLayout(MiPayPlugin.this).setVisibility(View.GONE);
            }
        });
    }

    // Logs in only when running in the configured main or the launcher activity.
    public final void verifyActivityLaunch(final Activity activity) {
        // A null or finishing activity ends the check with nothing started and the flags left as
        // they are.
        if (activity == null || activity.isFinishing()) {
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 167),
                    StringDecoder2.decode(new byte[]{}, 155));
            return;
        }
        String className = LaunchConfig.getInstance().getMainActivityName();
        String activityName = activity.getClass().getName();
        // May return null. The equals test below is then false for the launcher name, and only the
        // configured main activity can match.
        String launcherName = findActivityName(activity, activity.getPackageName());

        LogUtil.log(StringDecoder2.decode(new byte[]{}, 135),
                StringDecoder.decode(new byte[]{}, 129) + className
                + StringDecoder2.decode(new byte[]{}, 246) + activityName
                + StringDecoder.decode(new byte[]{}, 140) + launcherName);
        // Login starts when the class name matches either the configured main activity or the
        // package's launcher activity.
        if (activityName.equals(className) || activityName.equals(launcherName)) {
            doLoginFlow(activity, new LoginCallback() {
                @Override
                public void onLoginFailed(int resultCode, String resultMsg) {
                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 211),
                            StringDecoder2.decode(new byte[]{}, 214));
                    // A failed login retries the whole check, including a new doLoginFlow, as long
                    // as isActiveCheck holds. The retries continue for as long as logins keep
                    // failing.
                    if (MiPayPlugin.callIsActiveCheck(MiPayPlugin.this)) {
                        MiPayPlugin.callVerifyActivityLaunch(MiPayPlugin.this, activity);
                    }
                }

                @Override
                public void onLoginSuccess(String message) {
                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 75),
                            StringDecoder.decode(new byte[]{}, 97) + message);
                }
            });
            return;
        }
        LogUtil.log(StringDecoder.decode(new byte[]{}, 252),
                StringDecoder2.decode(new byte[]{}, 174));
        // Any other activity disables the banner for good and clears it.
        this.loginRetryNeeded = false;
        clearBanner();
    }

    public final String findActivityName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An unknown package leaves packageInfo null, and the method returns null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        } else {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 46), null);
            // The action and category of the query intent come from decoded constants, and the
            // query is limited to this package.
            intent.addCategory(StringDecoder.decode(new byte[]{}, 163));
            intent.setPackage(packageInfo.packageName);

            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo r : infos) {
                LogUtil.log(StringDecoder2.decode(new byte[]{}, 186),
                        StringDecoder.decode(new byte[]{}, 57) + r);
            }

            // Only the first resolved activity is used, and an empty result gives null.
            ResolveInfo info = infos.isEmpty() ? null : infos.iterator().next();
            if (info != null) {
                ActivityInfo activityInfo = info.activityInfo;
                String activityPackage = activityInfo.packageName;
                return activityInfo.name;
            } else {
                return null;
            }
        }
    }

    public final void payWithMiSdkInstanceFlow(Activity activity, PayOrder record, boolean isLogin) {
        LogUtil.log(StringDecoder.decode(new byte[]{}, 241),
                StringDecoder.decode(new byte[]{}, 92) + record);
        String productCode = record.getProductCode();
        // An order without a product code finishes with status -3 and never reaches the SDK.
        if (productCode == null) {
            record.setStatus(-3);
            onPayFinish(record);
            return;
        }
        // cpUserInfo joins the stored identity, the device identifier and the order payload, with
        // a separator after each of the first two.
        String cpUserInfo = DeviceInfo.getStoredIdentity() + StringDecoder2.decode(new byte[]{}, 174)
                + DeviceInfo.getDeviceIdentifier() + StringDecoder.decode(new byte[]{}, 176)
                + record.getPayload();

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(record.getOrderId());
        miBuyInfo.setProductCode(productCode);
        // Each Xiaomi order is for exactly one unit of the product.
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(cpUserInfo);
        LogUtil.log(StringDecoder2.decode(new byte[]{}, 252),
                StringDecoder2.decode(new byte[]{}, 104) + record.getOrderId());
        LogUtil.log(StringDecoder2.decode(new byte[]{}, 82),
                StringDecoder.decode(new byte[]{}, 42) + cpUserInfo);
        payWithMiSdk(activity, record, miBuyInfo, true);
    }

    public final void payWithMiSdk(final Activity activity, final PayOrder record, final MiBuyInfo miBuyInfo, final boolean isLogin) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int resultCode) {
                // Only result 0 counts as paid. Every other code is reported with delivery false
                // and finishes the order with status 1.
                boolean success = resultCode == 0;
                // The order is reported to the SDK before onPayFinish. The result code, as a
                // string, is the error message.
                MiPayPlugin.callSubmitOrderReport(MiPayPlugin.this, record.getOrderId(),
                        String.valueOf(resultCode), success);
                record.setStatus(success ? 0 : 1);
                MiPayPlugin.this.onPayFinish(record);
            }
        });
    }

    public final void checkSdkSetupState() {
        // Runs when the poll task finishes. The plugin state then decides between starting the
        // login check in the current activity and disabling the banner.
        this.pollTask.setCallback(new TaskCallback() {
            @Override
            public void onFinished() {
                boolean enabled = PluginState.isEnabled();
                LogUtil.log(StringDecoder.decode(new byte[]{}, 22),
                        StringDecoder2.decode(new byte[]{}, 94) + enabled);
                if (enabled) {
                    MiPayPlugin.setLoginRetryNeeded(MiPayPlugin.this, true);
                    Activity activity = AppContextHolder.getInstance().getActivity();
                    MiPayPlugin.callVerifyActivityLaunch(MiPayPlugin.this, activity);
                } else {
                    MiPayPlugin.setLoginRetryNeeded(MiPayPlugin.this, false);
                    MiPayPlugin.callClearBanner(MiPayPlugin.this);
                }
            }
        });
    }

    /**
     * Builds a MiReportOrder from the order id, the delivery flag and the message, then hands it
     * to the SDK.
     */
    public final void submitOrderReport(String cpOrderId, String errMsg, boolean delivery) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(cpOrderId);
        miReportOrder.setDelivery(delivery);
        miReportOrder.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    public final void stopLoginWatch() {
        LogUtil.log(StringDecoder2.decode(new byte[]{}, 224),
                StringDecoder2.decode(new byte[]{}, 85));
        ScheduledExecutorService service = this.watchScheduler;
        // Acts only once. An already shut-down scheduler is left alone.
        if (service != null && !service.isShutdown()) {
            LogUtil.log(StringDecoder2.decode(new byte[]{}, 101),
                    StringDecoder.decode(new byte[]{}, 201));
            ForegroundWatcher watcher = this.foregroundWatcher;
            if (watcher != null) {
                // The watcher is cancelled before shutdownNow, which interrupts any run in
                // progress.
                watcher.cancel(true);
            }
            this.watchScheduler.shutdownNow();
        }
    }

    public final void startLoginWatch() {
        // One watcher instance is shared by all login attempts.
        if (this.foregroundWatcher == null) {
            this.foregroundWatcher = new ForegroundWatcher();
        }
        // The first run comes 8 s after the call, then one second after each run ends. The handle
        // of the latest schedule replaces any earlier one stored in the watcher.
        ScheduledFuture<?> future = this.watchScheduler.scheduleWithFixedDelay(this.foregroundWatcher, 8L, 1L, TimeUnit.SECONDS);
        this.foregroundWatcher.setFuture(future);
    }

    public void exitApp() {
        // The process-kill runnable goes to SdkManager.exitProcess, and finish is called after
        // that. When the kill runs depends on SdkManager.
        SdkManager.getInstance().exitProcess(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        SdkManager.getInstance().finish();
    }

    /**
     * Implemented by pay and verifyActivityLaunch. doLoginFlow calls onLoginSuccess on the UI
     * thread with an empty message, and onLoginFailed through UiHandler one second after the SDK
     * result.
     */
    public interface LoginCallback {
        void onLoginFailed(int resultCode, String resultMsg);

        void onLoginSuccess(String message);
    }
}
