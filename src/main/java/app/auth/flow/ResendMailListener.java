package app.auth.flow;

import android.view.View;

import com.lanrarix.R;
import com.lanrarix.view.VerifyMailActivity;

/**
 * Click handler for VerifyMailActivity.
 */
public final class ResendMailListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public ResendMailListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VerifyMailActivity owner = activity;
		int i = VerifyMailActivity.DEFAULT_FLAG;
		j.o.c.j_2.e(owner, "this$0");
		g.d.d.p.q user = owner.getViewModel().getAuth().f;
		// A null user skips L(), but f.w.m_2.w below still runs with the same resources.
		if (user != null) {
			user.L();
		}
		f.w.m_2.w(owner,
				R.string.reenviar_link_ativacao,
				R.string.email_enviado_com_sucesso,
				R.string.ok,
				DialogDismissActionTwo.instance,
				null,
				null,
				null,
				112);
	}
}
