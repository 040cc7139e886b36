/*
 * Kotlin no-argument callback that sets the shared AppState.ready flag before starting
 * MainActivity from the splash screen; Splash itself is not finished here.
 */
package app.ui;

import com.lanrarix.MainActivity;
import com.lanrarix.Splash;

import app.cartao.util.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SplashNavigateAction extends Lambda implements Function0 {
    public final Splash splash;
    
    public SplashNavigateAction(Splash splash) {
        super(0);
        this.splash = splash;
    }
    
    @Override
    public Object invoke() {
        AppState.ready = true;
        MainActivity.start(this.splash);
        return Unit.INSTANCE;
    }
}
