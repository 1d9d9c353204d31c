/*
 * Shows profile picture paths as 120dp square image tiles through MediaTileHolder. There are no
 * tap handlers and the delete mark stays hidden. addItems appends to the list and redraws.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A streamer's profile pictures in a row. */
class ProfileViewAdapter(private val pictures: ArrayList<String> = arrayListOf()) :
    RecyclerView.Adapter<MediaTileHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaTileHolder(parent, 120)

    override fun getItemCount() = pictures.size

    override fun onBindViewHolder(holder: MediaTileHolder, position: Int) = holder.load(pictures[position])

    fun addItems(list: ArrayList<String>) {
        pictures.addAll(list)
        notifyDataSetChanged()
    }
}
