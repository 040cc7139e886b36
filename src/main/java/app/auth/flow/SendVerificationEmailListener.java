package app.auth.flow;

import android.view.View;

import com.lanrarix.view.VerifyMailActivity;

/**
 * Each click hands a new VerifyMailCheckCoroutine for this activity to g.d.b.c.a.w1.
 */
public final class SendVerificationEmailListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public SendVerificationEmailListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VerifyMailActivity owner = activity;
		int i = VerifyMailActivity.DEFAULT_FLAG;
		j.o.c.j_2.e(owner, "this$0");
		g.d.b.c.a.w1(f.s.i_2.b(owner), null, null, new VerifyMailCheckCoroutine(owner, null), 3, null);
	}
}
