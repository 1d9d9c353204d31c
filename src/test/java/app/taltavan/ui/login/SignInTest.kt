/*
 * Runs the sign-in flows from the splash screen under Robolectric, checking what each path stores
 * in SharedPref and which activity it starts next. Fast login, Google sign-in with a hand-made ID
 * token, and a phone number with its sent code all end in assertReachedUserHome. That check
 * expects a second SplashActivity, a stored token, account id and USER role, and then
 * HomeActivity. The number test turns on the FIREBASE_OTP flag and walks through the toasts for
 * empty, short, long and offline input. The error test signs in to a deleted account and answers
 * Google with no token.
 */
package app.taltavan.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.enterCode
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.settle
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.verification
import app.taltavan.waitFor
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in from the launcher: fast login by device, Google, the number checks and the error answers. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    @Test
    fun fastLoginByDeviceStoresTheSessionAndReachesTheUserHome() {
        val login = loginScreen()
        login.binding.fastLoginBtn.performClick()
        assertReachedUserHome()
    }

    @Test
    fun googleSignInSendsTheIdTokenAndReachesTheUserHome() {
        val login = loginScreen()
        googleSignIn(login, idToken("asha@example.com", "Asha"))
        assertTrue(SharedPref.getString(app(), "LOGIN_RESPONSE").contains("\"name\":\"Asha\""))
        assertReachedUserHome()
    }

    @Test
    fun numberEntryChecksTheNumberBeforeVerification() {
        SharedPref.setBoolean(app(), "FIREBASE_OTP", true) // number entry with a country code, no length cap
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.termsCheckbox.isChecked = true
        fun submit(number: String): String? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // past the double-tap guard
            login.binding.customerId.setText(number)
            login.binding.loginBtn.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // An empty field gives the required-number toast, and 5 or 11 digits give the
        // invalid-number toast; only the 10-digit number goes on to verification.
        assertEquals(login.getString(R.string.toast_number_required), submit(""))
        assertEquals(login.getString(R.string.toast_invalid_number), submit("12345"))
        assertEquals(login.getString(R.string.toast_invalid_number), submit("98765432101"))
        submit("9876543210")
        val verify = nextStartedIntent()
        assertEquals(PhoneVerificationActivity::class.java.name, verify.component!!.className)
        // The number is passed without its country code, which goes separately as 91, and the role
        // asked for is USER.
        assertEquals(listOf("9876543210", "USER", "91"), listOf("mobile", "loginAs", "countryCode").map { verify.getStringExtra(it) })

        // With no default network and no active network info the screen sees no connection, so the
        // same valid number now gets the not-connected toast instead of verification.
        val cm = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(login.getString(R.string.not_connected), submit("9876543210"))
    }

    @Test
    fun aNumberSignsInWithTheCodeSentToItAndAWrongCodeIsRefused() {
        val login = loginScreen()
        login.binding.customerId.setText("9812345670")
        login.binding.loginBtn.performClick()
        val (verify, code) = verification("9812345670")
        // Picks a code sure to differ from the real one: 111111 when the sent code is 000000, else
        // 000000.
        verify.enterCode(if (code == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.toast_error_message) + ": Wrong code" }
        // A wrong code leaves no session token stored.
        assertEquals("", SharedPref.getString(app(), "AUTH_TOKEN"))
        verify.enterCode(code)
        assertReachedUserHome()
    }

    @Test
    fun aDeletedAccountIsSignedOutAndOtherErrorsShowTheReason() {
        val login = loginScreen()
        val email = "gone@example.com"
        // Signs the same email in straight through the API to get its token, and stores it so that
        // the delete call is made as that user.
        val token = await { login.apiService.validateWithGoogle(LoginModel(payload = email)).execute().body()!!.authToken!! }
        SharedPref.setString(app(), "AUTH_TOKEN", token)
        await { login.apiService.deleteUserAccount() }

        googleSignIn(login, idToken(email, "Gone"))
        // Signing in to the deleted account sends the user back to LoginActivity with the token
        // cleared.
        assertEquals(LoginActivity::class.java.name, nextStartedIntent().component!!.className)
        assertEquals("", SharedPref.getString(app(), "AUTH_TOKEN"))

        googleSignIn(login, null) // an account handed back without an id token
        assertEquals(login.getString(R.string.toast_error_message) + ": Missing Google sign-in token", ShadowToast.getTextOfLatestToast())
    }

    /** The launcher on a fresh install, with the terms ticked on the login screen it opens. */
    private fun loginScreen(): LoginActivity {
        // setup() takes the splash screen through create, start and resume, and on a fresh install
        // it starts the login activity that nextActivity() then builds.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return (nextActivity().get() as LoginActivity).also { it.binding.termsCheckbox.isChecked = true }
    }

    /** Taps Google sign-in and answers as the sign-in hub does: keeps the account and hands it back. */
    private fun googleSignIn(login: LoginActivity, idToken: String?) {
        login.binding.googleLoginBtn.performClick()
        // The intent the Google button started is the request that the result below answers.
        val hub = nextStartedIntent()
        // The account id comes from the token's hash, so a null token still gives one ("g-0"), and
        // the expiry is one hour from now in seconds.
        val account = GoogleSignInAccount.zaa("g-" + idToken.hashCode(), idToken, "someone@example.com", "Someone", null, null,
            null, System.currentTimeMillis() / 1000 + 3600, "obfuscated-id", HashSet())
        zbn.zbc(login).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // Delivers the account to the login activity as the answer to that request; settle() then
        // lets the work it starts finish before the caller asserts.
        shadowOf(login).receiveResult(hub, Activity.RESULT_OK, data)
        settle()
    }

    private fun idToken(email: String, name: String): String {
        // The token has the three dot-separated parts of a JWT: a header naming RS256, a payload
        // with sub, email and name, and the literal sig; each encoded part is URL-safe Base64
        // without padding or line breaks, as JWTs use.
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"RS256"}""") + "." + part("""{"sub":"$email","email":"$email","name":"$name"}""") + ".sig"
    }

    private fun assertReachedUserHome() {
        // A successful login starts SplashActivity again, and that splash then starts HomeActivity
        // for the stored USER session, which the last line checks.
        val splash = nextActivity().get()
        assertTrue(splash is SplashActivity)
        assertTrue(SharedPref.getString(app(), "AUTH_TOKEN").isNotEmpty())
        assertTrue(SharedPref.getString(app(), "ACCOUNT_ID").isNotEmpty())
        assertEquals("USER", SharedPref.getString(app(), "USER_ROLE"))
        assertEquals(HomeActivity::class.java.name, nextStartedIntent().component!!.className)
    }
}
