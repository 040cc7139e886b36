/*
 * MakeBackupStateCollector passes this as the OK action of its failure dialog. invoke unboxes the
 * button index and null-checks the dialog, throwing on a null, and otherwise returns Unit with no
 * further work.
 */
package app.auth.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.DialogInterface;

/**
 * Stateless singleton callback. It only checks its dialog argument and returns Unit.INSTANCE.
 */
public final class MakeBackupErrorDismissAction extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
	public static final MakeBackupErrorDismissAction INSTANCE = new MakeBackupErrorDismissAction();

	public MakeBackupErrorDismissAction() {
		super(2);
	}

	@Override
	public Unit invoke(DialogInterface dialog, Integer which) {
		which.intValue();
		Intrinsics.checkNotNullParameter(dialog, "$noName_0");
		return Unit.INSTANCE;
	}
}
