/*
 * Every constructor and companion invoke funnels into the eight-argument constructor, which fills
 * the fields the view reads; four of the invoke overloads also clear opensWallet afterwards.
 * onCreateView shows the picture, balance and rate rows only when those values exist. recharge()
 * marks rechargeChosen before dismissing so that onDismiss, which runs on every close, skips the
 * cancel action. Data and callbacks live in fields, not arguments, so a dialog recreated through
 * the empty constructor has neither.
 */
package app.taltavan.ui.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.image
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.Balance
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.payment.WalletActivity
import com.bumptech.glide.Glide

/**
 * Low-balance prompt: the message, the balance and the per-minute rate, with Cancel and Recharge.
 * Callers build it in several shapes (the constructors and the companion's invoke functions); each
 * has its own argument names but all come down to a cancel action and a recharge action. Where the
 * caller's recharge action only refreshes (retry, positive click...), Recharge also opens the wallet
 * screen; where it is the recharge itself (rechargeAction, onRecharge, onRechargeNowConfirmed), it
 * is left to the caller. Closing the dialog any other way runs the cancel action.
 */
class RechargeDialog() : DialogFragment() {

    private var balance: Balance? = null
    private var profile: String? = null
    private var message: String? = null
    /**
     * A null rate hides the rate row, as a null balance hides the balance row.
     */
    private var rate: Int? = null
    /**
     * Picks both the amount formatting and the FOR_GAMES extra sent to the wallet.
     */
    private var forGames = false
    /**
     * Read only in recharge(); the invoke overloads that clear it do so after construction.
     */
    private var opensWallet = true
    private var onCancel: (() -> Unit)? = null
    private var onRecharge: (() -> Unit)? = null
    /**
     * Set by Recharge before dismissing; onDismiss uses it to tell that close from all others.
     */
    private var rechargeChosen = false

    /** The sixth flag opens the game wallet instead of the talktime one (games pass their wallet choice). */
    constructor(
        streamerDetails: StreamerModel?,
        userBalance: Balance?,
        profile: String?,
        message: String? = null,
        rate: Int?,
        fromSplash: Boolean = false,
        dismissCallback: () -> Unit,
        retryCallback: () -> Unit
    ) : this() {
        this.balance = userBalance
        // An explicit profile picture wins over the streamer's own.
        this.profile = profile ?: streamerDetails?.getProfile()
        this.message = message
        this.rate = rate
        this.forGames = fromSplash
        this.onCancel = dismissCallback
        this.onRecharge = retryCallback
    }

    /**
     * The recharge action defaults to doing nothing, so Recharge then only opens the wallet.
     */
    constructor(
        streamerDetails: StreamerModel?,
        balance: Balance?,
        profile: String?,
        message: String?,
        rechargePerMin: Int?,
        onDismiss: () -> Unit,
        onAction: () -> Unit = {}
    ) : this(streamerDetails, balance, profile, message, rechargePerMin, false, onDismiss, onAction)

    /**
     * Differs from the previous constructor only in non-null Balance and Int, which also gives it
     * a separate JVM signature.
     */
    constructor(
        streamerDetails: StreamerModel?,
        balance: Balance,
        profile: String?,
        message: String?,
        amount: Int,
        rechargeDialogCallback: () -> Unit,
        onRecharged: () -> Unit
    ) : this(streamerDetails, balance, profile, message, amount, false, rechargeDialogCallback, onRecharged)

    companion object {
        operator fun invoke(
            streamerDetails: StreamerModel?,
            balance: Balance,
            profile: String?,
            message: String?,
            rate: Int,
            onCancel: () -> Unit,
            onRetry: () -> Unit
        ) = RechargeDialog(streamerDetails, balance, profile, message, rate, false, onCancel, onRetry)

        operator fun invoke(
            streamerDetails: StreamerModel?,
            balance: Balance?,
            profile: String?,
            message: String?,
            rate: Int?,
            onNegativeClick: () -> Unit,
            onPositiveClick: () -> Unit
        ) = RechargeDialog(streamerDetails, balance, profile, message, rate, false, onNegativeClick, onPositiveClick)

        // Nullability is erased on the JVM, so without its own JVM name this would clash with the
        // previous invoke; the confirm action fills the recharge slot and a null dismissed action
        // becomes a cancel that does nothing.
        @JvmName("invokeWithRechargeAction")
        operator fun invoke(
            streamerDetails: StreamerModel?,
            balance: Balance?,
            profile: String?,
            message: String?,
            rate: Int?,
            onRechargeNowConfirmed: () -> Unit,
            onRechargeDismissed: (() -> Unit)?
        ) = RechargeDialog(streamerDetails, balance, profile, message, rate, false, { onRechargeDismissed?.invoke() },
            onRechargeNowConfirmed).apply { opensWallet = false }

        // walletLink, gameUrl and task are not used; a null useGameWallet counts as false.
        operator fun invoke(
            walletLink: String?,
            gameUrl: String?,
            task: String?,
            message: String?,
            amount: Int?,
            useGameWallet: Boolean?,
            dismissCallback: () -> Unit,
            retryCallback: () -> Unit
        ) = RechargeDialog(null, null, null, message, amount, useGameWallet == true, dismissCallback, retryCallback)

        operator fun invoke(
            balance: Balance,
            txtMsg: String,
            expenses: Int,
            rechargeCancelAction: () -> Unit,
            rechargeAction: () -> Unit
        ) = RechargeDialog(null, balance, null, txtMsg, expenses, false, rechargeCancelAction, rechargeAction)
            .apply { opensWallet = false }

        // leftButtonText is the cancel action and rightButtonText the recharge action.
        operator fun invoke(
            message: String,
            balance: Balance? = null,
            amount: Int? = null,
            leftButtonText: () -> Unit,
            rightButtonText: () -> Unit
        ) = RechargeDialog(null, balance, null, message, amount, false, leftButtonText, rightButtonText)

        // No balance or rate, so only the message and buttons show.
        operator fun invoke(message: String, onDismiss: () -> Unit, onRecharge: () -> Unit) =
            RechargeDialog(null, null, null, message, null, false, onDismiss, onRecharge)
                .apply { opensWallet = false }

        operator fun invoke(
            message: String,
            modal: Balance,
            ratePerMinute: Int,
            onDismiss: () -> Unit,
            onRecharge: () -> Unit
        ) = RechargeDialog(null, modal, null, message, ratePerMinute, false, onDismiss, onRecharge)
            .apply { opensWallet = false }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val picture = context.image(72).apply { isVisible = profile != null }
        // A failed load shows ic_person_grey instead.
        profile?.let { Glide.with(this).load(it).error(R.drawable.ic_person_grey).into(picture) }
        return context.column(
            picture,
            context.label("Low balance", 18f, bold = true),
            context.label(message ?: "Your balance is low. Please recharge to continue."),
            context.label(balance?.let { "Balance: ${it.balance.formatByNumberDecimalRupee(forGames)}" })
                .apply { isVisible = balance != null },
            context.label(rate?.let { "Rate: ${it.formatByNumberRupee(forGames)}/min" })
                .apply { isVisible = rate != null },
            context.row(
                context.button("Cancel") { dismiss() },
                context.button("Recharge") { recharge() }
            )
        )
    }

    private fun recharge() {
        rechargeChosen = true
        // The wallet starts before the caller's recharge action runs.
        if (opensWallet) {
            startActivity(Intent(requireContext(), WalletActivity::class.java).putExtra("FOR_GAMES", forGames))
        }
        onRecharge?.invoke()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The Cancel button and every other close arrive here; only Recharge skips the cancel
        // action.
        if (!rechargeChosen) onCancel?.invoke()
    }
}
