/*
 * Abstract view binding for the backup screen that stores typed references to the backup button,
 * progress bar, propagandaView, list, toolbar and empty-list text. The app bar layout is accepted
 * by the constructor but not kept, and the local field count passes straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.controles.ProgressButton;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentBackupBinding extends ViewDataBinding {
  public final ProgressButton btnFazerBackup;

  public final ProgressBar progressBar;

  public final View propagandaView;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final TextView emptyText;

  public FragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ProgressButton btnFazerBackup, ProgressBar progressBar,
      View propagandaView, RecyclerView recyclerView, Toolbar toolbar, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFazerBackup = btnFazerBackup;
    this.progressBar = progressBar;
    this.propagandaView = propagandaView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }
}
