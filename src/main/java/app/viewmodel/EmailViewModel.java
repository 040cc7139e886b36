/*
 * Holds the typed email in LiveData and validates it against Android's EMAIL_ADDRESS pattern. The
 * user repository is built on first access.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.regex.Pattern;

public final class EmailViewModel extends AndroidViewModel {

    public MutableLiveData<String> email;

    public EmailViewModel(Application application) {
        super(application);
        email = new MutableLiveData<>();
    }


    public final boolean isEmailValid() {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        String currentEmail = email.getValue();
        if (currentEmail == null) {
            // A null value becomes the empty string, which the pattern rejects, so the check
            // returns false.
            currentEmail = "";
        }
        // matches() requires the whole string to fit, so a trailing space makes the check fail.
        return pattern.matcher(currentEmail).matches();
    }

    /**
     * The repository is created only on first getValue of the Lazy.
     */
    public final Lazy repository = LazyKt.lazy(EmailRepositoryInit.INSTANCE);

}
