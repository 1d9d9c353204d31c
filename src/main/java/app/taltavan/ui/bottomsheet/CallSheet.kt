/*
 * Builds its layout in code from the label, image, column and button helpers and starts a
 * wallet-balance fetch while the view is made. Both buttons go through choose, which picks between
 * the call callback and a RechargeDialog. Streamer and callbacks arrive only through the secondary
 * constructor or the companion's invoke functions. A sheet the system recreates through the
 * no-argument constructor has no streamer, so onCreateView returns a blank view and dismisses it.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.image
import app.taltavan.common.utils.label
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.StreamerModel
import app.taltavan.service.ApiService
import app.taltavan.ui.dialog.RechargeDialog
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Offers a video call and, when the streamer takes them, an audio call, each with its rate (the
 * VIP rate for VIP users), and checks the wallet balance against it: a covered choice goes to the
 * first callback (true for video); otherwise a recharge dialog opens, and closing that without
 * recharging calls the second one (true for audio). The companion's invoke functions are the other
 * argument names callers use for the same two callbacks.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CallSheet() : Hilt_CallSheet() {

    /**
     * Filled by Hilt when the fragment attaches and read only in the balance coroutine, which
     * starts later, in onCreateView.
     */
    @Inject
    lateinit var apiService: ApiService

    private var streamer: StreamerModel? = null
    private var onCallClick: ((Boolean) -> Unit)? = null
    private var onClosed: ((Boolean) -> Unit)? = null
    /**
     * Null until the fetch in onCreateView returns, and still null if that fetch gives nothing.
     * choose lets a null balance through to the call.
     */
    private var balance: Balance? = null

    /** Set by the language screen; the sheet then also lists the streamer's languages. */
    var fromLanguageScreen = false

    constructor(
        streamer: StreamerModel?,
        onVideoClick: (Boolean) -> Unit,
        onDismiss: (Boolean) -> Unit
    ) : this() {
        this.streamer = streamer
        this.onCallClick = onVideoClick
        this.onClosed = onDismiss
    }

    companion object {
        /**
         * The dismiss callback here takes no argument, so the Boolean that tells an audio choice
         * from a video one is dropped for callers of this form.
         */
        operator fun invoke(streamer: StreamerModel?, videoCall: (Boolean) -> Unit, callback: () -> Unit) =
            CallSheet(streamer, videoCall) { callback() }

        /**
         * Same as the secondary constructor; it lets callers pass the two callbacks under these
         * argument names.
         */
        operator fun invoke(
            streamer: StreamerModel?,
            onCallStartConfirmedFromBottomSheet: (Boolean) -> Unit,
            onRechargeDialogDismissedFromBottomSheet: (Boolean) -> Unit
        ) = CallSheet(streamer, onCallStartConfirmedFromBottomSheet, onRechargeDialogDismissedFromBottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val streamer = streamer ?: return View(context).also { dismissAllowingStateLoss() }
        // Starts with no text and is filled only when the balance arrives, so a failed fetch
        // leaves the line blank.
        val balanceText = context.label(null)
        val vip = SharedPref.getBoolean(context, "IS_VIP")
        // Runs in the fragment's lifecycle scope, so the request is cancelled if the sheet is
        // destroyed before it returns.
        lifecycleScope.launch {
            balance = fetch { apiService.getUserWalletBalance() }
            balanceText.text = balance?.let { "Balance: ${it.balance.formatByNumberDecimalRupee(false)}" }
        }
        val picture = context.image(72)
        Glide.with(this).load(streamer.getProfile()).error(R.drawable.ic_person_grey).into(picture)
        return context.column(
            picture,
            context.label(streamer.name, 18f, bold = true),
            balanceText,
            context.label("Speaks: ${streamer.languages?.joinToString() ?: ""}")
                .apply { isVisible = fromLanguageScreen && !streamer.languages.isNullOrEmpty() },
            context.button("Video call  ${(if (vip) streamer.vipCallRate else streamer.displayRate).formatByNumberRupee()}/min") { choose(true) },
            context.button("Audio call  ${(if (vip) streamer.audioVipRate else streamer.audioUserRate).formatByNumberRupee()}/min") { choose(false) }
                .apply { isVisible = streamer.audioCalls }
        )
    }

    /** Until the balance has arrived the choice goes ahead, and the server has the last word. */
    private fun choose(video: Boolean) {
        val streamer = streamer ?: return
        // The VIP flag is read again at tap time, so the rate checked follows the stored flag even
        // if it changed after the labels were drawn.
        val vip = SharedPref.getBoolean(requireContext(), "IS_VIP")
        // For example, a VIP user who picks audio is checked against audioVipRate, and a non-VIP
        // user who picks video against displayRate.
        val rate = if (video) if (vip) streamer.vipCallRate else streamer.displayRate
        else if (vip) streamer.audioVipRate else streamer.audioUserRate
        val balance = balance
        // The sheet closes before the callback runs or the dialog opens, so neither shows over it.
        dismiss()
        // With a balance of 50 and a rate of 60 the code falls through to the recharge dialog. At
        // 60 against 60 the call goes ahead. If no callback was given, nothing happens.
        if (balance == null || balance.balance >= rate) return onCallClick?.invoke(video) ?: Unit
        // The dismiss callback gets the inverse of video, so it is true for an audio choice. A
        // retry does nothing here.
        RechargeDialog(streamer, balance, null, "You need ${rate.formatByNumberRupee()}/min to call ${streamer.name}.", rate,
            dismissCallback = { onClosed?.invoke(!video) }, retryCallback = {}
        ).show(parentFragmentManager, "RechargeDialog")
    }
}
