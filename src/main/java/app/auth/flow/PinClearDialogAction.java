/*
 * Dialog button action that makes a PinActivity start PIN entry over.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

import com.lanrarix.view.PinActivity;

public final class PinClearDialogAction extends Lambda implements Function2 {
	public final PinActivity activity;

	public PinClearDialogAction(PinActivity activity) {
		super(2);
		this.activity = activity;
	}

	@Override
	public Object invoke(Object dialog, Object which) {
		DialogInterface dialogInterface = (DialogInterface) dialog;
		((Number) which).intValue();
		Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
		// The fields are cleared before entry restarts, so the new round begins with nothing
		// typed; both steps are static helpers on PinActivity that take the activity as an
		// argument.
		PinActivity.resetFields(activity);
		PinActivity.restartPinEntry(activity);
		return Unit.INSTANCE;
	}
}
