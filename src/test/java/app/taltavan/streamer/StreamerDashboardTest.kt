package app.taltavan.streamer

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.nextActivity
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import app.taltavan.ui.misc.ContractWebViewActivity
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The streamer's dashboard: the earnings of today and of the week, the top three of a period, the contract. */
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
        val figure = { id: Int -> home.findViewById<TextView>(id)?.text.toString().toIntOrNull() }
        waitFor { figure(R.id.dailyEarning) != null && figure(R.id.weeklyEarning) != null }
        val (today, week, beans) = Triple(figure(R.id.dailyEarning)!!, figure(R.id.weeklyEarning)!!, metadata().balance.beans)

        SharedPref.setString(app(), "AUTH_TOKEN", fan.authToken)
        await { api().sendGift(111, 2, null) }
        SharedPref.setString(app(), "AUTH_TOKEN", rahul.authToken)
        val earned = metadata().balance.beans - beans
        home.findViewById<View>(R.id.chip_livestream).performClick() // each kind of earning refreshes the figures
        home.findViewById<View>(R.id.chip_one_to_one).performClick()
        waitFor { figure(R.id.dailyEarning) == today + earned && figure(R.id.weeklyEarning) == week + earned }
        assertTrue(earned > 0)

        home.findViewById<View>(R.id.chip_last_week).performClick() // nobody earned then: the most followed lead
        val names = { listOf(R.id.streamer_first_name, R.id.streamer_second_name, R.id.streamer_third_name).map { home.findViewById<TextView>(it).text.toString() } }
        waitFor { names() == listOf("Kavya", "Sana", "Tara") }
    }

    @Test
    fun anUnsignedContractOpensAndClosesWhenSigned() {
        val nila = signIn("nila@standin.test")
        submitKyc("ABCDE1234F")
        openHome()
        val view = { ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.viewButton) }.firstOrNull { it.text == "View contract" } }
        waitFor { view() != null }
        view()!!.performClick()
        val contract = nextActivity().get() as ContractWebViewActivity
        assertTrue(contract.intent.getStringExtra("url")!!.endsWith("contract/${nila.id}"))

        StreamerStatsHomeFragment.resume = false
        LocalBroadcastManager.getInstance(app()).sendBroadcast(Intent(StreamerStatsHomeFragment.CONTRACT_SIGNED))
        waitFor { contract.isFinishing }
        assertEquals(true, StreamerStatsHomeFragment.resume)
    }
}
