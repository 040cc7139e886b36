package app.billing;

import com.lanrarix.billing.BillingDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class BillingRefreshTask implements Runnable {
    public final BillingDataSource dataSource;

    @Override
    public final void run() {
        BillingDataSource dataSource = this.dataSource;
        BillingDataSource.Companion companion = BillingDataSource.Companion;
        // Throws if the task was built with a null data source. Otherwise the source reconnects
        // its own billingClient.
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        dataSource.billingClient.startConnection(dataSource);
    }

    public BillingRefreshTask(BillingDataSource billingDataSource) {
        this.dataSource = billingDataSource;
    }
}
