package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.APIError
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.service.ApiService
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Wraps each ApiService call in a Resource so callers get either the parsed body or a user-facing
 * message, and never an exception from the calls handled here. Every method follows the same steps
 * in the same order.
 */
class AccountRepository(
    private val api: ApiService,
    private val context: Context
) {
    suspend fun getAgentImportantNotification(): Resource<GroupListModel> {
        // Checks connectivity before touching the network, so offline callers get not_connected
        // rather than the IOException message.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<GroupListModel>
        // The catch order matters because the final Exception clause would absorb everything.
        // HttpException and IOException must stay ahead of it to keep their specific messages.
        try {
            response = api.getAgentImportantNotification()
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null exception message becomes the literal text "null" through toString().
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        // Success needs both a 2xx code and a non-null body. A 2xx with no body, such as a 204,
        // falls through to the error branch below.
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        // This runs for non-2xx responses and for 2xx responses with an empty body, and may return
        // null when nothing can be parsed.
        val apiError: APIError? = ErrorHandler.parseError(response)
        // The server's own reason wins over generic text. Only when it is absent does the status
        // code pick between the 5xx message and the unknown-error message, so a 404 without a
        // reason gets error_unknown.
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Follows the same flow for one chat selected by chatId.
     */
    suspend fun getSupportChat(chatId: Long): Resource<GroupListModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<GroupListModel>
        try {
            response = api.getSupportChatDetails(chatId)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    /**
     * The rate is passed to the API unchanged, with no range check here.
     */
    suspend fun updateCallRate(rate: Int): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<SuccessModel>
        try {
            response = api.updateCallRate(rate)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    suspend fun updateLevel(levelId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<SuccessModel>
        try {
            response = api.updateLevel(levelId)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }
}
