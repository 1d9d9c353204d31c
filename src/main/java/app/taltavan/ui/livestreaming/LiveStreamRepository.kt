/*
 * Wraps each live-stream server call of the app in a Resource value, so callers can branch on
 * success or error without handling exceptions. The calls cover starting, viewing, pausing and
 * ending streams, chat and moderation, gifts, streamer listings and cohost requests. Every method
 * follows the same path: it returns an error at once when the device reports no connection,
 * otherwise calls one ApiService endpoint, logs the raw response, and wraps a successful non-null
 * body as Success. For failed responses it uses the server's reason if there is one, else a
 * server-error text for status 500 and above, else an unknown-error text; caught exceptions map to
 * fixed string resources. No method writes any field, so as shown the methods keep no state
 * between calls and can run in any order.
 */
package app.taltavan.ui.livestreaming

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.common.utils.helper_functions.RetryPolicy
import app.taltavan.data.model.APIError
import app.taltavan.data.model.CohostModel
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GiftBracketItem
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.SuccessModel
import app.taltavan.db.LocalDB
import app.taltavan.service.ApiService
import app.taltavan.service.FirebaseNotificationService
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Gets its collaborators through constructor injection. The Context is used for two things: the
 * connectivity check and every localized error text, so it must be able to read the app's string
 * resources.
 */
class LiveStreamRepository @Inject constructor(
    private val api: ApiService,
    private val context: Context,
    private val db: LocalDB,
    private val retryPolicy: RetryPolicy
) {
    /**
     * Asks the server to open a stream for the current account and returns the LiveStreamModel
     * from the reply.
     */
    suspend fun startLiveStream(): Resource<LiveStreamModel> {
        // This check sits before the try block, so an offline device gets not_connected without
        // any request being made or logged.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.startLiveStream()
            // response.raw() is the underlying OkHttp response, so the log line shows the
            // protocol, status code, message and URL, but not the parsed body.
            Timber.e("response ${response.raw()}")
            // Both conditions are needed because a 2xx reply may have no body, such as a 204. That
            // case must not reach the !! below, so it falls into the error branch. There, 204 is
            // below 500, so unless a reason is parsed it yields error_unknown.
            if (response.isSuccessful && response.body() != null) {
                // The !! cannot throw here because the condition above has just checked body() for
                // null.
                Resource.Success(response.body()!!)
            } else {
                // ErrorHandler.parseError reads the failed response. A null model and a model
                // without a reason both fall through to the status-based messages.
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                // A server reason wins over the status code, so a 503 that comes with a reason
                // shows that reason, not error_500.
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: HttpException) {
            Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            // IOException covers failures such as timeouts or dropped connections that happen
            // after the connectivity check has passed.
            Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // e.message may be null; in that case toString() produces the literal text "null" as
            // the error message.
            Resource.Error(e.message.toString())
        }
    }

    /**
     * Loads one stream's details and picks the endpoint by role. Unlike the other methods here, it
     * attaches a numeric code to every error it returns.
     */
    suspend fun getLiveStreamDetails(
        liveStreamId: Long, isStreamer: Boolean

    ): Resource<LiveStreamModel> {
        if (!context.isConnected()) {
            // Failures with no server reply carry 102, while failures with a reply carry
            // response.code(). A caller can compare the code to tell the two kinds apart.
            return Resource.Error(context.getString(R.string.not_connected), 102)
        }
        return try {
            // When isStreamer is true this calls the streamer-side endpoint, otherwise the
            // viewer-side one; both return the same LiveStreamModel type.
            val response = if (isStreamer) {
                api.getLiveStreamDetailsForStreamer(liveStreamId)
            } else {
                api.getLiveStreamDetailsForUser(liveStreamId)
            }
            // The log runs after the role branch, so it records whichever of the two endpoints was
            // actually called.
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    // The real HTTP status travels with the message, so a 404 with a reason gives
                    // Error(reason, 404) and a 500 without one gives Error(error_500 text, 500).
                    Resource.Error(errormodel.reason!!, response.code())
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500), response.code())
                } else {
                    Resource.Error(context.getString(R.string.error_unknown), response.code())
                }
            }
        } catch (e: HttpException) {
            // All three exception branches also use 102, so a caught HttpException is reported the
            // same way as an offline device, not with its status.
            Resource.Error(context.getString(R.string.error_http), 102)
        } catch (e: IOException) {
            Resource.Error(context.getString(R.string.check_internet_connection), 102)
        } catch (e: Exception) {
            Resource.Error(e.message.toString(), 102)
        }
    }

    /**
     * Fetches a single stream for a viewer without passing any id, so the server's reply alone
     * decides which stream comes back. Errors here carry no code, unlike getLiveStreamDetails.
     */
    suspend fun getOneLiveStreamDetailsForUser(): Resource<LiveStreamModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.getOneLiveStreamDetailsForUser()
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!, )
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500),)
                } else {
                    Resource.Error(context.getString(R.string.error_unknown), )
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

    /**
     * Leaves a stream according to role: the streamer path calls endLiveStream and every other
     * caller calls exitLiveStream. Both reply with a SuccessModel, so the caller gets no updated
     * stream data.
     */
    suspend fun endStream(liveStreamId: Long, isStreamer: Boolean): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = if (isStreamer) {
                api.endLiveStream(livestreamId = liveStreamId)
            } else {
                api.exitLiveStream(livestreamId = liveStreamId)
            }
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Sends a chat message inside a stream. isStreamer sets the direction: streamer to viewers
     * when true, viewer to streamer when false.
     */
    suspend fun sendLiveStreamMessage(
        isStreamer: Boolean, livestreamId: Long, textMessage: String?

    ): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = if (isStreamer) {
                // orEmpty turns a null message into "", so the endpoint always gets a non-null
                // string. Nothing here rejects an empty message before the request goes out.
                api.sendLiveStreamMessageToUser(livestreamId, textMessage.orEmpty())
            } else {
                api.sendLiveStreamMessageToStreamer(livestreamId, textMessage.orEmpty())
            }
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Removes one user from one stream by sending both ids to the server. The reply is only a
     * SuccessModel, so the result says nothing about the stream's new state.
     */
    suspend fun kickUserFromLiveStream(userId: Long, livestreamId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.kickUserFromLiveStream(userId = userId, livestreamId = livestreamId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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

    /**
     * Sends the mute setting for one user in one stream and returns the server's SuccessModel.
     */
    suspend fun muteUnMuteUserFromLiveStream(
        userId: Long, livestreamId: Long, mute: Boolean

    ): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            // The mute argument is passed unchanged as the API's enabled parameter, so a call with
            // mute = true sends enabled = true.
            val response = api.muteUnMuteUserFromLiveStream(
                userId = userId, livestreamId = livestreamId, enabled = mute
            )
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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

    /**
     * Hides one chat message. The request is keyed by messageId alone, so no stream id is needed.
     */
    suspend fun hideUserMessageFromLiveStream(messageId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.hideUserMessageFromLiveStream(messageId = messageId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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

    /**
     * Blocks a user through api.blockStreamer, keyed by userId, and returns the server's
     * SuccessModel with the shared error handling.
     */
    suspend fun banUserFromLiveStream(userId: Long, livestreamId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.blockStreamer(userId = userId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Pauses a stream. Only a SuccessModel comes back, while unpauseLiveStream returns a full
     * LiveStreamModel, so the stream data after a pause/resume cycle comes from the resume reply.
     */
    suspend fun pauseLiveStream(livestreamId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.pauseLiveStream(livestreamId = livestreamId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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

    /**
     * Resumes a paused stream and returns the stream model from the server's reply.
     */
    suspend fun unpauseLiveStream(livestreamId: Long): Resource<LiveStreamModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.unpauseLiveStream(livestreamId = livestreamId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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

    /**
     * Loads the current account's Metadata and includes the push token when one is available.
     */
    suspend fun getUserDetails(): Resource<Metadata> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            // The token is fetched inside the try block, so any exception from the token lookup
            // maps to the same error results as a failed request.
            val deviceToken = FirebaseNotificationService.getToken(context)
            // An empty token selects the call without gcmCode, so the request never carries an
            // empty token value.
            val response = if (deviceToken.isNotEmpty()) {
                api.getUserDetails(gcmCode = deviceToken)
            } else {
                api.getUserDetails()
            }
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Sends a gift to a streamer. streamerId is passed as the API's userId, and a null
     * livestreamId is forwarded as is. Example: giftId 7 with count 3 makes one request carrying
     * count = 3, not three separate requests.
     */
    suspend fun sendGift(streamerId: Long, giftId: Long, livestreamId: Long?, count: Int): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.sendGift(userId = streamerId, giftId = giftId, livestreamId = livestreamId, count = count)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Fetches the gift catalog. An empty list from the server is still a Success, because only a
     * null body counts as a failure.
     */
    suspend fun getGifts(): Resource<ArrayList<GiftModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.getGiftList()
            Timber.e("response ${response.raw()}")
            // The ArrayList from the body is returned directly, so the caller gets the exact
            // instance the converter produced.
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Fetches the list of GiftBracketItem entries and, like getGifts, returns an empty list as
     * Success rather than as an error.
     */
    suspend fun getGiftBrackets(): Resource<ArrayList<GiftBracketItem>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.getGiftBracketList()
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Loads one page of live streamers, filtered by language and gender and starting from fromId.
     */
    suspend fun getLiveStreamersList(
        fromId: Long,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?

    ): Resource<ArrayList<LiveStreamModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            // A missing languageId is sent as null, while a missing gender is sent as "". The two
            // optional filters therefore reach the API in different forms.
            val response = api.getLiveStreamersList(
                fromId = fromId,
                languageId = currentSelectedLanguageId,
                pageSize = 20, // fixed page size
                gender = currentSelectedGender.orEmpty()
            )
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Joins a stream as a viewer and returns the stream model from the join reply. An offline
     * device or a failed join both give Error, never a partial model.
     */
    suspend fun joinLiveStream(liveStreamId: Long): Resource<LiveStreamModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.joinLiveStream(livestreamId = liveStreamId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Starts a cohost request for a stream and returns the CohostModel from the reply.
     * joinAsCohost, endCohost, acceptCohostRequest and rejectCohostRequest each take a cohostId
     * rather than a stream id.
     */
    suspend fun initiateCohostRequest(livestreamId: Long): Resource<CohostModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.initiateCohostRequest(livestreamId = livestreamId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Joins an existing cohost session by its id and returns only the server's SuccessModel.
     */
    suspend fun joinAsCohost(cohostId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.joinAsCohost(cohostId = cohostId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Ends a cohost session from either side. isStreamer true calls the streamer-side endpoint,
     * false the user-side one, both with the same cohostId.
     */
    suspend fun endCohost(isStreamer: Boolean, cohostId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = if (isStreamer) {
                api.endCohostStreamerSide(cohostId = cohostId)
            } else {
                api.endCohostUserSide(cohostId = cohostId)
            }
            // The log comes after the branch, so it shows which side's endpoint answered.
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Accepts a pending cohost request by its id, with the same offline check, logging and error
     * mapping as the other calls.
     */
    suspend fun acceptCohostRequest(cohostId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.acceptCohostRequest(cohostId = cohostId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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


    /**
     * Rejects a pending cohost request by its id. A failed reply is mapped to a message exactly as
     * in acceptCohostRequest.
     */
    suspend fun rejectCohostRequest(cohostId: Long): Resource<SuccessModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        return try {
            val response = api.rejectCohostRequest(cohostId = cohostId)
            Timber.e("response ${response.raw()}")
            if (response.isSuccessful && response.body() != null) {
                Resource.Success(response.body()!!)
            } else {
                val errormodel: APIError? = ErrorHandler.parseError(response = response)
                if (errormodel != null && errormodel.reason != null) {
                    Resource.Error(errormodel.reason!!)
                } else if (response.code() >= 500) {
                    Resource.Error(context.getString(R.string.error_500))
                } else {
                    Resource.Error(context.getString(R.string.error_unknown))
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
