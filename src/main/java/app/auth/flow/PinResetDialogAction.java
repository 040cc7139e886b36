package app.auth.flow;

import android.content.DialogInterface;

import com.lanrarix.view.PinActivity;

/**
 * Holds its PinActivity, so each dialog needs a new instance.
 */
public final class PinResetDialogAction extends j.o.c.k_2 implements j.o.b.p {
	public final PinActivity activity;

	public PinResetDialogAction(PinActivity activity) {
		super(2);
		this.activity = activity;
	}

	@Override
	public Object k(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		j.o.c.j_2.e(dialogInterface, "$noName_0");
		// Fields are reset before PIN entry restarts.
		PinActivity.resetFields(activity);
		PinActivity.restartPinEntry(activity);
		return j.k_2.a;
	}
}
