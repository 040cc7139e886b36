/*
 * Zero-argument function object that builds a new UserSignatureDao over the stored Context on
 * every invoke call; nothing is cached between calls.
 */
package app.ads.ui;

import android.content.Context;

import app.dao.UserSignatureDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateSignatureDaoFactory extends Lambda<Object> implements Function0<Object> {
    public final Context context;

    public CreateSignatureDaoFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        return new UserSignatureDao(this.context);
    }
}
