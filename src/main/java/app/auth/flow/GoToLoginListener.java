package app.auth.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrarix.view.LoginActivity;
import com.lanrarix.view.VerifyMailActivity;

/**
 * Click handler on VerifyMailActivity.
 */
public final class GoToLoginListener implements View.OnClickListener {
	public final VerifyMailActivity activity;

	public GoToLoginListener(VerifyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Context owner = activity;
		int i = VerifyMailActivity.DEFAULT_FLAG;
		j.o.c.j_2.e(owner, "this$0");
		j.o.c.j_2.e(owner, "context");
		// VerifyMailActivity is not finished, so it stays below LoginActivity in the back stack.
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
