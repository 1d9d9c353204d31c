/*
 * Wraps the ApiService endpoints used by the account, wallet, streamer, agent and support screens
 * as suspend functions that each return a Resource: Success with the response body, or Error with
 * a message string. Every method checks connectivity, makes one API call, logs the raw response
 * through Timber, then maps a failed or empty response through the same ladder: a server reason
 * from ErrorHandler.parseError, then error_500 for 5xx codes, then error_unknown. HttpException
 * and IOException become fixed resource strings, and any other exception becomes its own message.
 * Some methods guard only the call with try; others also guard the response handling.
 * getUserDetails is the only method with side effects: through saveData it writes SharedPref keys
 * and App fields before returning.
 */
package app.taltavan.data.repository.account

import android.content.Context
import app.taltavan.App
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
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.TopUpModel
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.UPIPaymentOptions
import app.taltavan.data.model.WalletLogModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.data.model.LevelDetails
import app.taltavan.data.model.UnblockRequestModel
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.StreamerStats
import dagger.hilt.android.qualifiers.ApplicationContext
import app.taltavan.data.model.DailyEarningModel
import app.taltavan.data.model.EarningModel
import app.taltavan.data.model.VideoModel
import java.util.ArrayList
import app.taltavan.data.model.PaymentMethods
import app.taltavan.data.model.ProfileInterests
import app.taltavan.common.utils.Resource.Error
import app.taltavan.common.utils.Resource.Success
import app.taltavan.data.model.StreamerStatsModel
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType

/**
 * Hilt builds this with the ApiService and the application Context. The Context is used for the
 * connectivity check and for every localized error string. So each Error here is either a resource
 * string, a server-supplied reason, or an exception message.
 */
class AccountRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context,
) {



    /**
     * Loads the signed-in user's Metadata and stores parts of it through saveData before returning
     * Success. Code that reads those SharedPref keys or App fields sees fresh values only after
     * this returns Success. An Error of any kind leaves every stored value as it was.
     */
    suspend fun getUserDetails(): Resource<Metadata?> {
        return if (isConnected(context)) {
            try {
                // The messaging token is read before the request so it can go with it. A non-empty
                // token selects the overload that takes it; otherwise the overload without a token
                // is called.
                val token = FirebaseNotificationService.getToken(context)
                val response = if (token.isNotEmpty()) {
                    api.getUserDetails(token)
                } else {
                    api.getUserDetails()
                }
                // The raw response is logged at error level for every call, whether it succeeded
                // or not.
                Timber.e("response " + response.raw())
                // Both conditions are required. A 2xx response with no body, such as a 204, is not
                // treated as success and goes to the error ladder. If no reason is parsed from it,
                // it ends as error_unknown, because its code is below 500.
                if (response.isSuccessful && response.body() != null) {
                    // saveData runs inside the try and before the Success is built. An exception
                    // thrown while saving is therefore caught below, and the whole call returns an
                    // Error even though the server answered successfully.
                    saveData(response.body())
                    Resource.Success(response.body())
                } else {
                    // The parsed reason takes priority over the status code. A 503 whose error
                    // body yields a reason returns that reason. A 503 with no reason returns
                    // error_500. A 404 with no reason returns error_unknown.
                    val errorResponse: APIError? = ErrorHandler.parseError(response)
                    if (errorResponse != null && errorResponse.reason != null)
                        Resource.Error(errorResponse.reason!!)
                    else if (response.code() >= 500) Resource.Error(context.getString(R.string.error_500))
                    else Resource.Error(
                        context.getString(R.string.error_unknown),
                    )
                }
            } catch (httpException: HttpException) {
                // An HttpException gets a fixed message; its own text is not shown.
                Resource.Error(context.getString(R.string.error_http))
            } catch (ioException: IOException) {
                Resource.Error(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                // Any other exception surfaces its message. A null message becomes the literal
                // text "null" through toString.
                Resource.Error(e.message.toString())
            }
        } else {
            // When offline, no request is made, no token is read and nothing is saved.
            Resource.Error(context.getString(R.string.not_connected))
        }
    }

    /**
     * Copies account settings from the details response into SharedPref under fixed keys, and the
     * user's interests into App for the dashboard's interest prompt; a null body writes nothing.
     */
    private fun saveData(data: Metadata?) {
        if (data == null) return
        // Each key is a plain string literal, so any code that reads these values must use the
        // same spelling exactly.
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
        SharedPref.setBoolean(context, "THREE_PIC_UI", data.threePicUI)
        SharedPref.setBoolean(context, "SHOW_LOW_RATE", data.showLowRates)
        SharedPref.setString(context, "TALKTIME_CURRENCY_SIGN", data.talktimeCurrencySign)
        // These two values go into fields on App, not into SharedPref. isInterestEmpty is true
        // when the interests list has no entries, for example an empty list from the server.
        App.profileInterests = data.user.profileInterests
        App.isInterestEmpty = data.user.interests.isEmpty()

        // When LoginActivity.isVitok is true, none of the keys in this block are written, and any
        // values stored earlier stay unchanged.
        if (!LoginActivity.isVitok) {
            SharedPref.setBoolean(context, "DISABLE_SUPPORT_CHAT", data.user.disableSupportChat)
            SharedPref.setBoolean(context, "UNLOCK_CHAT", data.chatLocked)
            // FIRST_RECHARGE_DONE is written only when the server reports false, and then it
            // stores false. A true from the server leaves the stored value as it was.
            if (!data.user.firstRechargeDone)
                SharedPref.setBoolean(context, "FIRST_RECHARGE_DONE", data.user.firstRechargeDone)
            SharedPref.setInt(context, "UNLOCK_CHAT_DAYS", data.freeChatDays)
            // A null charge is stored as 0; any other value is converted with toInt before it is
            // stored.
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
     * Fetches the user's wallet Balance with no parameters. Nothing is cached or stored, so every
     * call costs one request. A successful reply is returned as the server sent it.
     */
    suspend fun getUserWalletBalance(): Resource<Balance?> {
        return if (isConnected(context)) {
            try {
                // The call, the logging and the error ladder all sit inside one try. A failure
                // while reading the response is therefore also turned into an Error.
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
     * Follows the same path as getUserWalletBalance, but for the game wallet. The game wallet uses
     * its own endpoint and its own GameBalance type, so the two results are never interchangeable.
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

    /**
     * Suspend calls that load top-up plans and buy talk time.
     * Each call returns a Resource describing success or an error.
     */
    suspend fun getTopUpPlans(): Resource<ArrayList<TopUpModel>> {
        // Returning early when offline means the try below only ever runs with a connection
        // reported.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        // Only the API call is inside the try. Each catch returns from the whole function, so
        // after this expression response always holds a real Response.
        val response = try {
            api.getTopUpPans()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        // A successful response with a null body does not return Success(null). It moves on to the
        // error ladder.
        if (response.isSuccessful && response.body() != null) {
            return Resource.Success(response.body())
        }
        val responseByError = ErrorHandler.parseError(response)
        // reason is read once into a local, so the non-null check and the returned message use the
        // same value.
        val reason = responseByError?.reason
        if (responseByError != null && reason != null) {
            return Resource.Error(reason)
        }
        // A 5xx code without a reason maps to error_500. Every other code, including 4xx and a 2xx
        // with an empty body, maps to error_unknown.
        if (response.code() >= 500) {
            return Resource.Error(context.getString(R.string.error_500))
        }
        return Resource.Error(context.getString(R.string.error_unknown))
    }
    /**
     * Same shape and error handling as getTopUpPlans; only the endpoint differs. Both return
     * ArrayList<TopUpModel>, so the caller must track which plan list it requested.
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

    /**
     * Buys talk time for the given amount. The amount arrives as a Double but is sent to the API
     * as an Int.
     */
    suspend fun purchaseTalkTime(amount: Double): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            // toInt truncates toward zero, so 99.99 is sent as 99 and 0.5 as 0. A fractional
            // amount is never rounded up.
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
     * Loads the VIP plan list, again as ArrayList<TopUpModel>. It follows the same error handling
     * as getTopUpPlans.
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

    // Repository for account-related API calls. Each call checks connectivity, maps failures to
    // messages and parses the response.
    suspend fun uploadUpiPaymentSS(
        url: String
    ): Resource<SuccessModel> {
        // Unlike the top-up methods, the whole request and its response handling sit inside one
        // try. An exception while parsing the error body also becomes an Error here.
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                // Only the url string passed in is sent. No file data is read or uploaded by this
                // method.
                val response = api.uploadUpiPaymentSS(url)
                Timber.e("response " + response.raw())
                if (response.isSuccessful && response.body() != null) {
                    // The body was checked for null just above, so this !! cannot throw.
                    Resource.Success(response.body()!!)
                } else {
                    // A parsed error whose reason is null is treated the same as no parsed error,
                    // and falls through to the status-code choice.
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
     * Loads the UPI payment options with no parameters. An empty list from the server is non-null,
     * so it is still returned as Success.
     */
    suspend fun getUpiPaymentOptionsList(): Resource<ArrayList<UPIPaymentOptions>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                // Being inside the try, a failure here or while reading the response becomes an
                // Error rather than a thrown exception.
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
     * Requests wallet log entries. fromId and currency are passed through unchanged, together with
     * a fixed count of 20 as the third argument.
     */
    suspend fun getWalletLog(fromId: Long, currency: String): Resource<ArrayList<WalletLogModel>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
                // The count is fixed here, so callers cannot ask for a different number of entries
                // through this method.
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
     * Requests game transaction log entries from fromId with a fixed count of 50. The wallet and
     * withdraw logs use 20 instead.
     */
    suspend fun getGameTransactionLogs(fromId: Long): Resource<ArrayList<GameTransactionLogModel>> {
        return if (!context.isConnected()) {
            Resource.Error(context.getString(R.string.not_connected))
        } else {
            try {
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

    /**
     * Requests withdraw log entries from fromId with a fixed count of 20. It guards only the call
     * and handles the response outside the try.
     */
    suspend fun getWithdrawLog(fromId:Long): Resource<ArrayList<WithdrawLogModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {

            // response is declared without a value and assigned inside the try. Every catch
            // returns, which is what lets the compiler treat it as definitely assigned below.
            val response: Response<ArrayList<WithdrawLogModel>>
            try {
                response = api.getWithdrawLog(fromId,20)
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
                // The safe call is true only when both the parsed error and its reason exist. That
                // lets the branch use errorBody.reason directly.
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
     * Sends a withdraw request with no parameters. No amount or account is passed from this
     * method.
     */
    suspend fun withdrawAmount(): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        } else {
            val response: Response<SuccessModel>
            try {
                // Only this call is guarded. An exception later, while logging or parsing the
                // error body, propagates to the caller.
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
     * Loads a StreamerModel list from the blocked-user endpoint with no parameters. It handles
     * errors in the same way as getWithdrawLog.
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
     * Same as getBlockedUser but calls the blocked-by-user endpoint. Both return StreamerModel
     * lists, so the result alone does not show which of the two was requested.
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

    /**
     * The level type is fixed to the string "STREAMER", so no other level list can be requested
     * through this method.
     */
    suspend fun getLevelDetails(): Resource<ArrayList<LevelDetails>> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<ArrayList<LevelDetails>>
        try {
            response = api.getLevelDetails("STREAMER")
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        // Both checks apply: an empty 2xx reply is reported through the ladder below, not as
        // Success.
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        // The reason check comes before the status code, so a 5xx that carries a server reason
        // returns that reason rather than error_500.
        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Loads UnblockRequestModel entries with no parameters. An empty list counts as Success.
     */
    suspend fun getUnblockUserRequest(): Resource<ArrayList<UnblockRequestModel>> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<ArrayList<UnblockRequestModel>>
        try {
            response = api.getUnblockUserRequest()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Sends requestId unchanged to the accept endpoint. Success needs both a 2xx code and a
     * non-null body; otherwise the reply is mapped through the ladder.
     */
    suspend fun streamerUnblockRequestAccept(requestId: Int): Resource<SuccessModel> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<SuccessModel>
        try {
            response = api.streamerUnblockRequestAccept(requestId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Mirror of streamerUnblockRequestAccept; it calls the reject endpoint with the same requestId
     * handling and the same error ladder.
     */
    suspend fun streamerUnblockRequestReject(requestId: Int): Resource<SuccessModel> {
        if (!isConnected(context)) return Resource.Error(context.getString(R.string.not_connected))
        val response: Response<SuccessModel>
        try {
            response = api.streamerUnblockRequestReject(requestId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && (response.body() != null))
            return Resource.Success(response.body())

        val error = ErrorHandler.parseError(response)
        if (error?.reason != null) {
            return Resource.Error(error.reason)
        }
        return if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Loads StreamerStats with no parameters. Offline, HTTP, IO and other failures map to the same
     * messages as elsewhere.
     */
    suspend fun getStreamerStats(): Resource<StreamerStats> {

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
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        // The body is read once into a local, so the null check and the Success value use the same
        // object, and it is smart-cast to non-null.
        val body = response.body()

        return if (response.isSuccessful && body != null) {
            Resource.Success(body)
        } else {
            val apiError = ErrorHandler.parseError(response)
            // The when branches are tried in order: a server reason first, then a 5xx code, then
            // the fallback.
            when {
                apiError?.reason != null -> Resource.Error(apiError.reason)

                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))

                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Loads the broadcast chat as a GroupListModel with no parameters, guarding only the call as
     * getStreamerStats does.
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
     * Same flow as getBroadcastChat, but for the agent broadcast endpoint. The result is also a
     * GroupListModel.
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
     * Loads the agent support notifications as a GroupListModel. The flow and error mapping match
     * the broadcast loaders above.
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

    /**
     * Loads the agent's important notifications as a GroupListModel. Success is returned from
     * inside the let below.
     */
    suspend fun getAgentImportantNotification(): Resource<GroupListModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<GroupListModel>
        try {
            response = api.getAgentImportantNotification()
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            // The return inside let leaves the whole function when the body is non-null. Execution
            // reaches the ladder below only for a non-2xx code or a null body.
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Sends chatId to the support-chat details endpoint. The result is the same GroupListModel
     * type as the broadcast and notification lists.
     */
    suspend fun getSupportChat(chatId: Long): Resource<GroupListModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<GroupListModel>
        try {
            response = api.getSupportChatDetails(chatId)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            // As in getAgentImportantNotification, this let returns from the function; the lines
            // below run only on failure or an empty body.
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Sends rate unchanged; zero or negative values are not rejected here. Any refusal comes back
     * through the ladder, as the server's reason when one is parsed.
     */
    suspend fun updateCallRate(rate: Int): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<SuccessModel>
        try {
            response = api.updateCallRate(rate)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        // A successful response reaches this line only when its body was null.
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Sends levelId unchanged to the level-update endpoint and uses the same result mapping as
     * updateCallRate.
     */
    suspend fun updateLevel(levelId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response: Response<SuccessModel>
        try {
            response = api.updateLevel(levelId)
        } catch (httpException: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let { return Resource.Success(it) }
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        return if (apiError?.reason != null) {
            Resource.Error(apiError.reason)
        } else if (response.code() >= 500) {
            Resource.Error(context.getString(R.string.error_500))
        } else {
            Resource.Error(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Requests daily earning entries. fromDate is passed as a raw string without parsing or
     * validation, and pageSize comes from the caller.
     */
    suspend fun getDailyEarning(
        fromDate: String,
        pageSize: Int
    ): Resource<ArrayList<DailyEarningModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        // The whole request and its response handling are inside the try, so exceptions from
        // logging or error parsing also become an Error.
        return try {
            val response = api.getDailyEarning(fromDate, pageSize)
            Timber.e("response ${response.raw()}")


            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errorBody: APIError? = ErrorHandler.parseError(response)
                // Only the reason is kept. A parsed error with a null reason behaves exactly like
                // no parsed error.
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

    /**
     * Requests the earning breakdown for one date, passed as an unparsed string. The error
     * handling is the same as getDailyEarning.
     */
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

    /**
     * Requests the given page with a fixed pageSize of 30, passed by name. page is not checked, so
     * zero or negative values reach the API unchanged.
     */
    suspend fun getUnConverted(page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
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

    /**
     * Requests a page of fans for streamerId. The id is sent under the API's userId parameter,
     * with a fixed pageSize of 30.
     */
    suspend fun getTopFan(streamerId: Long, page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        return try {
            val response = api.getTopFan(
                userId = streamerId,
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
            // A null exception message becomes the text "null" here too.
            Resource.Error(e.message.toString())
        }
    }

    // Suspend loaders for followers, streamers and video lists; each one maps network
    // results and failures onto Resource values.
    suspend fun getFollowers(page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
            // page is passed with a fixed count of 30.
            api.getFollowers(page, 30)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")
        // !== checks identity; against null it gives the same result as !=.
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

    /**
     * agentStreamerFilter is passed through unchanged, null included. This method does not check
     * its value.
     */
    suspend fun getMyStreamers(agentStreamerFilter: String?): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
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

    suspend fun getVideoList(role: String?): Resource<ArrayList<VideoModel>> {
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        val response = try {
            // The role picks the endpoint. "USER" and "STREAMER" must match exactly, and any other
            // value, null included, goes to the agent list. For example, "user" in lower case also
            // loads the agent list.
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

    // Suspending account calls that load profile interests, sub-agents and allowed
    // payment methods, and turn each outcome into a Resource.
    suspend fun getProfileInterest(): Resource<ArrayList<ProfileInterests>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }

        val response = try {
            // Loads the profile interest list with no parameters. Only this call is guarded.
            api.getProfileInterest()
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
                // A 5xx response that carries a server reason returns that reason, because this
                // branch comes first.
                errorResponse?.reason != null -> Resource.Error(errorResponse.reason!!)
                response.code() >= 500 -> Resource.Error(context.getString(R.string.error_500))
                else -> Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }
    /**
     * Loads a StreamerModel list from the sub-agent endpoint, with the same guarded-call pattern
     * as getProfileInterest.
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
     * Sends upiPgId unchanged, null included, and returns the PaymentMethods body on success.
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

    // Wraps account-related API calls, each returning a Resource built from the
    // response or an error message.
    suspend fun getStreamerEarningsStat(homeTabType: StreamerTabType): Resource<StreamerStatsModel> {
        if (!context.isConnected()) {
            // Error and Success in this method are the explicitly imported Resource types. An
            // explicit import takes precedence over the default kotlin.Error, so removing that
            // import changes what Error means here.
            return Error(context.getString(R.string.not_connected))
        }

        return try {
            // One-to-one stats have their own endpoint; every other tab uses the livestream one
            val response = if (homeTabType == StreamerTabType.ONE_TO_ONE) {
                api.getStreamerEarningsStat()
            } else {
                api.getStreamerEarningsStatForLivestream()
            }
            // The log, the body check and the ladder all sit inside the try, so any failure after
            // the call is also mapped to an Error.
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

    /**
     * Requests a page of favourites for userId with a fixed count of 50, which is larger than the
     * 30 used for fans and followers.
     */
    suspend fun getFavoriteFan(userId: Long, page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Error(context.getString(R.string.not_connected))
        }

        return try {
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

    /**
     * Sends userId to the remove-referral endpoint. A 2xx reply with an empty body is reported as
     * an error, not as Success.
     */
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

    /**
     * Sends streamerId and message unchanged. An empty or blank message is not rejected here, and
     * any refusal comes back as the server's reason.
     */
    suspend fun sendUnblockRequestToStreamer(streamerId:Long, message:String): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
            val response = api.sendUnblockRequestToStreamer(streamerId, message)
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
            // This catch also covers exceptions from logging or error parsing, because the whole
            // block is inside the try.
            Resource.Error(e.message.toString())
        }

    }


    /**
     * Sends streamerId to the unblock endpoint, with the same flow and error mapping as
     * sendUnblockRequestToStreamer.
     */
    suspend fun unblockStreamer(streamerId:Long): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.unblockStreamer(streamerId)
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


    /**
     * Takes no filter, range or id, so nothing in this method limits which logs the delete request
     * covers.
     */
    suspend fun deleteTransactionLogs(): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
            // A 2xx reply without a body is mapped to an error even though the request itself
            // reached the server.
            val response = api.deleteTransactionLogs()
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

    /**
     * Calls the deleteGameTransactions endpoint with no parameters and maps the result in the same
     * way as deleteTransactionLogs.
     */
    suspend fun deleteGameTransactionLogs(): Resource<SuccessModel> {
        if (!context.isConnected) {
            return Resource.Error(context.getString(R.string.not_connected))

        }
        return try {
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
