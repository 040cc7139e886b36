/*
 * Button action for the dialog that shows the message of a validation Failure; a single shared
 * instance serves every showing.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

public final class ValidationFailureDialogAction extends Lambda implements Function2 {
	public static final ValidationFailureDialogAction INSTANCE = new ValidationFailureDialogAction();

	public ValidationFailureDialogAction() {
		super(2);
	}

	/**
	 * Checks that the dialog argument is non-null and returns Unit, leaving the button that
	 * MailValidationObserver already reset as it is.
	 */
	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		return Unit.INSTANCE;
	}
}
