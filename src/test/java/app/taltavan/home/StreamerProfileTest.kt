/*
 * Drives a streamer's profile screen under Robolectric against the StandIn backend, and plays the
 * streamer's part over raw HTTP. profile signs a new user in, stores that session and opens the
 * profile by id, then waits until the name and model have loaded. placeCall opens the call sheet,
 * waits for the expected balance and taps a call type. The streamer's side uses a token from
 * signIn, which stores nothing, so requests made through http act as that account while the app
 * keeps the user's session. Call tests find the ringing call with ringingCall before joining it or
 * checking its status.
 */
package app.taltavan.home

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.taltavan.App
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.live.Live
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.screenText
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.waitFor
import com.cyvalin.zegosdk.rtc.components.RemoteZEGOVideoView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** A streamer's profile (openScreen by id): follow, say hi, and a call with and without the balance for it. */
@RunWith(RobolectricTestRunner::class)
class StreamerProfileTest {
    @Before
    fun setUp() {
        StandIn.ensure()
        // Granted before any screen starts, so the call screen's permission checks pass.
        shadowOf(app()).grantPermissions(CAMERA, RECORD_AUDIO)
    }

    /**
     * Unlike the chat tests' sign-in, this stores no session, and callers that need one write it
     * themselves.
     */
    private fun signIn(email: String) =
        await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!

    /** Signs a new user in (50 talktime bonus) and opens the profile of [id] as a list does. */
    private fun profile(email: String, id: Long, name: String): StreamerDetailActivity {
        val login = signIn(email)
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        SharedPref.setString(app(), "USER_ROLE", "USER")
        // openScreen needs a launching activity, so a bare FragmentActivity serves. The profile it
        // starts is then taken from the started queue.
        StreamerDetailActivity.openScreen(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), id)
        val profile = nextActivity().get() as StreamerDetailActivity
        // Both the name label and the loaded model are awaited, because follow and call act on the
        // model.
        waitFor { profile.binding.streamerName.text == name && profile.viewModel.streamerModel != null }
        return profile
    }

    /** A backend call as another signed-in account (the streamer side of a call). */
    private fun http(method: String, path: String, token: String): String = await {
        (URL(StandIn.ensure().baseUrl + path).openConnection() as HttpURLConnection).run {
            // The token goes into Authorization exactly as the login returned it.
            requestMethod = method
            setRequestProperty("Authorization", token)
            // HttpURLConnection throws IOException when an error status's body is read this way,
            // so a failing request surfaces as an exception, not as returned text.
            inputStream.bufferedReader().readText()
        }
    }

    /**
     * Depth-first search for the first Button whose text starts with the given text. runCatching
     * turns a miss in one subtree into null so later siblings are still searched, and the
     * exception escapes only when no branch matches.
     */
    private fun View.button(text: String): Button =
        if (this is Button && this.text.startsWith(text)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { g.getChildAt(it).button(text) }.getOrNull() } }
            ?: throw NoSuchElementException(text)

    /** Taps the call button and, once the sheet knows the balance, its [type] ("Video call" or "Audio call"). */
    private fun placeCall(profile: StreamerDetailActivity, balance: String, type: String = "Video call") {
        profile.binding.videoCallBtn.performClick()
        var sheet: CallSheet? = null
        waitFor {
            sheet = profile.supportFragmentManager.fragments.filterIsInstance<CallSheet>().firstOrNull { it.isResumed }
            // The sheet counts as ready only when a line starts with "Balance: " and ends with the
            // expected amount.
            sheet?.let { s -> screenText(s.requireView()).any { it.startsWith("Balance: ") && it.endsWith(balance) } } == true
        }
        sheet!!.requireView().button(type).performClick()
    }

    @Test
    fun followCountsTheFollowerAndSayHiOpensTheChat() {
        val profile = profile("fan@test.example", 109, "Nila")
        // The count label's first word is parsed as an integer, and a non-numeric label throws.
        val followers = { profile.binding.followCount.text.toString().substringBefore(" ").toInt() }
        val before = followers()
        profile.binding.followBtn.performClick()
        waitFor { profile.binding.followBtn.isSelected && followers() == before + 1 }

        profile.binding.messageBtn.performClick()
        val chat = nextStartedIntent()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertTrue(chat.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        assertEquals("Nila", App.chatTitle)
        // The chat id arrives with the model, so it is awaited before it is compared with what the
        // tap stored in App.chatId.
        waitFor { profile.viewModel.streamerModel?.chatId != null }
        assertEquals(profile.viewModel.streamerModel!!.chatId, App.chatId)
    }

    @Test
    fun aCoveredAudioCallRingsConnectsOnThePeersStreamAndBillsTheFirstMinute() {
        val profile = profile("caller@test.example", 110, "Pooja")
        placeCall(profile, "50", "Audio call")
        val call = nextActivity().get() as CallActivity
        assertTrue(screenText(call.window.decorView).contains("Calling…"))

        // The streamer's side: she finds the ringing call, joins it and her stream reaches the caller's room.
        val streamer = signIn("pooja@standin.test").authToken!!
        // This is the streamer's token from a separate sign-in. The user's stored session is
        // untouched, so the wallet check below still reads the caller's account.
        val ringing = ringingCall(streamer)
        assertEquals("AUDIO", ringing["callType"].asString) // the type chosen in the sheet
        http("POST", "video/call/join?videoId=${ringing["id"].asLong}", streamer)
        // A second engine logs into the call's room as user 110 and publishes stream-110. The
        // caller's screen must receive that stream before it shows Connected.
        val peer = ZegoExpressEngine(null).apply {
            loginRoom(ringing["roomId"].asString, ZegoUser("110", "Pooja"), null, null)
            startPublishingStream("stream-110")
        }
        waitFor { screenText(call.window.decorView).contains("Connected") }
        val wallet = http("GET", "wallet/user/get/balance", SharedPref.getString(app(), "AUTH_TOKEN")!!)
        // The first minute is billed on connect, taking the 50 bonus to 44, so it costs 6.
        assertEquals(44.0, JsonParser.parseString(wallet).asJsonObject["balance"].asDouble, 0.0)

        call.window.decorView.button("End call").performClick()
        waitFor { call.isFinishing }
        val ended = JsonParser.parseString(http("GET", "video/call/details?videoId=${ringing["id"].asLong}", streamer)).asJsonObject
        assertEquals("ENDED", ended["status"].asString)
        // Leaves the room the extra engine joined.
        peer.logoutRoom()
    }

    @Test
    fun aCallScreenTheSystemClosesCancelsItsCall() {
        profile("dropped@test.example", 112, "Tara").let { placeCall(it, "50") }
        val screen = nextActivity()
        val streamer = signIn("tara@standin.test").authToken!!
        val videoId = ringingCall(streamer)["id"].asLong
        // A bound userID on a remote video view shows the call screen has joined the room before
        // it is torn down.
        waitFor { Live.views(screen.get().window.decorView).filterIsInstance<RemoteZEGOVideoView>().any { it.userID != null } } // in the call's room
        // pause, stop and destroy mimic the system closing the screen, after which the backend
        // must mark the call CANCELLED.
        screen.pause().stop().destroy() // End call is never tapped
        waitFor { JsonParser.parseString(http("GET", "video/call/details?videoId=$videoId", streamer)).asJsonObject["status"].asString == "CANCELLED" }
    }

    /** The newest call of the streamer signed in with [token], once it rings. */
    private fun ringingCall(token: String): JsonObject {
        lateinit var ringing: JsonObject
        waitFor {
            // pageSize=1 returns only the newest call. A missing call or one not yet RINGING makes
            // the poll try again.
            val newest = JsonParser.parseString(http("GET", "video/call/streamer/list?pageSize=1", token)).asJsonArray.firstOrNull()
            newest?.asJsonObject?.takeIf { it["status"].asString == "RINGING" }?.also { ringing = it } != null
        }
        return ringing
    }

    @Test
    fun aCallAboveTheBalanceOffersARechargeThatOpensTheWallet() {
        val profile = profile("short@test.example", 112, "Tara")
        // Sending gift 2 to streamer 112 spends 10 of the 50, leaving the 40 that placeCall waits
        // for.
        http("POST", "gift/send?streamerId=112&giftId=2", SharedPref.getString(app(), "AUTH_TOKEN")!!)
        placeCall(profile, "40")
        var recharge: RechargeDialog? = null
        waitFor { profile.supportFragmentManager.fragments.filterIsInstance<RechargeDialog>().firstOrNull { it.isResumed }.also { recharge = it } != null }
        // A rate of 45 per minute is above the 40 left, so the sheet offers a recharge instead of
        // starting a call.
        assertTrue(screenText(recharge!!.requireView()).any { it.startsWith("Rate: ") && it.endsWith("45/min") })
        recharge!!.requireView().button("Recharge").performClick()
        assertEquals(WalletActivity::class.java.name, nextStartedIntent().component!!.className)
    }

    @Test
    fun aBusyStreamerIsNotCalled() {
        val profile = profile("patient@test.example", 102, "Diya")
        placeCall(profile, "50")
        // Streamer 102 answers as busy or offline, so only the toast appears.
        waitFor { ShadowToast.getTextOfLatestToast() == "Streamer is busy or offline right now." }
        // The started queue is empty, so no call screen was launched.
        assertNull(shadowOf(app()).nextStartedActivity)
    }
}
