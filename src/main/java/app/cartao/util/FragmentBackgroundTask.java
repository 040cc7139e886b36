/*
 * Runs a TaskCallback's doWork off the main thread while a progress bar in the fragment's view is
 * visible. onPreExecute shows the bar, doInBackground runs the work and posts HideProgressRunnable
 * to the UI thread to hide it, and onPostExecute calls onSuccess or toasts the caught exception's
 * message. The bar is looked up by id, so a missing view or bar is skipped.
 */
package app.cartao.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/*
    Task p/ ser executada em background, não loga usuário, apenas mostra mensagem de sucesso ou erro e faz o que TaskCallback.doWork() especificar
 */
public class FragmentBackgroundTask extends AsyncTask<Void, Void, Boolean> {

    public final TaskCallback callback;
    public final Fragment fragment;
    public final Context context;

    public int progressBarId;

    //Variável que armazena a exceção capturada caso alguma coisa dê errado
    public Exception error;

    public FragmentBackgroundTask(Fragment fragment, TaskCallback callback, int progressBarId) {
        // Captured once here, and onPostExecute uses this stored activity for the toast rather
        // than asking the fragment again.
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.callback = callback;
        this.progressBarId = progressBarId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            View view = fragment.getView();
            if (view != null) {
                ProgressBar progressBar = view.findViewById(progressBarId);

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e("cartaofacil", e.getMessage(), e);
        }
    }

    @Override
    public Boolean doInBackground(Void... inputs) {

        try {
            callback.doWork();
        } catch (Exception e) {
            Log.e("cartaofacil", e.getMessage(), e);
            error = e;
            return false;
        } finally {
            //Hide progress bar
            try {
                // Runs in finally, so the bar is hidden after both success and failure; a null
                // activity throws here and is only logged.
                fragment.getActivity().runOnUiThread(new HideProgressRunnable(this));
            } catch (Exception e) {
                Log.e("cartaofacil", e.getMessage(), e);
            }
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            callback.onSuccess();
        } else {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
