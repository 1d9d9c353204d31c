package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.TopUpModel
import app.taltavan.service.ApiService
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Suspend calls that load top-up plans and buy talk time.
 * Each call returns a Resource describing success or an error.
 */
class AccountRepository(
    private val api: ApiService,
    private val context: Context
) {
    suspend fun getTopUpPlans(): Resource<ArrayList<TopUpModel>> {
        // Checked first so an offline device gets a message without attempting a request.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        // The catch order matters: HttpException and IOException must precede the general
        // Exception clause, which would otherwise swallow them and lose their specific messages.
        val response = try {
            api.getTopUpPans()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null message becomes the literal text "null" through toString().
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        // A successful status alone is not enough: a 2xx with an empty body falls through to the
        // error path instead of yielding Success with null.
        if (response.isSuccessful && response.body() != null) {
            return Resource.Success(response.body())
        }
        // Reached for any non-2xx response, and also for a 2xx with a null body; a server-supplied
        // reason wins over the generic messages below.
        val responseByError = ErrorHandler.parseError(response)
        val reason = responseByError?.reason
        if (responseByError != null && reason != null) {
            return Resource.Error(reason)
        }
        // Only used when no reason could be parsed, so a 5xx with a readable error body still
        // shows the server's text.
        if (response.code() >= 500) {
            return Resource.Error(context.getString(R.string.error_500))
        }
        return Resource.Error(context.getString(R.string.error_unknown))
    }
    /**
     * Same connectivity, exception and error-body handling as getTopUpPlans, against the game plan
     * endpoint.
     */
    suspend fun getGameTopUpPlans(): Resource<ArrayList<TopUpModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getGameTopUpPlans()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return Resource.Success(response.body())
        }
        val responseByError = ErrorHandler.parseError(response)
        val reason = responseByError?.reason
        if (responseByError != null && reason != null) {
            return Resource.Error(reason)
        }
        if (response.code() >= 500) {
            return Resource.Error(context.getString(R.string.error_500))
        }
        return Resource.Error(context.getString(R.string.error_unknown))
    }

    suspend fun purchaseTalkTime(amount: Double): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            // toInt() truncates toward zero, so a fractional amount loses its fraction before
            // sending: 49.99 is sent as 49, and values beyond Int range clamp to Int.MAX_VALUE or
            // Int.MIN_VALUE.
            api.purchaseTalktime(amount.toInt())
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return Resource.Success(response.body())
        }
        val responseByError = ErrorHandler.parseError(response)
        val reason = responseByError?.reason
        if (responseByError != null && reason != null) {
            return Resource.Error(reason)
        }
        if (response.code() >= 500) {
            return Resource.Error(context.getString(R.string.error_500))
        }
        return Resource.Error(context.getString(R.string.error_unknown))
    }
    /**
     * Same flow as getTopUpPlans, against the VIP plan endpoint.
     */
    suspend fun getVipTopUpPans(): Resource<ArrayList<TopUpModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            api.getVipTopUpPans()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return Resource.Success(response.body())
        }
        val responseByError = ErrorHandler.parseError(response)
        val reason = responseByError?.reason
        if (responseByError != null && reason != null) {
            return Resource.Error(reason)
        }
        if (response.code() >= 500) {
            return Resource.Error(context.getString(R.string.error_500))
        }
        return Resource.Error(context.getString(R.string.error_unknown))
    }

}
