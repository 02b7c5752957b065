package app.core.task.sdk;

/** Holds what runs when the game asks to quit: the exit flow of the sign-in channel, if any. */
public class AppLoader {
    private static final AppLoader INSTANCE = new AppLoader();
    private Runnable exitGameCallback;

    public static AppLoader getInstance() {
        return INSTANCE;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    /** Runs the exit flow; false when no channel has one, so the game quits its own way. */
    public boolean openExitGame() {
        Runnable callback = exitGameCallback;
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
