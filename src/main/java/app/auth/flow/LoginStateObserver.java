/*
 * Collects login Result values for a LoginProviderActivity and mirrors them on screen. Loading
 * shows the progress bar and disables the controls. Success hides the bar, opens MainActivity and
 * closes this screen. Failure hides the bar, enables the controls again and shows a dialog with
 * the failure's message. Every branch reads the activity's binding, which must be set before the
 * first value arrives.
 */
package app.auth.flow;

import app.util.AppUtils;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.view.View;

import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.view.LoginProviderActivity;

import app.ui.binding.LoginProviderBinding;
import app.cartao.util.Result;
import app.cartao.util.Result.Failure;
import app.cartao.util.Result.Loading;
import app.cartao.util.Result.Success;

public final class LoginStateObserver implements FlowCollector {
	public final LoginProviderActivity activity;

	public LoginStateObserver(LoginProviderActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Result result = (Result) value;
		if (result instanceof Loading) {
			LoginProviderBinding binding = activity.binding;
			if (binding == null) {
				// throwUninitializedPropertyAccessException always throws, so the throw null after
				// it never runs; the same pair guards binding in the other two branches.
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
			progressBar.setVisibility(View.VISIBLE);
			LoginProviderActivity.setControlsEnabled(activity, false);
		} else if (result instanceof Success) {
			LoginProviderBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
			progressBar.setVisibility(View.GONE);
			MainActivity.start(activity);
			activity.finish();
		} else if (result instanceof Failure) {
			LoginProviderBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
			progressBar.setVisibility(View.GONE);
			LoginProviderActivity.setControlsEnabled(activity, true);
			String title = activity.getString(R.string.falha_no_login);
			Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.falha_no_login)");
			AppUtils.showConfirmDialog(activity, title, ((Failure) result).message, R.string.ok, LoginErrorDialogAction.INSTANCE, null, null);
		}
		// Any other Result subtype changes nothing. Every path returns Unit rather than a
		// suspension marker, so emit never suspends.
		return Unit.INSTANCE;
	}
}
