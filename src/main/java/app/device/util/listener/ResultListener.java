package app.device.util.listener;

import app.config.Options;
import app.config.Settings2;

public interface ResultListener {
   void onResult(Options requestType, Settings2 config);

}
