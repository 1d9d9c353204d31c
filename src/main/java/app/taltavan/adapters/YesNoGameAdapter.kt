/*
 * Lists yes/no betting events, each as a column holding the question, a line with the user's bet,
 * and a row of Yes, No and Edit buttons. Whether an event has a bet is read from betId. Without
 * one, Yes and No are shown and report a bet of "YES" or "NO"; with one, only the bet line and
 * Edit are shown. All three buttons get their listeners at every bind, whether hidden or not.
 * addItems replaces every event and redraws.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.YesNoGameModel

/**
 * Yes/no events: each question with Yes and No buttons to bet, or, for an event the user has a bet
 * on, that bet with an Edit button.
 */
class YesNoGameAdapter(
    private val events: ArrayList<YesNoGameModel> = arrayListOf(),
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<YesNoGameAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onBetClick(event: YesNoGameModel, betOn: String)
        fun onEditClick(bet: YesNoGameModel)
    }

    class ViewHolder(val question: TextView, val myBet: TextView, val yes: Button, val no: Button, val edit: Button, row: ViewGroup) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val question = context.label(null, 15f, bold = true)
        val myBet = context.label(null, 12f)
        val yes = context.button(context.getString(R.string.yes)) {}
        val no = context.button(context.getString(R.string.no)) {}
        val edit = context.button(context.getString(R.string.edit)) {}
        val row = context.column(question, myBet, context.row(yes, no, edit), padding = 8).asListRow()
        return ViewHolder(question, myBet, yes, no, edit, row)
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        // Any non-null betId counts as a bet, whatever its value.
        val hasBet = event.betId != null
        holder.question.text = event.question
        holder.myBet.isVisible = hasBet
        // The text is set even when the line is hidden, and a null betAmount shows as 0.
        holder.myBet.text = "Your bet: ${event.betOn} ${event.betAmount ?: 0}"
        holder.yes.isVisible = !hasBet
        holder.no.isVisible = !hasBet
        holder.edit.isVisible = hasBet
        // The side is sent as the literal string "YES" or "NO".
        holder.yes.setOnClickListener { listener.onBetClick(event, "YES") }
        holder.no.setOnClickListener { listener.onBetClick(event, "NO") }
        holder.edit.setOnClickListener { listener.onEditClick(event) }
    }

    /** Replaces the events shown. */
    fun addItems(list: List<YesNoGameModel>) {
        // Clearing first makes each call a full replacement, not a page append.
        events.clear()
        events.addAll(list)
        notifyDataSetChanged()
    }
}
