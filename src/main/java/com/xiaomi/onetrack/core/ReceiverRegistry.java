/*
 * Sets up broadcast handling for the tracker. init creates one registry, whose construction hands
 * an InitTask built with the application context to TaskExecutor. start registers the shared
 * ActionReceiver for two intent actions on the given context. start does not check whether init
 * has run.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class ReceiverRegistry {
    private static final String actionKey = u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 110);
    private static BroadcastReceiver connectivityReceiver = new ActionReceiver();
    private static ReceiverRegistry instance;

    private ReceiverRegistry(Context context) {
        // The application context is passed on so the background task keeps no reference to the
        // component that called init.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new InitTask(this, appContext));
    }

    // Creates the single instance on the first call only
    public static void init(Context context) {
        // Later calls leave the existing instance in place and ignore their context.
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
    }

    public static void start(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 166));
        intentFilter.addAction(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 137));
        // Every registration uses the same static receiver object, so all matching broadcasts
        // reach one handler.
        context.registerReceiver(connectivityReceiver, intentFilter);
    }
}
