package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.service.ApiService
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Every method checks connectivity first, then runs one API call and maps the outcome to a
 * Resource; each call site catches its own errors, so no exception escapes to the caller.
 */
class AccountRepository @Inject constructor(private val api: ApiService, private val context: Context) {


    suspend fun getWithdrawLog(fromId:Long): Resource<ArrayList<WithdrawLogModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {

            val response: Response<ArrayList<WithdrawLogModel>>
            try {
                // The page size is fixed at 20, and fromId selects where the page starts, so the
                // caller passes a new fromId to fetch each following page.
                response = api.getWithdrawLog(fromId,20)
            } catch (ex: HttpException) {
                // HttpException must be caught before IOException and the general Exception,
                // because the first matching catch wins and the broader handler would otherwise
                // take these cases.
                return Resource.Error(context.getString(R.string.error_http))
            } catch (ex: IOException) {
                return Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (ex: Exception) {
                // If the exception has no message, toString() on the null message yields the text
                // "null" rather than an empty string.
                return Resource.Error(ex.message.toString())
            }

            // The raw response is logged at error level on every call, including successful ones.
            Timber.e("response ${response.raw()}")

            // A successful status with an empty body is still treated as a failure and goes
            // through the error parsing below.
            if (response.isSuccessful && response.body() != null) {
                return Resource.Success(response.body())
            } else {
                // The server's own reason text takes priority; the status-code messages are only
                // used when the error body has no reason.
                val errorBody = ErrorHandler.parseError(response)
                return if (errorBody?.reason != null) {
                    Resource.Error(errorBody.reason)
                } else {
                    // Codes of 500 and above get the server-error message; every other failure
                    // code, including 4xx without a reason, falls back to the unknown-error
                    // message.
                    if (response.code() >= 500) {
                        Resource.Error(context.getString(R.string.error_500))
                    } else {
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    suspend fun withdrawAmount(): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {
            val response: Response<SuccessModel>
            try {
                // This call takes no amount or other arguments, so what gets withdrawn is decided
                // entirely by the server.
                response = api.withdrawAmount()
            } catch (ex: HttpException) {
                return Resource.Error(context.getString(R.string.error_http))
            } catch (ex: IOException) {
                return Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (ex: Exception) {
                return Resource.Error(ex.message.toString())
            }
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                return Resource.Success(response.body())
            } else {
                val errorBody = ErrorHandler.parseError(response)
                return if (errorBody?.reason != null) {
                    Resource.Error(errorBody.reason)
                } else {
                    if (response.code() >= 500) {
                        Resource.Error(context.getString(R.string.error_500))
                    } else {
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Returns the users this account has blocked; the error handling is the same as in
     * getWithdrawLog.
     */
    suspend fun getBlockedUser(): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {

            val response: Response<ArrayList<StreamerModel>>
            try {
                response = api.getBlockedUser()
            } catch (ex: HttpException) {
                return Resource.Error(context.getString(R.string.error_http))
            } catch (ex: IOException) {
                return Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (ex: Exception) {
                return Resource.Error(ex.message.toString())
            }
            Timber.e("response ${response.raw()}")

            if (response.isSuccessful && response.body() != null) {
                return Resource.Success(response.body())
            } else {
                val errorBody = ErrorHandler.parseError(response)
                return if (errorBody?.reason != null) {
                    Resource.Error(errorBody.reason)
                } else {
                    if (response.code() >= 500) {
                        Resource.Error(context.getString(R.string.error_500))
                    } else {
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Returns the users who have blocked this account, with the same error mapping as
     * getBlockedUser.
     */
    suspend fun getBlockedByUser(): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {
            val response: Response<ArrayList<StreamerModel>>
            try {
                response = api.getBlockedByUser()
            } catch (ex: HttpException) {
                return Resource.Error(context.getString(R.string.error_http))
            } catch (ex: IOException) {
                return Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (ex: Exception) {
                return Resource.Error(ex.message.toString())
            }
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                return Resource.Success(response.body())
            } else {
                val errorBody = ErrorHandler.parseError(response)
                return if (errorBody?.reason != null) {
                    Resource.Error(errorBody.reason)
                } else {
                    if (response.code() >= 500) {
                        Resource.Error(context.getString(R.string.error_500))
                    } else {
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }

}
