/*
 * Lists chat groups as rows showing a picture, a name with an online line beneath it, and an
 * unread badge. Picture taps, row taps and long presses go to the listener with the row's current
 * position. What a row shows depends on isStreamer: for ordinary rows a streamer sees the user's
 * name and the streamer unread count, while a user sees the streamer's name and online state.
 * Online state comes from a set of streamer ids that updateOnlineStatus replaces as a whole and
 * that every bind reads. Pages are appended with addItems, updateItem swaps a single chat in place
 * by id, and clear empties the list.
 */
package app.taltavan.adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.column
import app.taltavan.common.utils.image
import app.taltavan.common.utils.label
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.StreamerStatusModel
import com.bumptech.glide.Glide

/**
 * The chat list: the other party's picture and name (the pinned and local rows by what they
 * are), their online state (for users, from the streamer status map) and the unread count of the
 * viewing side.
 */
class ChatAdapter(
    @Suppress("UNUSED_PARAMETER") context: Context?,
    private val isStreamer: Boolean,
    @Suppress("UNUSED_PARAMETER") accountId: String,
    private val chats: ArrayList<GroupListModel?>,
    private val listener: TaskItemAdapterClickListener,
) : RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    /**
     * Ids of the streamers that were not busy in the last updateOnlineStatus call. The set is
     * empty until that first call, so no row shows as online before it.
     */
    private var onlineStreamerIds = emptySet<Long>()

    interface TaskItemAdapterClickListener {
        fun onProfileClick(index: Int, chatListModel: GroupListModel, holder: ViewHolder)
        fun onItemClick(index: Int, groupListModel: GroupListModel, holder: ViewHolder)
        fun onLongClick(index: Int, chatListModel: GroupListModel, holder: ViewHolder) {}
    }

    class ViewHolder(val picture: ImageView, val name: TextView, val status: TextView, val unread: TextView, row: ViewGroup) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val picture = context.image(48)
        val name = context.label(null, 16f, bold = true)
        val status = context.label(null, 12f)
        val unread = context.label(null, 12f, bold = true)
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(picture)
            addView(context.column(name, status, padding = 8), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            addView(unread)
        }.asListRow()
        return ViewHolder(picture, name, status, unread, row)
    }

    override fun getItemCount() = chats.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list may hold nulls, and a null entry leaves the holder's views as they are.
        val chat = chats[position] ?: return
        // If loading fails, the grey person icon is shown instead.
        Glide.with(holder.picture).load(chat.getProfilePic(isStreamer)).error(R.drawable.ic_person_grey).into(holder.picture)
        // Order matters here. The three special rows are checked first, so a tickets row reads "My
        // tickets" for either viewer. For the other rows, a user always sees the streamer's name,
        // and a streamer sees it only on important, support and broadcast rows, otherwise the
        // user's name.
        holder.name.text = when {
            chat.isTickets -> "My tickets"
            chat.isHelper -> "Help videos"
            chat.isStranger -> "Strangers"
            chat.isImportant || chat.isSupport || chat.isBroadCast || !isStreamer -> chat.streamerName
            else -> chat.userName
        }
        // Only users see online state, and only when the row's streamer is in the not-busy set.
        // For example, a streamer reported with busy = true shows as offline.
        val online = !isStreamer && chat.streamerId in onlineStreamerIds
        holder.status.isVisible = online
        holder.status.setText(R.string.online)
        // A streamer's notification and broadcast rows carry the streamer's unread count in userUnreadCount.
        val unread = if (isStreamer && !chat.isImportant && !chat.isBroadCast) chat.streamerUnreadCount else chat.userUnreadCount
        // A count of zero or less hides the badge.
        holder.unread.isVisible = unread > 0
        holder.unread.text = unread.toString()
        // bindingAdapterPosition is read at click time, so the index stays correct after rows
        // above are inserted or removed. The chat passed on is the one captured at bind.
        holder.picture.setOnClickListener { listener.onProfileClick(holder.bindingAdapterPosition, chat, holder) }
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, chat, holder) }
        holder.itemView.setOnLongClickListener {
            listener.onLongClick(holder.bindingAdapterPosition, chat, holder)
            true
        }
    }

    fun clear() {
        chats.clear()
        notifyDataSetChanged()
    }

    /** Appends a page of chats. */
    fun addItems(list: List<GroupListModel?>) {
        chats.addAll(list)
        notifyDataSetChanged()
    }

    /** Redraws the chat with the same id, e.g. after its unread count was reset. */
    fun updateItem(item: GroupListModel) {
        // Rows are matched by id. A chat that is not in the list is ignored, not added.
        val index = chats.indexOfFirst { it?.id == item.id }
        if (index < 0) return
        chats[index] = item
        notifyItemChanged(index)
    }

    fun updateOnlineStatus(list: ArrayList<StreamerStatusModel>?) {
        // A null list keeps the previous online set.
        if (list == null) return
        // Busy streamers count as offline.
        onlineStreamerIds = list.filter { !it.busy }.map { it.streamerId }.toSet()
        notifyDataSetChanged()
    }
}
