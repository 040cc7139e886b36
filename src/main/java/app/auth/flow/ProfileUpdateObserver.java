/*
 * Collects profile-update results from a flow and shows them on the profile edit screen. Loading
 * puts the save button in its loading state. Success shows a dialog whose message depends on the
 * Boolean payload, sets RESULT_OK only when that payload is true, and restores the button. Failure
 * restores the button and shows the failure's message. Each branch reads the activity's binding
 * and throws UninitializedPropertyAccessException if it is not yet set, so results must only be
 * emitted after the view is bound.
 */
package app.auth.flow;

import android.app.Activity;
import app.util.AppUtils;
import app.ui.binding.ProfileEditBinding;
import app.cartao.util.Result;
import com.lanrarix.R;
import com.lanrarix.view.ProfileActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileUpdateObserver implements FlowCollector {
    public final ProfileActivity activity;

    public ProfileUpdateObserver(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    /**
     * Called once per emitted value. Any value that is none of the three Result kinds matches no
     * branch and simply returns Unit.
     */
    @Override
    public Object emit(Object value, Continuation continuation) {
        String title;
        Result result = (Result) value;
        if (result instanceof Result.Loading) {
            ProfileEditBinding profileEditBinding = this.activity.binding;
            if (profileEditBinding != null) {
                profileEditBinding.btnSave.showLoading();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (result instanceof Result.Success) {
            // The message is picked from the payload: true picks the success string and false the
            // error string. The title and OK handler are the same in both cases.
            AppUtils.showConfirmDialog(this.activity, R.string.atualizacao_profile, ((Boolean) ((Result.Success) result).data) ? R.string.perfil_atualizado_com_sucesso : R.string.erro_ao_atualizar_perfil, R.string.ok, ProfileUpdateDismissAction.INSTANCE, null, null);
            // Only a true update reports RESULT_OK to the caller. False leaves the default
            // result.
            if (((Boolean) ((Result.Success) result).data).booleanValue()) {
                this.activity.setResult(Activity.RESULT_OK);
            }
            // The button gets showReady() after Success and Failure alike, pairing the showLoading() from Loading.
            ProfileEditBinding profileEditBinding2 = this.activity.binding;
            if (profileEditBinding2 != null) {
                profileEditBinding2.btnSave.showReady();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (result instanceof Result.Failure) {
            ProfileEditBinding profileEditBinding3 = this.activity.binding;
            if (profileEditBinding3 != null) {
                // The button is restored before the dialog is shown, so it is usable again as soon
                // as the dialog is dismissed.
                profileEditBinding3.btnSave.showReady();
                title = this.activity.getString(R.string.atualizacao_profile);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.atualizacao_profile)");
                // Failure shows its own message text. The OK handler is the stateless
                // ProfileUpdateErrorDismissAction instance.
                AppUtils.showConfirmDialog(this.activity, title, ((Result.Failure) result).message, R.string.ok, ProfileUpdateErrorDismissAction.INSTANCE, null, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
