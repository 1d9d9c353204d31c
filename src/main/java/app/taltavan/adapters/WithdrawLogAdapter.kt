/*
 * Shows withdrawal log entries in a RecyclerView, binding each entry's date, absolute amount and
 * capitalized status into a row and passing row taps to an optional listener. The adapter owns a
 * mutable list that clear and addItems change in place, and each change is followed by a full
 * refresh.
 */
package app.taltavan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.taltavan.R
import app.taltavan.common.utils.extensions.capitalizeFirstLetter
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.formatDateByPattern
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.databinding.WithdrawLiBinding
import kotlin.math.abs

class WithdrawLogAdapter(
    private var logs: ArrayList<WithdrawLogModel> = arrayListOf(),
    private val itemClickListener: WithdrawLogAdapter.ItemClickListener?,
) : RecyclerView.Adapter<WithdrawLogAdapter.CardViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: WithdrawLogModel)
    }

    /**
     * The binding is created once per inflated row and reused on every rebind.
     */
    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding = WithdrawLiBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.withdraw_li,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = logs[position]

        val context = holder.binding.root.context
        // Reads createdAt with the first pattern and shows it with the second, which drops the
        // year.
        holder.binding.date.text = item.createdAt.formatDateByPattern(
            "yyyy-MM-dd HH:mm",
            "dd MMM HH:mm"
        )

        // abs drops the sign, so an amount of -500 shows the same as 500.
        holder.binding.withdrawAmount.text = abs(item.amount).formatByNumberRupee()
        holder.binding.withdrawStatus.text = item.withdrawStatus.capitalizeFirstLetter()

        // The listener is set again on each bind so that a tap reports the item now shown in the
        // row. With a null listener, taps do nothing.
        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return logs.count()
    }

    fun clear() {
        logs.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current entries, so call clear first to replace them.
     */
    fun addItems(list: ArrayList<WithdrawLogModel>) {
        logs.addAll(list)
        notifyDataSetChanged()
    }
}
