/*
 * Two-argument dialog callback that returns Unit without touching any state.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

/**
 * Stateless singleton callback. Apart from checking its dialog argument it does nothing.
 */
public final class DeleteBackupErrorDismissAction extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
	public static final DeleteBackupErrorDismissAction INSTANCE = new DeleteBackupErrorDismissAction();

	public DeleteBackupErrorDismissAction() {
		// 2 is the arity passed to Lambda, matching Function2.
		super(2);
	}

	@Override
	public Unit invoke(DialogInterface dialog, Integer which) {
		// Unboxing the button index makes a null index throw NullPointerException before the
		// dialog check runs.
		which.intValue();
		Intrinsics.checkNotNullParameter(dialog, "$noName_0");
		return Unit.INSTANCE;
	}
}
