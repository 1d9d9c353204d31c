/*
 * Shows popular streamers as ranked rows: a rank taken from the position, the picture, the name,
 * the weekly beans, and follow and call buttons. The buttons are given their click listeners at
 * bind time, so each tap reaches the listener with the streamer bound to that row. forStreamer
 * hides both buttons on every row, and setForStreamer redraws the whole list when it is set. The
 * list is the caller's if one is given, otherwise a new empty one, and clear and addItems change
 * it and redraw.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.image
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerModel
import com.bumptech.glide.Glide

/**
 * The ranked list of popular streamers with their beans. Users also get call and follow buttons;
 * a streamer looking at the ranking (setForStreamer) only sees it.
 */
class PopularStreamerAdapter(
    streamers: ArrayList<StreamerModel>?,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<PopularStreamerAdapter.ViewHolder>() {

    /**
     * A null list becomes an empty one, so clear and addItems always have a list to change.
     */
    private val streamers = streamers ?: arrayListOf()
    private var forStreamer = false

    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)
        fun onCallClick(streamer: StreamerModel)
        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
    }

    class ViewHolder(
        val rank: TextView,
        val picture: ImageView,
        val name: TextView,
        val beans: TextView,
        val call: Button,
        val follow: Button,
        row: LinearLayout,
    ) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val rank = context.label(null, 16f, bold = true)
        val picture = context.image(48)
        val name = context.label(null, 15f, bold = true)
        val beans = context.label(null, 12f)
        /**
         * The tap action comes from the click listener that onBindViewHolder sets for the bound
         * streamer.
         */
        val call = context.button("Call") {}
        val follow = context.button(context.getString(R.string.plus_follow)) {}
        val row = LinearLayout(context).apply {
            addView(rank)
            addView(picture)
            addView(context.column(name, beans, padding = 8), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(follow)
            addView(call)
        }.asListRow()
        return ViewHolder(rank, picture, name, beans, call, follow, row)
    }

    override fun getItemCount() = streamers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val streamer = streamers[position]
        // The rank is the list position plus one, so the list's order is the ranking; the first
        // row reads 1.
        holder.rank.text = "${position + 1}"
        Glide.with(holder.picture).load(streamer.getProfile()).error(R.drawable.ic_person_grey).into(holder.picture)
        holder.name.text = streamer.name
        // A null weekly earning shows as "0 beans".
        holder.beans.text = "${streamer.weeklyBeansEarning ?: 0} beans"
        holder.call.isVisible = !forStreamer
        holder.follow.isVisible = !forStreamer
        // The label follows currentUserFollowingThisUser: true shows the following text, false the
        // follow text.
        holder.follow.setText(if (streamer.currentUserFollowingThisUser) R.string.plus_following else R.string.plus_follow)
        holder.itemView.setOnClickListener { listener.onItemClick(streamer) }
        holder.call.setOnClickListener { listener.onCallClick(streamer) }
        // Unlike the other taps, this one also passes the row's position, read at click time.
        holder.follow.setOnClickListener { listener.onMarkFavouriteClick(streamer, holder.bindingAdapterPosition) }
    }

    fun setForStreamer(forStreamer: Boolean) {
        this.forStreamer = forStreamer
        // A full redraw is needed because the buttons on every row depend on this flag.
        notifyDataSetChanged()
    }

    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: List<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }
}
