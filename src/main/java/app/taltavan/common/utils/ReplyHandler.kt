/*
 * Each row-binding entry point passes the message, its adapter position, the view holder and the
 * listener to bindReply, so text, image, audio, document, location and contact rows all get the
 * same reply behaviour. No state is kept between calls. Each must run on every bind of a row,
 * because holders are reused for other messages.
 */
package app.taltavan.common.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.adapters.MessageAdapter
import app.taltavan.data.model.GroupModel

/**
 * Reply handling of the chat rows: a message that answers another one takes the user to that
 * message when its row is tapped (through onReplyClick); other rows get no row click.
 */
object ReplyHandler {

    /**
     * Decides the row click afresh from the current message alone. A row is tappable only when the
     * message has a replyMessageId and a listener was given, so a reply row with a null listener
     * stays unclickable.
     */
    private fun bindReply(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?
    ) {
        val click = if (chatModel.replyMessageId != null && listener != null)
            View.OnClickListener { listener.onReplyClick(chatModel, position) } else null
        // A null listener is still set, so a recycled holder that last showed a reply does not
        // keep a click bound to the old message and position.
        holder.itemView.setOnClickListener(click)
        // Setting a null listener does not clear clickability, so the flag is reset here to match
        // whichever listener was set.
        holder.itemView.isClickable = click != null
    }

    @JvmStatic
    fun showReplyForTextRight(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForTextLeft(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForImage(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, isCurrentUser: Boolean, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForAudio(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, isCurrentUser: Boolean, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForDoc(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, isCurrentUser: Boolean, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForLoc(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, isCurrentUser: Boolean, context: Context
    ) = bindReply(chatModel, position, holder, listener)

    @JvmStatic
    fun showReplyForContact(
        chatModel: GroupModel, position: Int, holder: RecyclerView.ViewHolder,
        listener: MessageAdapter.TaskItemAdapterClickListener?, isCurrentUser: Boolean, context: Context
    ) = bindReply(chatModel, position, holder, listener)
}
