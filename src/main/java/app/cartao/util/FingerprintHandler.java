/*
 * Reacts to fingerprint authentication results for an Activity: success opens the welcome screen
 * on first launch or the main screen otherwise, while failures and errors only show a long toast.
 * The CancellationSignal is created with the handler and left public for callers.
 */
package app.cartao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import com.lanrarix.MainActivity;
import com.lanrarix.WelcomeActivity;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

   public Activity activity;
   public CancellationSignal cancellationSignal;

   @Override
   public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

      Intent intent;
      SharedPreferences settings = activity.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();

      // A missing IsFirstTimeLaunch flag counts as a first launch, so the welcome screen opens
      // until something stores false.
      int isFirstTimeLaunch = settings.getBoolean("IsFirstTimeLaunch", true) ? 1 : 0;
      if (isFirstTimeLaunch != 0) {
         intent = new Intent(activity, WelcomeActivity.class);
      } else {
         intent = new Intent(activity, MainActivity.class);
      }

      activity.startActivity(intent);
      // Finishing removes this activity from the back stack, so pressing back does not return to
      // it.
      activity.finish();
   }

   public FingerprintHandler(Activity activity) {
      this.activity = activity;
      this.cancellationSignal = new CancellationSignal();
   }

   @Override
   public void onAuthenticationError(int errMsgId, CharSequence errString) {
      Toast.makeText(this.activity, new StringBuilder().append("Autenticação falhou: ").append(errString.toString()).toString(), Toast.LENGTH_LONG).show();
   }

   @Override
   public void onAuthenticationFailed() {
      Toast.makeText(this.activity, "Autenticação falhou", Toast.LENGTH_LONG).show();
   }

   @Override
   public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
   }
}
