package app.auth.flow;

import android.content.DialogInterface;

/**
 * Callback paired with the falha_na_validacao Failure message. Beyond checking its argument it
 * does nothing.
 */
public final class ValidationFailureDialogAction extends j.o.c.k_2 implements j.o.b.p {
	public static final ValidationFailureDialogAction INSTANCE = new ValidationFailureDialogAction();

	public ValidationFailureDialogAction() {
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
