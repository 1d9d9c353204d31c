/*
 * Handles the END_COHOSTING broadcast by asking the server, on an IO coroutine, to end the co-host
 * session, then posting an ENDED event on the RxBus and sending END_COHOSTING to UserCohostService
 * whether or not that call succeeded.
 */
package app.taltavan.common.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.taltavan.common.agora.CohostEvent
import app.taltavan.common.agora.CohostEventType
import app.taltavan.common.utils.Constants
import app.taltavan.common.utils.RxBus
import app.taltavan.service.ApiService
import app.taltavan.service.UserCohostService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The "End Co-host" action of the co-host notification: ends the session COHOST_ID on the
 * server, tells the live screen over the bus and stops UserCohostService.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class UserCohostBroadcastReceiver : Hilt_UserCohostBroadcastReceiver() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var rxBus: RxBus

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive performs the Hilt injection, so it must run before apiService or rxBus
        // is used.
        super.onReceive(context, intent)
        if (intent.action != Constants.END_COHOSTING) return
        // A missing COHOST_ID reads as -1, which skips the server call but still ends the session
        // locally.
        val cohostId = intent.getLongExtra("COHOST_ID", -1)
        // goAsync keeps the broadcast alive after onReceive returns; finish must be called exactly
        // once, hence in finally.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (cohostId != -1L) apiService.endCohostUserSide(cohostId)
            } catch (e: Exception) {
                Timber.e(e, "End co-host failed")
            } finally {
                rxBus.send(CohostEvent(CohostEventType.ENDED, cohostId))
                context.startService(
                    Intent(context, UserCohostService::class.java).setAction(Constants.END_COHOSTING)
                )
                pending.finish()
            }
        }
    }
}
