package app.taltavan.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.GameTransactionLogModel

/** The game wallet's transactions; a tap on a deposit shows its tax breakdown. */
class GameTransactionLogAdapter(
    private val logs: ArrayList<GameTransactionLogModel> = arrayListOf(),
    private val listener: ItemClickListener?,
) : RecyclerView.Adapter<LogViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(model: GameTransactionLogModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LogViewHolder(parent)

    override fun getItemCount() = logs.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = logs[position]
        holder.bind(log.description, log.createdAt, log.amount) { listener?.onItemClick(log) }
    }

    fun clear() {
        logs.clear()
        notifyDataSetChanged()
    }

    /** Appends a page. */
    fun addItems(list: List<GameTransactionLogModel>) {
        logs.addAll(list)
        notifyDataSetChanged()
    }
}
