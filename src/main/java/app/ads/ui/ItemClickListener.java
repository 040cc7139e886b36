/*
 * Item-click handler for an AutoCompleteTextViewCustom dropdown that sends each click either to a
 * clear-selection callback or to a select callback carrying the adapter's item. When
 * onClearSelection is supplied, position 0 is kept for clearing.
 */
package app.ads.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lanrarix.controles.AutoCompleteTextViewCustom;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AutoCompleteTextViewCustom autoCompleteView;
    public final Function0 onClearSelection;
    public final Function1 onSelectItem;

    public ItemClickListener(Function0 onClearSelection, Function1 onSelectItem, AutoCompleteTextViewCustom autoCompleteTextViewCustom) {
        this.onClearSelection = onClearSelection;
        this.onSelectItem = onSelectItem;
        this.autoCompleteView = autoCompleteTextViewCustom;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Function0 onClearSelection = this.onClearSelection;
        Function1 onSelectItem = this.onSelectItem;
        AutoCompleteTextViewCustom autoCompleteTextViewCustom = this.autoCompleteView;
        // These checks run on every click and throw NullPointerException if either reference is
        // null.
        Intrinsics.checkNotNullParameter(onSelectItem, "$onSelectItem");
        Intrinsics.checkNotNullParameter(autoCompleteTextViewCustom, "this$0");
        // Example: with a clear callback, position 0 clears and position 3 passes adapter item 3;
        // without one, position 0 passes item 0.
        if (onClearSelection != null && position == 0) {
            onClearSelection.invoke();
        } else if (position >= 0) {
            ArrayAdapter arrayAdapter = autoCompleteTextViewCustom.adapter;
            // A null adapter still calls onSelectItem, with null.
            onSelectItem.invoke(arrayAdapter == null ? null : arrayAdapter.getItem(position));
        }
    }
}
