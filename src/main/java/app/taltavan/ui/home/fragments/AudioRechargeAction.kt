package app.taltavan.ui.home.fragments

/** The recharge answer of the low-balance prompt before an audio call: it opens the wallet. */
class AudioRechargeAction(fragment: StreamerListFragment) : () -> Unit by RechargeAction(fragment)
