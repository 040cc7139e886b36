/*
 * Forwards process lifecycle events to AppLifecycleListener: ON_START calls onMoveToForeground and
 * ON_STOP calls onMoveToBackground. Any other event falls through with no call.
 */
package com.lanrarix.application;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CartaoFacilApplication_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
  public final CartaoFacilApplication.AppLifecycleListener listener;

  public CartaoFacilApplication_AppLifecycleListener_LifecycleAdapter(
      CartaoFacilApplication.AppLifecycleListener listener) {
    this.listener = listener;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The listener has no ON_ANY handler, so the any-event pass returns at once and each event is
    // acted on only in its own pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger, the callback runs only if logger.approveCall accepts its name; without one it always
      // runs.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        listener.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        listener.onMoveToBackground();
      }
      return;
    }
  }
}
