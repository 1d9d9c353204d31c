/*
 * Every screen section is built from the shared home helpers: the toolbar entries come from
 * addMenuEntry and setUpWithdraw, and the two tabs come from setUpTabs. The streamer list has no
 * fragment. It lives in binding.rv, is filled by loadStreamers through AccountRepository, and is
 * refilled after a filter choice or a successful removal. The current filter is the only state
 * these paths share.
 */
package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.adapters.MyStreamerAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.bottomsheet.AgentStreamerFilterBottomSheet
import app.taltavan.ui.chat.AgentBroadcastChatActivity
import app.taltavan.ui.home.agent.fragments.EarningFragment
import app.taltavan.ui.misc.SettingsActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The agent's home: the referred streamers (filtered by status, with remove; reloaded whenever
 * their tab is chosen) and the earnings as tabs; the filter, the broadcast to the referred streamers
 * and the withdrawal are in the toolbar's menu.
 */
@AndroidEntryPoint(BaseActivity::class)
class AgentHomeActivity : Hilt_AgentHomeActivity<ActivityHomeBinding>(), MyStreamerAdapter.ItemClickListener,
    AgentStreamerFilterBottomSheet.BottomSheetDialogListener {

    @Inject
    lateinit var accountRepository: AccountRepository
    private val viewModel: AccountViewModel by viewModels()
    /**
     * The adapter is made once with this activity as its click listener. It survives tab switches
     * because the list tab has no fragment to recreate it.
     */
    private val adapter = MyStreamerAdapter(itemClickListener = this)
    /**
     * This starts as null and is passed unchanged to getMyStreamers. It is also passed back to the
     * bottom sheet so the sheet opens with the current choice.
     */
    private var filter: String? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = getString(R.string.my_streamers)
        binding.rv.layoutManager = CustomLinearLayoutManager(this)
        binding.rv.adapter = adapter
        addMenuEntry("Filter") {
            AgentStreamerFilterBottomSheet.newInstance(filter).apply { listener = this@AgentHomeActivity }
                .show(supportFragmentManager, "AgentStreamerFilterBottomSheet")
        }
        addMenuEntry("Broadcast") { startActivity(Intent(this, AgentBroadcastChatActivity::class.java)) }
        // On a successful withdrawal, this flags EarningFragment so the earnings tab reloads the
        // next time it resumes.
        setUpWithdraw(viewModel) { EarningFragment.setResume(true) }
        addMenuEntry(getString(R.string.settings)) { startActivity(Intent(this, SettingsActivity::class.java)) }
        // The first tab's lambda loads the list and returns null, so setUpTabs shows binding.rv.
        // Because no fragment is ever tagged for that tab, the lambda runs again on every
        // selection. The earnings fragment is made once and kept.
        setUpTabs(0, listOf(getString(R.string.my_streamers) to { loadStreamers(); null }, "Earnings" to { EarningFragment() }))
    }

    /**
     * The adapter is cleared before the result is applied. On failure the list stays empty and the
     * message, or an empty string, is toasted.
     */
    private fun loadStreamers() = lifecycleScope.launch {
        val result = accountRepository.getMyStreamers(filter)
        adapter.clear()
        // Null entries in the answer are dropped before the rows are added.
        result.data?.let { adapter.addItems(ArrayList(it.filterNotNull())) } ?: toast(result.message ?: "")
    }

    override fun onBottomSheetDismissed(filter: String?) {
        this.filter = filter
        loadStreamers()
    }

    override fun onItemClick(streamer: StreamerModel) = StreamerDetailActivity.openScreen(this, streamer)

    override fun onRemoveBtnClick(streamer: StreamerModel) {
        lifecycleScope.launch {
            val result = accountRepository.removeReferral(streamer.id)
            // Success means non-null data, and only then is the list reloaded.
            if (result.data != null) loadStreamers() else toast(result.message ?: "")
        }
    }
}
