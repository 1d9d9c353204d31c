package app.taltavan.common.utils

/**
 * Progress of an upload: Loading reports bytes sent out of totalSize, then one Success with the
 * server's answer or one Error.
 */
sealed class Result<out T> {
    /**
     * Nothing as the type argument lets Loading and Error fit a Result of any T.
     */
    data class Loading(val progress: Long, val totalSize: Long) : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}
