package app.ouid.source.open.sdk.api;

import android.content.Context;

import app.ouid.source.query.cache.OuidState;
import app.ouid.internal.core.sdk.impl.OuidSdkImpl;

public class OuidManager {

    /**
     * 初始化
     * @param context 只要能获取context即可
     */
    public static void init(final Context context){
        OuidState.available = OuidSdkImpl.Holder.INSTANCE.init(context.getApplicationContext());
        OuidState.initialized = true;
    }

    /**
     * 获取OUID,当 isInit() == true
     * @param context 只要能获取context即可
     * @return 字符串
     */
    public static String getOuid(Context context){
        if (!OuidState.initialized)
            throw new RuntimeException("SDK Need Init First!");
        return OuidSdkImpl.Holder.INSTANCE.get(context.getApplicationContext(),"OUID");
    }

    /**
     * SDK 是否可用
     * @return boolean, true 表示 sdk 可用, 没有初始化则会抛异常
     */
    public static boolean isInit(){
        if (!OuidState.initialized)
            throw new RuntimeException("SDK Need Init First!");
        return OuidState.available;
    }

}
