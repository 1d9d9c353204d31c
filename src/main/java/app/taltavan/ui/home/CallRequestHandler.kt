/*
 * Decides what happens when the user asks to call a streamer, and is invoked with true for video
 * and false for audio. It picks the per-call rate from the streamer model by call type and the
 * activity's VIP flag. It then either requests permissions and starts CallActivity, or, when the
 * balance falls short, opens a recharge dialog whose retry reloads user details.
 */
package app.taltavan.ui.home

import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.Balance
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog

class CallRequestHandler(
    private val streamerActivity: StreamerDetailActivity,
    private val streamer: StreamerModel,
    private val userBalance: Balance
) : (Boolean) -> Unit {

    override fun invoke(isVideo: Boolean) {
        // There are four rates, chosen by type and VIP: for example, a VIP video call costs
        // vipCallRate and a non-VIP audio call costs audioUserRate.
        val amount: Int = if (isVideo) {
            if (streamerActivity.isVip)
                streamer.vipCallRate
            else
                streamer.displayRate
        } else {
            if (streamerActivity.isVip)
                streamer.audioVipRate
            else
                streamer.audioUserRate
        }

        // The check is inclusive, so a balance of 50 against a rate of 50 still places the call;
        // the balance is the one captured when this handler was built.
        if (userBalance.balance >= amount) {
            with(streamerActivity) {
                // The callback stops without calling when audio recording is denied, or for video
                // when any requested permission is denied; an audio call still goes ahead if only
                // other permissions were refused.
                requestPermissionIfNeeded(permissions) { _, _, deniedList ->
                    if (android.Manifest.permission.RECORD_AUDIO in deniedList || isVideo && deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                    if (isVideo) {
                        // Both branches use the view model's current streamer, not the
                        // constructor's, and do nothing if it is null; the audio branch differs
                        // only by passing callType AUDIO.
                        viewModel.streamerModel?.run {
                            CallActivity.userCall(
                                this@with,
                                this,
                                isVip = isVip,
                                launcher = launcher
                            )
                        }
                    } else {
                        viewModel.streamerModel?.run {
                            CallActivity.userCall(
                                this@with,
                                this,
                                isVip = isVip,
                                launcher = launcher,
                                callType = "AUDIO"
                            )
                        }
                    }
                }
            }

        } else {
            // Any exception while building or showing the dialog becomes a generic error toast
            // instead of propagating.
            try {
                // Unlike the plain recharge prompt, this dialog receives the streamer's profile
                // and the rate of the call that could not be afforded.
                val dialog = RechargeDialog(
                    streamerDetails = null,
                    userBalance,
                    profile = streamer.getProfile(),
                    rate = amount,
                    dismissCallback = EmptyAction,
                    retryCallback = RechargeRetryAction(streamerActivity)
                )

                dialog.isCancelable = true
                if (dialog.isAdded || dialog.isVisible) return

                dialog.show(streamerActivity.supportFragmentManager, "RechargeDialog")
            } catch (e: Exception) {
                streamerActivity.toast(streamerActivity.getString(R.string.error_unknown))
            }
        }
    }
}
