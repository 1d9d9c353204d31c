/*
 * Checks SplashActivity's routing, with the StandIn backend started before each test. With nothing
 * stored, the next activity is the login screen. With an account id and the STREAMER role stored,
 * the next started intent targets StreamerHomeActivity.
 */
package app.taltavan

import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launcher routes by the stored session. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun freshInstallReachesTheLoginScreen() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val login = nextActivity().get()
        assertTrue(login is LoginActivity)
        // isShown also needs every ancestor visible and the view attached, so this checks the
        // login layout is displayed, not just created.
        assertTrue((login as LoginActivity).binding.root.isShown)
    }

    @Test
    fun storedSessionReachesItsRolesHome() {
        SharedPref.setString(app(), "ACCOUNT_ID", "101")
        SharedPref.setString(app(), "USER_ROLE", "STREAMER")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Only the target class of the intent is compared; the home activity itself is never
        // created.
        assertEquals(StreamerHomeActivity::class.java.name, nextStartedIntent().component!!.className)
    }
}
