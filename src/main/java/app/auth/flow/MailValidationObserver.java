package app.auth.flow;

import android.app.Activity;

import com.lanrarix.MainActivity;
import com.lanrarix.R;
import com.lanrarix.view.VerifyMailActivity;

import app.ui.binding.ActivationBaseBinding;
import app.cartao.util.Result;
import app.cartao.util.Result.Failure;
import app.cartao.util.Result.Loading;
import app.cartao.util.Result.Success;

/**
 * Maps verification Results onto VerifyMailActivity. Success carries a Boolean that says whether
 * the email is validated.
 */
public final class MailValidationObserver implements k.a.b2.d {
	public final VerifyMailActivity activity;

	public MailValidationObserver(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object a(Object value, j.m.d continuation) {
		Result result = (Result) value;
		if (result instanceof Loading) {
			ActivationBaseBinding binding = activity.binding;
			if (binding == null) {
				j.o.c.j_2.k("binding");
				throw null;
			}
			binding.btnValidarAtivacao.showLoading();
		} else if (result instanceof Success) {
			// data must be a Boolean. Another type throws ClassCastException, and null throws on
			// unboxing.
			if (((Boolean) ((Success) result).data).booleanValue()) {
				MainActivity.start(activity);
				activity.finish();
			} else {
				ActivationBaseBinding binding = activity.binding;
				if (binding == null) {
					j.o.c.j_2.k("binding");
					throw null;
				}
				binding.btnValidarAtivacao.hideLoading();
				f.w.m_2.w(activity,
						R.string.falha_na_validacao,
						R.string.seu_email_nao_foi_validado,
						R.string.ok,
						ValidationErrorDialogAction.INSTANCE,
						null,
						null,
						null,
						112);
			}
		} else if (result instanceof Failure) {
			ActivationBaseBinding binding = activity.binding;
			if (binding == null) {
				j.o.c.j_2.k("binding");
				throw null;
			}
			// Failure also hides loading, so the button does not stay busy.
			binding.btnValidarAtivacao.hideLoading();
			Activity activity = this.activity;
			String string = activity.getString(R.string.falha_na_validacao);
			j.o.c.j_2.d(string, "getString(R.string.falha_na_validacao)");
			f.w.m_2.x(activity,
					string,
					((Failure) result).message,
					R.string.ok,
					ValidationFailureDialogAction.INSTANCE,
					null,
					null,
					null,
					112);
		}
		return j.k_2.a;
	}
}
