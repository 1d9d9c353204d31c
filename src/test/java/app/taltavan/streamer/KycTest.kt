/*
 * Tests streamer KYC against the test server in three ways. openKyc builds the KYC screen
 * directly, in edit mode, with every field filled except the id proof. pickPicture answers the
 * gallery with a small JPEG. metadata() reads the user's KYC back from the server. The first test
 * submits with a proof and the second without one. The third signs in a new number through the
 * streamer login button and follows the onboarding pager from the KYC page to the age-proof page.
 * From there it goes through the splash to the streamer home.
 */
package app.taltavan.streamer

import android.Manifest
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.databinding.FragmentAgeProofBinding
import app.taltavan.databinding.FragmentKycBinding
import app.taltavan.home.roleSignIn
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.onboarding.fragments.AgeProofFragment
import app.taltavan.ui.onboarding.fragments.KycFragment
import app.taltavan.ui.user.KycSubmitActivity
import app.taltavan.ui.user.UserViewModel
import app.taltavan.waitFor
import com.google.gson.Gson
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

/** KYC: the KYC screen submits with the uploaded id proof; a new streamer's onboarding keeps the details. */
@RunWith(RobolectricTestRunner::class)
class KycTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun theKycScreenUploadsTheProofSubmitsAndReturnsHome() {
        signIn("pooja@standin.test")
        val kyc = openKyc()
        pickPicture(kyc, kyc.binding.kycPicker)
        // The picker takes the gallery result asynchronously. Submitting before it holds one
        // picture would take the no-proof path.
        waitFor { kyc.binding.kycPicker.getSelectedPictures().size == 1 }
        kyc.binding.submitBtn.performClick()
        // Submitting only starts the streamer home by intent, so the intent's target is checked
        // without building that activity.
        assertEquals(StreamerHomeActivity::class.java.name, nextStartedIntent().component!!.className)
        val data = metadata().user.kycData!!
        // The PAN and IFSC are the ones openKyc typed. The status and slab are read as the server
        // stored them after the submit.
        assertEquals(listOf("ABCDE1234F", "HDFC0001234", "SUBMITTED", 1), listOf(data.panNumber, data.ifsc, data.kycStatus, data.tdsSlab))
        // The stored proof is a path under /files/, so the picture was uploaded and its location
        // submitted.
        assertTrue(data.idProof!!.contains("/files/"))
    }

    @Test
    fun withoutAnIdProofNothingIsSent() {
        signIn("diya@standin.test")
        openKyc().binding.submitBtn.performClick()
        // Without a picture the screen stops at this toast, and the server still has no KYC data
        // for the user.
        assertEquals("Aadhar required", ShadowToast.getTextOfLatestToast())
        assertNull(metadata().user.kycData)
    }

    @Test
    fun aNewNumbersStreamerLoginOnboardsThroughTheKycAndAgeProofPagesToTheStreamerHome() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A number new to the server, signed in through the streamer button, lands on the
        // onboarding activity.
        val onboard = roleSignIn("9812300001") { it.binding.streamerLoginBtn } as OnboardActivity
        // Right after this sign-in, SHOW_BONUS is stored as true and APP_ACCESS as false.
        assertEquals(listOf(true, false), listOf(SharedPref.getBoolean(app(), "SHOW_BONUS"), SharedPref.getBoolean(app(), "APP_ACCESS")))
        waitFor { onboard.supportFragmentManager.fragments.any { it is KycFragment && it.view != null } }
        val page = FragmentKycBinding.bind(onboard.supportFragmentManager.fragments.first { it is KycFragment }.requireView())
        page.realName.setText("New Comer")
        // The date is typed day-month-year. The saved model below holds 1995-01-15, so the page
        // reformats it before saving.
        page.dob.setText("15-01-1995")
        page.pan.setText("ABCDE1234F")
        page.bankAccountNo.setText("12345678")
        page.ifsc.setText("HDFC0001234")
        pickPicture(onboard, page.kycPicker)
        val model = ViewModelProvider(onboard)[UserViewModel::class.java].onBoardModel
        // onBoardModel belongs to the activity's shared UserViewModel. Its idProof is set once the
        // picked picture is handled, and tapping Next before that would leave it null.
        waitFor { model.idProof != null }
        page.nextBtn.performClick()

        // Next moves the pager to index 1. By then the form is saved in SharedPref under
        // ONBOARD_MODEL, while the server still has no KYC data.
        waitFor { onboard.viewPager!!.currentItem == 1 }
        val saved = Gson().fromJson(SharedPref.getString(app(), "ONBOARD_MODEL"), UserViewModel.OnBoardModel::class.java)
        assertEquals(listOf("New Comer", "1995-01-15", "ABCDE1234F", model.idProof), listOf(saved.realName, saved.dob, saved.panNumber, saved.idProof))
        assertNull(metadata().user.kycData)
        waitFor { onboard.supportFragmentManager.fragments.any { it is AgeProofFragment && it.view != null } }
        val ageProof = FragmentAgeProofBinding.bind(onboard.supportFragmentManager.fragments.first { it is AgeProofFragment }.requireView())
        // The age-proof page has no picture of its own and accepts the one picked on the KYC page.
        ageProof.nextBtn.performClick() // the proof picked on the KYC page stands
        // Finishing onboarding starts the splash, which then routes the streamer to the home, so
        // the two started activities are taken in order.
        assertTrue(nextActivity().get() is SplashActivity)
        assertTrue(nextActivity().get() is StreamerHomeActivity)
    }

    /** As the withdraw dialog opens it, with the form filled but for the id proof. */
    private fun openKyc(): KycSubmitActivity {
        // The "edit" extra is true, as the withdraw dialog passes it.
        val intent = Intent(app(), KycSubmitActivity::class.java).putExtra("edit", true)
        val kyc = Robolectric.buildActivity(KycSubmitActivity::class.java, intent).setup().get()
        with(kyc.binding) {
            realName.setText("Test Name")
            bankAccountNo.setText("12345678")
            ifsc.setText("HDFC0001234")
            pan.setText("ABCDE1234F")
        }
        return kyc
    }
}
