/*
 * Click handler that closes the profile screen by finishing its ProfileActivity; nothing else,
 * such as setting a result, is done here.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;

import com.lanrarix.view.ProfileActivity;

public final class ProfileCloseListener implements View.OnClickListener {
	public final ProfileActivity activity;

	public ProfileCloseListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Activity owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		owner.finish();
	}
}
