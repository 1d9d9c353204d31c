/*
 * A recharge dialog callback that does nothing when it is invoked.
 */
package app.taltavan.ui.livestreaming

internal object RechargeDialogNoOp : () -> Unit {
    override fun invoke() = Unit
}
