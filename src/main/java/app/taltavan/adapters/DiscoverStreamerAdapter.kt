/*
 * Feeds a RecyclerView of streamer cards, building each row in onBindViewHolder from newList,
 * which is the same list object as streamers. Owners push data in through setStreamer or addItems
 * and toggle per-row like and dislike markers with showLike and showDislike, which change the
 * model and ask for a rebind. Clicks on a card, its favourite heart and its call button go back to
 * the optional ItemClickListener with the bound StreamerModel.
 */
package app.taltavan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.custom.VideoViewHolder
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.ItemDiscoverBinding
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import timber.log.Timber

class DiscoverStreamerAdapter(
        private var streamers: ArrayList<StreamerModel> = ArrayList(),
        private val itemClickListener: ItemClickListener?
) :
        RecyclerView.Adapter<VideoViewHolder>() {

    /**
     * Rows are read from this list; it is always the same list object as streamers, so clear and
     * addItems change the rows shown.
     */
    private var newList: List<StreamerModel>

    /**
     * Both branches assign the constructor list, so newList starts as the same object as streamers
     * whatever its size.
     */
    init {
        newList = if (streamers.size == 1) {
            streamers
        } else {
            streamers
        }
    }

    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)
        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
        fun onCallClick(streamer: StreamerModel)
    }

    inner class ViewHolder(val binding: ItemDiscoverBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var videoPreview: MediaItem

        fun bind(imageView: ImageView) {
            imageView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = ItemDiscoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

        val context = holder.binding.root.context
        val dataModel = newList[position]

        Glide.with(holder.binding.profilePic).load(dataModel.getProfile())
                .into(holder.binding.profilePic)
        // Age is appended only when it is neither null nor 0: name X with age 24 shows "X,24", and
        // with age 0 just "X".
        holder.binding.name.text = if (dataModel.age != null && dataModel.age != 0)
            "${dataModel.name},${dataModel.age}"
        else
            "${dataModel.name}"

        //todo hide that
        holder.binding.streamerStatus.visibility = View.GONE

        // showLike and showDislike set these flags, so the rebind they request shows or hides the
        // overlay text.
        holder.binding.likeText.visibility = if (dataModel.showLike) View.VISIBLE else View.GONE
        holder.binding.nopeText.visibility = if (dataModel.showDislike) View.VISIBLE else View.GONE
        holder.binding.btnCallStreamer.visibility =
                if (BaseActivity.isAdmin) View.VISIBLE else View.GONE
        holder.binding.markFavourite.isSelected = dataModel.currentUserFollowingThisUser
        holder.binding.userLevel.text = ""

        holder.binding.markFavourite.setOnClickListener { _ ->
            holder.binding.heartBang.likeAnimation()
            // The heart flips its selected state at once, before the listener is told, so the row
            // shows the new state without waiting for a rebind.
            holder.binding.markFavourite.isSelected = !holder.binding.markFavourite.isSelected

            // position is the one captured at bind time and is below newList.size, so the modulo
            // leaves it unchanged: position 3 of 10 rows reports 3.
            itemClickListener?.onMarkFavouriteClick(dataModel, position % newList.size)
        }
        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(dataModel)
        }

        holder.binding.btnCallStreamer.setOnClickListener {
            itemClickListener?.onCallClick(dataModel)
        }

        holder.binding.introVideo.visibility =
                if (dataModel.introVideo.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.bind(dataModel)
    }

    private fun getPosition(id: Long): Int {
        var position = 0
        streamers.forEachIndexed { index, streamerModel ->
            if (streamerModel.id == id) {
                position = index
            }
        }
        return position
    }

    override fun getItemCount(): Int {
        return newList.size
    }

    /**
     * clear() empties the old list object in place and refreshes the view before both fields are
     * pointed at the new list.
     */
    fun setStreamer(streamer: ArrayList<StreamerModel>) {
        clear()
        streamers = streamer
        newList = streamer
    }

    fun getStreamer(): List<StreamerModel> {
        return newList
    }

    /**
     * Empties the list in place, and because newList is the same object the row count drops to
     * zero before the full refresh.
     */
    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    /**
     * The count is read before clearing because itemCount comes from the same list. Replacing 5
     * rows with 3 notifies removal of 5 rows from 0, then insertion of 3 rows from 0.
     */
    fun addItems(list: ArrayList<StreamerModel>) {
        val shown = itemCount
        streamers.clear()
        notifyItemRangeRemoved(0, shown)
        streamers.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    /**
     * Sets the dislike flag on the model at that index and requests a rebind with a non-null
     * payload. An index outside the list throws inside the try and is only logged. showLike works
     * the same way for the like flag.
     */
    fun showDislike(topPosition: Int, show: Boolean) {
        try {
            newList[topPosition].showDislike = show
            notifyItemChanged(topPosition, Unit)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun showLike(topPosition: Int, show: Boolean) {
        try {
            newList[topPosition].showLike = show
            notifyItemChanged(topPosition, Unit)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
