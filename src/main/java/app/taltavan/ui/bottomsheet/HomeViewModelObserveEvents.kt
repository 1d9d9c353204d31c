/*
 * Suspends while the view model's userEvent flow is collected into the gift sheet's collector.
 */
package app.taltavan.ui.bottomsheet

import app.taltavan.ui.home.HomeViewModel

internal suspend fun HomeViewModel.observeEvents(sheet: GiftBottomSheet) =
    userEvent.collect(GiftBottomSheetEventCollector(sheet))
