package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.APIError
import app.taltavan.data.model.Balance
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GameBalance
import app.taltavan.data.model.Metadata
import app.taltavan.service.ApiService
import app.taltavan.service.FirebaseNotificationService
import app.taltavan.ui.login.LoginActivity
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class AccountRepository @Inject constructor(
    private val api: ApiService,
    private val context: Context,
) {



    suspend fun getUserDetails(): Resource<Metadata?> {
        // No request is made while offline; the not-connected message is returned at once.
        return if (isConnected(context)) {
            try {
                val token = FirebaseNotificationService.getToken(context)
                // An empty token sends the request without one, so details still load before a
                // notification token exists.
                val response = if (token.isNotEmpty()) {
                    api.getUserDetails(token)
                } else {
                    api.getUserDetails()
                }
                Timber.e("response " + response.raw())
                // A successful status with an empty body takes the error path, where parseError
                // may find no reason and the result is the unknown-error message.
                if (response.isSuccessful && response.body() != null) {
                    // Preferences are written before Success is returned, so the stored values
                    // already match the returned body when the caller sees it.
                    saveData(response.body())
                    Resource.Success(response.body())
                } else {
                    val errorResponse: APIError? = ErrorHandler.parseError(response)
                    // A server-supplied reason takes priority over the generic messages; codes of
                    // 500 and above fall back to the server-error string, anything else (for
                    // example 404) to the unknown one.
                    if (errorResponse != null && errorResponse.reason != null)
                        Resource.Error(errorResponse.reason!!)
                    else if (response.code() >= 500) Resource.Error(context.getString(R.string.error_500))
                    else Resource.Error(
                        context.getString(R.string.error_unknown),
                    )
                }
            } catch (httpException: HttpException) {
                // HttpException is caught before IOException and the general Exception, so each
                // gets its own message; reordering them would let the broader catch take over.
                Resource.Error(context.getString(R.string.error_http))
            } catch (ioException: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                // e.message can be null, in which case toString() turns it into the literal text
                // "null" shown as the error.
                Resource.Error(e.message.toString())
            }
        } else {
            Resource.Error(context.getString(R.string.not_connected))
        }
    }

    /**
     * Copies account settings from the details response into SharedPref under fixed keys; a null
     * body writes nothing.
     */
    private fun saveData(data: Metadata?) {
        if (data == null) return
        SharedPref.setBoolean(context, "IS_VIP", data.user.vip)
        SharedPref.setBoolean(context, "VIP_PLAN", data.vipPlan)
        SharedPref.setInt(context, "RUPEE_TO_BEAN", data.rupeeToBean)
        SharedPref.setInt(
            context,
            "NON_IMPORTANT_NOTIFICATION_TIME_GAP",
            data.unimportantNotificationTimeGap,
        )
        SharedPref.setInt(context, "MESSAGE_UNLOCK_AMOUNT", data.messageUnlockAmount)
        SharedPref.setInt(context, "CHAT_GIFT_EARNING_LIMIT", data.streamerChatGiftEarningLimit)

        // Chat, support and wallet settings are skipped under isVitok(), so those keys keep
        // whatever was stored before.
        if (!LoginActivity.isVitok()) {
            SharedPref.setBoolean(context, "DISABLE_SUPPORT_CHAT", data.user.disableSupportChat)
            SharedPref.setBoolean(context, "UNLOCK_CHAT", data.chatLocked)
            // Only a false value is written, so a true flag already saved is never reset by a
            // later response saying recharge is not done; the key is set true elsewhere.
            if (!data.user.firstRechargeDone)
                SharedPref.setBoolean(context, "FIRST_RECHARGE_DONE", data.user.firstRechargeDone)
            SharedPref.setInt(context, "UNLOCK_CHAT_DAYS", data.freeChatDays)
            SharedPref.setInt(
                context,
                "UNBLOCK_REQUEST_CHARGE",
                data.unblockRequestCharge?.toInt() ?: 0,
            )
            SharedPref.setInt(
                context,
                "PREMIUM_USER_WALLET_BALANCE",
                data.premiumUserWalletBalance,
            )
        }
    }

    /**
     * Same flow as getUserDetails, but nothing is saved.
     */
    suspend fun getUserWalletBalance(): Resource<Balance?> {
        return if (isConnected(context)) {
            try {
                val response = api.getUserWalletBalance()
                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(data = response.body())
                } else {
                    val errorResponse: APIError? = ErrorHandler.parseError(response)
                    if (errorResponse != null && errorResponse.reason != null)
                        Resource.Error(errorResponse.reason!!)
                    else if (response.code() >= 500) Resource.Error(
                        context.getString(R.string.error_500),
                    )
                    else Resource.Error(
                        context.getString(R.string.error_unknown),
                    )
                }
            } catch (httpException: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (ioException: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                Resource.Error(e.message.toString())
            }
        } else {
            Resource.Error(context.getString(R.string.not_connected))
        }
    }

    /**
     * Same flow for the game wallet, also with nothing saved.
     */
    suspend fun getGameWalletBalance(): Resource<GameBalance?> {
        return if (isConnected(context)) {
            try {
                val response = api.getGameWalletBalance()
                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    Resource.Success(data = response.body())
                } else {
                    val errorResponse: APIError? = ErrorHandler.parseError(response)
                    if (errorResponse != null && errorResponse.reason != null)
                        Resource.Error(errorResponse.reason!!)
                    else if (response.code() >= 500) Resource.Error(
                        context.getString(R.string.error_500),
                    )
                    else Resource.Error(context.getString(R.string.error_unknown))
                }
            } catch (httpException: HttpException) {
                Resource.Error(context.getString(R.string.error_http))
            } catch (ioException: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                Resource.Error(e.message.toString())
            }
        } else {
            Resource.Error(context.getString(R.string.not_connected))
        }
    }

}
