/*
 * Opens a SelectionBottomSheet for a SelectionEditText on each click. onClick copies the field's
 * current items into a Bundle along with the title and the optional button resource. It then
 * stores the select and add callbacks on SelectionBottomSheet's companion and shows a fresh sheet
 * under the given tag. Since the callbacks live on the class, only those of the latest click are
 * kept.
 */
package app.ads.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.lanrarix.controles.SelectionEditText

/**
 * Generates a click listener that opens a dialog with the items of the [selectionEditText]
 * It refreshes the [selectionEditText] when an item is selected
 *
 * @param fragmentManager The hosting FragmentManager.
 * @param tag The fragment tag to identify this dialog.
 * @param title The dialog title resource id.
 * @param selectionEditText The view that holds the items and in which the result is updated after a choice.
 * @param addButtonContent [Optional] The inflatable button
 * @param onAddClick The callback handed to the dialog for its add action
 * @param onSelectItem The callback invoked with the selected item
 */
class ShowSelectionSheetClickListener<T>(
    private val fragmentManager: FragmentManager,
    private val tag: String,
    private val title: Int,
    private val selectionEditText: SelectionEditText<T>,
    private val addButtonContent: Int?,
    private val onAddClick: (() -> Unit)?,
    private val onSelectItem: (T) -> Unit,
) : View.OnClickListener {

    /**
     * Reads the items at click time, so the dialog lists whatever the field holds now, not what it
     * held when the listener was made.
     */
    override fun onClick(v: View?) {
        val items = selectionEditText.items
        // The updater is built from onSelectItem and the field, and it is what the sheet is handed
        // to call when an item is chosen.
        val listUpdater = SelectionEditTextUpdater(onSelectItem, selectionEditText)

        // Every click makes a new sheet, so nothing carries over from an earlier one except the
        // static callbacks.
        val modalBottomSheet = SelectionBottomSheet<T>()
        val args = Bundle()
        // These callbacks are set on the class, not the instance, so each click replaces the ones
        // from any earlier click.
        SelectionBottomSheet.onSelected = listUpdater
        SelectionBottomSheet.onAddClick = onAddClick
        // Bundle arguments need an array, so the item list is copied into one under the key
        // "itens".
        args.putParcelableArray(
            "itens",
            items.toTypedArray()
        )
        args.putInt("title", title)
        // The "button" key is left out entirely when there is no add button content.
        if (addButtonContent != null)
            args.putInt("button", addButtonContent)

        modalBottomSheet.arguments = args
        // show adds the fragment through fragmentManager under tag. No existing sheet with that
        // tag is looked up first, so each click adds another sheet.
        modalBottomSheet.show(fragmentManager, tag)
    }
}
