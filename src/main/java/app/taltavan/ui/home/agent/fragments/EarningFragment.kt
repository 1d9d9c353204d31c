/*
 * Every refresh goes through load(). It computes the current week's range, writes the date label,
 * then fetches metadata for the gauge and earnings for the list in a coroutine. load() runs from
 * onViewCreated, a swipe refresh, the reset-sort button, and onResume when the shared flag is set.
 * Because the coroutine runs in the view lifecycle scope, it is cancelled before onDestroyView
 * clears the binding.
 */
package app.taltavan.ui.home.agent.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.adapters.RowListAdapter
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerEarningsModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.databinding.FragmentEarningBinding
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The agent's earnings tab: the agent's score on the performance gauge (user/metadata) and this
 * week's earnings of the referred streamers (agent/streamer-earning-v1), one row each. A signed
 * contract or a withdrawal sets [setResume], so the tab reloads on its next visit.
 */
@AndroidEntryPoint(Fragment::class)
class EarningFragment : Hilt_EarningFragment() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var accountRepository: AccountRepository
    private val rows = EarningRowsAdapter()
    private var _binding: FragmentEarningBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView. Reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEarningBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = rows
        binding.swipeRefresh.setOnRefreshListener { load() }
        binding.resetSort.setOnClickListener { load() }
        // If the flag is already set on first show, onResume triggers a second load right after
        // this one.
        load()
    }

    override fun onResume() {
        super.onResume()
        // The flag is in the companion, so it is shared by all instances. It is cleared before
        // loading, so one flag causes exactly one reload.
        if (resume) {
            resume = false
            load()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun load() {
        // Weeks start on Monday here, whatever the device's locale.
        val now = Calendar.getInstance(Locale.UK)
        // With the UK locale, weeks start on Monday, so setting DAY_OF_WEEK to Monday moves back
        // within the current week. A Sunday goes back six days, and on a Monday the range is that
        // single day.
        val weekStart = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        // Fixing the locale keeps the month abbreviations and digits the same on every device.
        val display = SimpleDateFormat("dd MMM", Locale.US)
        binding.dateFilter.text = "${display.format(weekStart.time)} - ${display.format(now.time)}"
        val query = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // If today is Thursday, the query runs from this Monday to Thursday, both dates inclusive
        // in yyyy-MM-dd form.
        val monday = query.format(weekStart.time)
        val today = query.format(now.time)
        viewLifecycleOwner.lifecycleScope.launch {
            accountRepository.getUserDetails().data?.let {
                // The gauge maximum is the last score slab, or 100 when the slabs are missing or
                // empty. If the metadata call fails, the gauge is left as it was.
                binding.gauge.setMinMaxSpeed(0f, it.agentScoreSlabs?.lastOrNull() ?: 100f)
                binding.gauge.speedTo(it.user.score)
            }
            // Any exception or null body becomes null. The no-data view is then shown, the count
            // reads "0 streamers", and the list is emptied.
            val earnings = runCatching { apiService.getStreamerEarning(monday, today).body() }.getOrNull()
            // The refresh spinner stops whatever the earnings call returned.
            binding.swipeRefresh.isRefreshing = false
            binding.noDataFound.isVisible = earnings.isNullOrEmpty()
            binding.performanceBalance.text = "${earnings?.size ?: 0} streamers earned this week"
            rows.clear()
            rows.addItems(earnings.orEmpty())
        }
    }

    companion object {
        private var resume = false

        fun setResume(value: Boolean) {
            resume = value
        }
    }
}

/** One line per referred streamer: the name, the id and the beans earned this week. */
private class EarningRowsAdapter : RowListAdapter<StreamerEarningsModel, RecyclerView.ViewHolder>(arrayListOf()) {

    /**
     * The row view is built in code. Binding casts it to TextView, so it must stay one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(parent.context.label(null).asListRow()) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, name X, id 7 and 120 beans render as "X (#7): 120 beans".
        val row = items[position]
        (holder.itemView as TextView).text = "${row.name} (#${row.streamerId}): ${row.beans} beans"
    }
}
