package app.taltavan.ui.login

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.taltavan.R

/** Agent sign-up, opened from the login screen with the typed number (extra number). */
class AgentRegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_registration)
        // A missing extra leaves the field empty.
        findViewById<EditText>(R.id.input_number).setText(intent.getStringExtra("number"))
    }
}
