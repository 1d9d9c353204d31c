/*
 * A recharge dialog callback that reloads user details through the activity's view model.
 */
package app.taltavan.ui.livestreaming

internal class RechargeDialogRefresh(
    private val activity: LiveStreamingActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.getUserDetails()
    }
}
