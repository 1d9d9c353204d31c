/*
 * Shows a list of StreamerModel entries as RecyclerView rows with photo, name, tag, call rate,
 * verified badge and a busy/live/online/offline status, and passes taps to an optional
 * ItemClickListener. The list can be replaced through the streamer property, appended to with
 * addItems or emptied with clear; the last two refresh every row. updateOnlineStatus takes a batch
 * of StreamerStatusModel entries, rewrites the status flags on the held models in place, then
 * notifies each row so its next bind shows the new state. The rate shown depends on isVip, and the
 * call button's visibility depends on BaseActivity.isAdmin at bind time.
 */
package app.taltavan.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.OnlineStreamerLiBinding
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import timber.log.Timber

/**
 * streamers is held by reference, so clear and addItems also change the list the caller passed in.
 */
class OnlineStreamerAdapter(
    private var streamers: ArrayList<StreamerModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?,
    private var isVip: Boolean = false,
    private var hideStreamerCallRate: Boolean = false,
) : RecyclerView.Adapter<OnlineStreamerAdapter.CardViewHolder>() {
    /**
     * When true, the last row gets a bottom margin and every other row has it reset to zero; when
     * false, margins are not touched.
     */
    var forCard = false

    /**
     * The setter swaps the backing list without any notify call, so the caller must trigger a
     * refresh itself.
     */
    var streamer: ArrayList<StreamerModel>
        get() = streamers
        set(list) {
            streamers = list
        }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: OnlineStreamerLiBinding = OnlineStreamerLiBinding.bind(view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CardViewHolder =
        CardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.online_streamer_li, parent, false),
        )

    override fun onBindViewHolder(
        holder: CardViewHolder,
        position: Int,
    ) {
        streamers[position].let { streamer ->
            val context = holder.binding.root.context
            Glide.with(holder.itemView.context)
                .load(streamer.getProfile(true))
                .into(holder.binding.userImage)

            holder.binding.streamerName.text = streamer.name

            // Tag precedence: recommended wins over newUser, so a streamer with both flags shows
            // "Must try".
            if (streamer.recommended) {
                holder.binding.tag.visibility = View.VISIBLE
                holder.binding.tag.text = "Must try"
            } else if (streamer.newUser) {
                holder.binding.tag.visibility = View.VISIBLE
                holder.binding.tag.text = "New"
            } else {
                holder.binding.tag.visibility = View.GONE
            }

            // VIP viewers see vipCallRate and everyone else sees displayRate, both formatted by
            // formatByNumberRupee.
            holder.binding.videoCallRate.text = (if (isVip){
                streamer.vipCallRate
            }else {
                streamer.displayRate
            }).formatByNumberRupee()

            holder.binding.videoCallRateParentLayout.visibility = View.GONE
            holder.binding.verified.visibility = if (streamer.fake) View.GONE else View.VISIBLE
            // Both icons are reset on every bind because recycled rows keep the previous row's
            // visibility; only the live branch below swaps them.
            holder.binding.streamerLiveIcon.visibility = View.GONE
            holder.binding.streamerStatusIcon.visibility = View.VISIBLE

            // Status precedence is busy, then live, then online, else offline, so a streamer
            // flagged both busy and live shows as busy.
            if (streamer.busy) {
                holder.binding.streamerStatus.text = context.getString(R.string.busy)
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red_500))
            } else if (streamer.isLive) {
                holder.binding.streamerStatus.text = context.getString(R.string.live)
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.live_color))
                holder.binding.streamerLiveIcon.visibility = View.VISIBLE
                holder.binding.streamerStatusIcon.visibility = View.GONE
            } else if (streamer.online) {
                holder.binding.streamerStatus.text = context.getString(R.string.online)
                holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_light))
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.green_light))
            } else {
                holder.binding.streamerStatus.text = context.getString(R.string.offline)
                holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
                holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            holder.binding.markFavourite.isSelected = streamer.currentUserFollowingThisUser
            // The heart flips locally before the listener is called, so it toggles even with no
            // listener; the position passed is the one captured at bind time.
            holder.binding.markFavourite.setOnClickListener {
                holder.binding.heartBang.likeAnimation()
                holder.binding.markFavourite.isSelected = holder.binding.markFavourite.isSelected.not()
                itemClickListener?.onMarkFavouriteClick(streamer, position)
            }

            holder.binding.callButton.setOnClickListener {
                itemClickListener?.onCallClick(streamer)
            }

            // The model is read when the tap happens, so isLive reflects any later
            // updateOnlineStatus change: live streamers go to onLiveItemClick and the rest go to
            // onItemClick.
            holder.binding.root.setOnClickListener {
                if (streamer.isLive) {
                    itemClickListener?.onLiveItemClick(streamer)
                } else {
                    itemClickListener?.onItemClick(streamer)
                }
            }

            holder.binding.callButton.visibility = if (BaseActivity.isAdmin) View.VISIBLE else View.GONE

            // If for card mode & card is at Last position assign bottom margin to the card
            if (forCard){
                if (position + 1== itemCount){
                   // 70 dp is converted with the system density; for example, density 2.75 gives
                   // 192.5, which toInt truncates to 192 px.
                   holder.itemView.setBottomMargin((70 * Resources.getSystem().displayMetrics.density).toInt())
                } else {
                     holder.itemView.setBottomMargin(0)
               }
            }
        }
    }

    /**
     * Only views whose layoutParams are MarginLayoutParams are changed, and only the bottom
     * margin; any exception is logged rather than thrown.
     */
    private fun View.setBottomMargin(bottomMargin:Int){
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

    override fun getItemCount(): Int = streamers.size

    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: ArrayList<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The favourite callback also receives the adapter position captured at bind time.
     */
    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)

        fun onCallClick(streamer: StreamerModel)

        fun onLiveItemClick(streamer: StreamerModel)

        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
    }

    /**
     * Streamers with a matching entry take its state; streamers missing from statusList are marked
     * offline. The busy and live branches leave online as it was. If two entries share a
     * streamerId, associateBy keeps the last one.
     */
    fun updateOnlineStatus(statusList: ArrayList<StreamerStatusModel>) {
        try {
            val statusMap = statusList.associateBy { it.streamerId }
            streamers.forEach { streamerModel ->
                statusMap[streamerModel.id]?.let {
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

                val indexOf = streamers.indexOf(streamerModel)
                if (indexOf != -1) {
                    // A non-null payload lets RecyclerView rebind the existing holder instead of
                    // animating a swap; because only the two-argument onBindViewHolder is
                    // overridden, the full bind still runs.
                    notifyItemChanged(indexOf, Unit)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
