/*
 * After a half-second pause, replaces the cohost connecting animation with the connected icon and
 * end-cohost control, hides the apply button, then calls startCostServiceFunc.
 */
package app.taltavan.ui.livestreaming

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun LiveStreamingActivity.showCohostConnected() {
    delay(500L)
    binding.cohostConnectAnimView.visibility = View.GONE
    binding.cohostIc.visibility = View.VISIBLE
    // In picture-in-picture mode the profile panel is left as it was.
    if (!viewModel.isInPictureInPictureMode) {
        binding.cohostProfileParent.visibility = View.VISIBLE
    }
    binding.applyToCohost.visibility = View.GONE
    binding.endCohostUser.visibility = View.VISIBLE
    startCostServiceFunc()
}
