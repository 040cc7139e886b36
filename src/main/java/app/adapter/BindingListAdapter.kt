/*
 * Generic RecyclerView list adapter that inflates one fixed layout for every row and hands all row
 * filling to the bind lambda. Items come through ListAdapter's currentList and are diffed by
 * GenericDiffCallback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter

abstract class BindingListAdapter<T: Any>(
    @LayoutRes private val layoutId:Int,
    private val bind: (T,ContainerViewHolder,Int,Int) -> Unit
) : ListAdapter<T,ContainerViewHolder>(GenericDiffCallback<T>()) {

    override fun getItemCount() = currentList.size
    /**
     * The layout id doubles as the view type, which lets onCreateViewHolder inflate straight from
     * viewType.
     */
    override fun getItemViewType(position:Int) = layoutId

    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        // bind gets the item, the holder, the total item count and the row position, in that
        // order.
        bind.invoke(getItem(position),holder,itemCount,position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ContainerViewHolder(v as ViewGroup)
    }
}
