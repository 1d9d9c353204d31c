/*
 * Supplies view model creation extras, preferring a caller-given producer over the activity's own
 * defaults.
 */
package app.taltavan.ui.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class TicketsActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity): () -> CreationExtras {
    /**
     * The activity's defaults apply only when no producer was given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
