package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.taltavan.R
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.user.MyProfileActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The streamer's home: the dashboard, the chats and the system chats (notifications, broadcasts,
 * strangers) as tabs; the profile editor and the withdrawal are in the toolbar's menu.
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamerHomeActivity : Hilt_StreamerHomeActivity<ActivityHomeBinding>() {

    private val viewModel: AccountViewModel by viewModels()

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = getString(R.string.app_name)
        addMenuEntry(getString(R.string.my_profile)) { startActivity(Intent(this, MyProfileActivity::class.java)) }
        setUpWithdraw(viewModel) { StreamerStatsHomeFragment.resume = true }
        setUpTabs(
            if (intent.getBooleanExtra("forward", false)) 1 else 0,
            listOf("Home" to { StreamerStatsHomeFragment() }, "Chats" to { ChatListFragment() },
                "System" to { SystemChatListFragment() })
        )
    }

    fun showBadge(show: Boolean) = showTabBadge(1, show)
}
