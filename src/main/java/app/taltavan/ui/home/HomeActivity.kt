package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.GameFragment
import app.taltavan.ui.home.fragments.LiveStreamersFragment
import app.taltavan.ui.home.fragments.NewHomeFragment
import app.taltavan.ui.user.StreamerSearchActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's home: streamers, live streams (when live streaming is on), games, chats and the
 * account, as bottom tabs, and the streamer search in the toolbar. The pages share this screen's HomeViewModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>() {

    private val viewModel: HomeViewModel by viewModels()
    private var chatTab = 0

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addMenuEntry("Search") { startActivity(Intent(this, StreamerSearchActivity::class.java)) }
        // listOfNotNull drops the Live tab when isLiveStreaming is off, which shifts the positions
        // of the tabs after it.
        val tabs = listOfNotNull<Pair<String, () -> Fragment?>>(
            "Home" to { NewHomeFragment() },
            ("Live" to { LiveStreamersFragment() }).takeIf { isLiveStreaming },
            "Games" to { GameFragment() },
            "Chats" to { ChatListFragment() },
            "Account" to { UserAccountFragment() }
        )
        // So the chat position is looked up by title rather than fixed. Both the forward start and
        // the badge use it.
        chatTab = tabs.indexOfFirst { it.first == "Chats" }
        // Messages to forward arrive in this screen's extras, which the chat list reads.
        setUpTabs(if (intent.getBooleanExtra("forward", false)) chatTab else 0, tabs, chatTab)
        // Metadata is requested on every onCreate, recreation included.
        getMetaData()
    }

    /** Reloads user/metadata (balance, VIP state, languages) for the pages. */
    fun getMetaData() = viewModel.getUserDetails()

    /**
     * Uses the chat position found in onCreate.
     */
    fun showBadge(show: Boolean) = showTabBadge(chatTab, show)

    companion object {
        /** Whether this app start still owes the phone number check; the first recharge clears it. */
        private var appOpenForOTP = true

        fun setAppOpenForOTP(open: Boolean) {
            appOpenForOTP = open
        }
    }
}
