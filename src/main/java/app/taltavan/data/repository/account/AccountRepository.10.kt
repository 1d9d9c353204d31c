package app.taltavan.data.repository.account

import android.content.Context

import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.PaymentMethods
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.StreamerModel
import app.taltavan.service.ApiService

import java.io.IOException
import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

// Suspending account calls that load profile interests, sub-agents and allowed
// payment methods, and turn each outcome into a Resource.
class AccountRepository @Inject constructor(
    private val api: ApiService,
    private val context: Context
) {


    suspend fun getProfileInterest(): Resource<ArrayList<ProfileInterests>> {
        // The connectivity check returns early, so no request is made while offline.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        // The try wraps only the network call. HttpException and IOException must stay before the
        // general Exception catch, or those branches become unreachable.
        val response = try {
            api.getProfileInterest()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        // The raw response is logged at error level on every call, including successful ones.
        Timber.e("response ${response.raw()}")
        val body = response.body()
        // Success needs both a 2xx status and a non-null body. A 2xx with an empty body falls to
        // the error branch, where it usually ends as error_unknown.
        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            when {
                // A reason sent by the server wins over any status-based message, so 4xx and 5xx
                // replies with a reason show the server text.
                errorResponse?.reason != null -> Resource.Error(errorResponse.reason!!)
                // This applies only when no reason was parsed. Codes 500 and above get error_500,
                // and every other failing code gets error_unknown.
                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))
                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }
    /**
     * This follows the same offline check, exception mapping and error precedence as
     * getProfileInterest.
     */
    suspend fun getMySubAgents(): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getMySubAgents()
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
            val errorResponse = ErrorHandler.parseError(response)
            when {
                errorResponse?.reason != null -> Resource.Error(errorResponse.reason!!)
                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))
                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * upiPgId is passed through unchanged, including null.
     */
    suspend fun getAllowedPaymentMethods(upiPgId : Long?): Resource<PaymentMethods> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getAllowedPaymentMethod(upiPgId)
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
            val errorResponse = ErrorHandler.parseError(response)
            when {
                errorResponse?.reason != null -> Resource.Error(errorResponse.reason!!)
                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))
                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

}
