/*
 * Forwards lifecycle events to BillingDataSource: only ON_RESUME triggers a call, to resume,
 * subject to logger approval when a logger is present.
 */
package com.lanrarix.billing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingDataSource_LifecycleAdapter implements GeneratedAdapter {
  public final BillingDataSource dataSource;

  public BillingDataSource_LifecycleAdapter(BillingDataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The data source has no ON_ANY handler, so the any-event pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("resume", 1)) {
        dataSource.resume();
      }
      return;
    }
  }
}
