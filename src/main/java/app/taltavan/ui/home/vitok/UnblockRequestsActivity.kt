/*
 * Loads the requests through AccountRepository and rebuilds, in code, one row per request inside a
 * column added beside the layout's text view. Each answer runs its repository call and on success
 * reloads the whole list, so the answered request drops out. A failed answer shows a toast and
 * leaves the list as it was.
 */
package app.taltavan.ui.home.vitok

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.repository.account.AccountRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The streamer's pending unblock requests (streamer/unblock-requests), opened from the dashboard:
 * who asks and their message, each with accept (the user is unblocked) and reject.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class UnblockRequestsActivity : Hilt_UnblockRequestsActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository
    /**
     * Built on first use in onCreate, once the activity has a context.
     */
    private val requests by lazy { column(padding = 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unblock_requests)
        (findViewById<TextView>(R.id.text).parent as ViewGroup).addView(requests)
        load()
    }

    private fun load() = lifecycleScope.launch {
        val result = accountRepository.getUnblockUserRequest()
        // The text shows the count, the no-data message when the list is empty, or the server
        // message when there is no data.
        findViewById<TextView>(R.id.text).text = result.data?.let {
            if (it.isEmpty()) getString(R.string.no_data_found) else "${it.size} pending unblock requests"
        } ?: result.message
        // Cleared first so a reload replaces the rows instead of adding to them.
        requests.removeAllViews()
        result.data?.forEach { request ->
            requests.addView(column(label("${request.userName}: ${request.message}"), row(
                button("Accept") { answer { accountRepository.streamerUnblockRequestAccept(request.id) } },
                button("Reject") { answer { accountRepository.streamerUnblockRequestReject(request.id) } }
            ), padding = 0))
        }
    }

    /**
     * Takes the repository call as a suspend lambda so accept and reject share one way of handling
     * the result.
     */
    private fun answer(call: suspend () -> Resource<SuccessModel>) {
        lifecycleScope.launch {
            val result = call()
            if (result is Resource.Success) load() else toast(result.message ?: getString(R.string.error_unknown))
        }
    }
}
