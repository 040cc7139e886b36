/*
 * Kotlin two-argument dialog-button callback that signs the user out through MainActivity's
 * repository, opens LoginProviderActivity and finishes MainActivity, returning Unit.
 */
package app.ui;

import android.content.DialogInterface;

import com.lanrarix.MainActivity;
import com.lanrarix.view.LoginProviderActivity;

import app.backup.firebase.FirebaseUserRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoutDialogAction extends Lambda implements Function2 {
    public final MainActivity activity;
    
    public LogoutDialogAction(MainActivity activity) {
        super(2);
        this.activity = activity;
    }
    
    @Override
    public Object invoke(Object dialog, Object num) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        ((Number) num).intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
        // Sign-out runs before the login screen opens, and finish() removes MainActivity from the
        // back stack, so Back does not return to the signed-out screen.
        this.activity.getRepository().signOut();
        LoginProviderActivity.start(this.activity);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
