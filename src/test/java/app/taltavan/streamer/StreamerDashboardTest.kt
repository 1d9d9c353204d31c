/*
 * Drives the streamer's home screen under Robolectric. Each test signs in its own accounts and
 * changes data through api() calls while the AUTH_TOKEN preference names the acting account. It
 * then opens the home screen and polls with waitFor until the views show the expected result. The
 * token preference is shared state: every switch must come before the calls meant for that
 * account, and the last switch must return to the streamer whose dashboard is checked.
 */
package app.taltavan.streamer

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.live.Live
import app.taltavan.nextActivity
import app.taltavan.screenText
import app.taltavan.ui.dialog.ProfileInterestDialog
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.vitok.UnblockRequestsActivity
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.misc.ContractWebViewActivity
import app.taltavan.waitFor
import com.google.android.material.chip.Chip
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The streamer's dashboard: the earnings of today and of the week, the top three of a period, the contract, unblock requests. */
@RunWith(RobolectricTestRunner::class)
class StreamerDashboardTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun aGiftCountsForTodayAndTheWeekAndLastWeekRanksItsTopThree() {
        val fan = signIn("dashboard-fan@test.example")
        val rahul = signIn("rahul@standin.test")
        val home = openHome()
        // A missing view becomes the text "null" and any non-numeric text also parses to null, so
        // figure stays null until the view shows a whole number, which the wait below relies on.
        val figure = { id: Int -> home.findViewById<TextView>(id)?.text.toString().toIntOrNull() }
        waitFor { figure(R.id.dailyEarning) != null && figure(R.id.weeklyEarning) != null }
        // Baselines taken before the gift: later checks compare differences, so earnings left by
        // earlier tests don't matter.
        val (today, week, beans) = Triple(figure(R.id.dailyEarning)!!, figure(R.id.weeklyEarning)!!, metadata().balance.beans)

        // The gift goes out under the fan's token, and the token returns to rahul before
        // metadata(), so the difference below is read from rahul's beans.
        SharedPref.setString(app(), "AUTH_TOKEN", fan.authToken)
        await { api().sendGift(111, 2, null) }
        SharedPref.setString(app(), "AUTH_TOKEN", rahul.authToken)
        // Rahul's gain from the gift: if his beans go from 300 to 325, earned is 25, and a daily
        // figure of 40 must become 65.
        val earned = metadata().balance.beans - beans
        home.findViewById<View>(R.id.chip_livestream).performClick() // each kind of earning refreshes the figures
        home.findViewById<View>(R.id.chip_one_to_one).performClick()
        waitFor { figure(R.id.dailyEarning) == today + earned && figure(R.id.weeklyEarning) == week + earned }
        // Without this check, an uncredited gift would give earned = 0, and the wait above would
        // pass on unchanged figures.
        assertTrue(earned > 0)

        home.findViewById<View>(R.id.chip_last_week).performClick() // nobody earned then: the most followed lead
        // Reads the first, second and third name views in rank order; there is no null check, so
        // all three views must exist.
        val names = { listOf(R.id.streamer_first_name, R.id.streamer_second_name, R.id.streamer_third_name).map { home.findViewById<TextView>(it).text.toString() } }
        waitFor { names() == listOf("Kavya", "Sana", "Tara") }

        home.findViewById<View>(R.id.chip_livestream).performClick()
        val again = openHome() // a new dashboard opens on the tab last chosen
        assertTrue(again.findViewById<Chip>(R.id.chip_livestream).isChecked && again.findViewById<View>(R.id.livestream_details_parent).isShown)
        again.findViewById<View>(R.id.chip_one_to_one).performClick()
        assertTrue(again.findViewById<View>(R.id.call_details_parent).isShown)
    }

    @Test
    fun anUnsignedContractOpensAndClosesWhenSignedOnItsPage() {
        val nila = signIn("nila@standin.test")
        submitKyc("ABCDE1234F")
        openHome()
        // Searches every shown dialog for a viewButton reading "View contract"; the result stays
        // null until such a dialog is up, which the wait polls for.
        val view = { ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.viewButton) }.firstOrNull { it.text == "View contract" } }
        waitFor { view() != null }
        view()!!.performClick()
        // The cast fails the test if the click started any other activity.
        val contract = nextActivity().get() as ContractWebViewActivity
        val page = shadowOf(contract.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page.endsWith("contract/${nila.id}"))

        // The flag is cleared first, so a true value afterwards can only come from this signing.
        StreamerStatsHomeFragment.resume = false // the page's Sign posts its form, as the web view does on the tap
        // Fetches the loaded page's HTML and takes the Sign form's action path without its leading
        // slash; the !! fails the test if the page has no such form.
        val form = Regex("<form method=\"post\" action=\"/([^\"]+)\"><button type=\"submit\">Sign</button>").find(await { URL(page).readText() })!!
        // Posting to that path must answer 200, as the form would when submitted.
        assertEquals(200, Live.status("", "POST", form.groupValues[1]))
        waitFor { contract.isFinishing }
        assertEquals(true, StreamerStatsHomeFragment.resume)
        // No contract URL left means no contract is pending for nila any more.
        assertNull(await { api().getContract() }.body()!!.contractUrl)
    }

    @Test
    fun anAcceptedUnblockRequestUnblocksTheUser() {
        val fan = signIn("unblock-fan@test.example")
        val riya = signIn("riya@standin.test")
        await { api().blockStreamer(fan.id) }
        SharedPref.setString(app(), "AUTH_TOKEN", fan.authToken)
        // Sent under the fan's token, because the request must come from the blocked account.
        await { api().sendUnblockRequestToStreamer(riya.id, "Sorry, let me back in") }
        SharedPref.setString(app(), "AUTH_TOKEN", riya.authToken)
        val home = openHome()
        // Only a button reading exactly one request counts, so the wait also checks the request
        // count.
        val button = { home.findViewById<TextView>(R.id.unblockRequestBtn)?.takeIf { it.text == "Unblock requests (1)" } }
        waitFor { button() != null }
        home.findViewById<View>(R.id.chip_livestream).performClick()
        home.findViewById<View>(R.id.chip_one_to_one).performClick()
        waitFor { button()?.isShown == true } // the box is back on One to one
        button()!!.performClick()

        val requests = nextActivity().get() as UnblockRequestsActivity
        waitFor { "unblock-fan: Sorry, let me back in" in screenText(requests.window.decorView) }
        Live.views(requests.window.decorView).filterIsInstance<Button>().first { it.text == "Accept" }.performClick()
        // Accepting removes the only request, which leaves the empty-list text.
        waitFor { screenText(requests.window.decorView).contains(app().getString(R.string.no_data_found)) }
        assertTrue(await { api().getBlockedUser() }.body()!!.none { it.id == fan.id })
    }

    @Test
    fun anApprovedStreamerIsAskedForAnUnfilledInterestCategoryUntilItIsFilled() {
        signIn("meera@standin.test") // Cooking fills Hobbies; Talk about is empty
        // single() fails the test unless exactly one dashboard fragment is attached.
        val dashboard = { home: StreamerHomeActivity -> home.supportFragmentManager.fragments.filterIsInstance<StreamerStatsHomeFragment>().single() }
        // The interest prompt lives in the dashboard's child fragments; this gives null until the
        // prompt has been added.
        val prompt = { home: StreamerHomeActivity -> dashboard(home).childFragmentManager.fragments.filterIsInstance<ProfileInterestDialog>().firstOrNull() }
        val home = openHome()
        waitFor { prompt(home)?.dialog?.isShowing == true }
        val page = prompt(home)!!.dialog!!.window!!.decorView
        assertTrue(screenText(page).containsAll(listOf("Talk about", "Movies")))
        Live.views(page).filterIsInstance<CheckBox>().first { it.text == "Movies" }.performClick()
        Live.views(page).filterIsInstance<Button>().first { it.text == "Save" }.performClick()
        waitFor { dashboard(home).helpContentDialogShown } // the prompt closes and the dashboard goes on to the help videos
        // Saving must reach the account's data, not only the screen.
        assertTrue(metadata().user.interests.any { it.interest == "Movies" })

        val again = openHome()
        waitFor { dashboard(again).helpContentDialogShown } // past the interests without a prompt
        assertNull(prompt(again))
    }
}
