/*
 * Turns each GameEvent from the view model into changes on the GamesBottomSheet that owns it.
 * Loading and the result events toggle the progress view. User data fills the level and the game
 * list, and balance events store the balance and set the refresh flags on GameFragment and
 * UserAccountFragment. Failures are shown as a toast and logged. It reaches straight into the
 * sheet's binding, so it must only receive events after the sheet's view has been created.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.widget.Toast
import androidx.core.view.isVisible
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.home.fragments.GameFragment
import app.taltavan.ui.user.games.GameViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class GameEventCollector(
    private val sheet: GamesBottomSheet
) : FlowCollector<GameViewModel.GameEvent> {

    override suspend fun emit(value: GameViewModel.GameEvent) {
        when (value) {
            is GameViewModel.GameEvent.UserSuccess -> {
                sheet.binding.progress.isVisible = false
                // A null level name falls back to "0", which matches the sheet's default
                // userLevel.
                sheet.userLevel = value.data.user.levelName ?: "0"
                // The list is passed on unchanged; handleGamesList shows the empty state for null
                // or empty.
                sheet.handleGamesList(value.data.activeGames)
            }

            is GameViewModel.GameEvent.WalletBalanceSuccess -> {
                Helper.getSign()
                    .plus(value.data.balance.formatByNumberDecimal())

                // The stored balance is what the game tiles later hand to each game sheet.
                sheet.viewModel.balance = value.data.balance
                GameFragment.refresh = true
                UserAccountFragment.refresh = true
            }

            is GameViewModel.GameEvent.GameWalletBalanceSuccess -> {
                Helper.getSign()
                    .plus(value.data.balance.formatByNumberDecimal())

                sheet.viewModel.balance = value.data.balance
                GameFragment.refresh = true
                UserAccountFragment.refresh = true
            }

            is GameViewModel.GameEvent.Loading -> {
                sheet.binding.progress.isVisible = true
            }

            is GameViewModel.GameEvent.Failure -> {
                sheet.binding.progress.isVisible = false
                // Concatenating with "" makes a null error print as the text "null" instead of
                // failing.
                Toast.makeText(sheet.requireContext(), "" + value.error, Toast.LENGTH_SHORT).show()
                Timber.e("Error: ${value.error}")
            }
        }
    }
}
