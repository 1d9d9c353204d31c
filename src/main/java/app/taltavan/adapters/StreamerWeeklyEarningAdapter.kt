/*
 * Lists weekly bonus rules in the same RuleViewHolder lines as the daily list, worded "this week"
 * instead of "today". A null rules list starts it empty, and RowListAdapter provides paging and
 * clearing.
 */
package app.taltavan.adapters

import android.view.ViewGroup
import app.taltavan.data.model.WeeklyRules
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType

/** The weekly bonus rules of the streamer's tab. */
class StreamerWeeklyEarningAdapter(
    rules: ArrayList<WeeklyRules>?,
    private val homeTabType: StreamerTabType,
) : RowListAdapter<WeeklyRules, RuleViewHolder>(rules ?: arrayListOf()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RuleViewHolder(parent)

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) =
        holder.bind("this week", items[position].beans, items[position].reward, homeTabType)
}
