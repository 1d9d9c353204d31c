/*
 * Signs in through the login screen's role buttons in a build with LoginActivity.isVitok set, then
 * checks the agent's home. roleSignIn() types the number, taps the given button and enters the
 * code that verification() returns for that number. It gives back whatever screen opens next, and
 * agentSignIn() expects that to be the launcher, which then opens AgentHomeActivity. One test
 * filters and removes referred streamers and reads the earnings tab after a gift. The other
 * submits KYC and withdraws all beans through WithdrawDialog.
 */
package app.taltavan.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.enterCode
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.nextActivity
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.streamer.menu
import app.taltavan.streamer.metadata
import app.taltavan.streamer.submitKyc
import app.taltavan.ui.home.AgentHomeActivity
import app.taltavan.ui.home.agent.fragments.EarningFragment
import app.taltavan.ui.login.LoginActivity
import app.taltavan.verification
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * In a vitok build, from the launcher: types [number] on the login screen, taps the role login [button] picks (one such a build
 * shows) and enters the code sent to the number; returns the screen the app opens next.
 */
internal fun roleSignIn(number: String, button: (LoginActivity) -> View): Activity {
    // isVitok is a static flag; the finally block resets it even when an assertion fails, so later
    // tests see the default.
    LoginActivity.isVitok = true
    try {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = nextActivity().get() as LoginActivity
        login.binding.customerId.setText(number)
        // The button must be visible before it is tapped; a build without that role button fails
        // here.
        assertTrue(button(login).isShown)
        button(login).performClick()
        val (verify, code) = verification(number)
        verify.enterCode(code)
        return nextActivity().get()
    } finally {
        LoginActivity.isVitok = false
    }
}

/** The seeded agent's role login: the app stores the session and opens the agent's home through the launcher, which this returns. */
internal fun agentSignIn(): AgentHomeActivity {
    // After the code the app returns to the launcher, which then opens the agent's home.
    assertTrue(roleSignIn("9000000201") { it.binding.agentLoginBtn } is SplashActivity)
    return nextActivity().get() as AgentHomeActivity
}

/** The agent's home lists the streamers the agent referred, filtered by the sheet, and removes one; their earnings; the payout. */
@RunWith(RobolectricTestRunner::class)
class AgentHomeTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun agentFiltersItsStreamersAndRemovesOne() {
        val fan = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = "fan@test.example")).execute() }.body()!!
        SharedPref.setString(app(), "AUTH_TOKEN", fan.authToken)
        // The gift to streamer 105 is sent before the agent signs in, so the earnings tab has one
        // streamer to list.
        await { AppModule.provideApiService(AppModule.provideOkHttpClient(app())).sendGift(105, 1, null) } // Riya earns this week
        val home = agentSignIn()
        assertEquals("AGENT", SharedPref.getString(app(), "USER_ROLE"))
        val rv = home.binding.rv
        waitFor { ids(rv) == listOf("104", "105", "107") }

        // The Filter item is found by title and triggered through MenuBuilder.performItemAction
        // with no flags, as a tap would.
        val filter = home.binding.toolbar.menu.let { m -> (0 until m.size()).map(m::getItem).first { it.title == "Filter" } }
        (home.binding.toolbar.menu as MenuBuilder).performItemAction(filter, 0)
        val sheet = { home.supportFragmentManager.findFragmentByTag("AgentStreamerFilterBottomSheet")?.view }
        waitFor { sheet() != null }
        sheet()!!.findViewById<View>(R.id.inactive).performClick()
        // The inactive filter keeps 104 and 107 and drops 105.
        waitFor { ids(rv) == listOf("104", "107") } // the offline ones

        // Removing the first row (104) leaves only 107.
        rows(rv).first().findViewById<View>(R.id.remove_btn).performClick()
        waitFor { ids(rv) == listOf("107") }

        // Tab index 1 holds EarningFragment.
        home.binding.tabLayout.getTabAt(1)!!.select()
        waitFor { home.findViewById<TextView>(R.id.performance_balance)?.text == "1 streamers earned this week" }
        val earnings = home.supportFragmentManager.fragments.first { it is EarningFragment }.requireView().findViewById<RecyclerView>(R.id.rv)
        val row = (rows(earnings).single() as TextView).text.toString()
        // The row must show streamer 105's name and id and a positive whole number of beans with
        // no leading zero.
        assertTrue(row, Regex("Riya \\(#105\\): [1-9][0-9]* beans").matches(row))
    }

    @Test
    fun agentWithdrawsItsBeansWithItsKyc() {
        val home = agentSignIn()
        // KYC is submitted before the Withdraw item is used.
        submitKyc("ABCDE1234F")
        home.menu("Withdraw")
        // The dialog's root view is found again on each call through its withdraw button, since
        // the dialog may not exist yet.
        val dialog = { (home.supportFragmentManager.findFragmentByTag("WithdrawDialog") as? DialogFragment)?.dialog?.findViewById<View>(R.id.withdraw_btn)?.rootView }
        waitFor { dialog() != null }
        assertEquals("6000", dialog()!!.findViewById<TextView>(R.id.available_beans).text)
        assertEquals("(1%)", dialog()!!.findViewById<TextView>(R.id.tds_per).text)

        dialog()!!.findViewById<View>(R.id.withdraw_btn).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("WithdrawDialog") == null }
        // Withdrawing takes the full 6000 shown, so the stored beans drop to 0.
        assertEquals(0, metadata().balance.beans)
    }

    /**
     * Same forced layout as the account test, but 4000 tall so more rows fit.
     */
    private fun rows(rv: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map(rv::getChildAt)
    }

    /**
     * The streamer_id text of each laid-out row.
     */
    private fun ids(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.streamer_id).text.toString() }
}
