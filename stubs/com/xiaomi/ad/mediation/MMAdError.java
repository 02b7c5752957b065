// Stand-in for the MiMo ad SDK (an outside ad service): a load or show error.
// A test may set {@link #pending} to make the next load answer with that error.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

public class MMAdError {
    public static MMAdError pending;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Posts the answer of a load on the main thread: the pending error if a test set one, else the loaded result. */
    public static void answer(ErrorSink onError, Runnable onLoaded) {
        final MMAdError error = pending;
        pending = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                onError.onError(error);
            } else {
                onLoaded.run();
            }
        });
    }

    public interface ErrorSink {
        void onError(MMAdError error);
    }

    @Override
    public String toString() {
        return errorCode + ":" + errorMessage;
    }
}
