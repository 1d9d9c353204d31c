package app.taltavan.streamer

import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginResponse
import app.taltavan.nextActivity
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.waitFor
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The streamer edits the profile from the home's menu; a save sends it back to review. */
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
        waitFor { profile.binding.name.text.toString() == "Arjun" }
        profile.binding.ageBtn.performClick()
        waitFor { metadata().user.hideAge }
        profile.binding.name.setText("Arjun Rao")
        profile.binding.aboutMe.setText("Cricket,  cinema\nand chai.")
        profile.binding.submitBtn.performClick()

        waitFor { profile.isFinishing }
        val user = metadata().user
        assertEquals(listOf("Arjun Rao", "Cricket, cinema and chai.", "CREATED"), listOf(user.name, user.aboutMe, user.streamerStatus))
        assertEquals("CREATED", Gson().fromJson(SharedPref.getString(app(), "LOGIN_RESPONSE"), LoginResponse::class.java).streamerStatus)
    }
}
