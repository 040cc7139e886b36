/*
 * Collects the e-mail validation Result for a VerifyMailActivity and drives its validate button.
 * Loading puts the button into its loading state. Success carries a Boolean: true opens
 * MainActivity and closes this screen, while false sets the button back to ready and shows a fixed
 * not-validated dialog. Failure sets the button back to ready and shows the failure's own message.
 */
package app.auth.flow;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.util.AppUtils;

import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.view.VerifyMailActivity;

import app.ui.binding.ActivationBaseBinding;
import app.cartao.util.Result;
import app.cartao.util.Result.Failure;
import app.cartao.util.Result.Loading;
import app.cartao.util.Result.Success;

public final class MailValidationObserver implements FlowCollector {
	public final VerifyMailActivity activity;

	public MailValidationObserver(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Result result = (Result) value;
		if (result instanceof Loading) {
			ActivationBaseBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding.btnValidarAtivacao.showLoading();
		} else if (result instanceof Success) {
			// Success data must be a Boolean here: any other type makes the cast throw
			// ClassCastException, and null data throws NullPointerException on unboxing.
			if (((Boolean) ((Success) result).data).booleanValue()) {
				MainActivity.start(activity);
				activity.finish();
			} else {
				ActivationBaseBinding binding = activity.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				binding.btnValidarAtivacao.showReady();
				AppUtils.showConfirmDialog(activity,
						R.string.falha_na_validacao,
						R.string.seu_email_nao_foi_validado,
						R.string.ok,
						ValidationErrorDialogAction.INSTANCE,
						null,
						null);
			}
		} else if (result instanceof Failure) {
			ActivationBaseBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding.btnValidarAtivacao.showReady();
			String title = activity.getString(R.string.falha_na_validacao);
			Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.falha_na_validacao)");
			// Unlike the false case, the message comes from the Failure, so the title is first
			// resolved to a String to match that overload.
			AppUtils.showConfirmDialog(activity,
					title,
					((Failure) result).message,
					R.string.ok,
					ValidationFailureDialogAction.INSTANCE,
					null,
					null);
		}
		return Unit.INSTANCE;
	}
}
