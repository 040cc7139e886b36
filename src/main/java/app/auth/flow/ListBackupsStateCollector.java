/*
 * Drives the backup list screen from the results of a backup lookup. Loading shows the progress
 * bar. Success hides it, shows or hides the empty message, installs a new adapter and submits the
 * list. Failure hides it and opens an error dialog. Every step reads activity.binding afresh, so
 * values must arrive only after the activity has set binding.
 */
package app.auth.flow;

import app.util.AppUtils;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;
import com.lanrarix.view.BackupActivity;

import java.util.List;

import app.adapter.BackupAdapter;
import app.ui.binding.FragmentBackupBinding;
import app.cartao.util.Result;
import app.cartao.util.Result.Failure;
import app.cartao.util.Result.Loading;
import app.cartao.util.Result.Success;

/**
 * Maps backup lookup Results onto BackupActivity. Loading locks the list and btnFazerBackup, and
 * both Success and Failure unlock them.
 */
public final class ListBackupsStateCollector implements FlowCollector {
	public final BackupActivity activity;

	public ListBackupsStateCollector(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		// A value that is not a Result throws ClassCastException. A Result of any other subtype
		// falls through every branch and changes nothing.
		Result result = (Result) value;
		if (result instanceof Loading) {
			// binding is a lateinit field on the activity. A null value here throws
			// UninitializedPropertyAccessException naming binding, and the throw null after it is
			// never reached.
			FragmentBackupBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
			progressBar.setVisibility(View.VISIBLE);
			// binding is read again for each use, and every read throws if it is still unset.
			FragmentBackupBinding binding2 = activity.binding;
			if (binding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding2.recyclerView.setEnabled(false);
			FragmentBackupBinding binding3 = activity.binding;
			if (binding3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding3.btnFazerBackup.setEnabled(false);
		} else if (result instanceof Success) {
			// Success undoes each Loading change and then refreshes the list. The order is
			// progress bar, list, button, empty message, then adapter.
			FragmentBackupBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
			progressBar.setVisibility(View.GONE);
			FragmentBackupBinding binding2 = activity.binding;
			if (binding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding2.recyclerView.setEnabled(true);
			FragmentBackupBinding binding3 = activity.binding;
			if (binding3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding3.btnFazerBackup.setEnabled(true);
			FragmentBackupBinding binding4 = activity.binding;
			if (binding4 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			// Casting data to List and calling isEmpty throws NullPointerException if data is
			// null. For example, an empty list leaves emptyText VISIBLE, while a list of three
			// backups sets it GONE.
			View emptyText = binding4.emptyText;
			Intrinsics.checkNotNullExpressionValue(emptyText, "binding.tvNenhumBackupLocalizado");
			// An empty list shows emptyText and any non-empty list hides it. data must be a List.
			emptyText.setVisibility(!((List) ((Success) result).data).isEmpty() ? View.GONE : View.VISIBLE);
			// Every Success builds a new BackupAdapter, replacing the previous adapter and its
			// click handler.
			final BackupAdapter backupAdapter = new BackupAdapter();
			// Item clicks go to a BackupOptionsLambda bound to this activity.
			backupAdapter.onItemClick = new BackupOptionsLambda(activity);
			// The new adapter is stored on the activity first, and the code below reads it back
			// from that field, so the field's value is what gets attached and filled.
			activity.backupAdapter = backupAdapter;
			FragmentBackupBinding binding5 = activity.binding;
			if (binding5 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			RecyclerView recyclerView = binding5.recyclerView;
			BackupAdapter backupAdapter2 = activity.backupAdapter;
			if (backupAdapter2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("backupAdapter");
				throw null;
			}
			// The adapter is attached before submitList receives the list.
			recyclerView.setAdapter(backupAdapter2);
			BackupAdapter backupAdapter3 = this.activity.backupAdapter;
			if (backupAdapter3 != null) {
				// The list submitted is the same data object whose emptiness decided emptyText
				// above.
				backupAdapter3.submitList((List) ((Success) result).data);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("backupAdapter");
				throw null;
			}
		} else if (result instanceof Failure) {
			FragmentBackupBinding binding = activity.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			View progressBar = binding.progressBar;
			Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
			// Failure unlocks the same controls as Success but keeps the previous adapter and
			// list.
			progressBar.setVisibility(View.GONE);
			FragmentBackupBinding binding2 = activity.binding;
			if (binding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding2.recyclerView.setEnabled(true);
			FragmentBackupBinding binding3 = activity.binding;
			if (binding3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			binding3.btnFazerBackup.setEnabled(true);
			// The title comes from erro_ao_localizar_backup and the message from the Failure. The
			// button action is the no-op ListBackupsErrorDismissAction, and the two trailing nulls
			// are passed as given.
			String title = activity.getString(R.string.erro_ao_localizar_backup);
			Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.erro_ao_localizar_backup)");
			AppUtils.showConfirmDialog(activity, title, ((Failure) result).message, R.string.ok, ListBackupsErrorDismissAction.INSTANCE, null, null);
		}
		// Each value is handled synchronously, and emit returns Unit without suspending, so the
		// continuation is never used.
		return Unit.INSTANCE;
	}
}
