/*
 * Lists daily bonus rules as single lines of text through RuleViewHolder, which the weekly list
 * also uses. Each line gives the period, the beans target and the reward. The tab type decides
 * whether the beans are said to come from live streams or from calls. A null rules list starts the
 * adapter empty.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.label
import app.taltavan.data.model.DailyRules
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType

/** The daily bonus rules of the streamer's tab: the beans to earn and the bonus they bring. */
class StreamerDailyEarningAdapter(
    rules: ArrayList<DailyRules>?,
    private val homeTabType: StreamerTabType,
) : RowListAdapter<DailyRules, RuleViewHolder>(rules ?: arrayListOf()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RuleViewHolder(parent)

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) =
        holder.bind("today", items[position].beans, items[position].reward, homeTabType)
}

/** One bonus rule as a line of text. */
class RuleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.context.label(null).asListRow()) {

    fun bind(period: String, beans: Long, reward: Int, tab: StreamerTabType) {
        // Every tab other than LIVESTREAM is worded as calls. For example, beans 5000 on
        // LIVESTREAM reads "Earn 5000 beans from live streams today:", followed by the formatted
        // reward and "bonus".
        val source = if (tab == StreamerTabType.LIVESTREAM) "live streams" else "calls"
        (itemView as TextView).text = "Earn $beans beans from $source $period: ${reward.formatByNumberRupee(true)} bonus"
    }
}
