package app.taltavan.common.utils

/**
 * Outcome of a repository call: Success carries the body, Error a message the UI can show as it
 * is and an error code (an HTTP status, 102 for a network failure, 0 when none is known).
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : Resource<T>(data)
    /**
     * An Error is built without data, so data is always null on Error.
     */
    class Error<T>(message: String?, val errorCode: Int = 0) : Resource<T>(message = message)
}
