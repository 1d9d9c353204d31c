package app.taltavan.data.repository.account

import android.content.Context

import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.VideoModel
import app.taltavan.service.ApiService

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException
import java.util.ArrayList

import javax.inject.Inject

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

// Suspend loaders for followers, streamers and video lists; each one maps network
// results and failures onto Resource values.
class AccountRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context
) {

    suspend fun getFollowers(page: Int): Resource<ArrayList<StreamerModel?>?> {
        // Without connectivity the call returns at once and never reaches the API.
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
            // Each page requests 30 followers; page is passed through unchecked.
            api.getFollowers(page, 30)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null message becomes the text "null" through toString.
            return Resource.Error(e.message.toString())
        }
        // The raw response is logged at error level on every call, successful or not.
        Timber.e("response ${response.raw()}")
        // A successful response with a null body is treated as a failure and goes through the
        // error branch below.
        if (response.isSuccessful && response.body() !== null) {
            return Resource.Success(response.body())
        } else {
            // A reason parsed from the error body takes priority; the status code is only the
            // fallback, so 5xx gets its own message and every other code gets the unknown-error
            // text.
            val error = ErrorHandler.parseError(response)
            return if (error != null && error.reason != null)
                Resource.Error(error.reason)
            else if (response.code() >= 500)
                Resource.Error(context.getString(R.string.error_500))
            else
                Resource.Error(context.getString(R.string.error_unknown))

        }
    }

    suspend fun getMyStreamers(agentStreamerFilter: String?): Resource<ArrayList<StreamerModel?>?> {
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
            // A null filter is passed through to the API unchanged.
            api.getMyStreamers(agentStreamerFilter)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() !== null) {
            return Resource.Success(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            return if (error != null && error.reason != null)
                Resource.Error(error.reason)
            else if (response.code() >= 500)
                Resource.Error(context.getString(R.string.error_500))
            else
                Resource.Error(context.getString(R.string.error_unknown))

        }
    }

    suspend fun getVideoList(role: String?): Resource<ArrayList<VideoModel?>?> {
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
            // Any role other than "USER" or "STREAMER", including null, loads the agent video
            // list.
            when (role) {
                "USER" -> api.getVideoList()
                "STREAMER" -> api.getStreamerVideoList()
                else -> api.getAgentVideoList()
            }
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() !== null) {
            return Resource.Success(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            return if (error != null && error.reason != null)
                Resource.Error(error.reason)
            else if (response.code() >= 500)
                Resource.Error(context.getString(R.string.error_500))
            else
                Resource.Error(context.getString(R.string.error_unknown))

        }
    }
}
