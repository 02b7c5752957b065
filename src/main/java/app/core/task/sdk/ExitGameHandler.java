/*
 * One shared instance keeps a single exit callback. Setting a new callback replaces the old one,
 * and passing null removes it, so openExitGame then returns false.
 */
package app.core.task.sdk;

/** Holds what runs when the game asks to quit: the exit flow of the sign-in channel, if any. */
public class ExitGameHandler {
    private static final ExitGameHandler INSTANCE = new ExitGameHandler();
    private Runnable exitGameCallback;

    public static ExitGameHandler getInstance() {
        return INSTANCE;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    /** Runs the exit flow; false when no channel has one, so the game quits its own way. */
    public boolean openExitGame() {
        // The field is read once into a local, so the null check and the run use the same callback
        // even if another thread replaces it in between.
        Runnable callback = exitGameCallback;
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
