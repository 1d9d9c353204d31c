package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.adapters.WithdrawLogAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.user.MyProfileActivity
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The streamer's home: the dashboard, the chats, the system chats (notifications, broadcasts,
 * strangers) and the past withdrawals as tabs; the profile editor and the withdrawal are in the
 * toolbar's menu.
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamerHomeActivity : Hilt_StreamerHomeActivity<ActivityHomeBinding>() {

    @Inject
    lateinit var accountRepository: AccountRepository
    private val viewModel: AccountViewModel by viewModels()
    private val withdrawals = WithdrawLogAdapter(itemClickListener = null)

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = getString(R.string.app_name)
        binding.rv.layoutManager = CustomLinearLayoutManager(this)
        binding.rv.adapter = withdrawals
        addMenuEntry(getString(R.string.my_profile)) { startActivity(Intent(this, MyProfileActivity::class.java)) }
        setUpWithdraw(viewModel) {
            StreamerStatsHomeFragment.resume = true
            loadWithdrawals()
        }
        // The dashboard shows its stats and Go live to an approved streamer, by the status that sign-in answered.
        Gson().fromJson(SharedPref.getString(this, "LOGIN_RESPONSE"), LoginResponse::class.java)?.streamerStatus
            ?.let { SharedPref.setString(this, "STREAMER_STATUS", it) }
        setUpTabs(
            if (intent.getBooleanExtra("forward", false)) 1 else 0,
            listOf("Home" to { StreamerStatsHomeFragment() }, "Chats" to { ChatListFragment() },
                "System" to { SystemChatListFragment() }, "Withdrawals" to { loadWithdrawals(); null })
        )
    }

    /** The latest withdrawals (wallet/get-withdraws), reloaded whenever their tab is chosen. */
    private fun loadWithdrawals() = lifecycleScope.launch {
        val result = accountRepository.getWithdrawLog(-1)
        withdrawals.clear()
        result.data?.let { withdrawals.addItems(it) }
    }

    fun showBadge(show: Boolean) = showTabBadge(1, show)
}
