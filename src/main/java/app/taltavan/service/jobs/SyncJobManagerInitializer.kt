package app.taltavan.service.jobs

import android.content.Context
import app.taltavan.common.utils.RxBus
import app.taltavan.db.LocalDB
import app.taltavan.service.ApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Start-up hook for background sync jobs. No screen or service of the app relies on a periodic
 * job (chats, balances and live data are fetched when shown), so none is scheduled.
 */
@Singleton
class SyncJobManagerInitializer @Inject constructor() {

    /**
     * Does nothing with its arguments, so a call has no effect whatever is passed, and calling it
     * more than once changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(context: Context, apiService: ApiService, appDB: LocalDB, rxBus: RxBus) {
    }
}
