package app.ads.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final SelectionBottomSheet owner;

    public ResetClickListener(SelectionBottomSheet selectionBottomSheet) {
        this.owner = selectionBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        g.d.b.c.g.e_2 sheet = this.owner;
        Function2<Object, ? super Integer, Unit> onSelected = SelectionBottomSheet.onSelected;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        // m runs on the sheet before the static onAddClick. When onAddClick is null, only m runs.
        sheet.m();
        Function0<Unit> onAddClick = SelectionBottomSheet.onAddClick;
        if (onAddClick != null) {
            onAddClick.invoke();
        }
    }
}
