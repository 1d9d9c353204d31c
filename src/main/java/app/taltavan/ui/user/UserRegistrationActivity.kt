package app.taltavan.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.R
import app.taltavan.ui.SplashActivity

/**
 * The welcome step of a new user's sign-up, shown after the first login when the app asks for
 * registration; continuing goes on through the launcher to the home screen.
 */
class UserRegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_registration)
        findViewById<View>(R.id.continueBtn).setOnClickListener {
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back can't return to this
            // step. The launcher then takes over the routing.
            startActivity(Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
