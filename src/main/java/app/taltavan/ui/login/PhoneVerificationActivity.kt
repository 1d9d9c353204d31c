package app.taltavan.ui.login

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.R

/**
 * Verification of the number typed on the login screen (extras mobile, countryCode, loginAs).
 * One-time codes are not sent in this build, so the screen offers the device login instead: its
 * button answers [RESULT_FAST_LOGIN], on which the login screen starts the fast login.
 */
class PhoneVerificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verification)
        val countryCode = intent.getStringExtra("countryCode")?.let { "+$it " } ?: ""
        findViewById<TextView>(R.id.title).text = "$countryCode${intent.getStringExtra("mobile") ?: ""}"
        findViewById<TextView>(R.id.continueBtn).setOnClickListener {
            setResult(RESULT_FAST_LOGIN)
            finish()
        }
    }

    private companion object {
        const val RESULT_FAST_LOGIN = 22012024
    }
}
