/*
 * Reuses the home layout without tabs: only binding.rv is shown, listing past withdrawals. The
 * payout comes from setUpWithdraw. Its menu entry loads metadata, and the resulting Success event
 * opens WithdrawDialog. A completed payout runs the lambda passed here, which flags the dashboard
 * and reloads the list.
 */
package app.taltavan.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.adapters.WithdrawLogAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The streamer's withdraw screen: the past withdrawals (wallet/get-withdraws) and, in the
 * toolbar's menu, the payout dialog; a done payout reloads the list and flags the dashboard.
 */
@AndroidEntryPoint(BaseActivity::class)
class WithdrawActivity : Hilt_WithdrawActivity<ActivityHomeBinding>() {

    @Inject
    lateinit var accountRepository: AccountRepository
    private val viewModel: AccountViewModel by viewModels()
    /**
     * The listener is null, so withdrawal rows take no taps.
     */
    private val withdrawals = WithdrawLogAdapter(itemClickListener = null)

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = getString(R.string.withdraw)
        // setUpTabs is never called here, so the tab strip and fragment container are hidden by
        // hand and the list is shown directly.
        binding.mainLayout.visibility = View.GONE
        binding.tabLayout.visibility = View.GONE
        binding.rv.visibility = View.VISIBLE
        binding.rv.layoutManager = CustomLinearLayoutManager(this)
        binding.rv.adapter = withdrawals
        setUpWithdraw(viewModel) {
            StreamerStatsHomeFragment.resume = true
            loadWithdrawals()
        }
        // This is the first load. Later loads only follow a completed payout.
        loadWithdrawals()
    }

    private fun loadWithdrawals() = lifecycleScope.launch {
        val result = accountRepository.getWithdrawLog(-1)
        // The list is cleared before the result is checked. On failure it stays empty and, unlike
        // the agent's list, no message is shown.
        withdrawals.clear()
        result.data?.let { withdrawals.addItems(it) }
    }
}
