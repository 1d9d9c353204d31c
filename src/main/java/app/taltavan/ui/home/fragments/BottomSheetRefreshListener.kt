/*
 * Callback that takes an amount it never uses: it reloads the fragment's meta data unless the
 * fragment is on the game wallet, then marks the account screen for refresh.
 */
package app.taltavan.ui.home.fragments

import app.taltavan.ui.home.UserAccountFragment

internal class BottomSheetRefreshListener(private val fragment: StreamerListFragment) :
    (Double) -> Unit {
    override fun invoke(amount: Double) {
        if (!fragment.useGameWallet) {
            fragment.refreshMeta()
        }
        UserAccountFragment.setRefresh(true)
    }
}
