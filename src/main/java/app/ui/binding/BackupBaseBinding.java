/*
 * Holds the views of a backup layout that other code uses. Of its twelve constructor arguments, it
 * keeps four views as public final fields, including an ImageView and a ProgressButton. The first
 * three arguments go to ViewDataBinding. A subclass supplies every view after finding it in the
 * inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lanrarix.controles.ProgressButton;

public abstract class BackupBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ProgressButton btnRealizarBackup;

    @NonNull
    public final Button btnSairSemBackup;

    @NonNull
    public final View view;

    public BackupBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView btnBack, ProgressButton btnRealizarBackup, Button btnSairSemBackup,
                             CardView cardView, Guideline guideline2, TextView tvFazerBackupDescricao,
                             TextView tvSubtitle, TextView tvTitle, View view) {
        // super has to come first, so the base binding is ready before the fields below are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnRealizarBackup = btnRealizarBackup;
        this.btnSairSemBackup = btnSairSemBackup;
        this.view = view;
    }
}
