/*
 * Reads a whole amount, checks it against the game balance the dialog was given and asks the API
 * to move it into talktime. Only a non-null result from fetch shows the success message, runs
 * onSuccess and closes; anything else leaves the dialog open.
 */
package app.taltavan.ui.dialog

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.GameBalance
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Moves an amount of the game wallet into talktime; onSuccess runs after the transfer. */
@AndroidEntryPoint(DialogFragment::class)
class WithdrawGameBalanceDialogFragment() : Hilt_WithdrawGameBalanceDialogFragment() {

    @Inject
    lateinit var apiService: ApiService

    private var gameBalance: GameBalance? = null
    private var onSuccess: (() -> Unit)? = null

    constructor(gameBalance: GameBalance?, onSuccess: () -> Unit) : this() {
        this.gameBalance = gameBalance
        this.onSuccess = onSuccess
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing balance counts as 0, so every positive amount is then too low.
        val available = gameBalance?.balance ?: 0.0
        // Number input without decimal or sign flags accepts digits only; empty text or a value
        // past Int's range makes toIntOrNull return null, reported as invalid.
        val amount = context.input("Amount", InputType.TYPE_CLASS_NUMBER)
        return context.column(
            context.label(getString(R.string.withdraw), 18f, bold = true),
            context.label("Game balance: ${available.formatByNumberDecimalRupee(true)}"),
            context.label("Move game balance into your talktime wallet."),
            amount,
            context.row(
                context.button("Cancel") { dismiss() },
                context.button("Transfer") { transfer(amount.text.toString().toIntOrNull(), available) }
            )
        )
    }

    private fun transfer(amount: Int?, available: Double) = lifecycleScope.launch {
        when {
            amount == null || amount <= 0 -> toast("Invalid input")
            // Example: with 150.5 available, 151 is refused and 150 goes through.
            amount > available -> toast("Your game balance is too low")
            // A null result matches no branch, so the when ends with no message from this dialog.
            fetch { apiService.purchaseTalktime(amount) } != null -> {
                toast(R.string.game_balance_successfully_transferred)
                onSuccess?.invoke()
                dismiss()
            }
        }
    }
}
