package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.APIError
import app.taltavan.data.model.DailyEarningModel
import app.taltavan.data.model.EarningModel
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.StreamerModel
import app.taltavan.service.ApiService
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

/**
 * Each call checks connectivity first, then maps every outcome to a Resource instead of throwing,
 * so callers never need a try/catch of their own.
 */
class AccountRepository(private val api: ApiService, private val context: Context) {

    suspend fun getDailyEarning(
        fromDate: String,
        pageSize: Int
    ): Resource<ArrayList<DailyEarningModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
            val response = api.getDailyEarning(fromDate, pageSize)
            Timber.e("response ${response.raw()}")


            // A successful status with an empty body is treated as an error, so the !! on the next
            // line cannot fail on null.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                // The server's own reason takes priority over generic text; the status code is
                // consulted only when no reason could be parsed.
                val errorBody: APIError? = ErrorHandler.parseError(response)
                val msg: String? = errorBody?.reason
                if (msg != null)
                    Resource.Error(msg)
                else if (response.code() >= 500)
                    Resource.Error(context.getString(R.string.error_500))
                else
                    Resource.Error(context.getString(R.string.error_unknown))
            }
        } catch (exception: HttpException) {
            // HttpException is caught ahead of the generic handler so it gets its own message
            // instead of the raw exception text.
            Resource.Error(context.getString(R.string.error_http))
        } catch (exception: IOException) {
            // IOException covers network failures during the call itself, which the earlier
            // isConnected check cannot catch.
            Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // The catch-all must stay last; e.message may be null, and toString() then yields the
            // text "null" rather than an empty message.
            Resource.Error(e.message.toString())
        }
    }

    suspend fun getEarningBreakUp(date: String): Resource<EarningModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
            val response = api.getEarningBreakUp(date)
            Timber.e("response ${response.raw()}")


            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errorBody: APIError? = ErrorHandler.parseError(response)
                val msg: String? = errorBody?.reason
                if (msg != null)
                    Resource.Error(msg)
                else if (response.code() >= 500)
                    Resource.Error(context.getString(R.string.error_500))
                else
                    Resource.Error(context.getString(R.string.error_unknown))
            }
        } catch (exception: HttpException) {
            Resource.Error(context.getString(R.string.error_http))
        } catch (exception: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            Resource.Error(e.message.toString())
        }
    }

    suspend fun getUnConverted(page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
            // Page size is fixed at 30 here, unlike getDailyEarning, where the caller chooses it.
            val response = api.getUnConverted(page = page, pageSize = 30)
            Timber.e("response ${response.raw()}")


            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errorBody: APIError? = ErrorHandler.parseError(response)
                val msg: String? = errorBody?.reason
                if (msg != null)
                    Resource.Error(msg)
                else if (response.code() >= 500)
                    Resource.Error(context.getString(R.string.error_500))
                else
                    Resource.Error(context.getString(R.string.error_unknown))
            }
        } catch (exception: HttpException) {
            Resource.Error(context.getString(R.string.error_http))
        } catch (exception: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            Resource.Error(e.message.toString())
        }
    }

    suspend fun getTopFan(streamerId: Long, page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
            // Like getUnConverted, pages hold 30 items, so page n covers the items starting at
            // index (n - 1) * 30 if pages start at 1, or n * 30 if they start at 0.
            val response = api.getTopFan(
                streamerId = streamerId,
                page = page,
                pageSize = 30
            )
            Timber.e("response ${response.raw()}")


            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errorBody: APIError? = ErrorHandler.parseError(response)
                val msg: String? = errorBody?.reason
                if (msg != null)
                    Resource.Error(msg)
                else if (response.code() >= 500)
                    Resource.Error(context.getString(R.string.error_500))
                else
                    Resource.Error(context.getString(R.string.error_unknown))
            }
        } catch (exception: HttpException) {
            Resource.Error(context.getString(R.string.error_http))
        } catch (exception: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            Resource.Error(e.message.toString())
        }
    }

}
