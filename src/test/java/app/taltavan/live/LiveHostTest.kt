/*
 * A streamer goes live through Live.goLive, and a second account acts as the fan through direct
 * Live.call requests. Each moderation step is chosen from the menu that tapping a chat line opens.
 * It is then confirmed by the backend's answer to the fan: status 400 on sending after a mute and
 * on joining after a kick. The kick is also confirmed by a LIVESTREAM_KICK message heard by a
 * Live.Side in the room under the fan's id. Pause, resume and end are read back as the stream's
 * status.
 */
package app.taltavan.live

import android.Manifest
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A streamer goes live from the dashboard, sees a viewer's message, mutes and kicks the viewer, hides the message, pauses and ends the stream. */
@RunWith(RobolectricTestRunner::class)
class LiveHostTest {
    @Before
    fun setUp() {
        StandIn.fresh() // the streams in their seeded state, whatever earlier classes did
        // Camera and audio permissions are granted before any screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun closeScreens() = Live.closeScreens()

    @Test
    fun streamerGoesLiveModeratesAndEnds() {
        val host = Live.goLive("kavya@standin.test")
        val id = host.viewModel.liveStreamId
        val fan = Live.login("loud-fan@test.example")
        // The fan joins before sending, through the API only.
        Live.call(fan, "POST", "user/livestream/join?livestreamId=$id")
        Live.call(fan, "POST", "user/livestream/send-message?livestreamId=$id&text=" + "hi%20Kavya")
        // The streamer's screen takes the message from the stream's next details.
        waitFor(30_000) { Live.lines(host.binding.chatRV).any { it.endsWith(": hi Kavya") } }

        moderate(host.binding.chatRV, "hi Kavya", "Mute")
        // After the mute the fan's next message is refused with 400.
        waitFor { Live.status(fan, "POST", "user/livestream/send-message?livestreamId=$id&text=again") == 400 }
        // The fan's user id comes from its metadata, so the Side hears the room as the fan.
        val fanSide = Live.Side(host.viewModel.liveStreamDetails!!.roomId, Live.call(fan, "GET", "user/metadata")["user"].asJsonObject["id"].asString)
        moderate(host.binding.chatRV, "hi Kavya", "Kick out")
        waitFor { Live.status(fan, "POST", "user/livestream/join?livestreamId=$id") == 400 }
        waitFor { fanSide.heard.any { it.contains("\"LIVESTREAM_KICK\"") } } // the fan's screen is told
        // The fan's Side leaves the room once the kick is heard.
        fanSide.engine.logoutRoom()
        moderate(host.binding.chatRV, "hi Kavya", "Hide message")
        // After hiding, no chat line ends with the message text.
        waitFor { Live.lines(host.binding.chatRV).none { it.endsWith("hi Kavya") } }

        host.binding.pauseLivestream.performClick()
        waitFor { host.binding.unPauseLivestream.isShown }
        assertEquals("PAUSED", Live.call(fan, "GET", "user/livestream/details?livestreamId=$id")["status"].asString)
        host.binding.unPauseLivestream.performClick()
        waitFor { host.binding.pauseLivestream.isShown }
        assertEquals("STARTED", Live.call(fan, "GET", "user/livestream/details?livestreamId=$id")["status"].asString)

        // Leaving asks for confirmation; the positive button ends the stream, and its status
        // becomes ENDED.
        host.binding.leaveButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { host.isFinishing }
        assertEquals("ENDED", Live.call(fan, "GET", "user/livestream/details?livestreamId=$id")["status"].asString)
    }

    /** Taps the chat line ending in [text] and picks [action] from the streamer's menu. */
    private fun moderate(chat: RecyclerView, text: String, action: String) {
        // Picks the first chat row whose text ends with [text]; the tap opens the streamer's menu
        // as an AlertDialog list.
        Live.rows(chat).first { (it as TextView).text.endsWith(text) }.performClick()
        val menu = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val items = (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() }
        assertTrue(items.toString(), items.contains(action))
        // The action is chosen by its position in the list; the assertion above fails with the
        // item list if it is missing.
        menu.performItemClick(null, items.indexOf(action), 0)
    }
}
