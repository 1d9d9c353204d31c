/*
 * Drives the Settings screen, opened from the user's Account tab through openSettings or from the
 * streamer home's toolbar menu. Each test then checks what the action left on the server and in
 * SharedPref. Sign-out and deletion are checked from outside the UI: an old token, or a new Google
 * login with the same email, must get 403. The call-settings test opens Settings twice from one
 * home, so the second screen has to load the toggled box from the server.
 */
package app.taltavan.misc

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.home.openAccountTab
import app.taltavan.nextActivity
import app.taltavan.service.RetrofitInstance
import app.taltavan.settle
import app.taltavan.streamer.api
import app.taltavan.streamer.menu
import app.taltavan.streamer.openHome
import app.taltavan.streamer.signIn
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.misc.SettingsActivity
import app.taltavan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings, opened from the user's Account tab or the streamer's menu: sign out, delete the account, call settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun signOutEndsTheSessionAndShowsTheLogin() {
        val token = signIn("leaver@test.example").authToken!!
        val settings = openSettings()
        // The device-test row stays hidden for this account.
        assertFalse(settings.binding.testingBtn.isShown) // a streamer's row
        settings.binding.logOutBtn.performClick()
        assertTrue(nextActivity().get() is LoginActivity)
        assertEquals("", SharedPref.getString(app(), "AUTH_TOKEN"))
        // Putting the old token back makes api() send it. The 403 then shows the server has ended
        // the session, not just the app forgetting it.
        SharedPref.setString(app(), "AUTH_TOKEN", token)
        assertEquals(403, await { api().getUserDetails() }.code())
    }

    @Test
    fun deleteAccountAsksFirstThenSignsOut() {
        signIn("deleter@test.example")
        openSettings().binding.deleteAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(nextActivity().get() is LoginActivity)
        // After deletion, the same email can no longer sign in and is refused with 403.
        val again = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = "deleter@test.example")).execute() }
        assertEquals(403, again.code())
    }

    @Test
    fun aStreamersCallSettingIsKeptAcrossAReload() {
        signIn("tara@standin.test")
        val home = openHome()
        home.menu("Settings")
        val first = nextActivity().get() as SettingsActivity
        // A checked audio-call box shows the saved settings have arrived. Reading the random-call
        // box before that could see only its default.
        waitFor { first.binding.audioCallCheckbox.isChecked } // the metadata is in
        assertFalse(first.binding.randomCallCheckbox.isChecked)
        first.binding.randomCallCheckbox.performClick()
        // settle() lets the save started by the click complete before the screen is closed.
        settle()
        first.finish()

        home.menu("Settings")
        val again = nextActivity().get() as SettingsActivity
        // The second screen loads its state fresh, so a checked box here means the change was
        // stored.
        waitFor { again.binding.randomCallCheckbox.isChecked }
        assertTrue(again.binding.audioCallCheckbox.isChecked)
    }

    /**
     * Taps the settings button on the Account tab and returns the Settings activity it started.
     */
    private fun openSettings(): SettingsActivity {
        openAccountTab().requireView().findViewById<View>(R.id.settingBtn).performClick()
        return nextActivity().get() as SettingsActivity
    }
}
