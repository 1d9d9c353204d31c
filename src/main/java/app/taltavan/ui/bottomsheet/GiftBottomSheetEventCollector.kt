/*
 * Collects home view-model user events for a gift bottom sheet. A wallet result is stored on the
 * sheet's view model and its balance is shown as a rupee-formatted string; every other event,
 * including GiftSent, changes nothing.
 */
package app.taltavan.ui.bottomsheet

import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class GiftBottomSheetEventCollector(
    private val sheet: GiftBottomSheet
) : FlowCollector<HomeViewModel.UserEvent> {

    override suspend fun emit(value: HomeViewModel.UserEvent) {
        when (value) {
            is HomeViewModel.UserEvent.UserWallerSuccess -> {
                // The whole wallet object is kept on the view model, but only its balance field
                // reaches the text view.
                sheet.viewModel.balance = value.data

                val number: String = value.data.balance.formatByNumberDecimalRupee()
                sheet.binding.balance.text = number
            }

            is HomeViewModel.UserEvent.GiftSent -> {
            }
            else -> {}
        }
    }
}
