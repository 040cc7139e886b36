/*
 * Forwards a click on a backup row to the owning holder's onItemClick callback, passing the
 * BackupItem this listener was built with; if that callback is null, the click does nothing.
 */
package app.adapter;

import android.view.View;

import app.model.BackupItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupClickListener implements View.OnClickListener {

    public final BackupAdapter.BackupViewHolder owner;

    public final BackupItem backup;

    @Override
    public final void onClick(View it) {
        Function1<BackupItem, Unit> onBackupClick = this.owner.onItemClick;
        if (onBackupClick != null) {
            onBackupClick.invoke(this.backup);
        }
    }

    public BackupClickListener(BackupAdapter.BackupViewHolder owner, BackupItem backup) {
        this.owner = owner;
        this.backup = backup;
    }
}
