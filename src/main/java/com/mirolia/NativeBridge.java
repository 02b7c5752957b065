/*
 * Routes log messages either to a Java log sink or to a native method, and each route runs only
 * when the settings are missing or a settings string differs from a decoded value. The native
 * route also needs the SDK context to be ready, and it catches any Throwable by printing its stack
 * trace.
 */
package com.mirolia;

import adsdk.core.base.app.log.LogSink;
import adsdk.core.base.app.runtime.SdkContext;
import adsdk.text.codec.strings.table.StringStore;
import adsdk.text.codec.strings.table.StringVault;

public class NativeBridge {

    public static void logMessage(int level, String message) {
        // Null settings always lead to dispatch. The level argument is not used on this Java path.
        if(SdkContext.getInstance().getSettings()==null||!SdkContext.getInstance().getSettings().getString(StringVault.decode(new byte[]{},183),"").equals(StringStore.decode(new byte[]{-26},214))){
            LogSink.getInstance().dispatch(message);
        }
    }

    public static native void yxsDB(int level, String message);

    public static void dispatchIfAllowed(int level, String message) {
        try{
            // The readiness check comes after the settings test, so isReady runs only once the
            // settings test has passed.
            if((SdkContext.getInstance().getSettings()==null||!SdkContext.getInstance().getSettings().getString(StringVault.decode(new byte[]{},27),"").equals(StringVault.decode(new byte[]{},122)))&&SdkContext.getInstance().isReady()){
                yxsDB(level,message);
            }
        }catch(Throwable p){
            p.printStackTrace();
        }
    }
}
