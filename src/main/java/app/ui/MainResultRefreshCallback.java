/*
 * Result callback for MainActivity that reloads the user's information through
 * carregaInformacoesUsuario when the launched screen returns RESULT_OK; any other result code,
 * such as a cancelled screen, leaves the current data as it is.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lanrarix.MainActivity;

public final class MainResultRefreshCallback implements ActivityResultCallback<ActivityResult>
{
    public final MainActivity activity;

    public MainResultRefreshCallback(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final ActivityResult result)
    {
        final MainActivity activity = this.activity;

        if (result.getResultCode() == Activity.RESULT_OK)
            activity.carregaInformacoesUsuario();
    }
}
