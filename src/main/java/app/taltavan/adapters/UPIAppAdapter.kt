/*
 * Shows UPI apps as centred text tiles, with the app icon above its name, and passes the tapped
 * UPIApp to the listener. The list is the caller's own, and addItems clears and refills it, then
 * redraws every tile.
 */
package app.taltavan.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.label
import app.taltavan.data.model.UPIApp

/** Installed UPI apps as tiles (icon over name), including the "Others" tile. */
class UPIAppAdapter(
    private val apps: ArrayList<UPIApp>,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<UPIAppAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(upiApp: UPIApp)
    }

    class ViewHolder(val tile: TextView) : RecyclerView.ViewHolder(tile)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.context.label(null, 12f).apply { gravity = Gravity.CENTER })

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        holder.tile.text = app.name
        // Only the top drawable is set, at its intrinsic size; the other sides stay empty.
        holder.tile.setCompoundDrawablesWithIntrinsicBounds(null, app.icon, null, null)
        holder.tile.setOnClickListener { listener.onItemClick(app) }
    }

    /** Replaces the list; tapping "Others" reloads it with every app. */
    fun addItems(list: ArrayList<UPIApp>) {
        // Clearing before adding makes each call a full replacement, not a page append.
        apps.clear()
        apps.addAll(list)
        notifyDataSetChanged()
    }
}
