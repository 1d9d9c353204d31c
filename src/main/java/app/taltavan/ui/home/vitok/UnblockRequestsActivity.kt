package app.taltavan.ui.home.vitok

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.data.repository.account.AccountRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The streamer's pending unblock requests (streamer/unblock-requests), opened from the dashboard. */
@AndroidEntryPoint(AppCompatActivity::class)
class UnblockRequestsActivity : Hilt_UnblockRequestsActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unblock_requests)
        lifecycleScope.launch {
            val result = accountRepository.getUnblockUserRequest()
            findViewById<TextView>(R.id.text).text = result.data?.let {
                if (it.isEmpty()) getString(R.string.no_data_found) else "${it.size} pending unblock requests"
            } ?: result.message
        }
    }
}
