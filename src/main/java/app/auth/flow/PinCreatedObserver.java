package app.auth.flow;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

import app.cartao.util.AppState;

public final class PinCreatedObserver implements f.s.b0 {
	public final PinActivity activity;

	public PinCreatedObserver(PinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d(Object value) {
		PinActivity owner = activity;
		Boolean succeeded = (Boolean) value;
		j.o.b.a<j.k_2> callback = PinActivity.pinCallback;
		j.o.c.j_2.e(owner, "this$0");
		j.o.c.j_2.d(succeeded, "it");
		if (succeeded) {
			// When creating a PIN, finishing waits for PinDialogFinishAction. When checking one,
			// pinCallback runs and the activity finishes at once.
			if (owner.creatingPin) {
				owner.pinCreated = true;
				AppState.ready = true;
				f.w.m_2.w(owner, R.string.pin, R.string.pin_criado_sucesso, R.string.ok, new PinDialogFinishAction(owner), null, null, null, 112);
				return;
			}
			j.o.b.a<j.k_2> callback2 = PinActivity.pinCallback;
			if (callback2 != null) {
				callback2.c();
			}
			owner.finish();
		}
	}
}
