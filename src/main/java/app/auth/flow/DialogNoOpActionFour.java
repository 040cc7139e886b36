package app.auth.flow;

import android.content.DialogInterface;

/**
 * Stateless singleton callback. It only checks its dialog argument and returns j.k_2.a.
 */
public final class DialogNoOpActionFour extends j.o.c.k_2 implements j.o.b.p {
	public static final DialogNoOpActionFour INSTANCE = new DialogNoOpActionFour();

	public DialogNoOpActionFour() {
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
