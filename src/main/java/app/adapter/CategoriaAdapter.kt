/*
 * Shows NamedValue categories as rows with a name, an initial letter and a colour swatch, and
 * passes clicks and long clicks on each row to row listener objects. The adapter keeps the list it
 * is given by reference, so the RecyclerView only shows changes to that list after the adapter is
 * notified.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cartao.util.ResultCallback
import app.model.NamedValue
import com.lanrarix.R
import com.lanrarix.controles.RoundedLayout

class CategoriaAdapter(activity: Activity, categorias: ArrayList<NamedValue>, rowViewListener: ResultCallback<NamedValue>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val categorias = categorias
    val rowViewListener:ResultCallback<NamedValue> = rowViewListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoria: NamedValue = categorias[position]
        // The cast holds because onCreateViewHolder only ever creates CategoriaViewHolder.
        val categoriaVh: CategoriaViewHolder = holder as CategoriaViewHolder
        categoriaVh.nome!!.text = categoria.nome
        categoriaVh.letra!!.text = categoria.initialLetter()

        // detail carries the colour as a decimal integer string. A null, empty or "0" value skips
        // setCor, and a non-numeric value makes toInt throw.
        categoria.detail?.let { cor ->
            if (cor.isNullOrEmpty() == false && cor != "0") {
                categoriaVh.btnCor!!.setCor(cor.toInt())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_categoria, parent, false)
        val viewHolder = CategoriaViewHolder(itemView)
        // The holder is also stored as the row view's tag.
        itemView.tag = viewHolder
        return viewHolder
    }

    override fun getItemCount(): Int {
        return categorias.size
    }

    /**
     * Looks up the three row views once per holder and attaches the click and long-click
     * listeners, which receive both this adapter and the holder.
     */
    inner class CategoriaViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var nome: TextView = itemView.findViewById<View>(R.id.nome) as TextView
        var letra: TextView = itemView.findViewById<View>(R.id.tvLetra) as TextView
        var btnCor: RoundedLayout = itemView.findViewById<View>(R.id.btnCor) as RoundedLayout

        init {
            // this@CategoriaAdapter is needed because a plain this here refers to the holder.
            itemView.setOnClickListener(RowClickListener(this@CategoriaAdapter, this))
            itemView.setOnLongClickListener(RowLongClickListener(this@CategoriaAdapter, this))
        }
    }
}
