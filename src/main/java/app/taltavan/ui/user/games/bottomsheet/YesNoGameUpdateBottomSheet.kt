/*
 * Edits or deletes one yes/no bet. newInstance serializes the bet to JSON in the arguments.
 * onCreateView parses it back and builds a radio group preselected with the bet's side and an
 * amount field prefilled with its amount. Delete and Update both go through done, which calls the
 * repository and, only on success, notifies the listener and dismisses. On failure it shows a
 * toast and the sheet stays open. Every dismissal, for any reason, reports onBottomSheetDismissed.
 */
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
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.YesNoGameModel
import app.taltavan.data.repository.game.GameRepository
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Changes the side or the amount of one yes/no bet, or deletes it. */
@AndroidEntryPoint(BaseBottomSheetDialog::class)
class YesNoGameUpdateBottomSheet : Hilt_YesNoGameUpdateBottomSheet() {

    @Inject
    lateinit var gameRepository: GameRepository

    /**
     * Set by the host after newInstance. It is not kept in the arguments, so a recreated sheet has
     * no listener and its callbacks are skipped.
     */
    var listener: BottomSheetDialogListener? = null

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()

        /** The bet was changed or deleted. */
        fun onUserAction()
    }

    companion object {
        fun newInstance(bet: YesNoGameModel) = YesNoGameUpdateBottomSheet().apply {
            arguments = Bundle().apply { putString("bet", Gson().toJson(bet)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A missing bet argument parses to null. The sheet then returns an empty view and
        // dismisses itself.
        val bet = Gson().fromJson(arguments?.getString("bet"), YesNoGameModel::class.java)
            ?: return View(context).also { dismissAllowingStateLoss() }
        val side = RadioGroup(context).apply {
            orientation = LinearLayout.HORIZONTAL
            listOf("YES" to R.string.yes, "NO" to R.string.no).forEach { (value, text) ->
                addView(RadioButton(context).apply {
                    id = View.generateViewId()
                    setText(text)
                    // The tag carries the literal YES or NO that Update sends, independent of the
                    // translated label.
                    tag = value
                    // If the bet's side is neither value, both buttons start unchecked, and Update
                    // refuses until one is picked.
                    isChecked = bet.betOn == value
                })
            }
        }
        val amount = context.input("Bet amount", InputType.TYPE_CLASS_NUMBER).apply { setText(bet.betAmount?.toString()) }
        return context.column(
            context.label(bet.question, 16f, bold = true),
            side,
            amount,
            context.row(
                context.button("Delete") { done(bet, null) },
                context.button("Update") {
                    // Blank or non-numeric text gives null, and "0" is rejected by the check
                    // below.
                    val newAmount = amount.text.toString().toIntOrNull()
                    // With nothing checked, checkedRadioButtonId is -1, findViewById returns null,
                    // and betOn is null.
                    val betOn = side.findViewById<RadioButton>(side.checkedRadioButtonId)?.tag as String?
                    if (newAmount == null || newAmount <= 0 || betOn == null) toast("Invalid input")
                    else done(bet, newAmount to betOn)
                }
            )
        )
    }

    /** A null change deletes the bet. */
    private fun done(bet: YesNoGameModel, change: Pair<Int, String>?) = lifecycleScope.launch {
        // A bet without an id ends the coroutine silently, and the sheet stays open.
        val betId = bet.betId ?: return@launch
        val result: Resource<SuccessModel> = if (change == null) gameRepository.deleteYesNoBet(betId)
        else gameRepository.editYesNoBet(change.first, betId, change.second)
        if (result !is Resource.Success) {
            toast(result.message ?: getString(R.string.error_unknown))
            return@launch
        }
        // The listener hears of the change before dismiss. The dismiss then triggers onDismiss, so
        // on success the host receives both callbacks.
        listener?.onUserAction()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed()
    }
}
