package app.ads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BindingListAdapter
import app.adapter.ContainerViewHolder
import app.ui.binding.ListaBaseBinding
import com.lanrarix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Modal Bottom sheet para fazer seleção de item em uma lista!
 */
class SelectionBottomSheet<T> : BottomSheetDialogFragment() {

    @JvmField
    var selectedItem: SelectableItem<T>? = null

    /**
     * Data binding
     */
    lateinit var binding: ListaBaseBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, this view only supplies layout params for the binding;
        // attachToRoot is false, so binding.root is what gets returned.
        val itemView = layoutInflater.inflate(R.layout.modal_bottom_sheet_layout, null)

        binding = ListaBaseBinding.inflate(
            layoutInflater,
            itemView as ViewGroup,
            false
        )

        binding.run {

            //Ajusta o layooutmanager para o context

            val linearLayoutManager = LinearLayoutManager(context)

            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

            lista.apply {
                //Só conseguimos ter esse desempenho se soubermos exatamente o tamanho da view soubermos disso
                setHasFixedSize(true)
                //Seta layout manager
                layoutManager = linearLayoutManager
            }

        }

        // Null when the arguments or the "itens" key are missing.
        val items =
            arguments?.getParcelableArray("itens")?.map { it as SelectableItem<T> }?.toTypedArray()
        val title =
            arguments?.getInt("title")

        //Cabeçalho da lista de seleção!

        if (arguments?.containsKey("button") == true) {
            val buttonText =
                arguments?.getInt("button")

            if(buttonText != null) {
                binding.botao.setText(buttonText)

                // The add button is wired and shown only if onAddClick is already set when the
                // view is created; setting it later leaves the button as the layout defines it.
                onAddClick?.let {
                    binding.botao.setOnClickListener(AddItemClickListener(this))
                    binding.botao.visibility = View.VISIBLE
                }
            }

        }


        // getInt gives 0 for a missing key, so title is null only when there are no arguments.
        title?.let { binding.texto.setText(title) }


        val adapter = SelectionAdapter(binder = SelectionRowBinder(items = items, sheet = this))

        // When items is null, null is submitted instead of a list.
        adapter.submitList(items?.let {  ArrayList(it.asList()) })

        binding.lista.adapter = adapter

        //Retorna a view em si
        return  binding.root
    }


    /**
     * row is the row item and rowHolder its holder; position is passed unchanged to the click
     * listener, and itemCount is unused.
     */
    private class SelectionRowBinder<T>(val items: Array<SelectableItem<T>>?, val sheet: SelectionBottomSheet<T>) : Function4<Any, Any, Int, Int, Unit> {
        override fun invoke(
            row: Any,
            rowHolder: Any,
            itemCount: Int,
            position: Int
        ) {
            val item = row as SelectableItem<T>
            val holder = rowHolder as ContainerViewHolder
            val view = holder.itemView


            (view.findViewById<TextView>(R.id.tvText) as TextView).run { text = item.key }

            view.setOnClickListener(SelectItemClickListener(items, sheet, item, position, view))

            // A null selected flag counts as not selected.
            view.isSelected = item.selected != null && item.selected!!
        }

    }


    private class SelectionAdapter<T>(
        binder: SelectionRowBinder<T>,
    ) : BindingListAdapter<SelectableItem<T>>(
            R.layout.row_selection_bottom_sheet,
            binder
        )

    /**
     * These callbacks are shared by every sheet instance and stay set after the sheet is gone.
     */
    companion object {
        /**
         * Chamado quando o usuário seleciona um item!
         */
        @JvmField
        var onSelected: ((Any?, Int) -> Unit)? = null
        /**
         * Chamado quando o usuário clica no botão de adicionar um novo item
         */
        @JvmField
        var onAddClick: (() -> Unit)? = null
    }

}
