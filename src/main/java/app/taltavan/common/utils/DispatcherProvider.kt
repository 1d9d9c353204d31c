package app.taltavan.common.utils

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Injected in place of the Dispatchers object, so the threads a view model uses can be swapped.
 */
open class DispatcherProvider @Inject constructor() {
    /**
     * Both are open, so a subclass can hand back other dispatchers, for example in tests.
     */
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val main: CoroutineDispatcher = Dispatchers.Main
}
