/*
 * Background tasks run doWork off the main thread, then onSuccess on it.
 */
package app.cartao.util;

public interface TaskCallback {
    void onSuccess();
    void doWork();
}
