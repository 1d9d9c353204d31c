/*
 * Shows a ticket's media paths as 80dp image tiles and reports taps on the image and on the delete
 * mark, each with the position read at click time. hideDelete hides the delete mark on every tile.
 * addItems replaces the whole list.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

/** The images and videos attached to a support ticket; hideDelete makes the list read-only. */
class TicketMediaAdapter(
    items: ArrayList<String>?,
    private val listener: ItemClickListener,
    private val hideDelete: Boolean,
) : RecyclerView.Adapter<MediaTileHolder>() {

    /**
     * A null list becomes an empty one.
     */
    private val media = items ?: arrayListOf()

    interface ItemClickListener {
        fun onItemClick(mediaItem: String, position: Int)
        fun onDeleteClick(mediaItem: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaTileHolder(parent, 80)

    override fun getItemCount() = media.size

    override fun onBindViewHolder(holder: MediaTileHolder, position: Int) {
        val item = media[position]
        holder.load(item)
        holder.delete.isVisible = !hideDelete
        holder.image.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
        // The adapter removes nothing itself. The tile goes away only when the listener passes a
        // new list to addItems.
        holder.delete.setOnClickListener { listener.onDeleteClick(item, holder.bindingAdapterPosition) }
    }

    /** Replaces the media shown. */
    fun addItems(list: List<String>) {
        media.clear()
        media.addAll(list)
        notifyDataSetChanged()
    }
}
