/*
 * Supplies the activity's view model store, read from the activity on every call.
 */
package app.taltavan.ui.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TicketsActivityStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
