package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

import com.lanrarix.view.PinActivity;

import kotlin.jvm.functions.Function0;

/**
 * Used after a PIN is created. The activity finishes only when this callback runs.
 */
public final class PinDialogFinishAction extends Lambda implements Function2 {
	public final PinActivity activity;

	public PinDialogFinishAction(PinActivity activity) {
		super(2);
		this.activity = activity;
	}

	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		// A new PIN typed in place of a forgotten one lets the waiting screen go on; a PIN made
		// from the settings has nothing waiting.
		Function0<Unit> callback = PinActivity.pinCallback;
		if (callback != null) {
			callback.invoke();
		}
		activity.finish();
		return Unit.INSTANCE;
	}
}
