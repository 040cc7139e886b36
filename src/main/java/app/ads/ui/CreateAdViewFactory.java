/*
 * Zero-argument factory that builds an AdView for the Context captured at construction. The 0
 * passed to super is the lambda's arity.
 */
package app.ads.ui;

import android.content.Context;

import com.google.android.gms.ads.AdView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateAdViewFactory extends Lambda<Object> implements Function0<Object> {
    public final Context context;

    public CreateAdViewFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Each invoke builds a new AdView bound to the captured context.
        return new AdView(this.context);
    }
}
