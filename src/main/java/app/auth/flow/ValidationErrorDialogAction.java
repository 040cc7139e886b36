package app.auth.flow;

import android.content.DialogInterface;

/**
 * Callback paired with the seu_email_nao_foi_validado message. Beyond checking its argument it has
 * no effect.
 */
public final class ValidationErrorDialogAction extends j.o.c.k_2 implements j.o.b.p {
	public static final ValidationErrorDialogAction INSTANCE = new ValidationErrorDialogAction();

	public ValidationErrorDialogAction() {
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
