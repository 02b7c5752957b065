/*
 * Callback that receives an Options and a Settings object in one onResult call.
 */
package app.device.util.listener;

import app.config.Options;
import app.config.Settings;

public interface ResultListener {
   void onResult(Options requestType, Settings config);

}
