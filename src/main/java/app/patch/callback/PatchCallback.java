/*
 * Callback reporting a patch's success, failure, or error with code and exception.
 */
package app.patch.callback;

public interface PatchCallback {
    void onSuccess();

    void onFailure();

    void onError(final String simpleName, final int code, final Exception ex);
}
