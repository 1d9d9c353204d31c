package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LevelDetails
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.UnblockRequestModel
import app.taltavan.service.ApiService
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

/**
 * Each method follows the same order: check connectivity, call the API, map exceptions, accept a
 * non-null body, then fall back to parsed or status-based errors. Callers always get a Resource
 * and never see an exception.
 */
class AccountRepository(
    private val api: ApiService,
    private val context: Context
) {
    suspend fun getLevelDetails(): Resource<ArrayList<LevelDetails>> {
        // When offline, no request is made and the not-connected message is returned at once.
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<ArrayList<LevelDetails>>
        try {
            response = api.getLevelDetails("STREAMER")
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // If the exception has no message, toString() on the null gives the literal text
            // "null" to the caller.
            return Resource.Error(e.message.toString())
        }
        // The raw response is logged at error level on every call, whether it succeeded or not.
        Timber.e("response ${response.raw()}")
        // A 2xx reply with a null body is not treated as success; it falls through to the error
        // handling below.
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        // A reason parsed from the error body takes priority over the generic status-based
        // messages.
        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        // Codes of 500 and above get the server-error message. Anything else, including a 4xx with
        // no parsed reason or a 2xx with an empty body, gets the unknown-error message.
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    suspend fun getUnblockUserRequest(): Resource<ArrayList<UnblockRequestModel>> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<ArrayList<UnblockRequestModel>>
        try {
            response = api.getUnblockUserRequest()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    suspend fun streamerUnblockRequestAccept(requestId: Int): Resource<SuccessModel> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<SuccessModel>
        try {
            response = api.streamerUnblockRequestAccept(requestId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    suspend fun streamerUnblockRequestReject(requestId: Int): Resource<SuccessModel> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<SuccessModel>
        try {
            response = api.streamerUnblockRequestReject(requestId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }
}
