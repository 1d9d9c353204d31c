package app.taltavan.ui.home.fragments

import android.content.Intent
import app.taltavan.ui.payment.WalletActivity

/** The recharge answer of the low-balance prompt before a video call: it opens the wallet. */
class RechargeAction(private val fragment: StreamerListFragment) : () -> Unit {
    override fun invoke() {
        // Opens the wallet over the list; the call itself is not started again.
        fragment.startActivity(Intent(fragment.requireContext(), WalletActivity::class.java))
    }
}
