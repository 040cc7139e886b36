package app.auth.flow;

import android.view.View;

import com.lanrarix.view.TelaAvisoFazerBackup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler on the backup notice screen. The activity must be non-null on click.
 */
public final class TelaAvisoFazerBackupClickListener implements View.OnClickListener {
    public final TelaAvisoFazerBackup activity;

    public TelaAvisoFazerBackupClickListener(TelaAvisoFazerBackup telaAvisoFazerBackup) {
        this.activity = telaAvisoFazerBackup;
    }

    @Override
    public final void onClick(View view) {
        TelaAvisoFazerBackup activity = this.activity;
        int i = TelaAvisoFazerBackup.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new BackupNoticeCoroutine to w1.
        g.d.b.c.a.w1(f.s.i_2.b(activity), null, null, new BackupNoticeCoroutine(activity, null), 3, null);
    }
}
