/*
 * Hides a FragmentBackgroundTask's progress bar on the UI thread, reading the fragment and the bar
 * id from that task.
 */
package app.cartao.util;

import android.view.View;
import android.widget.ProgressBar;

public class HideProgressRunnable implements Runnable {
    public final FragmentBackgroundTask task;

    public HideProgressRunnable(FragmentBackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        View view = task.fragment.getView();
        if (view != null) {
            ProgressBar progressBar = view.findViewById(task.progressBarId);

            if (progressBar != null) {
                // INVISIBLE keeps the bar's layout space, so surrounding views do not shift.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
