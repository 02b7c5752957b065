package sdk.core.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.asset.crypto.Logger2;
import sdk.core.report.upload.LogUploader;
import sdk.util.text.codec.strings.StringDecoder;
import sdk.util.text.codec.strings.StringDecoder2;

public class CrashClientImpl implements ICrashClient {

  @Override
  public String onGetCallbackInfo(String category, boolean isCrash) {
    ArrayList callbackList;
    try {
      // 通过反射读取内部静态字段
      Class crashClass = Class.forName(StringDecoder.downloader(new byte[0], 0));
      Field listField = crashClass.getDeclaredField(StringDecoder.downloader(new byte[0], 114));
      listField.setAccessible(true);
      callbackList = (ArrayList)listField.get(null);
      Field callbackField = crashClass.getDeclaredField(StringDecoder.downloader(new byte[0], 57));
      callbackField.setAccessible(true);
      UMCrashCallback callback = (UMCrashCallback)callbackField.get(null);
      Field contextField = crashClass.getDeclaredField(StringDecoder.downloader(new byte[0], 180));
      contextField.setAccessible(true);
      Context context = (Context)contextField.get(null);
      Logger2.debug(StringDecoder2.decode(new byte[0], 63), StringDecoder.downloader(new byte[0], 214) + callbackList.size() + StringDecoder2.decode(new byte[0], 153) + callback + StringDecoder2.decode(new byte[0], 168) + context);
      if (!StringDecoder2.decode(new byte[0], 72).equals(category)) {
        if (StringDecoder2.decode(new byte[0], 15).equals(category)) {
          Method method = crashClass.getDeclaredMethod(StringDecoder.downloader(new byte[0], 90), Context.class);
          method.setAccessible(true);
          String result = (String)method.invoke(null, context);
          Logger2.debug(StringDecoder2.decode(new byte[0], 25), StringDecoder.downloader(new byte[0], 215) + result);
          return result;
        }

        if (!StringDecoder.downloader(new byte[0], 67).equals(category)) {
          return null;
        }

        if (callback == null) {
          return null;
        }

        String callbackInfo = callback.onCallback();
        if (callbackInfo == null)
          return null;
        return callbackInfo.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(callbackInfo, 256) : callbackInfo;
      }
    } catch (Throwable e) {
      e.printStackTrace();
      Logger2.debugTagged(StringDecoder.downloader(new byte[0], 254), StringDecoder.downloader(new byte[0], 12) + e);
      return null;
    }

    String json = null;

    try {
      if (callbackList != null && callbackList.size() > 0) {
        JSONObject root = new JSONObject();
        root.put(StringDecoder2.decode(new byte[0], 174), 0);
        root.put(StringDecoder.downloader(new byte[0], 25), StringDecoder.downloader(new byte[0], 41));
        JSONArray array = new JSONArray();

        for(int i = 0; i < callbackList.size(); ++i) {
          String item = (String)callbackList.get(i);
          if (item != null) {
            JSONObject entry = new JSONObject();
            entry.put(StringDecoder.downloader(new byte[0], 38), item);
            array.put(entry);
          }
        }

        root.put(StringDecoder.downloader(new byte[0], 13), array);
        json = root.toString();
      } else {
        return null;
      }
    } catch (Throwable e) {
      return null;
    }

    try {
      Log.i(StringDecoder.downloader(new byte[0], 170), StringDecoder.downloader(new byte[0], 0) + json);
    } catch (Throwable e) {
    }

    return json;
  }

  @Override
  public void onAddCrashStats(String processName, int key, int count) {
    Logger2.debug(StringDecoder2.decode(new byte[0], 120), StringDecoder2.decode(new byte[0], 54) + processName + StringDecoder2.decode(new byte[0], 174) + key + StringDecoder.downloader(new byte[0], 129) + count);
  }

  @Override
  public void onCrashRestarting(boolean restarted) {
    Logger2.debug(StringDecoder.downloader(new byte[0], 11), StringDecoder.downloader(new byte[0], 219) + restarted);
  }

  @Override
  public void onLogGenerated(File logFile, String logType) {
    Logger2.debug(StringDecoder2.decode(new byte[0], 135), StringDecoder2.decode(new byte[0], 116) + logType + StringDecoder.downloader(new byte[0], 238) + logFile.toString());
    LogUploader.onLogGenerated(logType);
  }

  @Override
  public void onClientProcessLogGenerated(String processName, File logFile, String logType) {
  }

  @Override
  public File onBeforeUploadLog(File logFile) {
    return logFile;
  }
}
