package app.auth.flow;

import android.content.DialogInterface;

/**
 * Shared two-argument callback for login failures. It checks its dialog argument and changes
 * nothing.
 */
public final class LoginErrorDialogAction extends j.o.c.k_2 implements j.o.b.p {
	public static final LoginErrorDialogAction INSTANCE = new LoginErrorDialogAction();

	public LoginErrorDialogAction() {
		super(2);
	}

	@Override
	public Object k(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		j.o.c.j_2.e(dialogInterface, "$noName_0");
		return j.k_2.a;
	}
}
