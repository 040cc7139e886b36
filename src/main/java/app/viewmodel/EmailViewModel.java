package app.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;

import f.s.a0;

import kotlin.Lazy;

import java.util.regex.Pattern;

public final class EmailViewModel extends AndroidViewModel {

    public a0<String> email;

    public EmailViewModel(Application application) {
        super(application);
        email = new a0<>();
    }


    /**
     * A null email is treated as empty, which the pattern rejects; matches requires the whole
     * string to match.
     */
    public final boolean isEmailValid() {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        String currentEmail = email.d();
        if (currentEmail == null) {
            currentEmail = "";
        }
        return pattern.matcher(currentEmail).matches();
    }

    public final Lazy repository = g.d.b.c.a.y1(EmailRepositoryInit.INSTANCE);

}
