/*
 * Click handler that records in private preferences that the new-login notice was acknowledged,
 * then closes the notice screen.
 */
package app.auth.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lanrarix.view.TelaAvisoNovoLoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeDismissListener implements View.OnClickListener {
    public final TelaAvisoNovoLoginActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TelaAvisoNovoLoginActivity telaAvisoNovoLoginActivity = this.activity;
        Intrinsics.checkNotNullParameter(telaAvisoNovoLoginActivity, "this$0");
        // commit() writes synchronously, so the flag is stored before finish() runs.
        SharedPreferences.Editor edit = telaAvisoNovoLoginActivity.getSharedPreferences("CartaoFacilPreferences", Context.MODE_PRIVATE).edit();
        // Only true is ever written under this key here, so repeated taps leave the same stored
        // value and nothing in this listener clears it.
        edit.putBoolean("TelaAvisoNovoLogin", true);
        edit.commit();
        // Finishing comes only after the commit has returned.
        telaAvisoNovoLoginActivity.finish();
    }

    public NoticeDismissListener(TelaAvisoNovoLoginActivity telaAvisoNovoLoginActivity) {
        this.activity = telaAvisoNovoLoginActivity;
    }
}
