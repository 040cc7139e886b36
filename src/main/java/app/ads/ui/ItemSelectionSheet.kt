/*
 * Shows a bottom sheet that lists the ItemChoice array passed in the fragment arguments under
 * "itens", with an optional "title" string shown as its heading. The view is built by inflating a
 * layout, then inflating ListBaseBinding against it without attaching, and only the binding's root
 * is returned. A ModalItemAdapter fills a vertical list, and its onAddClick callback closes the
 * sheet.
 */
package app.ads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ModalItemAdapter
import app.ui.binding.ListBaseBinding
import com.lanrarix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemSelectionSheet() : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: ListBaseBinding
    private lateinit var adapter: ModalItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {


        // The inflated view only serves as the parent for the binding's layout parameters and is
        // never returned.
        val view = layoutInflater.inflate(R.layout.modal_bottom_sheet_layout, null)

        binding = ListBaseBinding.inflate(
            layoutInflater,
            view as ViewGroup,
            false
        )

        val linearLayoutManager = LinearLayoutManager(context)

        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.layoutManager = linearLayoutManager

        // If the arguments are missing or the array does not cast to Array<ItemChoice>, choices is
        // null and submitList receives null.
        val choices = arguments?.getParcelableArray("itens") as? Array<ItemChoice>
        val title = arguments?.getString("title")

        if (title != null)
            binding.titleView.text = title

        adapter = ModalItemAdapter()
        binding.recyclerView.adapter = adapter
        adapter.onAddClick = { dismiss() }

        adapter.submitList(choices?.toMutableList())

        return binding.root
    }
}
