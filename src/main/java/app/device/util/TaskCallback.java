/*
 * Single-method callback that a RetryTask calls at most once, when a run first finds the task
 * ready.
 */
package app.device.util;

/** Told once a RetryTask's work may go on. */
public interface TaskCallback {
    void onFinished();
}
