package app.taltavan.adapters

import androidx.recyclerview.widget.RecyclerView

/** An adapter over a list that pages append to and a refresh clears. */
abstract class RowListAdapter<T, VH : RecyclerView.ViewHolder>(protected val items: ArrayList<T>) :
    RecyclerView.Adapter<VH>() {

    /**
     * The list is the one handed to the constructor, so it is shared with the caller.
     */
    override fun getItemCount() = items.size

    /**
     * A refresh is clear() followed by addItems with the first page.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Appends a page. */
    fun addItems(list: List<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }
}
