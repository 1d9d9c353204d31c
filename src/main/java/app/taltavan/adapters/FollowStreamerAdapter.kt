/*
 * Shows a RecyclerView list of streamers with a picture, name and age, level, a
 * busy/live/online/offline status and a call rate. Unfollow, call and card clicks go back to the
 * optional ItemClickListener. Rows read straight from the streamers list, which owners replace
 * with setStreamer, append to with addItems or empty with clear. updateOnlineStatus rewrites each
 * model's status fields from a status list and asks for every row to be rebound, and
 * onBindViewHolder then turns those fields into text and colours. The private isVip and
 * hideStreamerCallRate flags, set only through the constructor, choose which rate is shown and
 * whether the rate block appears.
 */
package app.taltavan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.FollowStreamerLiBinding
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import timber.log.Timber

class FollowStreamerAdapter(
        private var streamers: ArrayList<StreamerModel> = ArrayList(),
        private val itemClickListener: ItemClickListener?,
        private var isVip: Boolean = false,
        private var hideStreamerCallRate: Boolean = false
) :
        RecyclerView.Adapter<FollowStreamerAdapter.CardViewHolder>() {

    /**
     * Binds to the view already inflated in onCreateViewHolder rather than inflating its own.
     */
    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding = FollowStreamerLiBinding.bind(view)
    }

    interface ItemClickListener {
        fun onUnFollowStreamer(streamer: StreamerModel, position: Int)
        fun onItemClick(streamer: StreamerModel)
        fun onCallClick(streamer: StreamerModel)
        fun onLiveItemClick(streamer: StreamerModel)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
    ): CardViewHolder {
        val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.follow_streamer_li, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val dataModel = streamers[position]
        val context = holder.binding.root.context
        Glide.with(holder.itemView.context).load(dataModel.getProfile()).into(holder.binding.userImage)
        holder.binding.streamerName.text = if (dataModel.age != null && dataModel.age != 0)
            "${dataModel.name},${dataModel.age}"
        else
            "${dataModel.name}"

        // A null levelDetails or name becomes the text "null" through toString(), so the label
        // then reads "Lvnull".
        holder.binding.userLevel.text = "Lv${dataModel.levelDetails?.name.toString()}"

        // Status is chosen by priority: busy wins over live, live over online, and a streamer with
        // none of these flags shows offline. A model that is both busy and live shows Busy in red.
        if (dataModel.busy) {
            holder.binding.streamerStatus.text = context.getString(R.string.busy)
            holder.binding.streamerStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.red_500)
            )
            holder.binding.streamerStatusIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.red_500)
            )
        } else {
            if (dataModel.isLive) {
                holder.binding.streamerStatus.text = context.getString(R.string.live)
                holder.binding.streamerStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.live_color)
                )
                holder.binding.streamerStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.live_color)
                )
            } else if (dataModel.online) {
                holder.binding.streamerStatus.text = context.getString(R.string.online)
                holder.binding.streamerStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.green_light)
                )
                holder.binding.streamerStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.green_light)
                )
            } else {
                holder.binding.streamerStatus.text = context.getString(R.string.offline)
                holder.binding.streamerStatusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.white)
                )
                holder.binding.streamerStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.white)
                )
            }
        }

        // VIP viewers see vipCallRate and others see displayRate, both formatted by
        // formatByNumberRupee.
        holder.binding.videoCallRate.text = if (isVip) {
            dataModel.vipCallRate.formatByNumberRupee()
        } else {
            dataModel.displayRate.formatByNumberRupee()
        }


        holder.binding.videoCallRateParentLayout.visibility =
                if (hideStreamerCallRate) View.GONE else View.VISIBLE

        // The unfollow button is always drawn selected, and its click passes the position captured
        // at this bind.
        holder.binding.unFollow.isSelected = true

        holder.binding.unFollow.setOnClickListener { _ ->
            itemClickListener?.onUnFollowStreamer(dataModel, position)
        }

        holder.binding.callButton.setOnClickListener {
            itemClickListener?.onCallClick(dataModel)
        }

        // A live streamer's card opens through onLiveItemClick, and any other card through
        // onItemClick.
        holder.binding.root.setOnClickListener {
            if (dataModel.isLive) {
                itemClickListener?.onLiveItemClick(dataModel)
            } else {
                itemClickListener?.onItemClick(dataModel)
            }
        }
        holder.binding.callButton.visibility =
                if (BaseActivity.isAdmin) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return streamers.size
    }

    /**
     * Returns the backing list itself, so edits to it change the rows shown.
     */
    fun getStreamer(): ArrayList<StreamerModel> {
        return streamers
    }

    /**
     * Swaps the backing list without notifying RecyclerView, so rows refresh only on a later
     * notify call.
     */
    fun setStreamer(list: ArrayList<StreamerModel>) {
        streamers = list
    }

    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    fun updateOnlineStatus(statusList: ArrayList<StreamerStatusModel>) {
        try {
            if (streamers.isEmpty()) return
            // Statuses are keyed by streamerId, and if two entries share an id the later one wins.
            val streamerStatusMap = hashMapOf<Long?, StreamerStatusModel>()
            for (ss in statusList) {
                streamerStatusMap[ss.streamerId] = ss
            }
            for (s in streamers) {
                val streamerStatus = streamerStatusMap[s.id]
                if (streamerStatus != null) {
                    // The busy and live branches leave online as it was; only the online and
                    // offline branches set it.
                    if (streamerStatus.busy) { //busy
                        s.busy = true
                        s.isLive = false
                        s.livestreamId = null
                    } else if (streamerStatus.isLive) { //livestreaming
                        s.busy = false
                        s.isLive = true
                        s.livestreamId = streamerStatus.livestreamId
                    } else { //online
                        s.online = true
                        s.busy = false
                        s.isLive = false
                        s.livestreamId = null
                    }
                } else {//offline
                    // A streamer with no entry in statusList is treated as offline and has every
                    // status field cleared.
                    s.busy = false
                    s.online = false
                    s.isLive = false
                    s.livestreamId = null
                }
                // indexOf finds the first element equal to s, and each row is rebound with a
                // non-null payload after its fields change.
                val index = streamers.indexOf(s)
                if (index != -1) {
                    notifyItemChanged(index, Unit)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Appends after the current rows and refreshes the whole list.
     */
    fun addItems(list: ArrayList<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }
}
