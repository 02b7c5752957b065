/*
 * Keeps an estimate of server time that advances with the monotonic boot clock rather than the
 * adjustable wall clock. syncTime runs on a background thread and tries each host through
 * TimeClient until one succeeds. It then stores a server timestamp together with the
 * elapsed-realtime reading taken at that moment, and getServerDate adds the time elapsed since
 * then. Until a sync succeeds, getServerDate returns device time.
 */
package app.asset.crypto;

import ad.core.manager.base.ThreadExecutor;
import ad.core.manager.base.executor.BackgroundTask;
import ad.guard.text.codec.impl.StringCodec;

import android.os.SystemClock;

import java.util.Date;

public class ServerClock {
    public static ServerClock instance;

    /**
     * Empty by default, so syncTime does nothing until hosts are assigned.
     */
    public String[] hosts = {};


    // 同步时的服务器时间
    public volatile long syncServerTime;
    // 同步时的开机时长
    public volatile long syncElapsedRealtime;
    public static String TAG = "DNTimeUtils";
    // 是否同步成功
    public boolean synced = false;

    public static ServerClock getInstance() {
        if(instance==null){
            instance = new ServerClock();
        }
        return instance;
    }

    //  统一时间
    public Date getServerDate(){
        long l = SystemClock.elapsedRealtime();
        if(syncElapsedRealtime == 0){
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + l);
        }else {
            // Example: synced at elapsed 10,000 ms with server time 1,000,000 ms; a read at
            // elapsed 15,000 ms gives 1,005,000 ms.
            return  new Date(l - syncElapsedRealtime + syncServerTime);
        }
    }

    // 手机开机时间
    public long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        ThreadExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void execute() {
                TimeClient timeClient = new TimeClient();
                for (String host : hosts) {
                    if (timeClient.probeHost(host, 30000)) {
                        long serverSeconds = (timeClient.getServerTime() + SystemClock.elapsedRealtime() - timeClient.getBootTime()) / 1000;
                        Logger2.debugTagged(TAG, StringCodec.decode(new byte[]{}, 123) + serverSeconds);
                        syncServerTime = System.currentTimeMillis() + timeClient.getOffset();
                        // Written after syncServerTime, so a reader that sees a nonzero value in
                        // getServerDate also sees the matching server time.
                        syncElapsedRealtime = SystemClock.elapsedRealtime();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }
}
