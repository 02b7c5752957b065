package com.umeng.analytics.game;

import android.util.Log;

/**
 * Stand-in for Umeng's game analytics agent (an outside analytics service). It sends nothing:
 * each call is written to the log under the tag "UMGameAgent".
 */
public class UMGameAgent {
    private static void record(String call) {
        Log.i("UMGameAgent", call);
    }

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel " + level);
    }

    public static void pay(double cash, double coin, int source) {
        record("pay " + cash + " " + coin + " " + source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        record("pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        record("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        record("use " + item + " " + amount + " " + price);
    }

    public static void bonus(String item, int amount, double price, int trigger) {
        record("bonus " + item + " " + amount + " " + price + " " + trigger);
    }

    public static void bonus(double coin, int source) {
        record("bonus " + coin + " " + source);
    }
}
