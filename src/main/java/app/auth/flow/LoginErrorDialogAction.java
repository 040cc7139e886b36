/*
 * Button action for the login failure dialog built in LoginStateObserver; it holds no state, so
 * one shared instance serves every dialog.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

public final class LoginErrorDialogAction extends Lambda implements Function2 {
	public static final LoginErrorDialogAction INSTANCE = new LoginErrorDialogAction();

	public LoginErrorDialogAction() {
		super(2);
	}

	/**
	 * Casts its arguments to a dialog and a number, checks that the dialog is non-null and returns
	 * Unit, without touching the dialog or any activity.
	 */
	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		return Unit.INSTANCE;
	}
}
