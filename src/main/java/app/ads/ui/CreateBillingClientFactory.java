package app.ads.ui;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateBillingClientFactory extends Lambda implements Function0<Object> {
    public final Context context;

    public CreateBillingClientFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Each invoke builds a new g.d.b.b.a.h_2 bound to the captured context.
        return new g.d.b.b.a.h_2(this.context);
    }
}
