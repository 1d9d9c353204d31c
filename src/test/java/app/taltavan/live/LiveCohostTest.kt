/*
 * Two Robolectric tests run co-hosting on a live stream from start to end, once from the viewer's
 * screen and once from the streamer's screen. In each test the test itself plays the other party.
 * It makes REST calls through Live.call with that party's token, and it sends custom commands into
 * the room from a Live.Side engine, whose heard list records what the app under test sent. The
 * viewer test ends the session from the foreground service's notification, and the streamer test
 * ends it with the end button. Both tests finish by checking the co-host's talktime balance.
 */
package app.taltavan.live

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.service.UserCohostService
import app.taltavan.waitFor
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Co-hosting: a viewer asks and ends it from the notification; a streamer accepts a request and ends it. */
@RunWith(RobolectricTestRunner::class)
class LiveCohostTest {
    @Before
    fun setUp() {
        StandIn.fresh() // the streams in their seeded state, whatever earlier classes did
        // The permission is granted on the application shadow before any screen opens, so code
        // that checks for it finds it already held.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun closeScreens() = Live.closeScreens()

    @Test
    fun viewerCohostsUntilTheNotificationEndsIt() {
        Live.signIn("cohost-fan@test.example") // 50 talktime; co-hosting costs 20 a minute
        val me = SharedPref.getString(app(), "ACCOUNT_ID")!!
        val live = Live.openFromLiveTab("Sana")
        val room = live.viewModel.liveStreamDetails!!.roomId
        // The streamer's side joins the same room, so the test can send commands as the streamer
        // and see, through present and heard, what the viewer's screen does.
        val sana = Live.Side(room, "106")
        // The viewer's screen has joined the room, and its balance, which the sheet weighs the rate against, is in.
        waitFor { live.binding.applyToCohost.isShown && me in sana.present && live.viewModel.balance != null }
        live.binding.applyToCohost.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cohost_audio_call_btn).performClick()

        waitFor { sana.heard.any { it.contains("COHOST_REQUEST") } }
        // The cohostId is not returned to the test, so it is read back from the request command
        // that the viewer's screen sent into the room.
        val cohostId = JSONObject(sana.heard.first { it.contains("COHOST_REQUEST") }).getLong("cohostId")
        // Accepting takes two steps: the REST call changes the request on the server, and the
        // command then tells the viewer's screen, addressed to that viewer alone.
        Live.call(Live.login("sana@standin.test"), "POST", "streamer/livestream/cohost-accept?cohostId=$cohostId")
        sana.engine.sendCustomCommand(room, """{"type":"COHOST_ACCEPTED","cohostId":$cohostId}""", arrayListOf(ZegoUser(me)), null)

        // Joined: the end button shows and the co-host service is started in the foreground.
        waitFor { live.binding.endCohostUser.isShown }
        var started: android.content.Intent? = null
        // Each nextStartedService call takes the next recorded start off the queue, so the loop
        // keeps the intent that matches and drops any others.
        waitFor { shadowOf(app()).nextStartedService?.also { started = it }?.component?.className == UserCohostService::class.java.name }
        // Robolectric only records the start, so the service is created from that intent and given
        // onStartCommand by hand; only then does the shadow hold its foreground notification.
        val service = Robolectric.buildService(UserCohostService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertTrue(UserCohostService.isCohostRunning)

        // Its end action, as the notification would send it.
        @Suppress("DEPRECATION")
        (notification.extras.getParcelable<PendingIntent>(Notification.EXTRA_HANG_UP_INTENT))!!.send()
        waitFor { sana.heard.any { it.contains("COHOST_ENDED") } }
        waitFor { !live.binding.endCohostUser.isShown && live.binding.applyToCohost.isShown }
        val token = SharedPref.getString(app(), "AUTH_TOKEN")!!
        assertEquals(30.0, Live.call(token, "GET", "wallet/user/get/balance")["balance"].asDouble, 0.0) // a minute charged
        // Both steps tidy up so that later tests find no running service and no extra party left
        // in the room.
        service.destroy()
        sana.engine.logoutRoom()
    }

    @Test
    fun streamerAcceptsARequestAndEndsTheCohosting() {
        // Going live needs the camera as well as the microphone granted in setUp.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA)
        val host = Live.goLive("nila@standin.test")
        val id = host.viewModel.liveStreamId
        val fan = Live.login("nila-fan@test.example")
        Live.call(fan, "POST", "user/livestream/join?livestreamId=$id")
        // No fan screen runs here, so the fan's join and co-host request are made directly over
        // REST, and the returned id names the request.
        val cohostId = Live.call(fan, "POST", "user/livestream/cohost-initiate?livestreamId=$id")["id"].asLong
        val fanId = Live.call(fan, "GET", "user/metadata")["user"].asJsonObject["id"].asString
        val fanSide = Live.Side(host.viewModel.liveStreamDetails!!.roomId, fanId)
        // The request command is what makes the host's screen show its accept dialog.
        fanSide.engine.sendCustomCommand(fanSide.room, """{"type":"COHOST_REQUEST","cohostId":$cohostId,"userName":"Fan"}""", arrayListOf(ZegoUser("109")), null)

        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // Accept
        waitFor { fanSide.heard.any { it.contains("COHOST_ACCEPTED") } && host.binding.endCohostUser.isShown }
        // The fan's join is reported as the fan's own app would report it, before the host ends
        // the session.
        Live.call(fan, "POST", "user/livestream/cohost-join?cohostId=$cohostId")

        host.binding.endCohostUser.performClick()
        waitFor { fanSide.heard.any { it.contains("COHOST_ENDED") } && !host.binding.endCohostUser.isShown }
        assertEquals(30.0, Live.call(fan, "GET", "wallet/user/get/balance")["balance"].asDouble, 0.0)
        fanSide.engine.logoutRoom()
    }
}
