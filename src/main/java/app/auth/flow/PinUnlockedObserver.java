/*
 * Reacts to the PIN result that PinActivity observes, and a false value changes nothing. On true,
 * while creating a PIN it sets pinCreated and AppState.ready and shows a success dialog. While
 * checking a PIN it runs PinActivity.pinCallback, if one is set, and finishes the activity.
 */
package app.auth.flow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.AppUtils;
import androidx.lifecycle.Observer;
import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

import app.cartao.util.AppState;

public final class PinUnlockedObserver implements Observer {
	public final PinActivity activity;

	public PinUnlockedObserver(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object value) {
		PinActivity owner = activity;
		Boolean succeeded = (Boolean) value;
		Intrinsics.checkNotNullParameter(owner, "this$0");
		Intrinsics.checkNotNullExpressionValue(succeeded, "it");
		if (succeeded) {
			// When creating a PIN, finishing waits for PinDialogFinishAction. When checking one,
			// pinCallback runs and the activity finishes at once.
			if (owner.creatingPin) {
				owner.pinCreated = true;
				AppState.ready = true;
				AppUtils.showConfirmDialog(owner, R.string.pin, R.string.pin_criado_sucesso, R.string.ok, new PinDialogFinishAction(owner), null, null);
				return;
			}
			// pinCallback is static, so every PinActivity shares it. Reading it once into a local
			// keeps the null test and the call on the same value.
			Function0<Unit> callback = PinActivity.pinCallback;
			if (callback != null) {
				callback.invoke();
			}
			owner.finish();
		}
	}
}
