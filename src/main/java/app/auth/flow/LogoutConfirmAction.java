/*
 * Performs the confirm step of a logout from the PIN screen. invoke clears the PinActivity's
 * fields, restarts PIN entry, signs out through a new FirebaseUserRepository, starts the login
 * provider screen and finishes the PinActivity, in that order. A null dialog throws before any of
 * these steps run.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

import com.lanrarix.view.LoginProviderActivity;
import com.lanrarix.view.PinActivity;

import app.backup.firebase.FirebaseUserRepository;

/**
 * Holds its PinActivity, so each dialog needs a new instance.
 */
public final class LogoutConfirmAction extends Lambda implements Function2 {
	public final PinActivity activity;

	public LogoutConfirmAction(PinActivity activity) {
		super(2);
		this.activity = activity;
	}

	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		// Fields are reset before PIN entry restarts.
		PinActivity.resetFields(activity);
		PinActivity.restartPinEntry(activity);
		// Disconnecting signs the account out and goes back to the login, as the main menu does.
		new FirebaseUserRepository().signOut();
		// The next screen is started from the PinActivity before finish is called, while the
		// activity is still a live context.
		LoginProviderActivity.start(activity);
		activity.finish();
		return Unit.INSTANCE;
	}
}
