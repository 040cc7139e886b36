/*
 * Click handler that stops a running fingerprint check by cancelling the CancellationSignal held
 * on the shared FingerprintHandler, and then dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.CancellationSignal;
import android.view.View;

import com.lanrarix.Login;

import app.cartao.util.FingerprintHandler;

/**
 * Monta a classe de escuta para cancelar a verificação em andamento e fechar o diálogo.
 */
public class CancelLoadingClickListener implements View.OnClickListener {
    public final FingerprintHandler fingerprintHandler;
    public final Dialog dialog;
    
    public CancelLoadingClickListener(Login login, FingerprintHandler fingerprintHandler, Dialog dialog) {
        this.fingerprintHandler = fingerprintHandler;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        CancellationSignal cancellationSignal = this.fingerprintHandler.cancellationSignal;
        // The signal may be null, in which case nothing is cancelled, but the dialog is still
        // dismissed either way.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        this.dialog.dismiss();
    }
}
