/*
 * Lists game wallet transactions in the shared LogViewHolder row. RowListAdapter handles paging
 * and clearing, and a tapped log goes to the listener when one is set.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import app.taltavan.data.model.GameTransactionLogModel

/** The game wallet's transactions; a tap on a deposit shows its tax breakdown. */
class GameTransactionLogAdapter(
    logs: ArrayList<GameTransactionLogModel> = arrayListOf(),
    private val listener: ItemClickListener?,
) : RowListAdapter<GameTransactionLogModel, LogViewHolder>(logs) {

    interface ItemClickListener {
        fun onItemClick(model: GameTransactionLogModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LogViewHolder(parent)

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = items[position]
        // With a null listener the row still takes the click but does nothing.
        holder.bind(log.description, log.createdAt, log.amount) { listener?.onItemClick(log) }
    }
}
