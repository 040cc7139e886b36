package com.lanrarix.application;

import f.s.k_2;
import f.s.l_2;
import f.s.r;
import f.s.z;

public class CartaoFacilApplication_AppLifecycleListener_LifecycleAdapter implements k_2 {
  public final CartaoFacilApplication.AppLifecycleListener listener;

  public CartaoFacilApplication_AppLifecycleListener_LifecycleAdapter(
      CartaoFacilApplication.AppLifecycleListener listener) {
    this.listener = listener;
  }

  @Override
  public void a(r owner, l_2.a event, boolean onAny, z logger) {
    boolean hasLogger = logger != null;
    // Only event-specific dispatch reaches the listener; onAny calls do nothing.
    if (onAny) {
      return;
    }
    if (event == l_2.a.ON_START) {
      // With a logger, the callback runs only if logger.a accepts its name; without one it always
      // runs.
      if (!hasLogger || logger.a("onMoveToForeground", 1)) {
        listener.onMoveToForeground();
      }
      return;
    }
    if (event == l_2.a.ON_STOP) {
      if (!hasLogger || logger.a("onMoveToBackground", 1)) {
        listener.onMoveToBackground();
      }
      return;
    }
  }
}
