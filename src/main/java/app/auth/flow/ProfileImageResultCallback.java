package app.auth.flow;

import android.content.Intent;
import android.net.Uri;

import com.lanrarix.view.ProfileActivity;

import app.ui.binding.ProfileEditBinding;
import app.viewmodel.CheckoutViewModel;

/**
 * Receives the outcome of the profile image pick.
 */
public final class ProfileImageResultCallback implements f.a.e.b {
	public final ProfileActivity activity;

	public ProfileImageResultCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Object value) {
		ProfileActivity owner = activity;
		f.a.e.a result = (f.a.e.a) value;
		int i = ProfileActivity.requestCode;
		j.o.c.j_2.e(owner, "this$0");
		j.o.c.j_2.e(result, "result");
		// Only -1, the value of Activity.RESULT_OK, goes on. Any other value leaves imageUri
		// untouched.
		if (result.i == -1) {
			CheckoutViewModel viewModel = owner.getViewModel();
			Intent intent = result.j;
			// A missing Intent stores null over any earlier pick, and then the image view keeps
			// its old picture.
			viewModel.imageUri = intent == null ? null : intent.getData();
			Uri uri = owner.getViewModel().imageUri;
			if (uri == null) {
				return;
			}
			ProfileEditBinding binding = owner.binding;
			if (binding != null) {
				binding.userImage.setImageURI(uri);
			} else {
				j.o.c.j_2.k("binding");
				throw null;
			}
		}
	}
}
