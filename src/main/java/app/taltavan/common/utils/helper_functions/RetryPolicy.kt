package app.taltavan.common.utils.helper_functions

import javax.inject.Inject

/**
 * Retry settings handed to the repositories.
 */
class RetryPolicy @Inject constructor()
