/*
 * Reads the account type, uid, session and login channel from the starting Intent, shows a
 * focusable empty text view and starts a worker thread running MiVerifyRequestTask. The static
 * getters let that task and the focus listener read the Activity's private fields.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The real-name verify screen: asks the server, off the UI thread, whether the signed-in account
 * is verified, and hands the answer to the anti-addiction module.
 */
public class MiVerifyActivity extends Activity {
    private int accountType;
    private long uid;
    private String session;
    private int loginChannel;
    public Thread requestThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to 0, and a missing session reads as null.
        accountType = intent.getIntExtra("accountType", 0);
        uid = intent.getLongExtra("uid", 0);
        session = intent.getStringExtra("session");
        loginChannel = intent.getIntExtra("loginChannel", 0);
        TextView view = new TextView(this);
        view.setFocusable(true);
        view.setOnFocusChangeListener(new MiVerifyFocusListener(this));
        setContentView(view);
        // A new thread starts on every onCreate, so a recreated Activity sends a new request.
        requestThread = new Thread(new MiVerifyRequestTask(this));
        requestThread.start();
    }

    public static int getAccountType(MiVerifyActivity activity) {
        return activity.accountType;
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static int getLoginChannel(MiVerifyActivity activity) {
        return activity.loginChannel;
    }
}
