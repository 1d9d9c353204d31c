package app.taltavan.ui.home

/**
 * After game winnings move to the talktime wallet, the game history and balance reload, and the
 * account tab is flagged to reload its balance.
 */
class WithdrawDialogCallback(private val activity: WalletTxnLogActivity) : () -> Unit {
    override fun invoke() {
        activity.refresh()
        // UserAccountFragment reads and clears this flag in its next onResume.
        UserAccountFragment.refresh = true
    }
}
