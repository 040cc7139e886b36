/*
 * Backspace handler for the PIN pad. It reads the PIN text held in the view model, drops its last
 * character and posts the shorter string back.
 */
package app.auth.flow;

import android.view.View;

import com.lanrarix.view.PinActivity;

import app.viewmodel.PinViewModel;
import app.util.helpers.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class PinBackspaceListener implements View.OnClickListener {
    public final PinActivity pinActivity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinActivity pinActivity = this.pinActivity;
        Intrinsics.checkNotNullParameter(pinActivity, "this$0");
        PinViewModel viewModel = pinActivity.getViewModel();
        // The value is null before any digit was entered, and that case posts an empty string.
        String current = viewModel.pinText.getValue();
        String trimmed;
        if (current == null) {
            trimmed = "";
        } else {
            // Removes the last entered character of the PIN
            Intrinsics.checkNotNullParameter(current, "$this$dropLast");
            int length = current.length();
            int flag = 1;
            // This is the length minus one, clamped at zero. For "123" it is 2; for "" it is 0, so
            // an empty PIN stays empty instead of failing.
            int endIndex = length - 1;
            if (endIndex < 0) {
                endIndex = 0;
            }
            Intrinsics.checkNotNullParameter(current, "$this$take");
            // After the clamp endIndex is never negative, so this argument check does not throw
            // here.
            if ((endIndex < 0 ? 0 : flag) == 0) {
                String message = StringHelpersKt.newBuilderStringIntString("Requested character count ", endIndex, " is less than zero.").toString();
                throw new IllegalArgumentException(message.toString());
            }
            int currentLength = current.length();
            // endIndex is at most length minus one, so the length clamp leaves it unchanged: "123"
            // becomes "12".
            trimmed = current.substring(0, endIndex > currentLength ? currentLength : endIndex);
            Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        // postValue delivers the update on the main thread later, so observers see it after this
        // click returns.
        viewModel.pinText.postValue(trimmed);
    }

    public PinBackspaceListener(PinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }
}
