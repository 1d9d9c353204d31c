/*
 * Signs in as a streamer, grants camera and microphone, and puts an RTC event handler on the
 * shared ZEGO manager that records each room login that succeeds. It then opens Settings from the
 * streamer home's menu and taps the testing button. The test waits until the preview view has a
 * user id, then checks that id. It also checks that exactly one room was joined, under a
 * 36-character hex-and-dash name, and that the face-effects view is visible.
 */
package app.taltavan.misc

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.view.View
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.nextActivity
import app.taltavan.streamer.menu
import app.taltavan.streamer.openHome
import app.taltavan.streamer.signIn
import app.taltavan.ui.misc.DeviceTestingActivity
import app.taltavan.ui.misc.SettingsActivity
import app.taltavan.waitFor
import com.cyvalin.zegosdk.ZEGOSDKManager
import com.cyvalin.zegosdk.rtc.components.ZEGOVideoView
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device test, opened from the streamer's Settings, signs in to ZEGO, joins a fresh room and shows the local preview. */
@RunWith(RobolectricTestRunner::class)
class DeviceTestingTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun joinsARandomRoomAndShowsThePreview() {
        signIn("kavya@standin.test")
        // The permissions are granted before the screen opens, because the preview needs the
        // camera and audio.
        shadowOf(app()).grantPermissions(CAMERA, RECORD_AUDIO)
        val joined = mutableListOf<String>()
        // The handler is set before the device test opens, so the join of its room is not missed.
        // Only LOGINED with error code 0 counts as a join.
        ZEGOSDKManager.getInstance().setRTCEventHandler(object : IZegoEventHandler() {
            override fun onRoomStateChanged(roomID: String, reason: ZegoRoomStateChangedReason, errorCode: Int, extendedData: JSONObject) {
                if (reason == ZegoRoomStateChangedReason.LOGINED && errorCode == 0) joined.add(roomID)
            }
        })

        openHome().menu("Settings")
        (nextActivity().get() as SettingsActivity).binding.testingBtn.performClick()
        val activity = nextActivity().get() as DeviceTestingActivity
        val preview = activity.findViewById<ZEGOVideoView>(R.id.previewLayout)
        // The preview's userID stays null until the screen has set it up, so the assertions below
        // wait for that.
        waitFor { preview.userID != null }
        assertEquals("streamer_103", preview.userID)
        assertEquals(1, joined.size)
        // 36 hex digits and dashes is the length of a UUID string in 8-4-4-4-12 form, so the room
        // name is a fresh one, not a fixed one.
        assertTrue(joined.single().matches(Regex("[0-9a-f-]{36}")))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.faceUnityView).visibility)
    }
}
