/*
 * Opens the generic recharge dialog for the streamer detail screen, using the unpaid-recharge
 * message and no profile or rate, unlike the call-time prompt. Dismissing does nothing, retrying
 * reloads user details, and any exception while building or showing it becomes a generic error
 * toast.
 */
package app.taltavan.ui.home

import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.Balance
import app.taltavan.ui.dialog.RechargeDialog

class RechargeHandler(
    private val streamerActivity: StreamerDetailActivity,
    private val userBalance: Balance
) : (Boolean) -> Unit {

    override fun invoke(isAudioOnly: Boolean) {
        try {
            val message: String =
                streamerActivity.getString(R.string.recharge_message_unpaid)
            val dialog = RechargeDialog(
                streamerDetails = null,
                userBalance,
                profile = null,
                message = message,
                rate = null,
                dismissCallback = EmptyAction,
                retryCallback = RechargeRetryAction(streamerActivity)
            )

            // Being cancelable lets the user dismiss the dialog with the back button.
            dialog.isCancelable = true
            if (dialog.isAdded || dialog.isVisible) return

            dialog.show(streamerActivity.supportFragmentManager, "RechargeDialog")
        } catch (e: Exception) {
            streamerActivity.toast(streamerActivity.getString(R.string.error_unknown))
        }
    }
}
