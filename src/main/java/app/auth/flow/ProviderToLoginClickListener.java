/*
 * Click handler on the login-provider screen that opens LoginActivity with a plain startActivity.
 * The provider screen is not finished, so it stays underneath and receives no result.
 */
package app.auth.flow;

import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.LoginProviderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderToLoginClickListener implements View.OnClickListener {
    public final LoginProviderActivity activity;

    public ProviderToLoginClickListener(LoginProviderActivity loginProviderActivity) {
        this.activity = loginProviderActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginProviderActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activity, "context");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
