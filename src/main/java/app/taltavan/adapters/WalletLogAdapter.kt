/*
 * Lists talktime wallet transactions through LogViewHolder, a row that the game transaction list
 * also uses. RowListAdapter holds the list, appending pages and clearing it. bind sets the
 * description, the date and the signed amount, and hands taps to the optional listener.
 */
package app.taltavan.adapters

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.column
import app.taltavan.common.utils.dp
import app.taltavan.common.utils.extensions.formatByNumber2DecimalRupee
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.WalletLogModel
import kotlin.math.abs

/** The talktime wallet's transactions, newest first as the server pages them. */
class WalletLogAdapter(
    logs: ArrayList<WalletLogModel> = arrayListOf(),
    private val listener: ItemClickListener?,
) : RowListAdapter<WalletLogModel, LogViewHolder>(logs) {

    interface ItemClickListener {
        fun onItemClick(model: WalletLogModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LogViewHolder(parent)

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = items[position]
        // Without a listener, a tap does nothing.
        holder.bind(log.description, log.createdAt, log.amount) { listener?.onItemClick(log) }
    }
}

/** A transaction row: what it was and when on the left, the signed amount (green credit, red debit) on the right. */
class LogViewHolder private constructor(
    private val title: TextView,
    private val date: TextView,
    private val amount: TextView,
) : RecyclerView.ViewHolder(
    title.context.row(title.context.column(title, date, padding = 0), amount)
        .apply { setPadding(context.dp(16), context.dp(8), context.dp(16), context.dp(8)) }
        .asListRow()
) {
    // Builds the three labels from the parent's context. The private constructor then places the
    // title over the date on the left with the amount beside them, padded 16dp at the sides and
    // 8dp at top and bottom.
    constructor(parent: ViewGroup) : this(
        parent.context.label(null, 15f, bold = true),
        parent.context.label(null, 12f),
        parent.context.label(null, 15f, bold = true),
    )

    fun bind(what: String?, whenText: String?, value: Double, onClick: () -> Unit) {
        title.text = what
        date.text = whenText
        // The sign is written separately and the absolute value is formatted. For example, -25.5
        // gives "-" followed by the formatted 25.5, and zero counts as a credit and gets "+".
        amount.text = (if (value < 0) "-" else "+") + abs(value).formatByNumber2DecimalRupee()
        // Negative amounts are red; all others, zero included, are dark green.
        amount.setTextColor(if (value < 0) Color.RED else Color.rgb(0x2E, 0x7D, 0x32))
        // The listener is set again at each bind, so a recycled row runs the action for the log
        // now bound to it.
        itemView.setOnClickListener { onClick() }
    }
}
