/*
 * Click handler for one row of a SelectionBottomSheet. It clears the selected flag on every item
 * in the given array and on the sheet's previously selected item. It then reports the chosen value
 * and position through the static SelectionBottomSheet.onSelected callback, marks the row
 * selected, records it on the sheet and dismisses the sheet.
 */
package app.ads.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItemClickListener implements View.OnClickListener {
    public final SelectableItem[] items;
    public final SelectableItem item;
    public final int position;
    public final SelectionBottomSheet sheet;
    public final View view;

    public SelectItemClickListener(SelectableItem[] items, SelectionBottomSheet selectionBottomSheet, SelectableItem selectableItem, int position, View itemView) {
        this.items = items;
        this.sheet = selectionBottomSheet;
        this.item = selectableItem;
        this.position = position;
        this.view = itemView;
    }

    @Override
    public final void onClick(View view) {
        SelectableItem[] items = this.items;
        SelectionBottomSheet selectionBottomSheet = this.sheet;
        SelectableItem selectableItem = this.item;
        int position = this.position;
        View itemView = this.view;
        Intrinsics.checkNotNullParameter(selectionBottomSheet, "this$0");
        Intrinsics.checkNotNullParameter(selectableItem, "$item");
        Intrinsics.checkNotNullParameter(itemView, "$this_with");
        // A null array skips this reset; the sheet's previous item is still cleared below.
        if (items != null) {
            int length = items.length;
            int index = 0;
            while (index < length) {
                items[index].selected = Boolean.FALSE;
                index++;
            }
        }
        SelectableItem previousItem = selectionBottomSheet.selectedItem;
        if (previousItem != null) {
            previousItem.selected = Boolean.FALSE;
        }
        Function2<Object, ? super Integer, Unit> onSelected = SelectionBottomSheet.onSelected;
        if (onSelected != null) {
            Object value = selectableItem.value;
            // A null item value throws here, before the callback runs, while the flags reset above
            // stay false.
            Intrinsics.checkNotNull(value);
            // The callback runs before the new item is marked selected, stored on the sheet and the
            // sheet is dismissed.
            onSelected.invoke(value, Integer.valueOf(position));
            // Sets the flag to TRUE and mirrors it on the row view's selected state in one step.
            itemView.setSelected((selectableItem.selected = Boolean.TRUE).booleanValue());
            selectionBottomSheet.selectedItem = selectableItem;
            selectionBottomSheet.dismiss();
            return;
        }
        // Reached only when the static callback was never set; it throws, leaving every item
        // deselected and the sheet open.
        Intrinsics.throwUninitializedPropertyAccessException("onSelectItem");
        throw null;
    }
}
