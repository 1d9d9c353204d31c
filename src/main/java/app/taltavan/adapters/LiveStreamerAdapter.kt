/*
 * Binds live-stream entries to list rows, showing the avatar, name, a tag, a verified mark, a
 * status line, a favourite marker and an admin-only call button. Each row's status display is
 * chosen from the entry's status string. updateOnlineStatus rewrites those strings, and sometimes
 * the stream id, from a batch of StreamerStatusModel, then notifies each row so the next bind
 * shows them. clear and addItems change the backing list in place and refresh the whole list. The
 * streamer setter swaps the list without notifying. Row taps go to the optional ItemClickListener.
 */
package app.taltavan.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.LiveStreamerLiBinding
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import timber.log.Timber

class LiveStreamerAdapter(
    private var streamers: ArrayList<LiveStreamModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<LiveStreamerAdapter.CardViewHolder>() {

    /**
     * When true, the last row gets a 70dp bottom margin and every other row gets 0. When false,
     * row margins are left untouched.
     */
    var forCard: Boolean = false

    /**
     * Replacing the list here sends no notification, so the caller has to refresh the adapter
     * afterwards.
     */
    var streamer: ArrayList<LiveStreamModel>
        get() = streamers
        set(list) {
            streamers = list
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.live_streamer_li, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = streamers[position]
        // Entries without a streamerModel return here, before any view in the row is set.
        val streamerModel = item.streamerModel ?: return
        val context = holder.binding.root.context

        Glide.with(holder.itemView.context)
            .load(streamerModel.getProfile())
            .into(holder.binding.userImage)
        holder.binding.streamerName.text = streamerModel.name

        /**
         * Recommended streamers get the "Must try" tag
         * Otherwise new users get the "New" tag
         * Else no tag is shown
         * */
        if (streamerModel.recommended) {
            holder.binding.tag.visibility = View.VISIBLE
            holder.binding.tag.text = "Must try"
        } else if (streamerModel.newUser) {
            holder.binding.tag.visibility = View.VISIBLE
            holder.binding.tag.text = "New"
        } else {
            holder.binding.tag.visibility = View.GONE
        }

        // Streamers flagged fake have the verified badge hidden.
        holder.binding.verified.visibility = if (streamerModel.fake) View.GONE else View.VISIBLE

        // This is reset to visible on every bind because a recycled row may have been hidden by
        // the else branch below.
        holder.binding.statusGroupParent.visibility = View.VISIBLE
        // These strings match the ones updateOnlineStatus writes. "OFFLINE" and any unknown value
        // fall to else and hide the status group.
        when (item.status) {
            "ENDED" -> {
                holder.binding.streamerStatus.text = context.getString(R.string.ended)
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.live_color))
                holder.binding.streamerLiveIcon.visibility = View.VISIBLE
                holder.binding.streamerStatusIcon.visibility = View.GONE
            }

            "BUSY" -> {
                holder.binding.streamerStatus.text = context.getString(R.string.busy)
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                // Only BUSY tints the status icon. The other branches hide that icon.
                holder.binding.streamerStatusIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.red_500)
                )
                holder.binding.streamerLiveIcon.visibility = View.GONE
                holder.binding.streamerStatusIcon.visibility = View.VISIBLE
            }

            "STARTED" -> {
                holder.binding.streamerStatus.text = context.getString(R.string.live)
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.live_color))
                holder.binding.streamerLiveIcon.visibility = View.VISIBLE
                holder.binding.streamerStatusIcon.visibility = View.GONE
            }

            else -> holder.binding.statusGroupParent.visibility = View.GONE
        }

        holder.binding.markFavourite.isSelected = streamerModel.currentUserFollowingThisUser

        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }

        // BaseActivity.isAdmin is read at bind time, so a change in it shows only as rows are
        // rebound.
        holder.binding.callButton.visibility =
            if (BaseActivity.isAdmin) View.VISIBLE else View.GONE


        if (forCard) {
            // For example, with 5 items, position 4 gives 4 + 1 == 5, so the margin is 70 ×
            // density. At density 2.0 that is 140 px.
            if (position + 1 == itemCount) {
                holder.itemView.setBottomMargin((70 * Resources.getSystem().displayMetrics.density).toInt())
            } else holder.itemView.setBottomMargin(0)
        }
    }

    override fun getItemCount(): Int {
        return streamers.size
    }

    interface ItemClickListener {
        fun onItemClick(liveStreamModel: LiveStreamModel)
    }

    /**
     * This empties the same list that was passed to the constructor or the setter.
     */
    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    /**
     * Only views whose layoutParams are MarginLayoutParams are changed. Any exception is logged
     * and the view is left as it was.
     */
    private fun View.setBottomMargin(bottomMargin: Int) {
        try {
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val p = layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin)
                requestLayout()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error: ")
        }
    }

    fun addItems(list: ArrayList<LiveStreamModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var binding: LiveStreamerLiBinding = LiveStreamerLiBinding.bind(view)

    }

    /**
     * Statuses are mapped by streamerId, so a later entry with the same id replaces an earlier
     * one. For each entry, busy wins over live, and live wins over ended. A streamer with no
     * matching status becomes "OFFLINE". A live status that carries a livestreamId also copies
     * that id into item.id.
     */
    fun updateOnlineStatus(statusList: ArrayList<StreamerStatusModel>) {
        try {
            val mutableMap = hashMapOf<Long?, StreamerStatusModel>()

            statusList.forEach {
                mutableMap[it.streamerId] = it
            }

            streamers.forEach { item ->
                val result = mutableMap[item.streamerId]
                if (result != null) {
                    if (result.busy) {
                        item.status = "BUSY"
                    } else {
                        if (result.live) {
                            item.status = "STARTED"
                            if (result.livestreamId != null) {
                                item.id = result.livestreamId!!
                            }
                        } else {
                            item.status = "ENDED"
                        }
                    }
                } else {
                    item.status = "OFFLINE"
                }

                val index = streamers.indexOf(item)
                if (index != -1)
                    // This adapter never reads the Unit payload, so the row is rebound in full
                    // through onBindViewHolder.
                    notifyItemChanged(index, Unit)
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }
}
