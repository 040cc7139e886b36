/*
 * Serves as a cancel-style dialog callback with no side effect. Each call casts the dialog and
 * unboxes the button index, so wrong types or a null throw, and then Unit is returned. The one
 * INSTANCE can be reused across dialogs.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

/**
 * Stateless singleton callback. It only checks its dialog argument and returns Unit.INSTANCE.
 */
public final class ResetPinCancelAction extends Lambda implements Function2 {
	public static final ResetPinCancelAction INSTANCE = new ResetPinCancelAction();

	public ResetPinCancelAction() {
		super(2);
	}

	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		return Unit.INSTANCE;
	}
}
