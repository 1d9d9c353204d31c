/*
 * Shows card payment options as centred text tiles, with the card's icon drawn above its name, and
 * passes the tapped CardApp to the listener. The adapter holds the caller's list itself, and
 * addItems empties it and copies the new list in before redrawing every tile.
 */
package app.taltavan.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.label
import app.taltavan.data.model.CardApp

/** Card payment tiles (icon over name); a tap hands the card type on. */
class CardAppAdapter(
    private val cards: ArrayList<CardApp>,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<CardAppAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(cardApp: CardApp)
    }

    class ViewHolder(val tile: TextView) : RecyclerView.ViewHolder(tile)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.context.label(null, 12f).apply { gravity = Gravity.CENTER })

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        holder.tile.text = card.name
        // Only the top drawable is set; the null sides stay empty, and the icon keeps its
        // intrinsic size.
        holder.tile.setCompoundDrawablesWithIntrinsicBounds(null, card.icon, null, null)
        holder.tile.setOnClickListener { listener.onItemClick(card) }
    }

    /** Replaces the tiles. */
    fun addItems(list: ArrayList<CardApp>) {
        // Clearing first makes each call a full replacement rather than a page append.
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }
}
