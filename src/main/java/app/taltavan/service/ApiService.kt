/*
 * Declares the Retrofit HTTP contract between the app and its backend. Each method maps to one
 * endpoint: @Query arguments are appended to the URL, @Body objects are serialized by the
 * converter configured on the Retrofit instance, @Header values become request headers and @Part
 * values become multipart form parts. Four calling styles are mixed. Suspend functions returning
 * Response<T> let callers inspect the status. Suspend functions returning a bare model throw on a
 * non-2xx status. Call<T> must be enqueued or executed by the caller, and one method returns an
 * RxJava Single. Many paths are declared more than once, so both coroutine code and callback code
 * can reach the same endpoint.
 */
package app.taltavan.service

import app.taltavan.data.model.AdjustResponse
import app.taltavan.data.model.AgentModel
import app.taltavan.data.model.AppModel
import app.taltavan.data.model.ApplyStreamerBody
import app.taltavan.data.model.Avatar
import app.taltavan.data.model.Balance
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.CarRaceGameMetadataModel
import app.taltavan.data.model.CardModel
import app.taltavan.data.model.Chats
import app.taltavan.data.model.CohostModel
import app.taltavan.data.model.ContractResponse
import app.taltavan.data.model.DailyEarningModel
import app.taltavan.data.model.EarningModel
import app.taltavan.data.model.GameBalance
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.GiftBracketItem
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.IPModel
import app.taltavan.data.model.InterestResponse
import app.taltavan.data.model.KycApplyBody
import app.taltavan.data.model.LanguageResponse
import app.taltavan.data.model.LevelDetails
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.LogModel
import app.taltavan.data.model.LoginDeviceIdModel
import app.taltavan.data.model.LoginModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.LuckySevenGameModel
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.MediaFileBody
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.MissCallUserModel
import app.taltavan.data.model.MyRaisedTickets
import app.taltavan.data.model.OpenCarRaceGameModel
import app.taltavan.data.model.OpenTeenPattiGameModel
import app.taltavan.data.model.OrderSuccess
import app.taltavan.data.model.OtpModel
import app.taltavan.data.model.OtpModelV1
import app.taltavan.data.model.ParticipantModel
import app.taltavan.data.model.PaymentMethods
import app.taltavan.data.model.PgDetailBody
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.ReportBody
import app.taltavan.data.model.ReviewBody
import app.taltavan.data.model.ReviewTag
import app.taltavan.data.model.SpinWheelGameModel
import app.taltavan.data.model.StreamerEarningsModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerProfileBody
import app.taltavan.data.model.StreamerStats
import app.taltavan.data.model.StreamerStatsModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.TextMessageBody
import app.taltavan.data.model.TicketsModel
import app.taltavan.data.model.TopUpModel
import app.taltavan.data.model.UPIPaymentOptions
import app.taltavan.data.model.UnblockRequestModel
import app.taltavan.data.model.UploadSuccess
import app.taltavan.data.model.User
import app.taltavan.data.model.UserDetailBody
import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.data.model.VideoMessageModel
import app.taltavan.data.model.VideoModel
import app.taltavan.data.model.WalletLogModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.data.model.YesNoGameModel

import io.reactivex.Single

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Sends the OtpModel as the request body and returns a Call, so nothing is sent until the
     * caller enqueues or executes it. validateOTPv1 posts the same body type to a separate path
     * and expects the same LoginResponse.
     */
    @POST("login/validate-otp")
    fun validateOTP(@Body sendModel: OtpModel): Call<LoginResponse>

    @POST("login/validate-otp-v1")
    fun validateOTPv1(@Body sendModel: OtpModel): Call<LoginResponse>

    /**
     * Every login-style method in this block returns LoginResponse, whether the credential is an
     * OTP, a LoginModel or a device id, so one response handler can serve them all.
     */
    @POST("login/validate-truecaller")
    fun validateWithTrueCaller(@Body model: LoginModel): Call<LoginResponse>

    /**
     * Device-id login. The -v1 variant below takes the identical LoginDeviceIdModel body and
     * differs only in its path.
     */
    @POST("login/device")
    fun validateWithDeviceId(@Body model: LoginDeviceIdModel): Call<LoginResponse>

    @POST("login/device-v1")
    fun validateWithDeviceIdv1(@Body model: LoginDeviceIdModel): Call<LoginResponse>

    @POST("login/validate-google")
    fun validateWithGoogle(@Body model: LoginModel): Call<LoginResponse>

    @POST("login/validate-firebase")
    fun validateFirebaseLogin(@Body sendModel: OtpModel): Call<LoginResponse>

    /**
     * Because this is a suspend function returning Response, a non-2xx status does not throw.
     * Callers must check isSuccessful, and body() is null on an error response.
     */
    @GET("user/details")
    suspend fun getUserInfo(): Response<LoginResponse>

    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path, unlike the user/verify-mobile path just below.
     */
    @POST("/user/verify-firebase")
    fun validateNumberFirebaseOTP(@Body sendModel: OtpModel): Call<LoginResponse>

    @POST("user/verify-mobile")
    fun validateNumberOTP(@Body sendModel: OtpModel): Call<LoginResponse>

    @POST("user/verify-truecaller")
    fun validateNumberWithTrueCaller(@Body model: LoginModel): Call<LoginResponse>

    /**
     * This is a POST, but the identifier travels only as the gcmId query parameter and no request
     * body is sent.
     */
    @POST("login/send-gcm-code")
    fun sendGcmCode(@Query("gcmId") gcmCode: String): Call<OtpModelV1>

    /**
     * sendOTP and sendOTPV2 hit the same path with different request shapes. sendOTP sends only a
     * mobile query parameter. sendOTPV2 sends a JSON body plus a userRole query parameter.
     */
    @POST("login/send-otp")
    fun sendOTP(@Query("mobile") mobile: String): Call<OtpModel>

    @POST("login/send-otp")
    fun sendOTPV2(
        @Body sendModel: OtpModel,
        @Query("userRole") userRole: String
    ): Call<OtpModel>

    /**
     * All three values go out as query parameters in declaration order. The response type is
     * OtpModelV1, the same as sendGcmCode, not the OtpModel returned by the other send-otp calls.
     */
    @POST("login/send-otp-v1")
    fun sendOTPV1(
        @Query("mobile") mobile: String,
        @Query("gcmId") gcmId: String,
        @Query("userRole") userRole: String
    ): Call<OtpModelV1>

    /**
     * user/metadata is declared four times: a Call form and a suspend form, each with and without
     * the gcmId header. The two getUserDetails overloads differ only by that header parameter, so
     * the argument list alone decides whether the header is sent.
     */
    @GET("user/metadata")
    fun getMetaData(): Call<Metadata>

    @GET("user/metadata")
    suspend fun getUserDetails(): Response<Metadata>

    /**
     * The gcmCode value is placed in a request header named gcmId, not in the URL.
     */
    @GET("user/metadata")
    fun getMetaDataWithHeader(@Header("gcmId") gcmCode: String): Call<Metadata>

    @GET("user/metadata")
    suspend fun getUserDetails(@Header("gcmId") gcmCode: String): Response<Metadata>

    @GET("user/tickets/topic-list")
    suspend fun getTicketsTopicList(): Response<ArrayList<String>>

    /**
     * The RequestBody is sent as the multipart part named message, and its content type is
     * whatever the caller gave it. Retrofit skips a null part. This method shares its path with
     * uploadChat and addChatMessage but parses the reply as SuccessModel instead of GroupModel.
     */
    @Multipart
    @POST("chat/message/create")
    suspend fun sendVideoStreamerTextMessage(@Part("message") model: RequestBody?): Response<SuccessModel>

    @Headers("CONNECT_TIMEOUT:90000", "READ_TIMEOUT:90000", "WRITE_TIMEOUT:90000")
    @Multipart
    @POST("chat/message/create")
    fun uploadChat(
        @Part image: MultipartBody.Part?, @Part("message") message: RequestBody?,
        @Query("chatType") type: String?
    ): Call<GroupModel>

    /**
     * Unlike uploadChat, both file parts are non-null here, so a video message always travels with
     * a thumbnail. The parts appear in the body in parameter order.
     */
    @Headers("CONNECT_TIMEOUT:90000", "READ_TIMEOUT:90000", "WRITE_TIMEOUT:90000")
    @Multipart
    @POST("chat/message/create")
    fun uploadChatVideo(
        @Part image: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part,
        @Part("message") model: RequestBody?,
        @Query("chatType") type: String?
    ): Call<GroupModel>

    /**
     * Both streamer home-screen stat calls parse into StreamerStatsModel. Only the path decides
     * whether the livestream figures or the regular ones come back.
     */
    @GET("wallet/streamer-homescreen")
    suspend fun getStreamerEarningsStat(): Response<StreamerStatsModel>

    @GET("wallet/streamer-homescreen-livestream")
    suspend fun getStreamerEarningsStatForLivestream(): Response<StreamerStatsModel>

    @GET("streamer/online/stats")
    suspend fun getStreamerStats(): Response<StreamerStats>

    /**
     * The reply is a list of StreamerStatusModel entries. Callers that need lookup by id must
     * index the list themselves.
     */
    @GET("user/online-streamer-status-map")
    suspend fun getStreamersOnlineStatus(): Response<ArrayList<StreamerStatusModel>>

    @GET("streamer/unblock-requests")
    suspend fun getUnblockUserRequest(): Response<ArrayList<UnblockRequestModel>>

    /**
     * The message text is sent as a query parameter, so Retrofit URL-encodes it into the address
     * instead of putting it in a body. Long messages lengthen the URL.
     */
    @POST("user/create-unblock-request")
    suspend fun sendUnblockRequestToStreamer(
        @Query("streamerId") streamerId: Long,
        @Query("message") message: String
    ): Response<SuccessModel>

    /**
     * Accept and reject both key on an Int requestId, while the user and streamer ids elsewhere in
     * this interface are Long.
     */
    @POST("streamer/accept-unblock-request")
    suspend fun streamerUnblockRequestAccept(@Query("requestId") requestId: Int): Response<SuccessModel>

    @POST("streamer/reject-unblock-request")
    suspend fun streamerUnblockRequestReject(@Query("requestId") requestId: Int): Response<SuccessModel>

    /**
     * Returns ResponseBody with no converter applied. The caller must read the stream and close
     * it, and must parse the bonus format itself.
     */
    @GET("wallet/signup-bonus")
    suspend fun getSignUpBonus(): Response<ResponseBody>

    @POST("user/streamer-status-null")
    suspend fun resetStreamerStatus(): Response<SuccessModel>

    /**
     * This request carries no parameters or body. The server alone decides what is withdrawn.
     */
    @POST("wallet/withdraw")
    suspend fun withdrawAmount(): Response<SuccessModel>

    @POST("user/report")
    suspend fun sendReport(@Body model: ReportBody): Response<SuccessModel>

    /**
     * Same path as uploadFile below. This form is a coroutine that parses UploadSuccess, while
     * uploadFile uses a larger timeout header value and returns a Single of SuccessModel.
     */
    @Headers("CONNECT_TIMEOUT:90000", "READ_TIMEOUT:90000", "WRITE_TIMEOUT:90000")
    @Multipart
    @POST("file/upload/image")
    suspend fun uploadFiles(@Part file: MultipartBody.Part): Response<UploadSuccess>

    /**
     * Returning an RxJava Single only works when the Retrofit instance has an RxJava call adapter
     * registered. The Single emits one SuccessModel or an error.
     */
    @Headers("CONNECT_TIMEOUT:300000", "READ_TIMEOUT:300000", "WRITE_TIMEOUT:300000")
    @Multipart
    @POST("file/upload/image")
    fun uploadFile(@Part file: MultipartBody.Part): Single<SuccessModel>

    @GET("user/streamer/details")
    suspend fun getStreamerDetails(@Query("streamerId") streamerId: Long): Response<StreamerModel>

    @GET("streamer/user/details")
    suspend fun getUserDetailsForStreamer(@Query("userId") userId: Long): Response<User>

    /**
     * Tags go through the profile-interest paths, while addInterest and removeInterest below use
     * separate root-relative paths. The two sets take different ids: tagId versus interestId.
     */
    @POST("streamer/add-profile-interest")
    suspend fun addTag(@Query("tagId") tagId: Int): Response<SuccessModel>

    @POST("streamer/remove-profile-interest")
    suspend fun removeTag(@Query("tagId") tagId: Int): Response<SuccessModel>

    /**
     * The leading slash makes this and the language endpoints below resolve from the host root,
     * not under the base URL's path.
     */
    @POST("/streamer/add/interest")
    suspend fun addInterest(@Query("interestId") InterestId: Int): Response<SuccessModel>

    @POST("/streamer/remove/interest")
    suspend fun removeInterest(@Query("interestId") interestId: Int): Response<SuccessModel>

    /**
     * Sends a text-only chat message as the single part named message and returns the created
     * GroupModel through a Call. The timeout header values are smaller than those on the file
     * uploads.
     */
    @Headers("CONNECT_TIMEOUT:60000", "READ_TIMEOUT:60000", "WRITE_TIMEOUT:60000")
    @Multipart
    @POST("chat/message/create")

    fun addChatMessage(@Part("message") model: RequestBody?): Call<GroupModel>

    @POST("/streamer/add/language")
    suspend fun addLanguage(@Query("languageId") languageId: Int): Response<SuccessModel>

    @POST("/streamer/remove/language")
    suspend fun removeLanguage(@Query("languageId") languageId: Int): Response<SuccessModel>

    /**
     * Support-chat counterpart of addChatMessage, with the same part name and return type but a
     * different path.
     */
    @Headers("CONNECT_TIMEOUT:60000", "READ_TIMEOUT:60000", "WRITE_TIMEOUT:60000")
    @Multipart
    @POST("support-chat/message/create")
    fun addSupportChatMessage(@Part("message") model: RequestBody?): Call<GroupModel>

    /**
     * When str is null, Retrofit drops the parameter from the URL instead of sending an empty
     * value.
     */
    @GET("/user/search-streamer")
    suspend fun getSearchedStreamersList(@Query("str") str: String?): Response<ArrayList<StreamerModel>>

    @GET("user/search")
    suspend fun getSearchedUserInfo(@Query("searchId") searchId: Int): Response<User>


    /**
     * Agent registration reuses the OTP request model and the login response type, so the same
     * handler that processes a login can process this reply.
     */
    @POST("login/register-agent")
    fun createAgency(@Body sendModel: OtpModel): Call<LoginResponse>

    /**
     * Paged by page number and page size. The caller tracks the next page index itself.
     */
    @GET("user/tickets/list")
    suspend fun getMyTickets(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<MyRaisedTickets>>

    @POST("user/submit-playstore-review")
    suspend fun uploadUserReview(@Query("url") url: String): Response<SuccessModel>

    /**
     * The user/ paths are for a user acting on a streamer, and the streamer/ paths further down
     * are for the reverse. All four send the target as followedUserId.
     */
    @POST("user/unfollow")
    suspend fun unfollowStreamer(@Query("followedUserId") userId: Long): Response<SuccessModel>

    @POST("user/follow")
    suspend fun followStreamer(@Query("followedUserId") userId: Long): Response<SuccessModel>

    @POST("streamer/follow")
    suspend fun followUser(@Query("followedUserId") userId: Long): Response<SuccessModel>

    @POST("streamer/unfollow")
    suspend fun unfollowUser(@Query("followedUserId") userId: Long): Response<SuccessModel>

    /**
     * fromId works as a cursor. Callers pass the id from the last loaded item to get the next
     * batch instead of a page number.
     */
    @GET("chat/streamer/stranger-list")
    fun getStrangerChatList(@Query("fromId") fromId: Long): Call<ArrayList<GroupListModel>>

    /**
     * The important-chats list is declared twice: this Call form and the suspend form below, with
     * identical parameters.
     */
    @GET("chat/streamer/important-chats")
    fun getImportantUsersChatList(@Query("fromId") fromId: Long): Call<ArrayList<GroupListModel>>

    @GET("chat/streamer/important-chats")
    suspend fun getImportantUsersChatListApi(@Query("fromId") fromId: Long): Response<ArrayList<GroupListModel>>

    @GET("streamer/pending-contract")
    suspend fun getContract(): Response<ContractResponse>

    /**
     * The same chat/delete path is also exposed as deleteChatJvm, which returns a Call for
     * non-coroutine callers.
     */
    @POST("chat/delete")
    suspend fun deleteChat(@Query("chatId") chatId: Long): Response<SuccessModel>

    @GET("streamer-broadcast/get")
    suspend fun getBroadcastChat(): Response<GroupListModel>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("streamer-broadcast/participant-list")
    fun getAllStreamerParticipants(): Call<ArrayList<StreamerModel>>

    /**
     * chatId is a String on the message-list endpoints, while deleteChat and the mark-important
     * calls take a Long chatId.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("streamer-broadcast/message/list")
    fun getStreamerBroadcastChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    /**
     * The Kotlin parameter is named fromId, but it is sent as the page query parameter, so callers
     * pass a page number here, not a cursor.
     */
    @GET("user/streamers-my-languages")
    suspend fun getMyLanguageStreamerList(
        @Query("page") fromId: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * As in getMyLanguageStreamerList, the argument named fromId travels as page.
     */
    @GET("user/fetch/premium-streamers")
    suspend fun getPremiumStreamerList(
        @Query("page") fromId: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * languageId may be null and is then omitted. sortBy and gender are non-null here, whereas
     * getOnlineStreamerList accepts null for both.
     */
    @GET("user/top-rated-streamers")
    suspend fun getTopRatedStreamerList(
        @Query("page") page: Int,
        @Query("languageId") languageId: Int?,
        @Query("sortBy") sortBy: String,
        @Query("gender") gender: String,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * getOnlineStreamerList and getStreamerListV2 have identical parameters and call the same
     * path, so either produces the same request.
     */
    @GET("user/fetch/streamers-v2")
    suspend fun getOnlineStreamerList(
        @Query("page") page: Int,
        @Query("languageId") languageId: Int?,
        @Query("sortBy") sortBy: String?,
        @Query("gender") gender: String?,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * Parameter order differs from getOnlineStreamerList, with gender last, so argument order
     * matters. A null languageId or gender drops that parameter.
     */
    @GET("user/fetch-new-streamers")
    suspend fun getNewStreamersList(
        @Query("page") page: Int,
        @Query("languageId") languageId: Int?,
        @Query("pageSize") pageSize: Int,
        @Query("gender") gender: String?
    ): Response<ArrayList<StreamerModel>>

    @GET("user/fetch/streamers-v2")
    suspend fun getStreamerListV2(
        @Query("page") page: Int,
        @Query("languageId") languageId: Int?,
        @Query("sortBy") sortBy: String?,
        @Query("gender") gender: String?,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * Pages by the onlineBefore timestamp-like Long instead of by page. fromAge and toAge bound
     * the age range, and a null gender leaves the filter out.
     */
    @GET("user/fetch/online/streamers")
    suspend fun getDiscoveryList(
        @Query("onlineBefore") onlineBefore: Long,
        @Query("fromAge") fromAge: Int,
        @Query("toAge") toAge: Int,
        @Query("gender") gender: String?,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * The popular lists come in four variants: user/ versus streamer/ paths crossed with this week
     * versus last week. All page by page and pageSize.
     */
    @GET("user/popular-streamers")
    suspend fun getThisWeekPopularStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("streamer/popular-streamers")
    suspend fun getThisWeekPopularStreamerForStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("user/popular-streamers-last-week")
    suspend fun getLastWeekPopularStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("streamer/popular-streamers-last-week")
    suspend fun getLastWeekPopularStreamerForStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("user/fetch/new/streamers")
    suspend fun getNewStreamerList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * currency picks which wallet ledger is listed. fromId is the cursor from the last row already
     * loaded.
     */
    @GET("wallet/log")
    suspend fun getWalletLog(
        @Query("fromId") fromId: Long,
        @Query("currency") currency: String,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<WalletLogModel>>

    @GET("app-activity/log")
    suspend fun getLogList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<LogModel>>

    /**
     * Same parameters and result type as getLogList but against the after-id path, so the caller
     * chooses the direction of the fetch by which method it calls.
     */
    @GET("app-activity/after-id?")
    suspend fun getLogAfterPage(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<LogModel>>

    @GET("wallet/get-withdraws")
    suspend fun getWithdrawLog(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<WithdrawLogModel>>

    @GET("streamer/media-list")
    suspend fun getStreamerMediaList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<MediaFile>>

    @GET("user/language/list")
    suspend fun getLanguageList(): Response<ArrayList<LanguageResponse>>

    /**
     * userType is passed through as-is. The level list returned depends on it.
     */
    @GET("user/level/list")
    suspend fun getLevelDetails(@Query("userType") userType: String): Response<ArrayList<LevelDetails>>

    @POST("streamer/update-level")
    suspend fun updateLevel(@Query("levelId") levelId: Long): Response<SuccessModel>

    @GET("user/interest/list")
    suspend fun getInterestList(): Response<ArrayList<InterestResponse>>

    @GET("user/profile-interest/list")
    suspend fun getProfileInterest(): Response<ArrayList<ProfileInterests>>

    /**
     * Support-chat mirror of uploadChat, with the same nullable image and message parts and the
     * same chatType query parameter.
     */
    @Headers("CONNECT_TIMEOUT:90000", "READ_TIMEOUT:90000", "WRITE_TIMEOUT:90000")
    @Multipart
    @POST("support-chat/message/create")
    fun uploadSupportChat(
        @Part image: MultipartBody.Part?, @Part("message") message: RequestBody?,
        @Query("chatType") type: String?
    ): Call<GroupModel>

    /**
     * Support-chat mirror of uploadChatVideo. The video and thumbnail parts are both required.
     */
    @Headers("CONNECT_TIMEOUT:90000", "READ_TIMEOUT:90000", "WRITE_TIMEOUT:90000")
    @Multipart
    @POST("support-chat/message/create")
    fun uploadSupportChatVideo(
        @Part image: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part,
        @Part("message") model: RequestBody?,
        @Query("chatType") type: String?
    ): Call<GroupModel>

    @GET("user/unused-cards")
    suspend fun getUserUnUsedCards(): Response<ArrayList<CardModel>>

    /**
     * Marks one card, by its Long id, as scratched. The cards come from getUserUnUsedCards above.
     */
    @POST("user/scratch-card")
    suspend fun updateScratchCard(@Query("cardId") cardId: Long): Response<SuccessModel>

    /**
     * Balance is available as a suspend call here and as a Call in getUserWalletBalanceForChat,
     * both on the same path.
     */
    @GET("wallet/user/get/balance")
    suspend fun getUserWalletBalance(): Response<Balance>

    @GET("wallet/user/get/balance")
    fun getUserWalletBalanceForChat(): Call<Balance>

    /**
     * Regular and VIP top-up plans share TopUpModel, as do the game-wallet plans further down, so
     * one adapter can render all three lists.
     */
    @GET("wallet/topup-plans-v1")
    suspend fun getTopUpPans(): Response<ArrayList<TopUpModel>>

    @GET("wallet/vip-topup-plans")
    suspend fun getVipTopUpPans(): Response<ArrayList<TopUpModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/details")
    fun getParticipants(@Query("chatId") chatId: String): Call<ParticipantModel>

    @GET("agent/referral-agents")
    suspend fun getMySubAgents(): Response<ArrayList<StreamerModel>>

    /**
     * A null filter is omitted from the URL, which leaves the choice of list to the server's
     * default.
     */
    @GET("agent/referral-streamers")
    suspend fun getMyStreamers(@Query("filter") filter: String?): Response<ArrayList<StreamerModel>>

    @GET("user/review-tag/list")
    suspend fun getUserReviewTagList(): Response<ArrayList<ReviewTag>>

    @POST("user/give/review")
    suspend fun submitReview(@Body reviewBody: ReviewBody): Response<SuccessModel>

    /**
     * This path requests the weekly list and the next one requests today's list, whatever the
     * method names suggest.
     */
    @GET("streamer/popular-live-streamers-week")
    suspend fun getLastWeekPopularLivestreamStreamerForStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("streamer/popular-live-streamers-today")
    suspend fun getThisWeekPopularLivestreamStreamerForStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @POST("user/go-online")
    suspend fun goOnline(): Response<SuccessModel>

    @POST("user/go-offline")
    suspend fun goOffline(): Response<SuccessModel>

    /**
     * The call rate is sent as an Int query value with no local range check.
     */
    @POST("streamer/update/rate")
    suspend fun updateCallRate(@Query("rate") rate: Int): Response<SuccessModel>

    /**
     * Age visibility is one endpoint taking a Boolean, while city visibility is split into
     * separate disable and enable endpoints.
     */
    @POST("streamer/hide-age")
    suspend fun hideAge(@Query("enabled") enabled: Boolean): Response<SuccessModel>

    @POST("streamer/disable-city")
    suspend fun hideCity(): Response<SuccessModel>

    @POST("streamer/enable-city")
    suspend fun showCity(): Response<SuccessModel>

    @POST("streamer/update/profile")
    suspend fun streamerProfileUpdate(@Body model: StreamerProfileBody): Response<SuccessModel>

    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("streamer/ping")
    suspend fun streamerPing(): Response<SuccessModel>

    @GET("video/call/missed-users")
    suspend fun getMissCalledList(): Response<ArrayList<MissCallUserModel>>

    @GET("video/call/missed-count")
    suspend fun getMissCallCount(): Response<SuccessModel>

    @POST("video/call/busy")
    suspend fun userBusy(@Query("videoId") videoId: Long): Response<SuccessModel>

    /**
     * Random, goddess and free-card matches all return VideoDetailModel, so the call screen can
     * start from any of them the same way. The free-card variant also consumes the card whose id
     * is passed.
     */
    @POST("video/call/random-match")
    suspend fun startRandomMatchVideoCall(): Response<VideoDetailModel>

    @POST("video/call/goddess-match")
    suspend fun startGoddessVideoCall(): Response<VideoDetailModel>

    @POST("video/call/random-free-card")
    suspend fun startFreeVideoCall(@Query("cardId") cardId: Long): Response<VideoDetailModel>

    /**
     * livestreamId is nullable. Passing null omits it, which gives a plain audio or video call
     * rather than one started from a livestream.
     */
    @POST("video/call/audio-create")
    suspend fun startAudioCall(
        @Query("opponentId") opponentId: Long,
        @Query("livestreamId") livestreamId: Long?
    ): Response<VideoDetailModel>

    @POST("video/call/create")
    suspend fun startVideoCall(
        @Query("opponentId") opponentId: Long,
        @Query("livestreamId") livestreamId: Long?
    ): Response<VideoDetailModel>

    @POST("video/call/reject")
    suspend fun rejectVideoCall(@Query("videoId") videoId: Long): Response<SuccessModel>

    @GET("video/call/details")
    suspend fun getVideoDetails(@Query("videoId") videoId: Long): Response<VideoDetailModel>

    /**
     * Declared without Response, so Retrofit returns the parsed body on success and throws an
     * HttpException on a non-2xx status. It requests the same endpoint as getVideoDetails.
     */
    @GET("video/call/details")
    suspend fun getVideoDetailsWithDelay(@Query("videoId") videoId: Long): VideoDetailModel

    @GET("video/call/ping-get-details")
    suspend fun getVideoPingDetails(@Query("videoId") videoId: Long): Response<VideoDetailModel>

    @POST("video/call/start-ring")
    suspend fun startRinging(@Query("videoId") videoId: Long): Response<SuccessModel>


    /**
     * Account number and IFSC are sent as URL query parameters, not in a request body.
     */
    @POST("streamer/update-bank-details")
    suspend fun updateBankDetails(
        @Query("account") account: String,
        @Query("ifsc") ifsc: String
    ): Response<SuccessModel>


    /**
     * A null upiPgId is omitted, which requests the payment methods without tying them to a
     * specific gateway.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("user/pg/payment-methods-v1")
    suspend fun getAllowedPaymentMethod(@Query("upiPgId") upiPgId: Long?): Response<PaymentMethods>

    @GET("user/streamer-media")
    suspend fun getStreamerMediaListForUser(
        @Query("streamerId") streamerId: Long,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<MediaFile>>

    /**
     * Unlike the multipart sendVideoStreamerTextMessage, the user side sends its message as a JSON
     * body on a different path.
     */
    @POST("chat/user/message/create")
    suspend fun sendVideoUserTextMessage(@Body textMessageBody: TextMessageBody): Response<SuccessModel>

    @GET("video/call/streamer/list")
    suspend fun getStreamerCallList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<VideoDetailModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/agent/vitok-chats")
    fun getVitokAgentChatList(): Call<Chats>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/streamer/vitok-chats")
    fun getVitokChatList(): Call<Chats>

    /**
     * The user chat list pages by page number, while the streamer message lists page by fromId
     * cursor.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/user/list-v1")
    fun getUserChatList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Chats>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("notification-chat/message/list")
    fun getNotificationChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("notification-chat/details")
    fun getNotificationChatDetails(@Query("chatId") chatId: Long): Call<GroupListModel>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/streamer/list")
    fun getStreamerChatList(): Call<Chats>

    /**
     * Streamer and user message lists have identical parameters and reply types and differ only in
     * path prefix.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/streamer/message/list")
    fun getStreamerChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("chat/user/message/list")
    fun getUserChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    @GET("agent-broadcast/get")
    suspend fun getAgentBroadcastChat(): Response<GroupListModel>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("agent-broadcast/participant-list")
    fun getAllAgentParticipants(): Call<ArrayList<AgentModel>>

    /**
     * getAgentBroadcastChatMessageList and getAgentChatMessageList below call the same path with
     * identical parameters.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("agent-broadcast/message/list")
    fun getAgentBroadcastChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("agent-broadcast/message/list")
    fun getAgentChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    /**
     * Both video message-list methods call chat/user/message/list with only fromId and pageSize
     * and no chatId, so they produce identical requests.
     */
    @GET("chat/user/message/list")
    suspend fun getVideoUserMessageList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<VideoMessageModel>>

    @GET("chat/user/message/list")
    suspend fun getVideoStreamerMessageList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<VideoMessageModel>>

    /**
     * The Kotlin default nulls mean callers may pass only packageId. Retrofit then leaves referrer
     * and countryCode out of the query.
     */
    @GET("login/app-details")
    fun getAppStatus(
        @Query("packageId") packageId: String,
        @Query("referrer") referrer: String? = null,
        @Query("countryCode") countryCode: String? = null
    ): Call<AppModel>

    @GET
    fun getUserLocationFromIp(@Url url: String): Call<IPModel>

    @GET
    suspend fun getUserLocationInfoFromIp(@Url url: String): Response<IPModel>

    @GET("agent/referral-users")
    suspend fun getAgentReferralList(): Response<ArrayList<User>>

    @GET("streamer/referral-users")
    suspend fun getStreamerReferralList(): Response<ArrayList<User>>

    /**
     * Leading slash: resolved from the host root.
     */
    @GET("/streamer/un-converted")
    suspend fun getUnConverted(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @POST("agent/remove-referral")
    suspend fun removeReferral(@Query("userId") userId: Long): Response<SuccessModel>

    /**
     * userId picks whose followed list is fetched, and the list is paged by page and pageSize.
     */
    @GET("streamer/followed-list")
    suspend fun getMyFavoriteUser(
        @Query("userId") userId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * Gift brackets and gift lists each come as a suspend form and a Call form for chat screens,
     * on the same paths.
     */
    @GET("gift/brackets-list")
    suspend fun getGiftBracketList(): Response<ArrayList<GiftBracketItem>>

    @GET("gift/brackets-list")
    fun getGiftBracketsListForChat(): Call<ArrayList<GiftBracketItem>>

    @GET("gift/list")
    suspend fun getGiftList(): Response<ArrayList<GiftModel>>

    @GET("gift/list")
    fun getGiftListForChat(): Call<ArrayList<GiftModel>>

    @GET("user/followed-list-v2")
    suspend fun getFollowedStreamerListV2(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("user/followed-list-v1")
    suspend fun getFollowedStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * Cursor-paged by fromId like the other fetch lists.
     */
    @GET("streamer/fetch/new-recharge-users")
    suspend fun getNewUsersList(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("/user/pg/get-manual-upi-pgs")
    suspend fun getUpiPaymentOptionsList(): Response<ArrayList<UPIPaymentOptions>>

    @GET("explainer-video/list")
    suspend fun getVideoList(): Response<ArrayList<VideoModel>>

    @GET("explainer-video/streamer-list")
    suspend fun getStreamerVideoList(): Response<ArrayList<VideoModel>>

    @GET("explainer-video/agent-list")
    suspend fun getAgentVideoList(): Response<ArrayList<VideoModel>>

    /**
     * The argument named fromId is sent as page.
     */
    @GET("streamer/my-followers-v1")
    suspend fun getFollowers(
        @Query("page") fromId: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    @GET("game-wallet/topup-plans")
    suspend fun getGameTopUpPlans(): Response<ArrayList<TopUpModel>>

    @GET("game-wallet/user/get/balance")
    suspend fun getGameWalletBalance(): Response<GameBalance>

    @GET("user/avatar/list")
    suspend fun getAvatars(): Response<ArrayList<Avatar>>

    @GET("banner-image/list")
    suspend fun getBannerImages(): Response<ArrayList<BannerModel>>

    /**
     * Returns the created MediaFile, so the caller can add the server's record to its list without
     * reloading.
     */
    @POST("streamer/create-media")
    suspend fun addMediaFile(@Body model: MediaFileBody): Response<MediaFile>

    @POST("streamer/delete-media")
    suspend fun deleteMedia(@Query("id") id: Long): Response<SuccessModel>

    /**
     * Neither of these two detail calls sends a chatId, unlike getNotificationChatDetails and
     * getSupportChatDetails, which both take one.
     */
    @GET("notification-chat/details")
    suspend fun getAgentImportantNotification(): Response<GroupListModel>

    @GET("support-chat/details")
    suspend fun getAgentSupportNotification(): Response<GroupListModel>

    /**
     * Converts the amount from the game wallet into talktime. The amount is an Int while game bets
     * elsewhere use Long or Int.
     */
    @POST("game-wallet/purchase-talktime")
    suspend fun purchaseTalktime(@Query("amount") amount: Int): Response<SuccessModel>

    /**
     * color picks the wheel segment and amount the stake. The result model is the same type that
     * getSpinWheelGameHistory returns in a list.
     */
    @POST("game/play-game")
    suspend fun spinWheelGameResponse(
        @Query("color") color: String,
        @Query("amount") amount: Long
    ): Response<SpinWheelGameModel>

    /**
     * The Kotlin parameter is named size but is sent as count.
     */
    @GET("game/get-game-history")
    suspend fun getSpinWheelGameHistory(@Query("count") size: Int): Response<ArrayList<SpinWheelGameModel>>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("support-chat/details")
    suspend fun getSupportChatDetails(@Query("chatId") chatId: Long): Response<GroupListModel>

    @Headers("Content-Type:application/json; charset=utf-8")
    @GET("support-chat/message/list")
    fun getSupportChatMessageList(
        @Query("chatId") chatId: String,
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Call<ArrayList<GroupModel>>

    /**
     * Paired with eventSendSuccess through the same Long orderId. This one is a GET and that one a
     * POST, while the order-creation and status calls use String order ids.
     */
    @GET("user/pg/payment-success-event-details")
    suspend fun eventCanPublishEvent(@Query("orderId") orderId: Long): Response<SuccessModel>

    @POST("user/pg/payment-event-published")
    suspend fun eventSendSuccess(@Query("orderId") orderId: Long): Response<SuccessModel>

    /**
     * betOn is an Int choice and the stake a Long. The reply carries the round result as
     * LuckySevenGameModel.
     */
    @POST("game/play-lucky-seven-game")
    suspend fun playLuckySevenGame(
        @Query("betOn") betOn: Int,
        @Query("amount") gameAmount: Long
    ): Response<LuckySevenGameModel>

    /**
     * fromDate is a String, so its format is set entirely by the caller.
     */
    @GET("wallet/daily-earning")
    suspend fun getDailyEarning(
        @Query("fromDate") fromDate: String,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<DailyEarningModel>>

    @GET("wallet/day-earning-details")
    suspend fun getEarningBreakUp(@Query("date") date: String): Response<EarningModel>

    @GET("user/streamers-low-rate")
    suspend fun getLowRateStreamerList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * The Kotlin userId argument goes out as streamerId.
     */
    @GET("streamer/top-fans-v1")
    suspend fun getTopFan(
        @Query("streamerId") userId: Long,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<StreamerModel>>

    /**
     * The uploaded video's URL is sent as a query parameter. The upload itself happens beforehand
     * through the file upload endpoints.
     */
    @POST("streamer/update/audition-video")
    suspend fun updateAuditionVideoUrl(@Query("auditionVideo") url: String): Response<SuccessModel>

    @POST("streamer/update/id-proof")
    suspend fun updateIdProofVideoUrl(@Query("idProof") url: String): Response<SuccessModel>

    @GET("explainer-video/unwatched-before-online")
    fun getUnwatchedVideoStreamerListJVM(): Call<ArrayList<VideoModel>>

    @GET("explainer-video/agent-list")
    fun getVideoAgentListJVM(): Call<ArrayList<VideoModel>>

    @GET("explainer-video/list")
    fun getVideoListJVM(): Call<ArrayList<VideoModel>>

    @GET("explainer-video/streamer-list")
    fun getVideoStreamerListJVM(): Call<ArrayList<VideoModel>>

    /**
     * The Kotlin parameter userId is sent as contentId.
     */
    @POST("explainer-video/add-view")
    fun videoWatched(@Query("contentId") userId: Long): Call<SuccessModel>

    @POST("gift/request")
    suspend fun requestGift(
        @Query("userId") userId: Long,
        @Query("giftId") giftId: Long,
        @Query("livestreamId") livestreamId: Long?
    ): Response<SuccessModel>

    /**
     * count defaults to 1 for Kotlin callers, so sending a single gift needs no count argument.
     * livestreamId is omitted when null. The Kotlin userId argument goes out as streamerId.
     */
    @POST("gift/send")
    suspend fun sendGift(
        @Query("streamerId") userId: Long,
        @Query("giftId") giftId: Long,
        @Query("livestreamId") livestreamId: Long?,
        @Query("count") count: Int = 1
    ): Response<SuccessModel>

    @POST("chat/mark-important")
    suspend fun markChatImportant(@Query("chatId") chatId: Long): Response<SuccessModel>

    @POST("chat/mark-unimportant")
    suspend fun markChatNotImportant(@Query("chatId") chatId: Long): Response<SuccessModel>

    /**
     * The hi-button calls return the created GroupModel, so the new message can be shown without
     * refetching the chat.
     */
    @POST("chat/hi-button")
    suspend fun sendHiMessage(@Query("streamerId") streamerId: Long): Response<GroupModel>

    @POST("chat/hi-button-streamer")
    suspend fun sendHiStreamerMessage(@Query("userId") userId: Long): Response<GroupModel>

    /**
     * These streamer preference toggles each take a Boolean enabled flag and send only that value.
     */
    @POST("streamer/premium-user-only")
    suspend fun onlyPremiumUserCall(@Query("enabled") enabled: Boolean): Response<SuccessModel>

    @POST("streamer/no-calls-during-livestream")
    suspend fun noCallsDuringLivestream(@Query("enabled") enabled: Boolean): Response<SuccessModel>

    @POST("streamer/audio-calls")
    suspend fun setVoiceCallCheckBox(@Query("enabled") enabled: Boolean): Response<SuccessModel>

    /**
     * Root-relative path. city is required. A null lat, lon or region is dropped from the query.
     */
    @POST("/user/update-location")
    fun updateUserLocation(
        @Query("city") city: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("region") region: String?
    ): Call<SuccessModel>

    @POST("user/save/details")
    suspend fun updateUserDetail(@Body model: UserDetailBody): Response<SuccessModel>

    @POST("user/block")
    suspend fun blockStreamer(@Query("blockedUserId") userId: Long): Response<SuccessModel>

    @POST("user/unblock")
    suspend fun unblockStreamer(@Query("blockedUserId") userId: Long): Response<SuccessModel>

    @GET("user/block-list")
    suspend fun getBlockedUser(): Response<ArrayList<StreamerModel>>

    @GET("user/blocked-by-list")
    suspend fun getBlockedByUser(): Response<ArrayList<StreamerModel>>

    @POST("streamer/apply")
    suspend fun applyForStreamer(@Body model: ApplyStreamerBody): Response<SuccessModel>

    // Start Live Stream
    @POST("streamer/livestream/create")
    suspend fun startLiveStream(): Response<LiveStreamModel>

    /**
     * Finds the streamer's ongoing livestream, if any, and parses it into the same LiveStreamModel
     * that the create, unpause and join calls return.
     */
    @GET("streamer/livestream/find-ongoing")
    suspend fun getLiveStreamStatus(): Response<LiveStreamModel>

    /**
     * The streamer ends a livestream while a user only exits it. Both are keyed by the same
     * livestreamId.
     */
    @POST("streamer/livestream/end")
    suspend fun endLiveStream(@Query("livestreamId") livestreamId: Long): Response<SuccessModel>

    @POST("user/livestream/exit")
    suspend fun exitLiveStream(@Query("livestreamId") livestreamId: Long): Response<SuccessModel>

    /**
     * pause replies with SuccessModel but unpause with the full LiveStreamModel, so the caller can
     * refresh stream state after resuming.
     */
    @POST("streamer/livestream/pause")
    suspend fun pauseLiveStream(
        @Query("livestreamId") livestreamId: Long,
    ): Response<SuccessModel>

    @POST("streamer/livestream/unpause")
    suspend fun unpauseLiveStream(
        @Query("livestreamId") livestreamId: Long,
    ): Response<LiveStreamModel>

    @POST("user/livestream/join")
    suspend fun joinLiveStream(@Query("livestreamId") livestreamId: Long): Response<LiveStreamModel>

    /**
     * Root-relative path with no id. The server picks which livestream to return.
     */
    @GET("/user/livestream/get-one")
    suspend fun getOneLiveStreamDetailsForUser(): Response<LiveStreamModel>

    /**
     * The chat text travels as a URL query parameter in both directions, so Retrofit URL-encodes
     * it.
     */
    @POST("user/livestream/send-message")
    suspend fun sendLiveStreamMessageToStreamer(
        @Query("livestreamId") livestreamId: Long,
        @Query("text") text: String
    ): Response<SuccessModel>

    @POST("streamer/livestream/send-message")
    suspend fun sendLiveStreamMessageToUser(
        @Query("livestreamId") livestreamId: Long,
        @Query("text") text: String
    ): Response<SuccessModel>

    @POST("streamer/livestream/hide-message")
    suspend fun hideUserMessageFromLiveStream(@Query("messageId") messageId: Long): Response<SuccessModel>


    /**
     * Kick and ban both take userId and livestreamId. Mute adds an enabled flag, so one endpoint
     * both mutes and unmutes.
     */
    @POST("streamer/livestream/kick-user")
    suspend fun kickUserFromLiveStream(@Query("userId") userId: Long, @Query("livestreamId") livestreamId: Long): Response<SuccessModel>

    @POST("streamer/livestream/mute-user")
    suspend fun muteUnMuteUserFromLiveStream(
        @Query("userId") userId: Long,
        @Query("livestreamId") livestreamId: Long,
        @Query("enabled") enabled: Boolean
    ): Response<SuccessModel>

    @POST("streamer/livestream/ban-user")
    suspend fun banUserFromLiveStream(@Query("userId") userId: Long, @Query("livestreamId") livestreamId: Long): Response<SuccessModel>

    @GET("streamer/livestream/details")
    suspend fun getLiveStreamDetailsForStreamer(@Query("livestreamId") livestreamId: Long): Response<LiveStreamModel>

    @GET("user/livestream/details")
    suspend fun getLiveStreamDetailsForUser(@Query("livestreamId") livestreamId: Long): Response<LiveStreamModel>

    /**
     * Cursor-paged by fromId. A null languageId or gender is left out of the query.
     */
    @GET("user/livestream/active-list")
    suspend fun getLiveStreamersList(
        @Query("fromId") fromId: Long,
        @Query("languageId") languageId: Int?,
        @Query("pageSize") pageSize: Int,
        @Query("gender") gender: String?
    ): Response<ArrayList<LiveStreamModel>>

    //coHost Apis


    @POST("user/livestream/cohost-initiate")
    suspend fun initiateCohostRequest(
        @Query("livestreamId") livestreamId: Long
    ): Response<CohostModel>

    /**
     * Every cohost step after the initial request, from join, end on either side and accept to
     * reject, is keyed by cohostId rather than livestreamId.
     */
    @POST("user/livestream/cohost-join")
    suspend fun joinAsCohost(
        @Query("cohostId") cohostId: Long
    ): Response<SuccessModel>

    @POST("user/livestream/cohost-end")
    suspend fun endCohostUserSide(
        @Query("cohostId") cohostId: Long
    ): Response<SuccessModel>

    @POST("streamer/livestream/cohost-end")
    suspend fun endCohostStreamerSide(
        @Query("cohostId") cohostId: Long
    ): Response<SuccessModel>

    @POST("streamer/livestream/cohost-accept")
    suspend fun acceptCohostRequest(
        @Query("cohostId") cohostId: Long
    ): Response<SuccessModel>

    @POST("streamer/livestream/cohost-reject")
    suspend fun rejectCohostRequest(
        @Query("cohostId") cohostId: Long
    ): Response<SuccessModel>


    //Car Race Game

    @GET("game/car-race-open-game")
    suspend fun getOpenCarRaceGame(): Response<OpenCarRaceGameModel>

    /**
     * Game metadata is fetched separately from the open game. Bets below need the gameId of the
     * open round.
     */
    @GET("game/car-race-game-metadata")
    suspend fun getCarRaceMetadata(): Response<CarRaceGameMetadataModel>

    /**
     * The amount is Int, the car index is Int and gameId is a Long. The Kotlin names differ from
     * the query names amount and betOn.
     */
    @POST("game/car-race-game-place-bet")
    suspend fun placeCarRaceGameBet(
        @Query("amount") gameAmount: Int,
        @Query("betOn") betOnCar: Int,
        @Query("gameId") gameId: Long
    ): Response<SuccessModel>

    // Teen Patti Game

    @GET("game/teen-patti-open-game")
    suspend fun getOpenTeenPattiGames(): Response<OpenTeenPattiGameModel>


    /**
     * Same shape as the car race bet. betOn here carries a card-type index.
     */
    @POST("game/teen-patti-game-place-bet")
    suspend fun placeTeenPattiGameBet(
        @Query("amount") gameAmount: Int,
        @Query("betOn") betCardType: Int,
        @Query("gameId") gameId: Long
    ): Response<SuccessModel>


    @POST("streamer/submit/kyc")
    suspend fun applyStreamerKyc(@Body model: KycApplyBody): Response<SuccessModel>

    @POST("user/tickets/save")
    suspend fun raiseTicket(@Body model: TicketsModel): Response<SuccessModel>

    @POST("user/tickets/delete")
    suspend fun deleteTicket(@Query("ticketId") ticketId: Long): Response<SuccessModel>

    @POST("user/delete-account")
    suspend fun deleteUserAccount(): Response<SuccessModel>

    /**
     * betOn is a String option here, unlike the Int choices in the other games. eventId picks the
     * event.
     */
    @POST("game/place-yes-no-bet")
    suspend fun placeYesNoBet(
        @Query("amount") betAmount: Int,
        @Query("eventId") eventId: Long,
        @Query("betOn") betOption: String

    ): Response<SuccessModel>

    @POST("user/logout")
    suspend fun logOut(): Response<SuccessModel>

    @GET("game/get-yes-no-open-events")
    suspend fun getYesNoGameEvents(): Response<ArrayList<YesNoGameModel>>

    @GET("game/get-yes-no-my-events")
    suspend fun getMyBetsEventList(
        @Query("page") page: Int,
        @Query("pageSize") size: Int
    ): Response<ArrayList<YesNoGameModel>>

    /**
     * The argument named eventId is sent as betId, so edits and deletes address a placed bet, not
     * the event.
     */
    @POST("game/edit-yes-no-bet")
    suspend fun editYesNoBet(
        @Query("amount") betAmount: Int,
        @Query("betId") eventId: Long,
        @Query("betOn") betOption: String
    ): Response<SuccessModel>

    @POST("game/delete-yes-no-bet")
    suspend fun deleteYesNoBet(
        @Query("betId") eventId: Long,
    ): Response<SuccessModel>


    @POST("chat/delete")
    fun deleteChatJvm(@Query("chatId") chatId: Long): Call<SuccessModel>


    /**
     * A null messageId is dropped from the query, so the request then goes out with no id at all.
     */
    @POST("chat/message-delete")
    fun deleteMessage(@Query("messageId") chatMessageId: String?): Call<SuccessModel>

    @POST("chat/unlock-message")
    fun unlockImage(@Query("messageId") messageId: Long): Call<SuccessModel>

    /**
     * count is a Long here, while sendGift uses an Int count with a default of 1.
     */
    @POST("chat/gift-send")
    fun sendGiftForChat(
        @Query("chatId") chatId: Long,
        @Query("giftId") giftId: Long,
        @Query("count") count: Long
    ): Call<SuccessModel>

    @POST("chat/gift-request")
    fun requestGiftForChat(
        @Query("chatId") chatId: Long,
        @Query("giftId") giftId: Long
    ): Call<SuccessModel>

    @POST("game-wallet/clear-all-transactions")
    suspend fun deleteGameTransactions(): Response<SuccessModel>

    @POST("wallet/clear-all-transactions")
    suspend fun deleteTransactionLogs(): Response<SuccessModel>

    @GET("game-wallet/log")
    suspend fun getGameTransactionLogs(
        @Query("fromId") fromId: Long,
        @Query("pageSize") pageSize: Int
    ): Response<ArrayList<GameTransactionLogModel>>


    /**
     * Declared without Response: a non-2xx status throws HttpException, and success returns the
     * parsed SuccessModel directly.
     */
    @POST("video/call/update-error")
    suspend fun submitVideoCallError(@Body model: VideoCallErrorBody): SuccessModel

    @POST("chat/gift-send-message")
    fun sendGiftForChatWithMessageId(@Query("messageId") messageId: Long): Call<SuccessModel>

    @POST("video/call/end")
    suspend fun videoCallEnd(@Query("videoId") videoId: Long): Response<SuccessModel>

    @POST("streamer/update/random-call")
    suspend fun setRandomCall(@Query("enabled") boolean: Boolean): Response<SuccessModel>

    /**
     * Both join methods call video/call/join. This user form throws on HTTP errors, while the
     * streamer form returns a Response for the caller to inspect.
     */
    @POST("video/call/join")
    suspend fun userJoinVideoCall(@Query("videoId") videoId: Long): SuccessModel

    @POST("video/call/join")
    suspend fun streamerJoinVideoCall(@Query("videoId") videoId: Long): Response<SuccessModel>

    @POST("video/call/cancel")
    suspend fun cancelVideoCall(@Query("videoId") videoId: Long): Response<SuccessModel>

    /**
     * createOrder is overloaded. With only topupId it posts to create/order. With an added
     * packageId it posts to a different path, and Kotlin picks the overload by its arguments.
     */
    @POST("user/pg/create/order")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun createOrder(@Query("topupId") topupId: Long): Call<OrderSuccess>

    /**
     * cardType, upiApp, upiPackage and upiPgId default to null and are then omitted. couponCode
     * has no default, so callers must pass it, even as null.
     */
    @POST("user/pg/create/order-v1")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun createOrderV1(
        @Query("topupId") topupId: Long,
        @Query("paymentMethod") paymentMethod: String,
        @Query("cardType") cardType: String?=null,
        @Query("upiApp") upiApp: String?=null,
        @Query("upiPackage") upiPackage: String?=null,
        @Query("upiPgId") upiPgId: Long?=null,
        @Query("couponCode") couponCode: Long?
    ): Call<OrderSuccess>

    @POST("user/pg/create/phonepe-order")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun createOrder(@Query("topupId") topupId: Long, @Query("packageId") packageId: String): Call<OrderSuccess>

    /**
     * Creates an order for a free Int amount instead of a top-up plan id.
     */
    @POST("user/pg/create/order-with-amount")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun createOrderByAmount(@Query("amount") amount: Int): Call<OrderSuccess>

    /**
     * Root-relative path. The screenshot is uploaded first and only its URL is sent here.
     */
    @POST("/user/pg/create-upi-screenshot")
    suspend fun uploadUpiPaymentSS(@Query("url") url: String): Response<SuccessModel>

    @POST("user/pg/save-billing-details")
    fun saveUserPgDetails(@Body model: PgDetailBody): Call<SuccessModel>

    /**
     * The first argument goes out as orderId and the second, named orderId in Kotlin, as userId. A
     * null second argument is omitted.
     */
    @GET("user/pg/fetch/status")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun verifyPaymentStatus(@Query("orderId") paymentId: String, @Query("userId") orderId: String?): Call<SuccessModel>

    /**
     * Reports a failed or abandoned order by its String order id.
     */
    @POST("user/pg/cancel")
    @Headers("Content-Type:application/json; charset=utf-8")
    fun orderFiledResponse(@Query("orderId") orderId: String): Call<SuccessModel>


    /*--------------------------Agent Apis ---------------------------*/
    @GET("agent/streamer-earning-v1")
    suspend fun getStreamerEarning(
        @Query("fromDate") fromDate: String,
        @Query("toDate") toDate: String
    ): Response<ArrayList<StreamerEarningsModel>>


    /**
     * The adjustId argument goes out as gpsAdid and adId as adId. Both are required Strings.
     */
    @POST("user/update-marketing-adjust-id")
    suspend fun sendAdjustMarketingId(
        @Query("gpsAdid") adjustId: String,
        @Query("adId") adId: String
    ): Response<AdjustResponse>

    /**
     * The install referrer string is sent as a query parameter and URL-encoded by Retrofit.
     */
    @POST("user/marketing-referrer")
    suspend fun sendReferrer(
        @Query("referrer") referrer: String
    ): Response<SuccessModel>

}
