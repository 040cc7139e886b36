/*
 * Two-argument callback, matching the shape of SelectionBottomSheet.onSelected, that forwards the
 * chosen item to onSelectItem, then shows its toString text in a SelectionEditText and stores the
 * item as selectedValue. The position is unboxed but otherwise unused.
 */
package app.ads.ui;

import com.lanrarix.controles.SelectionEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionEditTextUpdater extends Lambda<Unit> implements Function2<Object, Integer, Unit> {
    public final SelectionEditText editText;
    public final Function1 onSelectItem;

    public SelectionEditTextUpdater(Function1 onSelectItem, SelectionEditText selectionEditText) {
        super(2);
        this.onSelectItem = onSelectItem;
        this.editText = selectionEditText;
    }

    @Override
    public Unit invoke(Object item, Integer position) {
        ((Number) position).intValue();
        // A null item throws here before any effect.
        Intrinsics.checkNotNullParameter(item, "item");
        this.onSelectItem.invoke(item);
        this.editText.setText(item.toString());
        this.editText.selectedValue = item;
        return Unit.INSTANCE;
    }
}
