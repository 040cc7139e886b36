/*
 * Shows a dialog built in code, with a prompt and a cancel button, then starts a fingerprint scan
 * whose callbacks go to the FingerprintHandler made first. The handler and the dialog are both
 * passed to CancelLoadingClickListener, and the scan runs under the handler's cancellationSignal.
 */
package com.lanrarix;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cartao.util.FingerprintHandler;
import app.ui.CancelLoadingClickListener;

/**
 * The fingerprint login: a dialog asks for the fingerprint, FingerprintHandler opens the next
 * screen when it is recognised, and the dialog's cancel button stops the scan.
 */
public class Login extends AppCompatActivity {

    public FingerprintHandler fingerprintHandler;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first because both the cancel listener and the scan below use it.
        fingerprintHandler = new FingerprintHandler(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.toque_sensor_digital);
        content.addView(message);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancelar);
        content.addView(cancel);

        dialog = new Dialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setContentView(content);
        // The back key and outside taps do not close the dialog, so the cancel button is the only
        // way out offered here.
        dialog.setCancelable(false);
        cancel.setOnClickListener(new CancelLoadingClickListener(this, fingerprintHandler, dialog));
        dialog.show();

        FingerprintManager manager = getSystemService(FingerprintManager.class);
        // Without hardware or an enrolled fingerprint no scan starts, and the dialog stays up with
        // only the cancel button.
        if (manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints()) {
            manager.authenticate(null, fingerprintHandler.cancellationSignal, 0, fingerprintHandler, null);
        }
    }
}
