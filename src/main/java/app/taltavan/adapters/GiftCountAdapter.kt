/*
 * Shows gift counts as padded labels, each an "x" followed by its count, and keeps one selected
 * index that is drawn bold and marked as selected. A tap goes through selectItem, which moves the
 * selection, redraws only the old and new rows, and reports the chosen count to the listener.
 */
package app.taltavan.adapters

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.dp
import app.taltavan.common.utils.label
import app.taltavan.data.model.GiftCount

/** How many of a gift to send ("x1", "x5"...); one count is selected at a time. */
class GiftCountAdapter(
    private val items: List<GiftCount>,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<GiftCountAdapter.ViewHolder>() {

    /**
     * Starts at NO_POSITION, so no count is highlighted until the first selection.
     */
    private var selected = RecyclerView.NO_POSITION

    interface ItemClickListener {
        fun onItemClick(count: GiftCount)
    }

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        parent.context.label(null, 14f).apply {
            gravity = Gravity.CENTER
            /**
             * Horizontal padding is 12dp and vertical padding is half of that, 6dp.
             */
            val gap = context.dp(12)
            setPadding(gap, gap / 2, gap, gap / 2)
        }
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = "x${items[position].count}"
        holder.label.isSelected = position == selected
        holder.label.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        holder.label.setOnClickListener { selectItem(holder.bindingAdapterPosition) }
    }

    /** Marks the count at [position] and reports it to the listener. */
    fun selectItem(position: Int) {
        // Positions out of range are ignored, including NO_POSITION from a holder that is no
        // longer bound.
        if (position !in items.indices) return
        val previous = selected
        selected = position
        // There is no old row to redraw on the first selection. Selecting the same index again
        // redraws it and reports it to the listener again.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
        listener.onItemClick(items[position])
    }
}
