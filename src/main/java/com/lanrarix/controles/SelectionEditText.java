/*
 * A read-only text field that stands for a choice from a list. showDialog wraps the list as
 * SelectableItems keyed by their string form and installs a click listener that opens a selection
 * sheet, while setItems loads the list alone. The setPositionBy methods find an item by value,
 * index or key text and hand it to selectItem, which shows the key and stores the value in
 * selectedValue. clear empties both the text and the value.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.AttrIds;
import app.ads.ui.ShowSelectionSheetClickListener;
import app.ads.ui.SelectableItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SelectionEditText<T> extends TextInputEditText {
    public static final int defaultIndex = 0;

    @NonNull
    public List<SelectableItem<T>> items = Collections.emptyList();

    @Nullable
    public T selectedValue;

    @Nullable
    public final T getSelectedValue() {
        return this.selectedValue;
    }

    public final void selectItem(@NonNull SelectableItem<T> item) {
        this.setText(item.key);
        this.selectedValue = item.value;
        // Only this item's flag is set; the flags of the other items are not touched here.
        item.selected = Boolean.TRUE;
    }

    public final void setPositionByValue(@Nullable T value) {
        int index = -1;
        int position = 0;

        for (int size = this.items.size(); position < size; ++position) {
            // Intrinsics.areEqual is null-safe equals, so a null value matches the first item
            // whose value is null; the first match wins, and no match leaves the selection as it
            // was.
            if (Intrinsics.areEqual(this.items.get(position).value, value)) {
                index = position;
                break;
            }
        }

        if (index > -1) {
            this.selectItem(this.items.get(index));
        }

    }

    public final void setPositionByIndex(int index) {
        // Negative indexes are ignored; an index at or past the list size throws from List.get.
        if (index > -1) {
            this.selectItem(this.items.get(index));
        }
    }

    public final void setPositionByText(@NonNull String text) {
        int index = -1;
        int position = 0;

        for (int size = (this.items)
                .size(); position < size; ++position) {
            // The key is the item's String.valueOf text, compared exactly, case included.
            if (Intrinsics.areEqual(this.items.get(position).key, text)) {
                index = position;
                break;
            }
        }

        if (index > -1) {
            this.selectItem(this.items.get(index));
        }
    }

    public SelectionEditText(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        assert context != null;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrIds.selectionEditTextAttrs, 0, 0);

        try {
            // The resource id is read and discarded; the finally block recycles the array even if
            // reading throws.
            typedArray.getResourceId(0, 0);
        } finally {
            typedArray.recycle();
        }
        // Clickable, not focusable in touch mode and with no visible cursor, so a tap goes to the
        // click listener instead of giving the field a caret for typing.
        this.setClickable(true);
        this.setCursorVisible(false);
        this.setFocusable(true);
        this.setFocusableInTouchMode(false);
    }

    public final void clear() {
        this.setText("");
        this.selectedValue = null;
    }

    public final void showDialog(@NonNull FragmentManager fragmentManager,
                                 @NonNull String tag,
                                 int title,
                                 @NonNull List<? extends T> list,
                                 @Nullable T selected,
                                 @NonNull Function1<? super T, Unit> onSelectItem,
                                 @Nullable Integer buttonText,
                                 @Nullable Function0<Unit> onCancel) {

        assert fragmentManager != null;
        assert tag != null;
        assert list != null;
        assert onSelectItem != null;
        List<SelectableItem<T>> selectableItems = new ArrayList<>(list.size());
        for (T item : list) {
            // Each key is String.valueOf(item), so a null item gets the key "null"; the selected
            // flag is true on every item equal to selected.
            selectableItems.add(new SelectableItem<T>(String.valueOf(item), item,
                    Boolean.valueOf(Intrinsics.areEqual(item, selected))));
        }
        this.items = selectableItems;
        this.setOnClickListener(new ShowSelectionSheetClickListener(fragmentManager,
                tag,
                title,
                this,
                buttonText,
                onCancel,
                onSelectItem));

        // When selected is null the current text is kept, yet selectedValue is still set to null
        // below.
        if (selected != null) {
            this.setText(selected.toString());
        }

        this.selectedValue = selected;
    }


    /**
     * Replaces items and selectedValue as showDialog does, but sets no click listener and no text.
     */
    public final void setItems(@NonNull List<? extends T> list, @Nullable T selected) {
        assert list != null;
        List<SelectableItem<T>> selectableItems = new ArrayList<>(list.size());
        for (T item : list) {
            selectableItems.add(new SelectableItem<T>(String.valueOf(item), item,
                    Boolean.valueOf(Intrinsics.areEqual(item, selected))));
        }
        this.items = selectableItems;
        this.selectedValue = selected;
    }
}
