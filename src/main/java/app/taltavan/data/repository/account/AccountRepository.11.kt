package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.Resource.Error
import app.taltavan.common.utils.Resource.Success
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatsModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.service.ApiService
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

// Wraps account-related API calls, each returning a Resource built from the
// response or an error message.
class AccountRepository(
    private val api: ApiService,
    private val context: Context
) {
    suspend fun getStreamerEarningsStat(homeTabType: StreamerTabType): Resource<StreamerStatsModel> {
        // Returns early without calling the API when the device reports no connection.
        if (!context.isConnected()) {
            return Error(context.getString(R.string.not_connected))
        }

        return try {
            // One-to-one stats have their own endpoint; every other tab uses the livestream one
            val response = if (homeTabType == StreamerTabType.ONE_TO_ONE) {
                api.getStreamerEarningsStat()
            } else {
                api.getStreamerEarningsStatForLivestream()
            }
            // Logs the raw response at error level on every call, successful or not.
            Timber.e("response ${response.raw()}")

            val data = response.body()
            // A successful status with an empty body is still reported as an error, so callers
            // never receive Success with null data.
            if (response.isSuccessful && data != null) {
                Success(data)
            } else {
                val apiError = ErrorHandler.parseError(response)
                // A server-supplied reason takes precedence over the generic messages, even on a
                // 5xx response.
                if (apiError?.reason != null) {
                    Error(apiError.reason)
                } else if (response.code() >= 500) {
                    Error(context.getString(R.string.error_500))
                } else {
                    Error(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: IOException) {
            // The connectivity check above can pass while the request still fails in transit;
            // IOException covers that case.
            Error(context.getString(R.string.check_internet_connection))
        } catch (e: HttpException) {
            // HttpException is only thrown for non-Response return types, so with Response here
            // non-2xx codes are handled by the branch above instead.
            Error(context.getString(R.string.error_http))
        } catch (e: Exception) {
            // The catch order matters: this catch-all must stay last or it would swallow the two
            // specific cases. A null message becomes the text "null".
            Error(e.message.toString())
        }
    }

    suspend fun getFavoriteFan(userId: Long, page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Error(context.getString(R.string.not_connected))
        }

        return try {
            // Page size is fixed at 50 items per request.
            val response = api.getMyFavoriteUser(userId, page, 50)
            Timber.e("response ${response.raw()}")

            val data = response.body()
            if (response.isSuccessful && data != null) {
                Success(data)
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError?.reason != null) {
                    Error(apiError.reason)
                } else if (response.code() >= 500) {
                    Error(context.getString(R.string.error_500))
                } else {
                    Error(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: IOException) {
            Error(context.getString(R.string.check_internet_connection))
        } catch (e: HttpException) {
            Error(context.getString(R.string.error_http))
        } catch (e: Exception) {
            Error(e.message.toString())
        }
    }

    suspend fun removeReferral(userId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Error(context.getString(R.string.not_connected))
        }

        return try {
            val response = api.removeReferral(userId)
            Timber.e("response ${response.raw()}")

            val data = response.body()
            if (response.isSuccessful && data != null) {
                Success(data)
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError?.reason != null) {
                    Error(apiError.reason)
                } else if (response.code() >= 500) {
                    Error(context.getString(R.string.error_500))
                } else {
                    Error(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: IOException) {
            Error(context.getString(R.string.check_internet_connection))
        } catch (e: HttpException) {
            Error(context.getString(R.string.error_http))
        } catch (e: Exception) {
            Error(e.message.toString())
        }
    }

}
