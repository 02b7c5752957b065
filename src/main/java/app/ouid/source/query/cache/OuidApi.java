/*
 * Static entry points that forward to the shared OuidClient, which is built from the application
 * context on first use, so any Context works as the argument.
 */
package app.ouid.source.query.cache;

import android.content.Context;

/**
 * OUID SDK 对外接口
 */
public class OuidApi {
  /**
   * 获取OUID号，当 isAvailable() == true
   *
   * @param context 上下文
   * @return 字符串
   */
  public static String getOuid(Context context) {
    return OuidClient.getInstance(context).getOuid();
  }

  /**
   * 是否有可用的OUID
   *
   * @param context 上下文
   * @return boolean, true 表示 OUID 号可用, false 表示不可用
   */
  public static boolean isAvailable(Context context) {
    return OuidClient.getInstance(context).isAvailable();
  }

}
