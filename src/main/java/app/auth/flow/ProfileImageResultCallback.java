/*
 * Receives the result of the image pick started from the profile screen. It stores the picked URI
 * in the ProfileViewModel and shows that image in the profile picture view.
 */
package app.auth.flow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanrarix.view.ProfileActivity;

import app.ui.binding.ProfileEditBinding;
import app.viewmodel.ProfileViewModel;

public final class ProfileImageResultCallback implements ActivityResultCallback<ActivityResult> {
	public final ProfileActivity activity;

	public ProfileImageResultCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(ActivityResult result) {
		ProfileActivity owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Intrinsics.checkNotNullParameter(result, "result");
		// Only Activity.RESULT_OK goes on. Any other value leaves imageUri untouched.
		if (result.getResultCode() == Activity.RESULT_OK) {
			ProfileViewModel viewModel = owner.getViewModel();
			Intent intent = result.getData();
			// With RESULT_OK but no Intent, or an Intent without data, imageUri becomes null and
			// replaces any earlier pick, while the image view keeps its old picture.
			viewModel.imageUri = intent == null ? null : intent.getData();
			Uri uri = owner.getViewModel().imageUri;
			if (uri == null) {
				return;
			}
			// binding must be set by the time a result arrives; otherwise the
			// uninitialized-property exception is thrown.
			ProfileEditBinding binding = owner.binding;
			if (binding != null) {
				binding.userImage.setImageURI(uri);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
		}
	}
}
