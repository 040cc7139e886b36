/*
 * Button action for the dialog shown when validation succeeds but reports the e-mail as not
 * validated; a single shared instance serves every showing.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

public final class ValidationErrorDialogAction extends Lambda implements Function2 {
	public static final ValidationErrorDialogAction INSTANCE = new ValidationErrorDialogAction();

	public ValidationErrorDialogAction() {
		super(2);
	}

	/**
	 * Only checks that a dialog was passed and returns Unit; the activity and its button are left
	 * as MailValidationObserver set them.
	 */
	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		return Unit.INSTANCE;
	}
}
