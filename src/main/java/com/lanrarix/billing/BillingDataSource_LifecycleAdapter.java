package com.lanrarix.billing;

import f.s.k_2;
import f.s.l_2;
import f.s.r;
import f.s.z;

public class BillingDataSource_LifecycleAdapter implements k_2 {
  public final BillingDataSource dataSource;

  public BillingDataSource_LifecycleAdapter(BillingDataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public void a(r owner, l_2.a event, boolean onAny, z logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    // Only ON_RESUME is forwarded, to resume(); onAny calls and all other events are ignored.
    if (event == l_2.a.ON_RESUME) {
      if (!hasLogger || logger.a("resume", 1)) {
        dataSource.resume();
      }
      return;
    }
  }
}
