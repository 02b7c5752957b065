package tracker.core.analytics.internal.event;

import android.app.Activity;

import com.qq.e.base.IBase;

/** An ad SDK screen, for the tracker's screen timing. */
public class AdScreen extends Activity implements IBase {
}
