/*
 * Binds a list of streamer models to cards that show the photo, name, a tag, the call rate, the
 * verified badge, the presence status and favourite and call buttons. Taps are passed to the
 * optional ItemClickListener with the model concerned. Callers fill the list with addItems, empty
 * it with clear, or swap it through the streamer property. updateOnlineStatus rewrites the busy,
 * live and online flags in place from a status list and rebinds the rows, so the status text and
 * colours follow the latest data.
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
import app.taltavan.databinding.AvailableStreamerLiBinding
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import timber.log.Timber

class AvailableStreamerAdapter(
    private var streamers: ArrayList<StreamerModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?,
    private var isVip:Boolean=false,
    private var hideStreamerCallRate: Boolean=false,
) : RecyclerView.Adapter<AvailableStreamerAdapter.CardViewHolder>() {
    /**
     * When true, the last card gets a 70dp bottom margin and every other card gets zero; when
     * false, margins are left as they are.
     */
    var forCard: Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.available_streamer_li, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val streamer = streamers[position]
        val context =holder.binding.root.context
        Glide.with(holder.itemView.context).load(streamer.profilePic).into(holder.binding.userImage);
        holder.binding.streamerName.text =streamer.name

        // recommended takes priority over newUser, so a streamer with both flags shows "Must try".
        if (streamer.recommended){
            holder.binding.tag.visibility=View.VISIBLE
                    holder.binding.tag.text="Must try"
        }
        else if (streamer.newUser){
            holder.binding.tag.visibility=View.VISIBLE
                    holder.binding.tag.text="New"
        }
        else
            holder.binding.tag.visibility=View.GONE

        // VIP users see vipCallRate, everyone else sees displayRate; the row stays bound but
        // hidden when hideStreamerCallRate is set.
        val amount = if (isVip) streamer.vipCallRate else streamer.displayRate
        holder.binding.videoCallRate.text = amount.formatByNumberRupee()
        holder.binding.videoCallRateParentLayout.visibility = if (hideStreamerCallRate) View.GONE else View.VISIBLE

        holder.binding.verified.visibility=if (streamer.fake) View.GONE else View.VISIBLE
        // Status priority is busy, then live, then online, then offline. For example, a streamer
        // with busy = true and isLive = true shows the red busy label.
        if (streamer.busy){
            holder.binding.streamerStatus.text=context.getString(R.string.busy)
            holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context,R.color.red_500))
            holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context,R.color.red_500))
        }
        else if (streamer.isLive){
            holder.binding.streamerStatus.text=context.getString(R.string.live)
            holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context,R.color.live_color))
            holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context,R.color.live_color))
        }

        else if (streamer.online){
            holder.binding.streamerStatus.text=context.getString(R.string.online)
            holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context,R.color.green_light))
            holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context,R.color.green_light))
        }
        else{
            holder.binding.streamerStatus.text=context.getString(R.string.offline)
            holder.binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context,R.color.white))
            holder.binding.streamerStatus.setTextColor(ContextCompat.getColor(context,R.color.white))
        }

        holder.binding.markFavourite.isSelected = streamer.currentUserFollowingThisUser

        // The selection is flipped locally before the callback, so the heart reflects the tap at
        // once without a rebind; the position passed is the one captured at bind time.
        holder.binding.markFavourite.setOnClickListener {
            holder.binding.heartBang.likeAnimation()
            holder.binding.markFavourite.isSelected = !holder.binding.markFavourite.isSelected
            itemClickListener?.onMarkFavouriteClick(streamer, position)
        }

        holder.binding.callButton.setOnClickListener {
            itemClickListener?.onCallClick(streamer)
        }

        holder.binding.root.setOnClickListener {
           itemClickListener?.onItemClick(streamer)
        }
        // Reads a static flag, so the call button only appears while BaseActivity.isAdmin is true
        // at bind time.
        holder.binding.callButton.visibility =
            if (BaseActivity.isAdmin) View.VISIBLE else View.GONE
        // Views are recycled, so non-last items reset the margin to 0 to drop a margin left over
        // from an earlier last-item bind.
        if (forCard){
            val lastItemPosition = itemCount
            if (position+1 == lastItemPosition) {
                // Converts 70dp to pixels with the system density; at density 2.0 this gives
                // 140px.
                val marginBottom = (70 * Resources.getSystem().displayMetrics.density).toInt()
                holder.itemView.setBottomMargin(marginBottom)
            }
            else
            {
                // Reset margins to default for other items
                holder.itemView.setBottomMargin(0)
            }
        }
    }

    override fun getItemCount(): Int {
        return streamers.size
    }

    /**
     * Replacing the list through this setter does not notify the adapter, so the caller must
     * trigger a refresh.
     */
    var streamer: ArrayList<StreamerModel>
        get() = streamers
        set(list) {
            streamers = list
        }

    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }
    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: AvailableStreamerLiBinding =
            AvailableStreamerLiBinding.bind(view)
    }


    /**
     * Changes only the bottom margin and keeps the other three margins; it does nothing if the
     * parent's layout params carry no margins, and any exception is logged rather than thrown.
     */
    private fun View.setBottomMargin(marginBottom: Int) {
        try {
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin, // Existing left margin
                    params.topMargin, // Existing top margin
                    params.rightMargin, // Existing right margin
                    marginBottom // New bottom margin in pixels
                )
                requestLayout() // Apply the changes
            }
        }
        catch (e:Exception){
            Timber.e(e,"Error: ")
        }

    }

    /**
     * Appends to the held list and redraws everything, so rows already shown are rebound too.
     */
    fun addItems(list: ArrayList<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)
        fun onCallClick(streamer: StreamerModel)
        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
    }

    /**
     * Statuses are matched to models by streamerId; if an id appears twice, associateBy keeps the
     * last one. A streamer with no entry is reset to offline. Inside a matched entry, busy wins
     * over isLive, and only the fallback case sets online to true.
     */
    fun updateOnlineStatus(statusList :ArrayList<StreamerStatusModel> ){
        try {
            val idStatusMap = statusList.associateBy { it.streamerId }

            // Update busy, live and online state for each StreamerModel
            streamers.forEach { streamerModel ->
                val streamerStatus = idStatusMap[streamerModel.id]
                if (streamerStatus != null) {
                    when {
                        // Case 1: Busy
                        streamerStatus.busy -> {
                            streamerModel.busy = true
                            streamerModel.isLive = false
                            streamerModel.livestreamId = null
                        }
                        // Case 2: Live
                        streamerStatus.isLive -> {
                            streamerModel.busy = false
                            streamerModel.isLive = true
                            streamerModel.livestreamId = streamerStatus.livestreamId
                        }
                        // Case 3: Online
                        else -> {
                            streamerModel.online = true
                            streamerModel.busy = false
                            streamerModel.isLive = false
                            streamerModel.livestreamId = null
                        }
                    }
                } else {
                    streamerModel.busy = false
                    streamerModel.online = false
                    streamerModel.isLive = false
                    streamerModel.livestreamId = null
                }
                // The position is looked up with indexOf, which finds the first equal model in the
                // list.
                val position = streamers.indexOf(streamerModel)
                if (position != -1) {
                    // The non-null payload marks this as a partial change; with no payload-aware
                    // bind override, RecyclerView still runs the full onBindViewHolder.
                    notifyItemChanged(position, Unit)  // Notify that this item has changed
                }
            }
        }
        catch (e:Exception){
            Timber.e(e)
        }
    }
}
