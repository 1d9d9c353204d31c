/*
 * Runs the code step of the phone login. Creating the screen asks the backend to send a code, and
 * each tap on the verify button posts the typed code. Both calls share the generic answer
 * callback, which passes a successful body on and turns anything else into a toast. A validated
 * code reaches loginResponse, which writes the session keys to SharedPref and then restarts the
 * task at onboarding or the splash screen. The number and the requested role are read from the
 * intent once, through the lazy fields.
 */
package app.taltavan.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.OtpModel
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.onboarding.OnboardActivity
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Verification of the number typed on the login screen (extras mobile, countryCode, loginAs): the
 * backend sends a code to the number, the typed code is validated and the session stored, with the
 * role asked for a streamer or agent login; as on the login screen, an empty profile in a vitok
 * build then goes to onboarding, any other to the launcher. Its other button answers
 * [RESULT_FAST_LOGIN], on which the login screen starts the device login instead.
 */
class PhoneVerificationActivity : AppCompatActivity() {

    private val apiService by lazy { RetrofitInstance.getLoginService(this) }
    /**
     * A missing extra becomes an empty number, which is still sent; the same value goes into both
     * the send request and the validate request.
     */
    private val mobile by lazy { intent.getStringExtra("mobile") ?: "" }
    /**
     * Defaults to "USER"; it is passed with the send request and later decides the stored role.
     */
    private val loginAs by lazy { intent.getStringExtra("loginAs") ?: "USER" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verification)
        // With countryCode "91" and mobile "9876543210" the title reads "+91 9876543210"; without
        // the extra only the number shows.
        val countryCode = intent.getStringExtra("countryCode")?.let { "+$it " } ?: ""
        findViewById<TextView>(R.id.title).text = "$countryCode$mobile"
        findViewById<TextView>(R.id.continueBtn).setOnClickListener {
            setResult(RESULT_FAST_LOGIN)
            finish()
        }
        // The empty lambda ignores the send reply, so only a failure is visible, as a toast.
        apiService.sendOTPV2(OtpModel(mobile), loginAs).enqueue(answer {})
        findViewById<TextView>(R.id.verify_btn).setOnClickListener {
            val otp = findViewById<EditText>(R.id.code).text.toString()
            apiService.validateOTP(OtpModel(mobile, otp)).enqueue(answer(::loginResponse))
        }
    }

    /** Hands a successful body on; an error shows the parsed reason, a failed connection the network toast. */
    private fun <T> answer(then: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Both a success status and a body are required; a success with an empty body also
            // shows the error toast.
            if (response.isSuccessful && body != null) then(body) else Toast.makeText(
                this@PhoneVerificationActivity,
                getString(R.string.toast_error_message) + ": " + ErrorHandler.parseError(response).reason,
                Toast.LENGTH_SHORT
            ).show()
        }

        override fun onFailure(call: Call<T>, t: Throwable) = Helper.noNetworkToast(this@PhoneVerificationActivity, t)
    }

    /** Stores the session as the login screen does, the role being the one asked unless a user login. */
    private fun loginResponse(loginResponse: LoginResponse) {
        SharedPref.setString(this, "ACCOUNT_ID", "${loginResponse.id}")
        SharedPref.setString(this, "AUTH_TOKEN", loginResponse.authToken)
        // A loginAs of "AGENT" is stored as is; a "USER" login becomes "STREAMER" when the
        // response marks a streamer.
        SharedPref.setString(
            this, "USER_ROLE",
            if (loginAs != "USER") loginAs else if (loginResponse.streamer) "STREAMER" else "USER"
        )
        SharedPref.setString(this, "LOGIN_RESPONSE", Gson().toJson(loginResponse))
        SharedPref.setBoolean(this, "USER_DETAILS_AVAILABLE", !loginResponse.isEmpty)
        val onboard = loginResponse.isEmpty && LoginActivity.isVitok
        if (onboard) {
            // The onboarding flags are written only on this path; other logins leave any earlier
            // values in place.
            SharedPref.setBoolean(this, "SHOW_BONUS", true)
            SharedPref.setBoolean(this, "APP_ACCESS", false)
        }
        val intent = Intent(this, if (onboard) OnboardActivity::class.java else SplashActivity::class.java)
        // Clearing the task removes this screen and those under it, so Back cannot lead back into
        // the login flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * A custom result code, distinct from RESULT_OK and RESULT_CANCELED.
         */
        const val RESULT_FAST_LOGIN = 22012024
    }
}
