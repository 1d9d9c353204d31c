package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.SuccessModel
import app.taltavan.service.ApiService
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * Each method checks connectivity first, then maps every outcome to a Resource, so callers never
 * see a thrown exception from these calls.
 */
class AccountRepository @Inject constructor(private val api: ApiService, private val context: Context) {

    suspend fun sendUnblockRequestToStreamer(streamerId:Long, message:String): Resource<SuccessModel> {
        // This check runs before any request, so offline calls return at once without touching the
        // api.
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
            val response = api.sendUnblockRequestToStreamer(streamerId, message)
            // The raw response is logged at error level for every call, including successful ones.
            Timber.e("response ${response.raw()}")
            // A 2xx with an empty body counts as failure and falls through to error parsing, so
            // Success always carries a non-null body.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body())
            }else{
                // The server's own reason wins over the generic messages; the status code only
                // chooses the fallback text when no reason is parsed.
                val errorResponse =  ErrorHandler.parseError(response)
                val reason = errorResponse?.reason
                if (reason != null){
                    Resource.Error(reason)
                }else{
                    // Any 5xx, such as 503, shows the server error text; 4xx codes without a
                    // reason get the unknown error text.
                    if (response.code() >= 500){
                        Resource.Error(context.getString(R.string.error_500))

                    }else{
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }

        } catch (e: HttpException) {
            Resource.Error(context.getString(R.string.error_http))

        } catch (e: IOException) {
            // An IOException here means the device reported a connection but the request still
            // failed, so the user is asked to check it.
            Resource.Error(context.getString(R.string.check_internet_connection))

        }catch (e:Exception){
            // A null message becomes the text "null" through toString().
            Resource.Error(e.message.toString())
        }

    }


    suspend fun unblockStreamer(streamerId:Long): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.unblockStreamer(streamerId)
            Timber.e("response ${response.raw()}")
            // As in the method above, a success needs both a 2xx code and a non-null body.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body())
            }else{
                val errorResponse =  ErrorHandler.parseError(response)
                val reason = errorResponse?.reason
                if (reason != null){
                    Resource.Error(reason)
                }else{
                    if (response.code() >= 500){
                        Resource.Error(context.getString(R.string.error_500))

                    }else{
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }

        } catch (e: HttpException) {
            Resource.Error(context.getString(R.string.error_http))

        } catch (e: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))

        }catch (e:Exception){
            Resource.Error(e.message.toString())
        }
    }


    suspend fun deleteTransactionLogs(): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
            val response = api.deleteTransactionLogs()
            Timber.e("response ${response.raw()}")
            // As in the methods above, a success needs both a 2xx code and a non-null body.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body())
            }else{
                val errorResponse =  ErrorHandler.parseError(response)
                val reason = errorResponse?.reason
                if (reason != null){
                    Resource.Error(reason)
                }else{
                    if (response.code() >= 500){
                        Resource.Error(context.getString(R.string.error_500))

                    }else{
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }

        } catch (e: HttpException) {
            Resource.Error(context.getString(R.string.error_http))

        } catch (e: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))

        }catch (e:Exception){
            Resource.Error(e.message.toString())
        }
    }

    suspend fun deleteGameTransactionLogs(): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
            // This calls deleteGameTransactions, while the method itself is named
            // deleteGameTransactionLogs.
            val response = api.deleteGameTransactions()
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body())
            }else{
                val errorResponse =  ErrorHandler.parseError(response)
                val reason = errorResponse?.reason
                if (reason != null){
                    Resource.Error(reason)
                }else{
                    if (response.code() >= 500){
                        Resource.Error(context.getString(R.string.error_500))

                    }else{
                        Resource.Error(context.getString(R.string.error_unknown))
                    }
                }
            }

        } catch (e: HttpException) {
            Resource.Error(context.getString(R.string.error_http))

        } catch (e: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection))

        }catch (e:Exception){
            Resource.Error(e.message.toString())
        }
    }

}
