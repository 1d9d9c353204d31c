package app.taltavan.ui.user.games.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.repository.game.GameRepository
import app.taltavan.service.ApiService
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A round-based game the user bets on (the car race, teen patti): it loads the open round and the
 * options, takes an option and an amount, places the bet (the server plays the round and answers
 * with its outcome) and shows the wallet balance (the game wallet when [useGameWallet]). The
 * latest balance reaches onBackPress when the sheet closes.
 */
abstract class BetGameBottomSheet : BaseBottomSheetDialog() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var gameRepository: GameRepository

    /**
     * Null until setUp passes one or a fetch succeeds; the bet check treats null as 0.
     */
    protected var balance: Double? = null
    protected var onBackPress: ((Double) -> Unit)? = null
    protected var useGameWallet = false

    /**
     * Null while no round is open; every bet is refused until a round id arrives.
     */
    private var gameId: Long? = null
    private lateinit var balanceText: TextView
    private lateinit var options: RadioGroup

    protected abstract val title: String
    /** The GameRulesInfoSheet type of this game, when that sheet has its rules. */
    protected open val rulesType: String? = null

    /** The options to bet on, in the order the server numbers them from 1. */
    protected abstract suspend fun loadOptions(): List<String>

    /** The id of the round open for bets, or an error. */
    protected abstract suspend fun openRound(): Resource<Long>

    protected abstract suspend fun placeBet(amount: Int, betOn: Int, gameId: Long): Resource<SuccessModel>

    /**
     * These values live only in fields. A sheet recreated through the no-argument constructor has
     * no balance and no onBackPress.
     */
    protected fun setUp(balance: Int?, onBackPress: (Double) -> Unit, useGameWallet: Boolean?) {
        this.balance = balance?.toDouble()
        this.onBackPress = onBackPress
        // A null flag counts as false.
        this.useGameWallet = useGameWallet == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        balanceText = context.label(null)
        options = RadioGroup(context).apply { orientation = LinearLayout.VERTICAL }
        val amount = context.input("Bet amount", InputType.TYPE_CLASS_NUMBER)
        // Shows the balance from setUp at once; the fetched one replaces it at the end of load.
        showBalance()
        load()
        return context.column(
            context.label(title, 18f, bold = true),
            balanceText,
            options,
            amount,
            context.row(
                context.button("Rules") { showRules() }.apply { isVisible = rulesType != null },
                context.button("Place bet") { bet(amount.text.toString().toIntOrNull()) }
            )
        )
    }

    private fun showRules() = rulesType?.let {
        GameRulesInfoSheet.newInstance(it).show(childFragmentManager, GameRulesInfoSheet::class.java.simpleName)
    }

    /** The options appear once the round is known. */
    private fun load() = lifecycleScope.launch {
        // A failed round still loads the options, so they are listed, but bets stay refused while
        // gameId is null.
        when (val round = openRound()) {
            is Resource.Success -> gameId = round.data
            else -> toast(round.message ?: "No round is open right now")
        }
        loadOptions().forEachIndexed { index, option ->
            options.addView(RadioButton(requireContext()).apply {
                // The ids start at 1, so checkedRadioButtonId is the option number the server
                // expects: the second option sends 2.
                id = index + 1
                text = option
            })
        }
        refreshBalance()
    }

    private fun bet(amount: Int?) = lifecycleScope.launch {
        // A stored limit of 0 or below (-1 means not set) means no cap.
        val maxBet = SharedPref.getInt(requireContext(), "MAX_BET_AMOUNT").takeIf { it > 0 } ?: Int.MAX_VALUE
        val betOn = options.checkedRadioButtonId
        val game = gameId
        // The checks run in order, and only the first one that fails shows its message.
        when {
            game == null -> toast("No round is open right now")
            betOn == View.NO_ID -> toast("Pick an option first")
            amount == null || amount <= 0 -> toast("Invalid input")
            amount > maxBet -> toast("Max amount limit is $maxBet")
            (balance ?: 0.0) < amount -> toast("Your balance is too low for this bet")
            else -> when (val result = placeBet(amount, betOn, game)) {
                is Resource.Success -> {
                    toast(result.data?.message ?: "Bet placed")
                    // The bet ran its round; the next bet goes to the next open one.
                    gameId = (openRound() as? Resource.Success)?.data
                    refreshBalance()
                }
                else -> toast(result.message ?: "Bet failed")
            }
        }
    }

    private suspend fun refreshBalance() {
        val latest = if (useGameWallet) fetch { apiService.getGameWalletBalance() }?.balance
        else fetch { apiService.getUserWalletBalance() }?.balance
        // A failed fetch keeps the previous balance.
        balance = latest ?: balance
        showBalance()
    }

    private fun showBalance() {
        balanceText.text = balance?.let { "Balance: ${it.formatByNumberDecimalRupee(useGameWallet)}" }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is reported when no balance is known.
        balance?.let { onBackPress?.invoke(it) }
    }
}
