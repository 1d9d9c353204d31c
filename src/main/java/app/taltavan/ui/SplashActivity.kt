package app.taltavan.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.BuildConfig
import app.taltavan.R
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.AppModel
import app.taltavan.service.ApiService
import app.taltavan.ui.home.AgentHomeActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The launcher. It reads the app details (login/app-details), keeps the switches that the other
 * screens read, and routes by the stored session: streamers, agents and users to their homes, and
 * to the login screen when nobody is signed in. Without the details it routes all the same, with
 * the switches last stored.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // An empty stored referrer goes to the request as null, not as an empty string.
        val referrer = SharedPref.getString(this, "REFERRER").ifEmpty { null }
        apiService.getAppStatus(BuildConfig.APPLICATION_ID, referrer).enqueue(object : Callback<AppModel> {
            override fun onResponse(call: Call<AppModel>, response: Response<AppModel>) {
                // A response without a body, such as an error status, leaves the stored switches
                // as they were. Routing follows either way, so the launcher never stalls on a bad
                // answer.
                response.body()?.let(::saveAppDetails)
                route()
            }

            override fun onFailure(call: Call<AppModel>, t: Throwable) {
                Timber.e(t)
                route()
            }
        })
    }

    /** Each switch goes under the name its readers use; IS_LIVE holds the inverse of live. */
    private fun saveAppDetails(app: AppModel) {
        // IS_PAYMENT_APP_MODE is true only when appMode is exactly "PAYMENT", matching case. Any
        // other mode, or none, stores false.
        mapOf(
            "GOOGLE_LOGIN" to app.googleLogin, "DEVICE_LOGIN" to app.deviceLogin, "OTP_LOGIN" to app.otpLogin,
            "FIREBASE_OTP" to app.firebaseOtp, "LIVE" to app.live, "IS_LIVE" to !app.live,
            "LIVE_STREAMING" to app.livestreaming, "USE_GAME_WALLET" to app.gameWallet,
            "HIDE_CALL_RATE" to app.hideCallRates, "HIDE_STREAMER_PICS" to app.hideStreamerPics,
            "HIDE_PREMIUM_STREAMERS" to app.hidePremiumStreamers,
            "HIDE_MY_LANGUAGE_STREAMERS" to app.hideMyLanguageStreamers,
            "HIDE_CALL_RATE_30_STREAMERS" to app.hideCallRate30Streamers, "NEW_GST_UI" to app.newGstUI,
            "TICKETS" to app.tickets, "ADJUST_TRACKING_ENABLED" to app.adjustTracking,
            "IS_PAYMENT_APP_MODE" to (app.appMode == "PAYMENT"), "COHOSTING_ENABLED" to app.cohostingEnabled
        ).forEach { (key, value) -> SharedPref.setBoolean(this, key, value) }
        SharedPref.setInt(this, "STREAMER_DESCRIPTION", app.streamerDescriptionType)
        SharedPref.setString(this, "PRIVACY_POLICY", app.getPrivacyPolicy)
        SharedPref.setString(this, "TERMS_AND_CONDITIONS", app.getTermsAndConditions)
        SharedPref.setString(this, "COMMUNITY_GUIDELINES", app.getCommunityGuidelines)
        // Held in a static field, not in SharedPref. It is set only when a body arrives and does
        // not survive the process.
        LoginActivity.registrationFrom = app.registrationForm
    }

    private fun route() {
        val home = when {
            // An empty ACCOUNT_ID means no session whatever USER_ROLE holds, so this check must
            // stay first. Roles are matched exactly; any other role, including none, goes to
            // HomeActivity.
            SharedPref.getString(this, "ACCOUNT_ID").isEmpty() -> LoginActivity::class.java
            SharedPref.getString(this, "USER_ROLE") == "STREAMER" -> StreamerHomeActivity::class.java
            SharedPref.getString(this, "USER_ROLE") == "AGENT" -> AgentHomeActivity::class.java
            else -> HomeActivity::class.java
        }
        // Extras the launcher was given (a notification's, say) go on to the home screen.
        startActivity(Intent(this, home).apply { intent.extras?.let(::putExtras) })
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish()
    }
}
