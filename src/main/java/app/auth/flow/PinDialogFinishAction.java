package app.auth.flow;

import android.content.DialogInterface;

import com.lanrarix.view.PinActivity;

/**
 * Used after a PIN is created. The activity finishes only when this callback runs.
 */
public final class PinDialogFinishAction extends j.o.c.k_2 implements j.o.b.p {
	public final PinActivity activity;

	public PinDialogFinishAction(PinActivity activity) {
		super(2);
		this.activity = activity;
	}

	@Override
	public Object k(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		j.o.c.j_2.e(dialogInterface, "$noName_0");
		activity.finish();
		return j.k_2.a;
	}
}
