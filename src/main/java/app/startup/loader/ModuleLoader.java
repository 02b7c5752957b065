/*
 * Instantiates every class named in the shared name list and keeps each module whose init returns
 * true, then reports completion through one finish callback. If any names are registered,
 * completion is stage 2, run five seconds later on the UI handler; otherwise stage 1 runs at once
 * inside init. Completion posts the callback to the UI handler, calls it once and clears it, so a
 * callback set after completion is never called.
 */
package app.startup.loader;

import java.util.ArrayList;
import java.util.List;

import app.asset.crypto.UiHandler;
import app.asset.crypto.Logger2;
import app.sdk.core.AppContext;
import app.sdk.core.text.codec.StringDecoder;
import app.sdk.core.text.codec.StringDecoder2;
import app.cache.base.common.manager.ManagerBase;

public class ModuleLoader extends ManagerBase {
  /**
   * Shared by all instances; names must be added before init, which reads the list only once.
   */
  public static final List<String> moduleClassNames = new ArrayList<>();
  
  public final List<ModuleBase> modules = new ArrayList<>();
  
  public FinishCallback finishCallback = null;
  
  public boolean initialized = false;
  
  static {
    StringDecoder.decode(new byte[] {}, 104);
  }
  
  public static ModuleLoader sharedInstance() {
    return (ModuleLoader)ManagerBase.getInstance(ModuleLoader.class);
  }
  
  public final void loadModuleClasses() {
    for (String str : moduleClassNames)
      loadModule(str); 
  }
  
  /**
   * Returns true whenever the class is a ModuleBase and instantiates, even if its init returns
   * false and it is not kept. Returns false for null, a non-module class or any exception, which
   * is printed.
   */
  public final boolean loadModule(String className) {
    if (className == null)
      return false; 
    try {
      Class<?> clazz = Class.forName(className);
      if (ModuleBase.class.isAssignableFrom(clazz)) {
        ModuleBase moduleBase = (ModuleBase)clazz.newInstance();
        if (moduleBase.init(AppContext.getInstance().getApplication()))
          this.modules.add(moduleBase); 
        return true;
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    return false;
  }
  
  public void init() {
    // The flag makes every later call a no-op, so modules are loaded only once.
    if (this.initialized)
      return; 
    this.initialized = true;
    loadModuleClasses();
    // Tests the registered names, not the modules kept, so stage 2 is still delayed even when
    // every load fails.
    if (moduleClassNames.size() > 0) {
      scheduleStageTwo();
    } else {
      runStage(1);
    } 
  }
  
  public void runStage(int stage) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringDecoder2.decode(new byte[] {}, 135));
    stringBuilder.append(stage);
    Logger2.debugTagged(StringDecoder2.decode(new byte[] {}, 128), stringBuilder.toString());
    // With no callback set, the stage only logs and nothing is posted.
    if (this.finishCallback != null) {
      if (stage == 2)
        Logger2.debugTagged(StringDecoder2.decode(new byte[] {}, 137), StringDecoder2.decode(new byte[] {}, 143)); 
      UiHandler.post(new Runnable() {
            public void run() {
              // Reads the field again when the runnable runs, so a callback replaced or cleared
              // after posting is respected; clearing it afterwards stops a second stage from
              // calling it again.
              FinishCallback callback = ModuleLoader.this.finishCallback;
              if (callback != null) {
                callback.onFinish();
                ModuleLoader.this.finishCallback = null;
              } 
            }
          });
    } 
  }
  
  // Finishes with stage 2 after a fixed 5 second delay.
  public void scheduleStageTwo() {
    UiHandler.postDelayed(new Runnable() {
          public void run() {
            ModuleLoader.this.runStage(2);
          }
        }, 5000L);
  }
  
  public void setFinishCallback(FinishCallback callback) {
    this.finishCallback = callback;
  }
  
  public static interface FinishCallback {
    void onFinish();
  }
  
  public static interface Marker {}
}
