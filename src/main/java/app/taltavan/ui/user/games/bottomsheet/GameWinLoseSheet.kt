/*
 * Builds the result sheet in code. newInstance stores the amount and the win flag in the arguments
 * bundle, and onCreateView reads them back to pick between a winning message with the
 * rupee-formatted amount and a try-again message. The single button dismisses the sheet.
 */
package app.taltavan.ui.user.games.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.label

/** The result of one game round: the amount won, or a try-again note. */
class GameWinLoseSheet : BaseBottomSheetDialog() {

    companion object {
        /**
         * The values travel in arguments rather than fields, so they are still there when the
         * framework recreates the fragment.
         */
        fun newInstance(winAmount: Long, isWinner: Boolean) = GameWinLoseSheet().apply {
            arguments = Bundle().apply {
                putLong("winAmount", winAmount)
                putBoolean("isWinner", isWinner)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // With no arguments, isWinner falls back to false and the losing text is shown, so the 0
        // amount default is never displayed.
        val isWinner = arguments?.getBoolean("isWinner") ?: false
        val winAmount = arguments?.getLong("winAmount") ?: 0L
        return context.column(
            context.label(if (isWinner) "You won!" else "Better luck next time", 20f, bold = true),
            context.label(if (isWinner) "${winAmount.formatByNumberRupee()} has been added to your wallet." else "You did not win this round."),
            context.button(getString(R.string.okay)) { dismiss() }
        )
    }
}
