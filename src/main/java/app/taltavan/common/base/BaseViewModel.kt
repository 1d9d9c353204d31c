package app.taltavan.common.base

import androidx.lifecycle.ViewModel

/**
 * Common parent of the app's view models.
 */
abstract class BaseViewModel : ViewModel()
