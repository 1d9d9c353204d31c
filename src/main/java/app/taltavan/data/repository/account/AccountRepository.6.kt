package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.StreamerStats
import app.taltavan.service.ApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Wraps each ApiService call in a Resource: Success only for a 2xx response with a non-null body,
 * otherwise Error with a user-facing message string.
 */
class AccountRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context
) {

    suspend fun getStreamerStats(): Resource<StreamerStats> {

        // Checked before any request so an offline device never reaches the API; the other three
        // methods repeat this order.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        // Only the network call itself is guarded; failures while reading the response propagate.
        val response = try {
            api.getStreamerStats()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // e.message may be null, and toString() then yields the text "null" as the error
            // message.
            return Resource.Error(e.message.toString())
        }
        // Logged at error level for every response, successful or not.
        Timber.e("response ${response.raw()}")
        val body = response.body()

        // A 2xx response with an empty body is treated as a failure and falls through to the error
        // branches.
        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val apiError = ErrorHandler.parseError(response)
            // A server-supplied reason wins over the status code, so a 5xx with a parsed reason
            // shows that reason, not error_500.
            when {
                apiError?.reason != null -> Resource.Error(apiError.reason)

                // Any code from 500 up without a parsed reason maps to error_500; 4xx and other
                // codes get error_unknown.
                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))

                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow as getStreamerStats, returning the broadcast chat list.
     */
    suspend fun getBroadcastChat(): Resource<GroupListModel> {

        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getBroadcastChat()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        val body = response.body()

        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> Resource.Error(apiError.reason)

                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))

                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow as getStreamerStats, returning the agent broadcast chat list.
     */
    suspend fun getAgentBroadcastChat(): Resource<GroupListModel> {

        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getAgentBroadcastChat()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        val body = response.body()

        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> Resource.Error(apiError.reason)

                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))

                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow as getStreamerStats; the agent support notifications come back as a
     * GroupListModel.
     */
    suspend fun getAgentSupportNotification(): Resource<GroupListModel> {

        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getAgentSupportNotification()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        val body = response.body()

        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> Resource.Error(apiError.reason)

                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))

                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

}
