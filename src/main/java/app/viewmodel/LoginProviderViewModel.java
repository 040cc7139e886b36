/*
 * Application-scoped view model with one user repository, created only when its Lazy field is
 * first read and reused from then on.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** LoginProviderViewModel implementation using FirebaseUserRepository */
public final class LoginProviderViewModel extends AndroidViewModel {
    public LoginProviderViewModel(Application application) {
        super(application);
    }

    /**
     * Built from LoginProviderRepositoryInit; no typed getter exists, so callers must cast the value
     * themselves.
     */
    public final Lazy repository = LazyKt.lazy(LoginProviderRepositoryInit.INSTANCE);
}
