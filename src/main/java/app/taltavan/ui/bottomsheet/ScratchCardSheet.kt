/*
 * Lists one "Tap to scratch" button under a title for each card passed to the secondary
 * constructor. A tap sends the card id to the server and, on a non-null result, replaces the
 * button text with the card's free call duration.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.convertToTimeDurationInSeconds
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.data.model.CardModel
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The user's unscratched cards; scratching one tells the server and reveals the free call it holds.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ScratchCardSheet() : Hilt_ScratchCardSheet() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Empty unless set by the secondary constructor, in which case only the title shows.
     */
    private var cards: List<CardModel> = emptyList()

    constructor(cards: List<CardModel>) : this() {
        this.cards = cards
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val sheet = context.column(context.label("Scratch cards", 18f, bold = true))
        cards.forEach { card ->
            sheet.addView(context.button("Tap to scratch") { scratch(card, it as Button) })
        }
        return sheet
    }

    private fun scratch(card: CardModel, button: Button) = lifecycleScope.launch {
        // Disabled during the request so repeated taps cannot send it twice; re-enabled on a null
        // result so the user can retry.
        button.isEnabled = false
        if (fetch { apiService.updateScratchCard(card.id) } == null) {
            button.isEnabled = true
            return@launch
        }
        // The button stays disabled after success, so each card is scratched at most once from
        // this button.
        button.text = "You won a free call of ${card.freeCallDuration.convertToTimeDurationInSeconds(requireContext())}"
    }
}
