/*
 * Walks a streamer's profile edit, opened from the home's toolbar menu, and checks each change at
 * the server through metadata(). The age toggle and the interests sheet take effect on the server
 * before the form is submitted. The name and about text are checked only after the submit. After
 * it, both the server and the locally stored login response show the status CREATED.
 */
package app.taltavan.streamer

import android.widget.Button
import android.widget.TextView
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginResponse
import app.taltavan.live.Live
import app.taltavan.nextActivity
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.waitFor
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The streamer edits the profile from the home's menu (age, interests); a save sends it back to review. */
@RunWith(RobolectricTestRunner::class)
class StreamerProfileTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun savingTheProfileStoresItAndSetsTheStatusBackToCreated() {
        signIn("arjun@standin.test")
        openHome().menu("My profile")
        val profile = nextActivity().get() as MyProfileActivity
        // The profile has loaded once the name field shows Arjun; edits start only then.
        waitFor { profile.binding.name.text.toString() == "Arjun" }
        profile.binding.ageBtn.performClick()
        waitFor { metadata().user.hideAge }
        profile.binding.editInterest.performClick() // Arjun adds Music to his interests
        // This is a lambda, so each call looks up the sheet again. It finds the fragment tagged
        // BottomSheet and returns its buttons, or an empty list while the sheet has no view.
        val sheet = { profile.supportFragmentManager.findFragmentByTag("BottomSheet")?.view?.let(Live::views).orEmpty().filterIsInstance<Button>() }
        waitFor { sheet().any { it.text == "Music" } }
        sheet().first { it.text == "Music" }.performClick()
        sheet().first { it.text == "Save" }.performClick()
        waitFor { Live.views(profile.binding.selectedInterestGroup).any { (it as? TextView)?.text == "Music" } }
        // Music comes first, ahead of the interests Arjun already had.
        assertEquals(listOf("Music", "Movies", "Fitness"), metadata().user.interests.map { it.interest })
        profile.binding.name.setText("Arjun Rao")
        // The text has a double space and a newline. The saved value, "Cricket, cinema and chai.",
        // shows both become single spaces.
        profile.binding.aboutMe.setText("Cricket,  cinema\nand chai.")
        profile.binding.submitBtn.performClick()

        waitFor { profile.isFinishing }
        val user = metadata().user
        assertEquals(listOf("Arjun Rao", "Cricket, cinema and chai.", "CREATED"), listOf(user.name, user.aboutMe, user.streamerStatus))
        // The saved session in LOGIN_RESPONSE is updated too, not only the server's copy.
        assertEquals("CREATED", Gson().fromJson(SharedPref.getString(app(), "LOGIN_RESPONSE"), LoginResponse::class.java).streamerStatus)
    }
}
