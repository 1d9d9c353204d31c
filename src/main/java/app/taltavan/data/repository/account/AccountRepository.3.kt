package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.UPIPaymentOptions
import app.taltavan.data.model.WalletLogModel
import app.taltavan.service.ApiService
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

// Repository for account-related API calls. Each call checks connectivity, maps failures to
// messages and parses the response.
class AccountRepository @Inject constructor(private val api: ApiService, private val context: Context) {

    /**
     * Returns Success only when the call succeeds with a non-null body; every other outcome
     * becomes an Error that carries a user-facing message. It never throws for network or HTTP
     * failures.
     */
    suspend fun uploadUpiPaymentSS(
        url: String
    ): Resource<SuccessModel> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            // The catch order matters: HttpException and IOException are caught before the general
            // Exception, so moving Exception first would hide their specific messages.
            try {
                val response = api.uploadUpiPaymentSS(url)
                Timber.e("response " + response.raw())
                // A successful status with an empty body still falls through to the error branch,
                // so callers never receive a null payload inside Success.
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(response.body()!!)
                } else {
                    val error = ErrorHandler.parseError(response)
                    // A reason parsed from the error body takes priority. Only when none is found
                    // does the status code pick a generic message, with 500 and above mapped to
                    // the server-error text.
                    if (error != null && error.reason != null) {
                        Resource.Error(error.reason)
                    } else {
                        Resource.Error(
                            if (response.code() >= 500)
                                context.getString(R.string.error_500)
                            else context.getString(R.string.error_unknown)
                        )
                    }
                }

            } catch (e: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (e: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                // message can be null, and toString() then yields the text "null" instead of
                // throwing.
                Resource.Error(e.message.toString())
            }
        }
    }

    /**
     * This uses the same connectivity check, error mapping and exception handling as
     * uploadUpiPaymentSS.
     */
    suspend fun getUpiPaymentOptionsList(): Resource<ArrayList<UPIPaymentOptions>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                val response = api.getUpiPaymentOptionsList()

                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(response.body()!!)
                } else {

                    val error = ErrorHandler.parseError(response)
                    if (error != null && error.reason != null) {
                        Resource.Error(error.reason)
                    } else {
                        Resource.Error(
                            if (response.code() >= 500)
                                context.getString(R.string.error_500)
                            else context.getString(R.string.error_unknown)
                        )
                    }
                }

            } catch (e: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (e: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                Resource.Error(e.message.toString())
            }
        }
    }

    /**
     * Requests one page of 20 entries in the given currency, starting from fromId. The page size
     * is fixed here, so callers cannot change it.
     */
    suspend fun getWalletLog(fromId: Long, currency: String): Resource<ArrayList<WalletLogModel>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                // The 20 passed here is the page size. A caller that pages by comparing the result
                // size against this value must be updated if it changes.
                val response = api.getWalletLog(fromId, currency, 20)

                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(response.body()!!)
                } else {

                    val error = ErrorHandler.parseError(response)
                    if (error != null && error.reason != null) {
                        Resource.Error(error.reason)
                    } else {
                        Resource.Error(
                            if (response.code() >= 500)
                                context.getString(R.string.error_500)
                            else context.getString(R.string.error_unknown)
                        )
                    }
                }

            } catch (e: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (e: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                Resource.Error(e.message.toString())
            }
        }
    }

    /**
     * Requests one page of 50 game transactions, starting from fromId. This is a different page
     * size from the wallet log's 20.
     */
    suspend fun getGameTransactionLogs(fromId: Long): Resource<ArrayList<GameTransactionLogModel>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                // Changing the 50 also changes how many entries each call returns to callers that
                // page through the results.
                val response = api.getGameTransactionLogs(fromId, 50)

                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(response.body()!!)
                } else {

                    val error = ErrorHandler.parseError(response)
                    if (error != null && error.reason != null) {
                        Resource.Error(error.reason)
                    } else {
                        Resource.Error(
                            if (response.code() >= 500)
                                context.getString(R.string.error_500)
                            else context.getString(R.string.error_unknown)
                        )
                    }
                }

            } catch (e: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (e: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                Resource.Error(e.message.toString())
            }
        }
    }

}
