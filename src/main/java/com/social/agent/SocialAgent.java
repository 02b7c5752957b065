/*
 * Contract for one login/share platform: only getType and init are abstract. Every activity hook
 * and action is an empty method, and every query returns false or null. A subclass overrides just
 * what its platform supports, and callers must cope with those defaults.
 */
package com.social.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.listener.ResultInfo;
import sdk.core.listener.ResultListener;

/**
 * Base of the social login/share plug-ins that SocialAgentManager loads by class name from the
 * agent list. A plug-in overrides what its platform offers; the rest does nothing.
 */
public abstract class SocialAgent {

    public abstract int getType();

    /**
     * Starts the platform and runs onReady once the agent can be used.
     */
    public abstract void init(Context context, Runnable onReady);

    /**
     * False by default, even after init has run, unless a subclass overrides it.
     */
    public boolean isInited() {
        return false;
    }

    public boolean isLogined() {
        return false;
    }

    public boolean isSupport() {
        return false;
    }

    /**
     * Null unless overridden; callers must check for null before reading the result.
     */
    public ResultInfo getLoginResult() {
        return null;
    }

    public ResultInfo getUserInfo() {
        return null;
    }

    public void setUserInfo(HashMap<String, String> info) {
    }

    /**
     * These hooks mirror the Activity callbacks and do nothing by default.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void logout() {
    }

    /**
     * By default the listener is never called, so a caller waiting on it gets no result.
     */
    public void share(HashMap<String, String> data, ResultListener listener) {
    }

    public void invite(HashMap<String, String> data, ResultListener listener) {
    }

    public boolean inviteEnable() {
        return false;
    }

    public void askPeopleForSomething(int agentType, String[] resource, String seed, String type,
                                      ResultListener listener) {
    }

    public void updateUserInfo(ResultListener listener) {
    }

    public void updateUserInfo(ResultListener listener, int level) {
    }

    /**
     * Neither login form calls its listener by default.
     */
    public void login(ResultListener listener) {
    }

    public void login(int authType, ResultListener listener) {
    }

    public void openApplication() {
    }

    public void launchMiniProgram(String id, String path) {
    }

    public void openWxCustomer(String code, String appId, ResultListener listener) {
    }
}
