/*
 * Retry callback for recharge dialogs: asks the streamer screen's view model to fetch user details
 * again.
 */
package app.taltavan.ui.home

class RechargeRetryAction(
    private val streamerActivity: StreamerDetailActivity
) : () -> Unit {

    override fun invoke() {
        streamerActivity.viewModel.getUserDetails()
    }
}
