/*
 * Handles the user's pick between a video and an audio call to one streamer. It chooses the
 * per-call expense from the VIP flag and the call type, and compares it with the balance cached on
 * the view model. If that balance is known and too low, it shows a recharge dialog. Otherwise it
 * asks for permissions and, in the callback, opens CallActivity. Any failure is logged with
 * Timber, while a failure to build or show the dialog shows a generic error toast instead.
 */
package app.taltavan.ui.home.fragments

import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import timber.log.Timber

internal class CallTypeSelectionListener(
    private val fragment: StreamerListFragment,
    private val streamer: StreamerModel
) : (Boolean) -> Unit {
    override fun invoke(isVideoCall: Boolean) {
        if (isVideoCall) {
            try {
                // VIP users pay vipCallRate and others pay displayRate.
                val expenses =
                    if (fragment.viewModel.isVip) streamer.vipCallRate else streamer.displayRate
                val balance = fragment.viewModel.balance
                // A null balance means none is cached yet, so the check is skipped and the call
                // goes ahead. For example, a balance of 20 against expenses of 30 opens the
                // dialog, and a balance of 30 does not.
                if (balance != null && balance.balance < expenses) {
                    try {
                        // The rupee sign in the resource text becomes App.talktimeCurrencySign
                        // unless App.useRupeeSign is set. Then format puts the expense into the
                        // message.
                        val message = fragment.getString(R.string.recharge_message_with_rate)
                            .replace(
                                "₹",
                                if (App.useRupeeSign) "₹" else App.talktimeCurrencySign
                            ).format(expenses)
                        // Uses the video variants of the cancel and recharge actions; the audio
                        // branch passes the audio ones.
                        RechargeDialog(
                            balance = fragment.viewModel.balance!!,
                            txtMsg = message,
                            expenses = expenses,
                            rechargeCancelAction = RechargeCancelAction,
                            rechargeAction = RechargeAction(fragment)
                        ).also {
                            it.isCancelable = true
                            if (!it.isAdded && !it.isVisible) it.show(
                                fragment.childFragmentManager,
                                "RechargeDialog"
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception from building the message or showing the dialog ends here
                        // as a toast, not in the outer Timber catch.
                        fragment.toast(fragment.getString(R.string.error_unknown))
                    }
                } else {
                    // The callback gets the denied permissions, and any denial at all stops the
                    // video call.
                    StreamerListFragment.requestPermissionIfNeeded(
                        fragment.requireContext(),
                        fragment.requireActivity(),
                        fragment.permissions
                    ) { _, _, deniedList ->
                        if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                        CallActivity.userCall(fragment.requireActivity(), streamer)
                    }
                }
            } catch (e: Exception) {
                // Also catches requireContext or requireActivity throwing when the fragment is no
                // longer attached.
                Timber.e(e)
            }
        } else {
            try {
                // Audio calls use their own pair of rates, again picked by the VIP flag.
                val expenses = if (fragment.viewModel.isVip) {
                    streamer.audioVipRate
                } else {
                    streamer.audioUserRate
                }
                val balance = fragment.viewModel.balance
                // Follows the same rule as the video branch: a null balance skips the recharge
                // prompt.
                if (balance != null && balance.balance < expenses) {
                    try {
                        val message = fragment.getString(R.string.recharge_message_with_rate)
                            .replace("₹", if (App.useRupeeSign) "₹" else App.talktimeCurrencySign)
                            .format(expenses)
                        RechargeDialog(
                            balance = fragment.viewModel.balance!!,
                            txtMsg = message,
                            expenses = expenses,
                            rechargeCancelAction = AudioRechargeCancelAction,
                            rechargeAction = AudioRechargeAction(fragment)
                        ).also {
                            it.isCancelable = true
                            if (!it.isAdded && !it.isVisible) it.show(
                                fragment.childFragmentManager,
                                "RechargeDialog"
                            )
                        }
                    } catch (e: Exception) {
                        fragment.toast(fragment.getString(R.string.error_unknown))
                    }
                } else {
                    // Only a denied RECORD_AUDIO blocks the audio call, so other permissions in
                    // fragment.permissions may be refused.
                    StreamerListFragment.requestPermissionIfNeeded(
                        context = fragment.requireContext(),
                        activity = fragment.requireActivity(),
                        fragment.permissions
                    ) { _, _, deniedList ->
                        if (android.Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                        // Passes callType "AUDIO" explicitly, whereas the video branch passes no
                        // call type.
                        CallActivity.userCall(
                            context = fragment.requireActivity(),
                            callUserModel = streamer,
                            callType = "AUDIO"
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
