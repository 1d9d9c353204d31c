package app.taltavan.common.utils

object ViewState {

    /**
     * State of one screen request; Loading.showLoader tells whether a blocking loader is wanted.
     */
    sealed class ResultState<out T> {
        data class Success<out T>(val data: T) : ResultState<T>()
        data class Error(val msg: String) : ResultState<Nothing>()
        /**
         * showLoader defaults to true, so a plain Loading() asks for the blocking loader.
         */
        data class Loading(val showLoader: Boolean = true) : ResultState<Nothing>()
    }
}
