/*
 * Applies AccountViewModel events to a WalletTxnLogActivity by writing straight into its binding,
 * adapters and view model. Log events append the new page to the adapter. Balance events update
 * the balance text and, in games mode, the withdraw button. Purchase and delete events trigger a
 * full refresh. Loading and failure events toggle the progress view, and failures also show and
 * log the error.
 */
package app.taltavan.ui.home

import android.view.View
import android.widget.Toast

import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.ui.login.LoginActivity

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class WalletTxnLogEventCollector(private val activity: WalletTxnLogActivity) :
    FlowCollector<AccountViewModel.AccountEvent> {
    override suspend fun emit(event: AccountViewModel.AccountEvent) {
        when (event) {
            is AccountViewModel.AccountEvent.GameTransactionLogSuccess -> {
                activity.binding.progress.visibility = View.GONE
                // Emptiness is judged by the view model's accumulated list rather than event.list,
                // so a later empty page does not hide rows already shown.
                val noData = activity.viewModel.gameTransactionLogList.isEmpty()
                activity.binding.rv.visibility = if (!noData) View.VISIBLE else View.GONE
                activity.binding.noDataFound.visibility = if (noData) View.VISIBLE else View.GONE
                activity.gameTransactionLogAdapter?.addItems(event.list)
            }

            is AccountViewModel.AccountEvent.WalletLogSuccess -> {
                activity.binding.progress.visibility = View.GONE
                val noData = activity.viewModel.wallLogList.isEmpty()
                activity.binding.rv.visibility = if (!noData) View.VISIBLE else View.GONE
                activity.binding.noDataFound.visibility = if (noData) View.VISIBLE else View.GONE
                activity.walletLogAdapter?.addItems(event.list)
            }

            is AccountViewModel.AccountEvent.WalletBalanceSuccess -> {
                // For isVitok accounts the balance shows the raw bean count instead of a rupee
                // amount.
                val bal = if (LoginActivity.isVitok) event.data.beans.toString()
                else event.data.balance.formatByNumberDecimalRupee()
                activity.binding.balance.text = bal
            }

            is AccountViewModel.AccountEvent.TalkTimePurchaseSuccess -> {
                activity.binding.progress.visibility = View.GONE
                // The refresh reloads the game logs and balance after the transfer.
                activity.refresh()
                // mark the account screen for refresh
                UserAccountFragment.setRefresh(true)
                activity.toast(activity.getString(R.string.game_balance_successfully_transferred))
            }

            is AccountViewModel.AccountEvent.GameWalletBalanceSuccess -> {
                val bal = event.data.balance.formatByNumberDecimalRupee(true)
                activity.binding.balance.text = bal
                val netWinning = event.data.netWinning
                // Withdrawal is offered only for positive net winnings; zero or a loss hides the
                // button.
                activity.binding.withdrawBtn.visibility =
                    if (netWinning > 0) View.VISIBLE else View.GONE
                // The label has two lines: the withdraw text, then the net winning amount.
                activity.binding.withdrawBtn.text = activity.getString(R.string.withdraw)
                    .plus("\n").plus(netWinning.formatByNumberRupee(true))
            }

            is AccountViewModel.AccountEvent.LogsDeleteSuccess -> {
                activity.refresh()
            }

            is AccountViewModel.AccountEvent.Loading -> {
                activity.binding.progress.visibility = View.VISIBLE
            }

            is AccountViewModel.AccountEvent.Failure -> {
                activity.binding.progress.visibility = View.GONE
                // The error is shown to the user and also logged.
                Toast.makeText(activity, "${event.error}", Toast.LENGTH_SHORT).show()
                Timber.e("Error: ${event.error}")
            }
        }
    }

}
