/*
 * Click handler on the profile screen that asks for an image picked from the external media store,
 * launched through the activity's result launcher so the choice returns to that launcher's
 * registered callback.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lanrarix.view.ProfileActivity;

public final class PickImageListener implements View.OnClickListener {
	public final ProfileActivity activity;

	public PickImageListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ProfileActivity owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.getResultLauncher().launch(intent);
	}
}
