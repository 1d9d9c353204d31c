package app.taltavan.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.WeeklyRules
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType

/** The weekly bonus rules of the streamer's tab. */
class StreamerWeeklyEarningAdapter(
    rules: ArrayList<WeeklyRules>?,
    private val homeTabType: StreamerTabType,
) : RecyclerView.Adapter<RuleViewHolder>() {

    private val rules = rules ?: arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RuleViewHolder(parent)

    override fun getItemCount() = rules.size

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) =
        holder.bind("this week", rules[position].beans, rules[position].reward, homeTabType)

    fun clear() {
        rules.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: List<WeeklyRules>) {
        rules.addAll(list)
        notifyDataSetChanged()
    }
}
