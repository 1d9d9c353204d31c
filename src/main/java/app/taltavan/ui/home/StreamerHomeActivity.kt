package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginResponse
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.misc.SettingsActivity
import app.taltavan.ui.user.MyProfileActivity
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The streamer's home: the dashboard, the chats and the system chats (notifications, broadcasts,
 * strangers) as tabs; the profile editor and the withdraw screen are in the toolbar's menu. The
 * dashboard reads the streamer's status as the sign-in (or a later profile save) left it.
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamerHomeActivity : Hilt_StreamerHomeActivity<ActivityHomeBinding>() {

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityHomeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = getString(R.string.app_name)
        // Gson returns null when nothing is stored, so the `?.` calls below leave the status empty
        // rather than failing.
        val login = Gson().fromJson(SharedPref.getString(this, "LOGIN_RESPONSE"), LoginResponse::class.java)
        // The dashboard reads this stored status. With no login it is an empty string.
        SharedPref.setString(this, "STREAMER_STATUS", login?.streamerStatus ?: "")
        // Only the exact value "APPROVED" marks the streamer as approved.
        App.isApproved = login?.streamerStatus == "APPROVED"
        addMenuEntry(getString(R.string.my_profile)) { startActivity(Intent(this, MyProfileActivity::class.java)) }
        addMenuEntry(getString(R.string.withdraw)) { startActivity(Intent(this, WithdrawActivity::class.java)) }
        addMenuEntry(getString(R.string.settings)) { startActivity(Intent(this, SettingsActivity::class.java)) }
        setUpTabs(
            if (intent.getBooleanExtra("forward", false)) 1 else 0,
            listOf("Home" to { StreamerStatsHomeFragment() }, "Chats" to { ChatListFragment() },
                "System" to { SystemChatListFragment() }), 1
        )
    }

    /**
     * Index 1 is Chats, by the order of the tab list above.
     */
    fun showBadge(show: Boolean) = showTabBadge(1, show)
}
