/*
 * Single-method callback; onFinish passes no arguments and returns nothing.
 */
package app.startup.core.base.service.callback;

/** Told when the start-up modules are done. */
public interface StartupCallback {
    void onFinish();
}
