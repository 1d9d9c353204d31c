/*
 * Builds a scrolling column with a balance line and one button per recharge plan. When FOR_GAMES
 * is set, it uses the game wallet calls instead of the talktime ones. Plans and balance are
 * fetched in separate coroutines, so either may appear first. Each plan button starts
 * PaymentDetailsActivity through the payment launcher. When that returns RESULT_OK, the balance is
 * fetched again and RESULT_OK is set for this screen's own caller.
 */
package app.taltavan.ui.payment

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.model.TopUpModel
import app.taltavan.data.repository.account.AccountRepository
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The recharge plans with the current balance: the talktime wallet, or with "FOR_GAMES" the game
 * wallet. A plan opens PaymentDetailsActivity with it ("plan" as JSON); a completed payment
 * reloads the balance and is passed on to the opener as RESULT_OK.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class WalletActivity : Hilt_WalletActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Lazy, so the intent is first read in onCreate, after the activity has been given it.
     */
    private val forGames by lazy { intent.getBooleanExtra("FOR_GAMES", false) }
    private lateinit var balance: TextView
    private lateinit var plans: LinearLayout

    private val payment = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            loadBalance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = if (forGames) "Game wallet" else "Wallet"
        balance = label("", 20f, bold = true)
        plans = column(padding = 0)
        setContentView(NestedScrollView(this).apply { addView(column(balance, label("Recharge"), plans)) })
        loadBalance()
        lifecycleScope.launch {
            val result = if (forGames) accountRepository.getGameTopUpPlans() else accountRepository.getTopUpPlans()
            if (result !is Resource.Success) toast(result.message ?: getString(R.string.error_unknown))
            // After a failure toast, any plans the result still carries are listed; with no data
            // the list stays empty.
            result.data.orEmpty().forEach { plan -> plans.addView(planButton(plan)) }
        }
    }

    private fun loadBalance() = lifecycleScope.launch {
        val amount = if (forGames) accountRepository.getGameWalletBalance().data?.balance
        else accountRepository.getUserWalletBalance().data?.balance
        // A failed balance fetch shows a balance of 0, with no error message.
        balance.text = "Balance: ${(amount ?: 0.0).formatByNumberDecimalRupee()}"
    }

    private fun planButton(plan: TopUpModel) = button(
        "${plan.amount.toInt().formatByNumberRupee(true)}  →  ${plan.talktime.formatByNumberRupee()}" +
                if (plan.extra > 0) "  (+${plan.extra}% extra)" else ""
    ) {
        // The whole plan goes across as a JSON string in "plan", together with the wallet choice.
        // The outcome comes back through the payment callback above.
        payment.launch(
            Intent(this, PaymentDetailsActivity::class.java)
                .putExtra("plan", Gson().toJson(plan))
                .putExtra("FOR_GAMES", forGames)
        )
    }
}
