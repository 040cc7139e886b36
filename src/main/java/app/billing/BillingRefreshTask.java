package app.billing;

import com.lanrarix.billing.BillingDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class BillingRefreshTask implements Runnable {
    public final BillingDataSource dataSource;

    @Override
    public final void run() {
        BillingDataSource dataSource = this.dataSource;
        BillingDataSource.Companion companion = BillingDataSource.Companion;
        // Throws if the task was built with a null data source. Otherwise the source is passed to
        // its own billingClient's b method.
        Intrinsics.checkNotNullParameter(dataSource, "this$0");
        dataSource.billingClient.b(dataSource);
    }

    public BillingRefreshTask(BillingDataSource billingDataSource) {
        this.dataSource = billingDataSource;
    }
}
