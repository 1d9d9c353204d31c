/*
 * Turns each user or streamer action into one request through the shared call() helper, so every
 * public method returns the same Resource shape and failures come back as Resource.Error. Several
 * toggles choose between two endpoints from a Boolean instead of sending it, while others pass the
 * flag on as it is.
 */
package app.taltavan.data.repository.user

import android.content.Context
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.ContractResponse
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.InterestResponse
import app.taltavan.data.model.KycApplyBody
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.MyRaisedTickets
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerProfileBody
import app.taltavan.data.model.SuccessModel
import app.taltavan.service.ApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response

/**
 * User and streamer profile calls that the other repositories do not wrap. Each one checks
 * connectivity, runs one ApiService call and maps the outcome to a Resource, like the other
 * repositories.
 */
class UserRepository @Inject constructor(
    private val api: ApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * Each one-line method builds its request lazily: the lambda only runs inside call(), after
     * the connectivity check.
     */
    suspend fun getStreamerDetails(streamerId: Long): Resource<StreamerModel> = call { api.getStreamerDetails(streamerId) }

    /**
     * The flag selects the endpoint, true following and false unfollowing; both answer with a
     * SuccessModel.
     */
    suspend fun followStreamer(follow: Boolean, streamerId: Long): Resource<SuccessModel> =
        call { if (follow) api.followStreamer(streamerId) else api.unfollowStreamer(streamerId) }

    /** The streamer side: a streamer follows or unfollows a user. */
    suspend fun followUser(follow: Boolean, userId: Long): Resource<SuccessModel> =
        call { if (follow) api.followUser(userId) else api.unfollowUser(userId) }

    suspend fun sendHiMessage(streamerId: Long): Resource<GroupModel> = call { api.sendHiMessage(streamerId) }

    /**
     * The third argument is always sent as null; only the streamer, gift and count vary.
     */
    suspend fun sendGift(streamerId: Long, giftId: Long, count: Int): Resource<SuccessModel> =
        call { api.sendGift(streamerId, giftId, null, count) }

    suspend fun requestGift(userId: Long, giftId: Long): Resource<SuccessModel> = call { api.requestGift(userId, giftId, null) }

    suspend fun applyStreamerKyc(body: KycApplyBody): Resource<SuccessModel> = call { api.applyStreamerKyc(body) }

    suspend fun hideAge(hide: Boolean): Resource<SuccessModel> = call { api.hideAge(hide) }

    /**
     * Unlike hideAge, which sends its flag, this picks showCity or hideCity from it.
     */
    suspend fun showCity(show: Boolean): Resource<SuccessModel> = call { if (show) api.showCity() else api.hideCity() }

    suspend fun updateIdProof(url: String): Resource<SuccessModel> = call { api.updateIdProofVideoUrl(url) }

    suspend fun updateAuditionVideo(url: String): Resource<SuccessModel> = call { api.updateAuditionVideoUrl(url) }

    suspend fun updateProfile(body: StreamerProfileBody): Resource<SuccessModel> = call { api.streamerProfileUpdate(body) }

    suspend fun getContract(): Resource<ContractResponse> = call { api.getContract() }

    suspend fun getLiveStreamStatus(): Resource<LiveStreamModel> = call { api.getLiveStreamStatus() }

    suspend fun getInterestList(): Resource<ArrayList<InterestResponse>> = call { api.getInterestList() }

    /**
     * page and pageSize are passed through unchanged; no paging state is kept here.
     */
    suspend fun getMyTickets(page: Int, pageSize: Int): Resource<ArrayList<MyRaisedTickets>> = call { api.getMyTickets(page, pageSize) }

    suspend fun logOut(): Resource<SuccessModel> = call { api.logOut() }

    suspend fun deleteAccount(): Resource<SuccessModel> = call { api.deleteUserAccount() }

    /**
     * These four setters each forward one Boolean to their own endpoint.
     */
    suspend fun onlyPremiumUserCall(enabled: Boolean): Resource<SuccessModel> = call { api.onlyPremiumUserCall(enabled) }

    suspend fun noCallsDuringLivestream(enabled: Boolean): Resource<SuccessModel> = call { api.noCallsDuringLivestream(enabled) }

    suspend fun audioCalls(enabled: Boolean): Resource<SuccessModel> = call { api.setVoiceCallCheckBox(enabled) }

    suspend fun randomCalls(enabled: Boolean): Resource<SuccessModel> = call { api.setRandomCall(enabled) }

    /**
     * A 2xx answer without a body counts as a failure; the server's reason wins over the generic
     * texts, as in the other repositories.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Resource<T> {
        // Without a connection no request is made and the not_connected text is returned at once.
        if (!context.isConnected()) return Resource.Error(context.getString(R.string.not_connected))
        // The catches run from specific to general, so HTTP and I/O failures get their own texts
        // before the Exception branch takes the rest.
        val response = try {
            request()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A throwable with no message yields the text "null" here.
            return Resource.Error(e.message.toString())
        }
        val body = response.body()
        if (response.isSuccessful && body != null) return Resource.Success(body)
        // With no parsable reason, a 503 maps to error_500 and a 404 or a bodiless 200 to
        // error_unknown.
        return Resource.Error(
            ErrorHandler.parseError(response)?.reason
                ?: context.getString(if (response.code() >= 500) R.string.error_500 else R.string.error_unknown)
        )
    }
}
