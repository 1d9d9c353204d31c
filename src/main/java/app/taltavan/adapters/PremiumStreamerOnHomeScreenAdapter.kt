/*
 * Binds StreamerModel entries into compact home-screen cards showing the first name, a profile
 * image whose stroke colour marks busy/live/online/offline, a status icon and either the VIP or
 * the regular call rate. Only a tap on the whole card is reported, through onItemClick. clear and
 * addItems change the held list and refresh every card, while the streamer setter swaps the list
 * without notifying. updateOnlineStatus rewrites status flags on the held models in place from a
 * batch of StreamerStatusModel entries, then notifies each card so the next bind shows the new
 * colours.
 */
package app.taltavan.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.getFirstName
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.PremiumStreamerLiBinding
import com.bumptech.glide.Glide
import timber.log.Timber

/**
 * streamers is held by reference, so clear and addItems also change the list the caller supplied.
 */
class PremiumStreamerOnHomeScreenAdapter(
    private var streamers: ArrayList<StreamerModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?,
    private var isVip: Boolean = false,
    private var hideStreamerCallRate: Boolean = false,

) : RecyclerView.Adapter<PremiumStreamerOnHomeScreenAdapter.CardViewHolder>() {
    var forCard = false

    /**
     * Replacing the list here does not notify RecyclerView; the caller must refresh.
     */
    var streamer: ArrayList<StreamerModel>
        get() = streamers
        set(list) {
            streamers = list
        }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: PremiumStreamerLiBinding = PremiumStreamerLiBinding.bind(view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CardViewHolder =
        CardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.premium_streamer_li, parent, false)
        )

    override fun onBindViewHolder(
        holder: CardViewHolder,
        position: Int,
    ) {
        streamers[position].let { streamer ->
            val context = holder.binding.root.context


            Glide.with(holder.itemView.context)
                .load(streamer.getProfile())
                .into(holder.binding.userImage)


            // Set User name
            holder.binding.streamerName.text = streamer.name?.getFirstName()

            // Reset status icons
            holder.binding.streamerLiveIcon.visibility = View.GONE
            // Both icons are reset on every bind because recycled cards keep their last
            // visibility; only the live branch swaps them.
            holder.binding.streamerStatusIcon.visibility = View.VISIBLE

           // VIP viewers are shown vipCallRate and others displayRate.
           val callRate = if (isVip){
                streamer.vipCallRate
            }else {
                streamer.displayRate
            }

            // Set Call Rate
            holder.binding.videoCallRate.text = callRate.formatByNumberRupee()

            // Precedence is busy, then live, then online, else offline. The busy branch keeps the
            // status icon visible and tints it red, and offline uses a grey stroke with a white
            // icon.
            if (streamer.busy) {
                holder.binding.streamerStatusIcon.apply {
                    setColorFilter(ContextCompat.getColor(context, R.color.red_500))
                }

                holder.binding.userImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_500))
            } else if (streamer.isLive) {
                holder.binding.streamerLiveIcon.visibility = View.VISIBLE
                holder.binding.streamerStatusIcon.visibility = View.GONE

                holder.binding.userImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.live_color))
            } else if (streamer.online) {
                holder.binding.userImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_light))
                holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_light))
            } else {
                holder.binding.userImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_600))
                holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
            }

            // The captured model is the same object updateOnlineStatus mutates, so the listener
            // always gets the current flags.
            holder.binding.root.setOnClickListener {
                itemClickListener?.onItemClick(streamer)
            }
        }
    }

    override fun getItemCount(): Int = streamers.size

    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: ArrayList<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)


    }

    fun updateOnlineStatus(statusList: ArrayList<StreamerStatusModel>) {
        try {
            // If streamerIds repeat, associateBy keeps the last entry for each id.
            val statusMap = statusList.associateBy { it.streamerId }
            streamers.forEach { streamerModel ->
                statusMap[streamerModel.id]?.let {
                    // A busy or live entry leaves online unchanged; only the plain branch sets it
                    // to true.
                    if (it.busy) {
                        streamerModel.busy = true
                        streamerModel.isLive = false
                        streamerModel.livestreamId = null
                    } else if (it.isLive) {
                        streamerModel.busy = false
                        streamerModel.isLive = true
                        streamerModel.livestreamId = it.livestreamId
                    } else {
                        streamerModel.online = true
                        streamerModel.busy = false
                        streamerModel.isLive = false
                        streamerModel.livestreamId = null
                    }
                } ?: let {
                    streamerModel.busy = false
                    streamerModel.online = false
                    streamerModel.isLive = false
                    streamerModel.livestreamId = null
                }

                // The payload makes RecyclerView rebind the existing holder instead of
                // cross-fading, and the full two-argument bind still runs.
                val indexOf = streamers.indexOf(streamerModel)
                if (indexOf != -1) {
                    notifyItemChanged(indexOf, Unit)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
