/*
 * Shows banner image paths as full-width tiles, one per page, and reports the position of the
 * tapped page to the callback. addItems appends and clear empties the list.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Banner images, one per page; a tap reports the page's position. */
class SliderAdapter(
    private val items: ArrayList<String> = arrayListOf(),
    private val onSliderImageClicked: (Int) -> Unit,
) : RecyclerView.Adapter<MediaTileHolder>() {

    /**
     * A null width makes the tile as wide as the list, and the height then defaults to 160dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaTileHolder(parent, null)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MediaTileHolder, position: Int) {
        holder.load(items[position])
        holder.image.setOnClickListener { onSliderImageClicked(holder.bindingAdapterPosition) }
    }

    fun addItems(list: List<String>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
