/*
 * Handles the add action of a SelectionBottomSheet. It dismisses the sheet it was made with, then
 * runs the add callback stored statically on SelectionBottomSheet. That callback is static, so the
 * one that runs is whichever was set last, not one tied to this particular sheet.
 */
package app.ads.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AddItemClickListener implements View.OnClickListener {
    public final SelectionBottomSheet owner;

    public AddItemClickListener(SelectionBottomSheet selectionBottomSheet) {
        this.owner = selectionBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialogFragment sheet = this.owner;
        Function2<Object, ? super Integer, Unit> onSelected = SelectionBottomSheet.onSelected;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        // The sheet is dismissed before the static onAddClick runs. When onAddClick is null, it is
        // only dismissed.
        sheet.dismiss();
        Function0<Unit> onAddClick = SelectionBottomSheet.onAddClick;
        if (onAddClick != null) {
            onAddClick.invoke();
        }
    }
}
