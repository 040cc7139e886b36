package app.cartao.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/*
    Task p/ ser executada em background, não loga usuário, apenas mostra mensagem de sucesso ou erro e faz o que TaskCallback.doWork() especificar
 */
public class DialogBackgroundTask extends AsyncTask<Void, Void, Boolean> {
    public final TaskCallback callback;
    public final Context context;

    public int messageId;
    public ProgressDialog progressDialog;
    public Throwable error;

    public DialogBackgroundTask(Context context, TaskCallback callback, int messageId) {
        this.context = context;
        this.callback = callback;
        this.messageId = messageId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            // A failure to show the dialog leaves progressDialog null, which dismissDialog checks.
            progressDialog = ProgressDialog.show(context, "", context.getString(messageId));
        } catch (Throwable e) {
            // ignore errors showing the dialog
        }
    }

    @Override
    public Boolean doInBackground(Void... inputs) {

        try {
            callback.doWork();
        } catch (Throwable e) {
            // Any Throwable, Errors included, counts as failure.
            error = e;
            return false;
        }

        return true;
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            // ignore dismiss errors
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Dismissed here, on the main thread, whether doWork failed or not.
        dismissDialog();
        // A failed doWork shows its error message and onSuccess is skipped.
        if (result) {
            callback.onSuccess();
        } else {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
