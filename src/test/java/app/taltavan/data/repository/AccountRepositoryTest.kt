/*
 * Signs a user in with Google the way the login screen does, writes the returned token to
 * SharedPref under AUTH_TOKEN, and only then calls AccountRepository. The repository is built from
 * the same AppModule client and API service the app uses. One test checks that the balance nested
 * in the user details matches the separate wallet-balance call. The other covers two failures in
 * order: first a token the backend refuses, then a device with no network, faked through
 * Robolectric's ConnectivityManager shadow.
 */
package app.taltavan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.service.RetrofitInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account data layer over the client the app builds (AppModule), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    private lateinit var repository: AccountRepository

    @Before
    fun setUp() {
        StandIn.ensure()
        // StandIn.ensure() runs before the repository is built, so every test starts with the
        // backend ready.
        repository = AccountRepository(AppModule.provideApiService(AppModule.provideOkHttpClient(app())), app())
    }

    /** Signs in with Google as the login screen does and keeps the session token as it does. */
    private fun signIn(email: String) {
        val response = await {
            RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute()
        }
        // body()!! fails the test right here if sign-in returned no body, instead of leaving a
        // later call to fail with a missing token.
        SharedPref.setString(app(), "AUTH_TOKEN", response.body()!!.authToken)
    }

    @Test
    fun signedInUserGetsMetadataAndBalance() {
        signIn("repo-user@test.example")
        val details = await { repository.getUserDetails() }
        // Passing the message as the assertion text means a failure reports the repository's own
        // error.
        assertTrue(details.message, details is Resource.Success)
        val balance = await { repository.getUserWalletBalance() }
        assertTrue(balance is Resource.Success)
        // Both calls must report the same balance, within 0.001 as the values are doubles.
        assertEquals(details.data!!.balance.balance, balance.data!!.balance, 0.001)
    }

    @Test
    fun failuresBecomeErrorsWithTheirMessage() {
        SharedPref.setString(app(), "AUTH_TOKEN", "not-a-session")
        val refused = await { repository.getUserDetails() }
        assertTrue(refused is Resource.Error)
        // The message must be the server's own refusal text, not blank and not the generic
        // error_unknown fallback.
        assertTrue(refused.message!!.isNotBlank() && refused.message != app().getString(R.string.error_unknown))

        val connectivity = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the default network and the active network info are cleared, so the repository's
        // connectivity check sees no network and answers with not_connected.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = await { repository.getUserWalletBalance() }
        assertEquals(app().getString(R.string.not_connected), offline.message)
    }
}
