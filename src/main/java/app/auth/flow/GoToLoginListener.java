/*
 * Click handler on the mail verification screen that sends the user back to login with another
 * account. The activity serves both as the Context that starts the login Intent and as the screen
 * that is then closed.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.VerifyMailActivity;

public final class GoToLoginListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public GoToLoginListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Context owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Intrinsics.checkNotNullParameter(owner, "context");
		// Another account means leaving this one: sign out, open the login and close this screen.
		activity.getViewModel().getRepository().signOut();
		owner.startActivity(new Intent(owner, LoginActivity.class));
		activity.finish();
	}
}
