package app.taltavan.common.utils.helper_functions

import timber.log.Timber

/**
 * Records errors that are handled but worth reporting (failed media loads, SDK join errors).
 */
class CrashLogHelper {
    companion object {
        /**
         * The message goes to Timber's planted trees. With none planted it is dropped.
         */
        fun logError(error: String) {
            Timber.e(error)
        }
    }
}
