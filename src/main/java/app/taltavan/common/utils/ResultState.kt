package app.taltavan.common.utils

/**
 * Upload state observed by the upload screens; data is the percentage while LOADING.
 */
data class ResultState(val status: Status, val data: Double? = null, val error: Throwable? = null) {

    /**
     * CONTINUE has no factory below and is built with the constructor; only LOADING carries data.
     */
    enum class Status { LOADING, SUCCESS, ERROR, RESET, CONTINUE }

    companion object {
        fun onLoading(progress: Double) = ResultState(Status.LOADING, progress)
        fun onSuccess() = ResultState(Status.SUCCESS)
        fun onError(error: Throwable?) = ResultState(Status.ERROR, error = error)
        fun onReset() = ResultState(Status.RESET)
    }
}
