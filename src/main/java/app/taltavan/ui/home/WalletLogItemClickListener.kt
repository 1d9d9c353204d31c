package app.taltavan.ui.home

import app.taltavan.adapters.WalletLogAdapter
import app.taltavan.data.model.WalletLogModel

/** Wallet history rows show all they hold, so a tap on one does nothing. */
class WalletLogItemClickListener : WalletLogAdapter.ItemClickListener {
    /**
     * Left empty because the adapter requires a listener.
     */
    override fun onItemClick(model: WalletLogModel) {}
}
