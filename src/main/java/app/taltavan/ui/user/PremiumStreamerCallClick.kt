/*
 * Implements Function1<Boolean, Unit>, so an instance can be passed wherever a (Boolean) -> Unit
 * click handler is expected, with true meaning video. The video and audio branches mirror each
 * other. Each picks a rate from the streamer by the viewer's VIP flag and compares it with the
 * balance held by the activity's viewModel. It then either shows a RechargeDialog or goes through
 * requestPermissionIfNeeded to CallActivity.userCall. The branches differ only in the rate fields,
 * in which permission denial stops the call, and in the audio mode passed on.
 */
package app.taltavan.ui.user

import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.fragments.StreamerListFragment

import timber.log.Timber

/**
 * Handles a call tap on a streamer: shows a recharge dialog when the known balance is below the
 * per-minute rate, otherwise asks for permissions and starts the call.
 */
class PremiumStreamerCallClick(
    private val activity: PremiumStreamerActivity,
    private val streamer: StreamerModel
) : Function1<Boolean, Unit> {
    /**
     * isVideo selects the branch; both branches read the viewModel state fresh on every tap.
     */
    override fun invoke(isVideo: Boolean) {
        // Placeholder sign that the recharge template is expected to contain; it is swapped for
        // the configured currency sign before formatting.
        val masterRupeeSymbol = "₹"
        
        if (isVideo) {
            try {
                // VIP users are charged the VIP video rate, everyone else the display rate.
                val rate = if (activity.viewModel.isVip) {
                    streamer.vipCallRate
                } else {
                    streamer.displayRate
                }
                
                // Balance below the per-minute rate: offer a recharge instead of calling
                if (activity.viewModel.balance != null && activity.viewModel.balance!!.balance < rate) {
                    // With a balance of 20 and a rate of 30 the dialog appears; a balance equal to
                    // the rate goes on to the call.
                    try {
                        val messageTemplate = activity.getString(R.string.recharge_message_with_rate)
                        val displaySign = if (App.useRupeeSign) masterRupeeSymbol else App.talktimeCurrencySign
                        // The sign is replaced before format, so the rate fills the template's
                        // format slot. A null balance skips the dialog and goes straight to the
                        // call.
                        val message = messageTemplate.replace("₹", displaySign).format(rate)
                        // The dialog is built with null in its unnamed slots, a no-op onDismiss
                        // and an empty trailing lambda, so closing it does nothing further here.
                        RechargeDialog(
                            null,
                            balance = activity.viewModel.balance!!,
                            null,
                            message = message,
                            rechargePerMin = rate,
                            onDismiss = {},
                        ) {
                        }.apply {
                            // Showing only when not already added avoids adding the same fragment
                            // twice.
                            isCancelable = true
                            if (!isAdded && !isVisible) {
                                // Shown on the activity's fragment manager under the tag
                                // "RechargeDialog".
                                show(this@PremiumStreamerCallClick.activity.supportFragmentManager, "RechargeDialog")
                            }
                        }
                    } catch (e: Exception) {
                        // Failures while building or showing the dialog become a toast rather than
                        // a crash.
                        activity.toast(activity.getString(R.string.error_unknown))
                    }
                } else {
                    // The call starts only from the permission callback, so it never begins before
                    // permissions are handled.
                    StreamerListFragment.requestPermissionIfNeeded(activity, activity, activity.permissions) { _, _, deniedList ->
                        if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                        // Any denied permission blocks the video call, not just camera or
                        // microphone.
                        CallActivity.userCall(activity, streamer)
                    }
                }
            } catch (e: Exception) {
                // Any other failure is logged and the tap does nothing.
                Timber.e(e)
            }
        } else {
            try {
                // Audio calls use their own VIP and user rates, separate from the video rates.
                val rate = if (activity.viewModel.isVip) {
                    streamer.audioVipRate
                } else {
                    streamer.audioUserRate
                }
                
                // Balance below the per-minute rate: offer a recharge instead of calling
                if (activity.viewModel.balance != null && activity.viewModel.balance!!.balance < rate) {
                    // The audio recharge check uses the same template and threshold rule as video,
                    // with the audio rate.
                    try {
                        val messageTemplate = activity.getString(R.string.recharge_message_with_rate)
                        val displaySign = if (App.useRupeeSign) masterRupeeSymbol else App.talktimeCurrencySign
                        // With the ₹ sign on, the replace leaves the template unchanged.
                        val message = messageTemplate.replace("₹", displaySign).format(rate)
                        RechargeDialog(
                            null,
                            balance = activity.viewModel.balance!!,
                            null,
                            message = message,
                            rechargePerMin = rate,
                            onDismiss = {},
                        ) {
                        }.apply {
                            // Cancelable lets Back or a tap outside close the dialog.
                            isCancelable = true
                            if (!isAdded && !isVisible) {
                                show(this@PremiumStreamerCallClick.activity.supportFragmentManager, "RechargeDialog")
                            }
                        }
                    } catch (e: Exception) {
                        // Same fallback as the video branch: any failure while building or showing
                        // the dialog becomes the generic error toast.
                        activity.toast(activity.getString(R.string.error_unknown))
                    }
                } else {
                    // Audio calls pass the "AUDIO" mode to the same call entry point.
                    StreamerListFragment.requestPermissionIfNeeded(activity, activity, activity.permissions) { _, _, deniedList ->
                        if (android.Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                        // Only a denied RECORD_AUDIO blocks this call; for example, a denied
                        // camera permission still lets the audio call start.
                        CallActivity.userCall(activity, streamer, liteCallMode = "AUDIO")
                    }
                }
            } catch (e: Exception) {
                // Any other failure in the audio branch is logged and the tap does nothing.
                Timber.e(e)
            }
        }
    }
}
