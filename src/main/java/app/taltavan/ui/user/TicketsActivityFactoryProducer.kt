/*
 * Supplies the activity's default view model factory when invoked.
 */
package app.taltavan.ui.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TicketsActivityFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the activity on each call, not cached at construction.
        return activity.defaultViewModelProviderFactory
    }
}
