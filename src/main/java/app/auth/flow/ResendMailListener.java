/*
 * Click handler on the mail verification screen that asks Firebase Auth to send the verification
 * mail again to the current user, then shows a dialog saying the mail was sent.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.auth.FirebaseUser;
import app.util.AppUtils;
import android.view.View;

import com.lanrarix.R;
import com.lanrarix.view.VerifyMailActivity;

public final class ResendMailListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public ResendMailListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VerifyMailActivity owner = activity;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		FirebaseUser user = owner.getViewModel().getRepository().getAuth().getCurrentUser();
		// A null user skips the send, but the dialog below still runs with the same resources.
		if (user != null) {
			// The Task returned by sendEmailVerification is not observed, so the dialog opens at
			// once, whatever the outcome of the send.
			user.sendEmailVerification();
		}
		AppUtils.showConfirmDialog(owner,
				R.string.reenviar_link_ativacao,
				R.string.email_enviado_com_sucesso,
				R.string.ok,
				ResendMailDismissAction.instance,
				null,
				null);
	}
}
