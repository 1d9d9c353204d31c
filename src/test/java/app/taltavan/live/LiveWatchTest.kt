package app.taltavan.live

import android.widget.TextView
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.waitFor
import im.zego.zegoexpress.entity.ZegoUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A viewer opens a live stream from the Live tab, chats with the streamer and leaves; a kicked viewer's screen leaves too. */
@RunWith(RobolectricTestRunner::class)
class LiveWatchTest {
    @Before
    fun setUp() {
        // Each test starts from the seeded streams, so a stream ended or a viewer kicked earlier
        // does not show here.
        StandIn.fresh() // the streams in their seeded state, whatever earlier classes did
    }

    @After
    fun closeScreens() = Live.closeScreens()

    @Test
    fun viewerJoinsFromTheLiveTabAndChatsWithTheStreamer() {
        Live.signIn("watcher@test.example")
        val live = Live.openFromLiveTab("Aanya")
        val id = live.viewModel.liveStreamId
        val room = live.viewModel.liveStreamDetails!!.roomId
        val streamerSide = Live.Side(room, "101") // Aanya's app
        waitFor { SharedPref.getString(app(), "ACCOUNT_ID") in streamerSide.present } // the viewer's screen has joined the room
        live.binding.liveMessageBtn.performClick()
        live.binding.messageEt.setText("hello Aanya")
        live.binding.msgSendBtn.performClick()
        // The viewer's line reaches the room at once.
        waitFor { streamerSide.heard.any { it.contains("hello Aanya") } }
        val aanya = Live.login("aanya@standin.test")
        // The viewer's line is also stored with the stream's messages at the server.
        waitFor { Live.call(aanya, "GET", "streamer/livestream/details?livestreamId=$id")["messages"].asJsonArray
            .any { it.asJsonObject["text"].asString == "hello Aanya" } }

        // Aanya's app sends a line as the live screen does: to the server, and heard in the room at once.
        Live.call(aanya, "POST", "streamer/livestream/send-message?livestreamId=$id&text=welcome!")
        streamerSide.engine.sendBroadcastMessage(room, """{"type":"CHAT","userId":"101","name":"Aanya","text":"welcome!"}""", null)
        // Chat rows read as "name: text".
        waitFor { Live.lines(live.binding.chatRV).contains("Aanya: welcome!") }

        live.binding.leaveButton.performClick()
        waitFor { live.isFinishing }
        val after = Live.call(aanya, "GET", "streamer/livestream/details?livestreamId=$id")
        val me = SharedPref.getString(app(), "ACCOUNT_ID")
        // Leaving removes the viewer from the stream's participants.
        assertTrue(after["participants"].asJsonArray.none { it.asJsonObject["userId"].asString == me })
        streamerSide.engine.logoutRoom()
    }

    @Test
    fun aKickedViewersScreenLeavesTheStream() {
        Live.signIn("kicked@test.example")
        val me = SharedPref.getString(app(), "ACCOUNT_ID")!!
        val live = Live.openFromLiveTab("Aanya")
        val room = live.viewModel.liveStreamDetails!!.roomId
        val aanyaSide = Live.Side(room, "101")
        waitFor { me in aanyaSide.present }
        // Aanya kicks the viewer as her live screen does: at the server, then the command to the viewer.
        Live.call(Live.login("aanya@standin.test"), "POST", "streamer/livestream/kick-user?livestreamId=${live.viewModel.liveStreamId}&userId=$me")
        // Sent to the kicked viewer alone.
        aanyaSide.engine.sendCustomCommand(room, """{"type":"LIVESTREAM_KICK"}""", arrayListOf(ZegoUser(me)), null)
        waitFor { live.isFinishing }
        // The viewer's screen leaves and says why.
        assertEquals("You were removed from this live", ShadowToast.getTextOfLatestToast())
        aanyaSide.engine.logoutRoom()
    }

    @Test
    fun whenTheWatchedStreamEndsTheViewerMovesToTheNextLiveOne() {
        val diya = Live.login("diya@standin.test")
        // Diya is on air before the viewer opens the Live tab, so her card is there.
        val id = Live.call(diya, "POST", "streamer/livestream/create")["id"].asLong
        Live.signIn("switcher@test.example")
        val live = Live.openFromLiveTab("Diya")
        val covers = { Live.rows(live.binding.liveCoverRv).map { row -> Live.views(row).filterIsInstance<TextView>().joinToString { it.text } } }
        // At least two covers, so there is a next stream to move to.
        waitFor { covers().size >= 2 }

        Live.call(diya, "POST", "streamer/livestream/end?livestreamId=$id")
        // The next details poll finds it ended: its cover says so and the next live stream is joined.
        waitFor(30_000) { live.viewModel.liveStreamDetails!!.id != id && live.binding.swipeContentLayout.isShown }
        assertTrue(covers().toString(), covers().any { it.startsWith("Diya") && it.endsWith("ENDED") })
        // The stream moved to is one still on air.
        assertEquals("STARTED", live.viewModel.liveStreamDetails!!.status)
    }
}
