package app.core.util.context.holder;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.AppContext;

/** The app and the Activity in front, for the pay channels, and the callback told when sign-in may start. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    public ResultCallback callback;

    public interface ResultCallback {
        void onResult(int code);
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return AppContext.getInstance().getActivity();
    }

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    /** A channel hands its callback over once it has told the platform that the user agreed: sign-in may start. */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
        callback.onResult(0);
    }
}
