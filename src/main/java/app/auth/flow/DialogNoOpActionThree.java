package app.auth.flow;

import android.content.DialogInterface;

/**
 * Stateless singleton callback. Apart from checking its dialog argument it does nothing.
 */
public final class DialogNoOpActionThree extends j.o.c.k_2 implements j.o.b.p {
	public static final DialogNoOpActionThree INSTANCE = new DialogNoOpActionThree();

	public DialogNoOpActionThree() {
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
