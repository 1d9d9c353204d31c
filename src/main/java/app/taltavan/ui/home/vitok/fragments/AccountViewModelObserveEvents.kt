/*
 * Suspends while collecting accountEvent into an AccountEventCollector bound to the fragment.
 */
package app.taltavan.ui.home.vitok.fragments

import app.taltavan.ui.home.AccountViewModel

internal suspend fun AccountViewModel.observeEvents(owner: StreamerStatsHomeFragment) =
    accountEvent.collect(AccountEventCollector<Unit>(owner))
