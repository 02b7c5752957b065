/*
 * Keeps one shared registry of social agents, found at startup and loaded by reflection, and
 * routes app calls and Activity lifecycle events to them by numeric type. init reads a list of
 * asset config texts through ShareBridge and ConfigLoader and parses each one as XML to get a
 * class name. It creates each class that extends SocialAgent and adds it to the agent list only
 * when that agent's own init callback runs. It then picks a default agent type from an asset XML
 * file. Most public calls find their agent with getAgent, and many post the work to UiHandler; a
 * separate path holds callbacks until an app id string is set.
 */
package com.cp.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.social.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.share.bridge.ShareBridge;
import app.sdk.core.AppContext;
import app.asset.config.store.crypto.ConfigLoader;
import app.asset.crypto.Logger2;
import app.asset.crypto.UiHandler;
import sdk.core.listener.ResultInfo;
import sdk.core.listener.ResultListener;
import sdk.core.listener.TextCallback;
import app.text.codec.impl.decoder.FileTransfer;
import app.text.codec.impl.decoder.StringDecoder;

public class SocialAgentManager {
    /**
     * Set on the first getInstance call and returned from then on.
     */
    private static SocialAgentManager instance = null;
    /**
     * Callbacks waiting for the app id. Stays null until the first registerWxConfigCallback, which
     * is why notifyWxConfigCallbacks checks for null. A copy-on-write list lets the notify loop
     * remove entries while it walks a snapshot.
     */
    private CopyOnWriteArrayList<TextCallback> wxConfigCallbacks;
    /**
     * Class names read from the config texts by loadConfigNames. Static, so it is shared by all
     * instances, and it is cleared at the start of each load before being refilled.
     */
    private static final List<String> xmlConfigs = new ArrayList<String>(){};
    /**
     * 渠道列表
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * 渠道是否初始化完成
     */
    private boolean inited = false;
    /**
     * 默认渠道 ID,可变
     */
    private int defaultAgentType = 0;
    /**
     * volatile, so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * The list is created before the null check, so even a null callback leaves it non-null. If a
     * non-empty id is already known, the callback gets it at once and is not stored; otherwise it
     * waits in the list until setWxAppid.
     */
    public void registerWxConfigCallback(TextCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        if(!TextUtils.isEmpty(wxAppid)) {
            callback.onText(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * The id is stored before the flush, so queued callbacks receive the new value. A null or
     * empty id still flushes and is passed on as is.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Runs under the class lock. Each queued callback receives the current id and is removed, so
     * one registration fires at most once.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            // With nothing queued, this only logs and returns.
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.debugTagged(
                        FileTransfer.timer(new byte[]{}, 39),
                        StringDecoder.downloader(new byte[]{}, 230)
                );
                return;
            }
            for (TextCallback callback : wxConfigCallbacks) {
                callback.onText(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Copies the agent's login ResultInfo into a fresh map through fillMap. Returns null when no
     * agent has this type or the agent has no result yet.
     */
    public  HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            ResultInfo info = agent.getLoginResult();
            if (info != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                info.fillMap(map);
                return map;
            }
        }
        return null;
    }

    /**
     * Works like getLoginResult but reads the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            ResultInfo info = agent.getUserInfo();
            if (info != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                info.fillMap(map);
                return map;
            }
        }
        return null;
    }

    /**
     * Does nothing when no agent has this type.
     */
    public void setUserInfo(int agentType, HashMap<String, String> info) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    /**
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    public void activityOnActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // Forwards to every loaded agent in list order. Before init has added agents the list is
        // empty, so nothing happens.
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * @param activity
     * @param newConfig
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity,newConfig);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onCreate(Bundle)
     */

    public void activityOnCreate( Activity activity) {
        // init runs first so the agents exist before they get onCreate; after its first run, init
        // does no further loading. An agent whose init callback runs after this loop is not in the
        // list yet and does not receive this onCreate.
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onDestroy()
     */
    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    /**
     * @param activity
     * @param intent
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity,intent);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onPause()
     */
    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onRestart()
     */
    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onResume()
     */
    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    /**
     * @param activity
     * @param outState
     * @see android.app.Activity#onSaveInstanceState(Bundle)
     */
    public void activityOnSaveInstanceState(
            Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity,outState);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onStop()
     */
    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * @param activity
     * @see android.app.Activity#onStart()
     */
    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * 渠道是否初始化完成
     */
    public boolean isInited(int agentType) {
        // Returns false when no agent has this type.
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * 渠道是否已经登录
     */
    public boolean isLogined(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if(agent != null){
            return agent.isSupport();
        }
        return false;
    }

    /**
     * 登出
     */
    public void logout(final int agentType) {
        // The agent is looked up when the posted task runs, not when logout is called, so an agent
        // added in between is found.
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * 分享
     */
    public void share(final HashMap<String, String> data) {
        UiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Acts only when the map has a value under the checked key. It then reads another
                // key's value as the agent type. Integer.parseInt throws NumberFormatException if
                // that value is null or not a number.
                if(data != null && data.get(StringDecoder.downloader(new byte[]{}, 233)) != null){
                    SocialAgent agent = getInstance().getAgent(Integer.parseInt(data.get(FileTransfer.timer(new byte[]{}, 52))));
                    if (agent != null) {
                        agent.share(data, new ResultListener() {
                            @Override
                            public void onResult(ResultInfo obj) {
                                if(obj != null){
                                    obj.getMessage();
                                }
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * 邀请
     */
    public void invite(final HashMap<String, String> data) {
        UiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Same gate and lookup as share, with its own keys. The listener given to the
                // agent ignores the result.
                if(data != null && data.get(StringDecoder.downloader(new byte[]{}, 92)) != null){
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(data.get(StringDecoder.downloader(new byte[]{}, 205))));
                    if (agent != null) {
                        agent.invite(data,
                            new ResultListener() {

                                @Override
                                public void onResult(ResultInfo obj) {

                                }
                            });
                    }
                }
            }

        });
    }

    /**
     * 接口是否实现
     */
    public Boolean inviteEnable(HashMap<String, String> data) {
        // Unlike invite, this runs on the caller's thread. It returns false when the key is absent
        // or no agent matches. The agent's boolean is boxed into the Boolean result.
        if(data != null && data.get(StringDecoder.downloader(new byte[]{}, 51)) != null){
            SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(data.get(FileTransfer.timer(new byte[]{}, 69))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }

    public void askPeopleForSomething(final int agentType, final String[] resource, final String seed, final String type,
                                      int relation) {
        // The agent is chosen by relation, not by agentType. agentType is passed on to the agent
        // as its first argument.
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(relation);
        if (agent != null) {
            agent.askPeopleForSomething(agentType, resource, seed, type, new ResultListener() {
                @Override
                public void onResult(ResultInfo obj) {
                    HashMap<String, String> receivers = new HashMap<String, String>();
                    obj.fillMap(receivers);
                }
            });
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Locks on this instance. inited is set before any loading, so a failure part way still
        // marks the manager as done and later calls do not retry.
        synchronized (this)
        {
            if (!inited) {
                inited = true;
                // Fills xmlConfigs first. Each name is then treated as a class name by loadAgent.
                // A Throwable rethrown by loadConfigNames leaves this method with inited already
                // true.
                loadConfigNames(AppContext.getInstance().getContext());
                for (String xmlConfig: xmlConfigs) {
                    loadAgent(xmlConfig);
                }
                // The default is 1. It stays 1 when the asset is missing or unreadable, the
                // element is absent, or its text matches none of the four strings, because every
                // exception is swallowed below.
                defaultAgentType = 1;
                try {
                    Context context = AppContext.getInstance().getContext();
                    InputStream is = context.getAssets().open(FileTransfer.timer(new byte[]{}, 117));
                    Document dom = DocumentBuilderFactory.newInstance()
                            .newDocumentBuilder().parse(is);
                    Element root = dom.getDocumentElement();
                    if(root != null){
                        NodeList items = root.getElementsByTagName(StringDecoder.downloader(new byte[]{}, 59));
                        // Only the first matching element is used. item(0) returns null when there
                        // is none, and the null check handles that.
                        Element typeEle = (Element) items.item(0);
                        if(typeEle != null){
                            String type = typeEle.getTextContent();
                            // A case-insensitive compare maps four names to types 1 to 4. The text
                            // is not trimmed, so surrounding whitespace gives no match and keeps
                            // 1.
                            if (type.equalsIgnoreCase(StringDecoder.downloader(new byte[]{}, 213))) {
                                defaultAgentType = 1;
                            } else if (type.equalsIgnoreCase(StringDecoder.downloader(new byte[]{}, 30))) {
                                defaultAgentType = 2;
                            } else if (type.equalsIgnoreCase(StringDecoder.downloader(new byte[]{}, 131))) {
                                defaultAgentType = 3;
                            } else if (type.equalsIgnoreCase(FileTransfer.timer(new byte[]{}, 200))) {
                                defaultAgentType = 4;
                            }
                        }

                    }
                } catch (Exception e) { }
            }
        }
    }

    /**
     * Level 0 calls the one-argument updateUserInfo, and any other level also passes the level.
     * The work runs on UiHandler.
     */
    public void updateUserInfo(final int type, final int level) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    if (level == 0) {
                        agent.updateUserInfo(new ResultListener() {
                            @Override
                            public void onResult(ResultInfo info) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                info.fillMap(map);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new ResultListener() {
                            @Override
                            public void onResult(ResultInfo info) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                info.fillMap(map);
                            }
                        }, level);
                    }
                }
            }
        });
    }

    /**
     * When no agent matches, the listener gets null on UiHandler, so listeners must accept a null
     * result.
     */
    public void updateUserInfo(final int type, final ResultListener listener) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * Only type 3 does anything. getPackageInfo throws NameNotFoundException when that package is
     * not installed, and that exception sends control to the catch block. The catch block builds
     * its URI from appPath instead of appId.
     */
    public void launchPage(int type, String appId, String appPath) {
        if (type == 3) {
            try {
                AppContext.getInstance().getContext().getPackageManager().getPackageInfo(
                        FileTransfer.timer(new byte[]{}, 29), 0);
                Context context = AppContext.getInstance().getContext();
                Uri uri = Uri.parse(StringDecoder.downloader(new byte[]{}, 80) + appId);
                Intent it = new Intent(StringDecoder.downloader(new byte[]{}, 166), uri);
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
                // that is not an Activity, as the app context here may be.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } catch (Exception e) {
                // Fall back to the second target when the first one cannot be opened
                Context context = AppContext.getInstance().getContext();
                Uri uri = Uri.parse(StringDecoder.downloader(new byte[]{}, 74) + appPath);
                Intent it = new Intent(StringDecoder.downloader(new byte[]{}, 104), uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        }
    }

    public void openApplication(final int type) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Runs on the calling thread and is not posted to UiHandler.
     */
    public void launchMiniProgram(int type, String id, String path) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(id, path);
        }
    }

    /**
     * The posted listener copies the login result into a local map. info is not null-checked, so
     * the agent must pass a non-null result.
     */
    public void login(final int type) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new ResultListener() {
                        @Override
                        public void onResult(ResultInfo info) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            info.fillMap(map);
                        }
                    });
                }
            }
        });
    }

    /**
     * If no agent matches, the caller's listener gets null instead of a login result.
     */
    public void login(final int type , final ResultListener listener) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    listener.onResult(null);
                }

            }
        });
    }

    /**
     * 带登录类型的拉取授权登录
     * @param agentType
     * @param authType 登录类型
     */
    public void login(final int agentType , final int authType) {
        // authType is passed through to the agent's two-argument login.
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(authType, new ResultListener() {
                        @Override
                        public void onResult(ResultInfo info) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            info.fillMap(map);
                        }
                    });
                }
            }
        });
    }

    public void openWxCustomer(final String code , final String appId, final ResultListener listener) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always uses agent type 1, whatever defaultAgentType holds.
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(code,appId,listener);
                } else {
                    listener.onResult(null);
                }

            }
        });

    }


    /**
     * Linear scan in load order. If two agents share a type the first one wins. Returns null when
     * none matches, and every caller here checks for that.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public SocialAgent getDefaultAgent() {
        // defaultAgentType is 0 until init runs, and is 1 to 4 afterwards.
        return getAgent(defaultAgentType);
    }



    /**
     * A null context returns at once and leaves the old names in place. Otherwise the list is
     * cleared, and each config text returned by ConfigLoader is parsed as XML. The first element
     * with the given tag in each one adds one class name.
     */
    private void loadConfigNames(Context context) {
        Logger2.debugTagged(StringDecoder.downloader(new byte[]{}, 158), StringDecoder.downloader(new byte[]{}, 165));
        if (context == null) {
            return;
        }
        // Clearing before the load means a failed or empty load leaves no names, so init loads no
        // agents.
        xmlConfigs.clear();
        try {
            try {
                String agentlist = ShareBridge.sharedInstance().prepare(
                        FileTransfer.timer(new byte[]{}, 149));
                Logger2.debugTagged(StringDecoder.downloader(new byte[]{}, 217), StringDecoder.downloader(new byte[]{}, 169) + agentlist);
                List<String> configNames = ConfigLoader.loadAssetList(context, agentlist);
                Logger2.debugTagged(StringDecoder.downloader(new byte[]{}, 23), FileTransfer.timer(new byte[]{}, 10) + configNames);
                // A null or empty list ends the load here with xmlConfigs empty.
                if (configNames == null || configNames.size() == 0) {
                    Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 94), StringDecoder.downloader(new byte[]{},  90));
                    return;
                }
                for (String config : configNames) {
                    // Each entry is treated as the XML text itself, not a file name. getBytes uses
                    // the platform default charset.
                    Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes()));
                    Element root = dom.getDocumentElement();
                    if (root != null) {
                        Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 207), FileTransfer.timer(new byte[]{}, 117));
                        Element nameNode = (Element) root.getElementsByTagName(StringDecoder.downloader(new byte[]{}, 68)).item(0);
                        if (nameNode != null) {
                            xmlConfigs.add(nameNode.getTextContent());
                            Logger2.debugTagged(StringDecoder.downloader(new byte[]{}, 147), StringDecoder.downloader(new byte[]{}, 119) + nameNode.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // Anything not handled above is logged and passed on
            Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 29), FileTransfer.timer(new byte[]{}, 92));
            // Java's precise rethrow allows this without a throws clause, because the checked
            // exceptions from the try are all caught above.
            throw t;
        }
        Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 73), FileTransfer.timer(new byte[]{}, 123));
    }

    /**
     * Loads the class with this class's own loader and skips any class that does not extend
     * SocialAgent. newInstance needs an accessible no-argument constructor. Any failure, such as a
     * missing class or a constructor that throws, is swallowed, and that name adds no agent.
     */
    private void loadAgent(final String className) {
        String msg = FileTransfer.timer(new byte[]{}, 143) + className;
        Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 153), msg);
        final SocialAgent agent;
        // A null name returns after the log line, before any loading.
        if (className == null) return;
        Class<?> clazz;
        Class<?> baseClass = SocialAgent.class;
        ClassLoader loader = getClass().getClassLoader();
        try {
            clazz = loader.loadClass(className);
            if (baseClass.isAssignableFrom(clazz)) {
                agent = (SocialAgent) clazz.newInstance();
                Logger2.debugTagged(StringDecoder.downloader(new byte[]{}, 150), StringDecoder.downloader(new byte[]{}, 197));
                // The agent joins the list only when its init runs this callback. An agent that
                // never calls back stays out of getAgent and gets no lifecycle calls.
                agent.init(AppContext.getInstance().getContext(), new Runnable() {

                    @Override
                    public void run() {
                        String msg = StringDecoder.downloader(new byte[]{}, 132)+ className;
                        Logger2.debugTagged(FileTransfer.timer(new byte[]{}, 248), msg);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }


}
