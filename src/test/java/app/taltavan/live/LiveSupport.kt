package app.taltavan.live

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.nextActivity
import app.taltavan.ui.SplashActivity
import android.widget.Button
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamConfirmationSheet
import app.taltavan.ui.home.fragments.LiveStreamersFragment
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.waitFor
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.service.RetrofitInstance
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** What the live tests share: signing in, the other party's requests, and reading lists off the screen. */
internal object Live {
    /** Signs in as the login screen does and stores the session as it does. */
    fun signIn(email: String) {
        // The engine may not exist yet, in which case there is no room to leave.
        ZegoExpressEngine.getEngine()?.logoutRoom() // the rooms of an earlier test's screens, which stay open here
        val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        // The role follows the account's streamer flag.
        SharedPref.setString(app(), "USER_ROLE", if (login.streamer) "STREAMER" else "USER")
        SharedPref.setString(app(), "LOGIN_RESPONSE", Gson().toJson(login))
    }

    /** Another party's session, not stored in the app. */
    fun login(email: String): String =
        await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!.authToken!!

    /**
     * The Authorization header carries the bare token.
     */
    private fun open(token: String, method: String, path: String) =
        (URL(StandIn.ensure().baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            setRequestProperty("Authorization", token)
        }

    /** A request of the other party; its JSON answer. */
    fun call(token: String, method: String, path: String): JsonObject =
        await { JsonParser.parseString(open(token, method, path).inputStream.bufferedReader().readText()).asJsonObject }

    fun status(token: String, method: String, path: String): Int = await { open(token, method, path).responseCode }

    /**
     * Depth first, with the view itself first.
     */
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Measures and lays out a fixed 1080 x 4000 frame so the RecyclerView makes its rows without a
     * real screen.
     */
    fun rows(rv: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly))
        rv.layout(0, 0, 1080, 4000)
        // Only rows that fit in those 4000 pixels are returned.
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    fun lines(rv: RecyclerView) = rows(rv).mapNotNull { (it as? TextView)?.text?.toString() }

    /** The live screens a test opened: Robolectric would leave them polling and using the one engine in the next test. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Closes them, as leaving the screen does (after each live test). */
    fun closeScreens() {
        // runCatching lets every screen close even when one fails to.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        // Cleared so the next test does not close these again.
        opened.clear()
    }

    /** From the launcher to the Live tab; a tap on [streamer]'s card joins and opens the stream. */
    fun openFromLiveTab(streamer: String): LiveStreamingActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextActivity().get() as HomeActivity
        val tabs = home.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Live" }.select()
        var card: View? = null
        waitFor {
            val list = home.supportFragmentManager.fragments.filterIsInstance<LiveStreamersFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.online_rv) ?: return@waitFor false
            // A card matches only when one of its texts equals the streamer's name exactly.
            card = rows(list).firstOrNull { row -> views(row).any { it is TextView && it.text.toString() == streamer } }
            card != null
        }
        card!!.performClick()
        val live = nextActivity().also { opened += it }.get() as LiveStreamingActivity
        // Nonempty participants means the join has reached the server.
        waitFor { live.viewModel.liveStreamDetails?.participants?.isNotEmpty() == true && live.binding.swipeContentLayout.isShown }
        return live
    }

    /** From the launcher to the streamer's dashboard; Go live, confirmed in the sheet, opens the live screen on air. */
    fun goLive(email: String): LiveStreamingActivity {
        signIn(email)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = nextActivity().get() as StreamerHomeActivity
        lateinit var stats: StreamerStatsHomeFragment
        waitFor {
            stats = home.supportFragmentManager.fragments.filterIsInstance<StreamerStatsHomeFragment>().firstOrNull() ?: return@waitFor false
            stats.binding.goLiveBtn.isShown
        }
        stats.binding.goLiveBtn.performClick()
        lateinit var sheet: LiveStreamConfirmationSheet
        waitFor {
            stats.parentFragmentManager.fragments.filterIsInstance<LiveStreamConfirmationSheet>().firstOrNull { it.isResumed }
                ?.also { sheet = it } != null
        }
        views(sheet.requireView()).filterIsInstance<Button>().first { it.text == "Go live" }.performClick()
        val live = nextActivity().also { opened += it }.get() as LiveStreamingActivity
        // -1 is the id before the server has created the stream.
        waitFor { live.viewModel.liveStreamId != -1L && live.binding.playPauseParentLayout.isShown }
        return live
    }

    /** The other side of a room, as another app in this process would be: what it hears is kept in [heard]. */
    class Side(val room: String, userId: String) {
        /**
         * Room messages and custom commands both land here, so tests find them by their type text.
         */
        val heard = mutableListOf<String>()
        /** Who is in the room, as this side is told. */
        val present = mutableSetOf<String>()
        /**
         * A second engine, so this side is a separate user in the same room.
         */
        val engine = ZegoExpressEngine(object : IZegoEventHandler() {
            override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
                // Any update that is not ADD is taken as leaving.
                userList.forEach { if (updateType == ZegoUpdateType.ADD) present.add(it.userID) else present.remove(it.userID) }
            }

            override fun onIMRecvBroadcastMessage(roomID: String, messageList: ArrayList<ZegoBroadcastMessageInfo>) {
                messageList.forEach { heard.add(it.message) }
            }

            override fun onIMRecvCustomCommand(roomID: String, fromUser: ZegoUser, command: String) {
                heard.add(command)
            }
        }).apply { loginRoom(room, ZegoUser(userId), ZegoRoomConfig(), null) }
    }
}
