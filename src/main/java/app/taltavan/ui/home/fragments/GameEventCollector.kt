/*
 * Turns each GameViewModel.GameEvent from the view model's flow into changes on the GameFragment
 * it was built with, writing to that fragment's binding, its fields and its view model. Loading
 * shows the progress bar and the swipe spinner. UserSuccess and Failure hide them again, while the
 * two balance events leave them as they are. The user event also stores whether a mobile number is
 * present, and GameFragment.handleGameActivation reads that value back later.
 */
package app.taltavan.ui.home.fragments

import android.view.View
import android.widget.Toast
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.user.games.GameViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class GameEventCollector(
    private val fragment: GameFragment,
) : FlowCollector<GameViewModel.GameEvent> {
    override suspend fun emit(event: GameViewModel.GameEvent) {
        when (event) {
            is GameViewModel.GameEvent.UserSuccess -> {
                fragment.binding.progress.visibility = View.GONE
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.userLevel = event.data.user.levelName ?: "0"
                fragment.showSpinWheel = false
                // Verified here means only that the user record has a non-empty mobile. The value
                // is saved under MOBILE_NUMBER_VERIFIED so that handleGameActivation can read it
                // back on resume or after the OTP sheet closes.
                fragment.mobileNumberVerified = !event.data.user.mobile.isNullOrEmpty()
                SharedPref.setBoolean(
                    fragment.requireContext(),
                    "MOBILE_NUMBER_VERIFIED",
                    fragment.mobileNumberVerified
                )
                // showSpinWheel was set to false just above, so this branch always hides the
                // button.
                fragment.binding.playAndEarnBtn.visibility =
                    if (fragment.showSpinWheel) View.VISIBLE else View.GONE
                fragment.handleGamesList(event.data.activeGames)

            }

            is GameViewModel.GameEvent.WalletBalanceSuccess -> {
                val balance = event.data.balance.formatByNumberDecimalRupee()
                fragment.binding.balance.text = balance
                fragment.viewModel.balance = event.data.balance
                UserAccountFragment.refresh = true
            }

            is GameViewModel.GameEvent.GameWalletBalanceSuccess -> {
                // This matches the wallet case except that true is passed to the formatter, which
                // is the same flag value the fragment passes when useGameWallet is set.
                val balance = event.data.balance.formatByNumberDecimalRupee(true)
                fragment.binding.balance.text = balance
                fragment.viewModel.balance = event.data.balance
                UserAccountFragment.refresh = true
            }

            is GameViewModel.GameEvent.Loading -> {
                fragment.binding.progress.visibility = View.VISIBLE
                fragment.binding.swipeRefresh.isRefreshing = true
            }

            is GameViewModel.GameEvent.Failure -> {
                // The indicators are cleared before the toast so that a failed load does not leave
                // the spinner running. The error's text goes to both the toast and the log.
                fragment.binding.progress.visibility = View.GONE
                fragment.binding.swipeRefresh.isRefreshing = false
                Toast.makeText(fragment.requireContext(), "" + event.error, Toast.LENGTH_SHORT)
                    .show()
                Timber.e("Error: ${event.error}")
            }
        }
    }
}
