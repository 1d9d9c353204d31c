/*
 * Runs the operations of a live-stream screen and reports each outcome through a single state flow
 * of LiveStreamEvent values that the UI observes. Each public method launches a coroutine in
 * viewModelScope and calls the live-stream, account or user repository. Many success paths pass
 * the response and this view model to helper functions on the main dispatcher, and those helpers
 * receive the shared mutable fields below. Most methods first set Loading and later replace it
 * with a result or failure event. Most events carry a random UUID so that two otherwise equal
 * results still differ and are still emitted.
 */
package app.taltavan.ui.livestreaming

import androidx.lifecycle.viewModelScope
import app.taltavan.App
import app.taltavan.common.base.BaseViewModel
import app.taltavan.common.utils.DispatcherProvider
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.extensions.toArrayList
import app.taltavan.data.model.Balance
import app.taltavan.data.model.CohostModel
import app.taltavan.data.model.CohostRequestModel
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.user.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt supplies every constructor argument, including the plain accountId string, which
 * isCurrentUserCoHost compares as text against the cohost's user id.
 */
@HiltViewModel
class LiveStreamViewModel @Inject constructor(
    internal val liveStreamRepository: LiveStreamRepository,
    private val dispatchers: DispatcherProvider,
    internal val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    val rxBus: RxBus,
    val accountId: String
) : BaseViewModel() {

    /**
     * Starts as Empty and holds only the latest event, so an event the UI has not collected yet is
     * replaced by the next assignment. StateFlow skips a value equal to the current one, which is
     * why most events carry a fresh random string. It is internal so that the helper functions
     * taking this view model can assign to it as well.
     */
    internal val _liveStreamEvent = MutableStateFlow<LiveStreamEvent>(LiveStreamEvent.Empty)
    /**
     * The UI collects this read-only view, and only this class and the helpers taking it write the
     * backing flow.
     */
    val liveStreamEvent: StateFlow<LiveStreamEvent>
        get() = _liveStreamEvent

    var currentPosition: Int = 0
    /**
     * Set to true only while getLiveStreamersList awaits the repository, and set back to false
     * when the response arrives.
     */
    var isLoading = false
    var isPlaying = true
    var isPaused = false
    var isInPictureInPictureMode = false
    var faceUnityViewVisible = false
    internal var joining = false
    /**
     * The value -1 means no stream is chosen. In that case getLiveStreamDetails and endStream emit
     * LiveStreamEnd(null) without calling the repository. pauseLiveStream and unpauseLiveStream
     * send this value as it is.
     */
    var liveStreamId = -1L
    /**
     * The value -1 means no cohost session. It is set by initiateCohostRequest, joinAsCohost and
     * acceptCohostRequest, and reset by endCohost. rejectCohostRequest leaves it unchanged.
     */
    var currentCohostId = -1L
    var liveStreamDetails: LiveStreamModel? = null
    var cohostRequestModel: CohostRequestModel? = null
    /**
     * getLiveStreamersList only ever appends to this list, so the results of successive calls
     * build up in it.
     */
    var liveStreamers = arrayListOf<LiveStreamModel>()
    /**
     * The join that is still running. joinLiveStream keeps it so that a newer join can cancel it.
     */
    private var roomJoinJob: Job? = null

    /**
     * Both isVip and balance are filled from the metadata that getUserDetails fetches.
     * getUserBalance does not update balance.
     */
    var isVip = false
    var balance: Balance? = null
    var currentUserISCohost: Boolean = false

    /**
     * Getting Live Streamers List
     */
    fun getLiveStreamersList(scroll: Boolean = false) {
        // No Loading event is set here. The list arrives as LiveStreamersListSuccess whenever the
        // request succeeds, even when its data is null.
        viewModelScope.launch {
            isLoading = true
            // The arguments -1L, null and null are passed to the repository exactly as written.
            val response = liveStreamRepository.getLiveStreamersList(-1L, null, null)
            isLoading = false
            if (response is Resource.Success) {
                response.data?.let {
                    // When a stream is already open and this is not a scroll load, the open stream
                    // is moved to the front. For example, fetched [A, B, C] with liveStreamDetails
                    // being B becomes [B, A, C], and the stored details object takes the place of
                    // the fetched B. If the open stream is not found in the list, nothing is moved
                    // and nothing is inserted.
                    if (liveStreamDetails != null && !scroll) {
                        liveStreamers.addAll(it)
                        // Remove current selected live from list
                        // Set it to first index
                        with(liveStreamers) {
                            // The search covers the whole accumulated list, not only the items
                            // just fetched, and the first match by id is the one moved.
                            val liveStream = firstOrNull { it.id == liveStreamDetails?.id }
                            liveStream?.let {
                                remove(liveStream)
                                add(0, liveStreamDetails!!)
                            }
                        }
                    } else
                        liveStreamers.addAll(it)
                }
                _liveStreamEvent.value =
                    LiveStreamEvent.LiveStreamersListSuccess(liveStreamers.toArrayList())
            }
        }
    }

    /**
     * Starting Live Stream
     */
    fun startLiveStream() {
        // Loading is set synchronously before the coroutine starts, so the UI sees it at once.
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            val response = liveStreamRepository.startLiveStream()
            if (response is Resource.Success) {
                // The success helper runs on the main dispatcher. The return that follows skips
                // the failure branch.
                withContext(dispatchers.main) {
                    startLiveStreamSuccess(response, this@LiveStreamViewModel)
                }
                return@launch
            }
            // A failure with a null message emits nothing, so the flow stays on Loading.
            response.message?.let {
                _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
            }
        }
    }

    /**
     * Getting Live Stream Detail
     * @param isStreamer variable represents whether current user is streamer or not
     */
    fun getLiveStreamDetails(isStreamer: Boolean) {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // With no stream chosen, the request is skipped and the UI receives a stream-end event
            // with no data.
            if (liveStreamId == -1L) {
                _liveStreamEvent.value = LiveStreamEvent.LiveStreamEnd(null)
            } else {
                val response = liveStreamRepository.getLiveStreamDetails(liveStreamId, isStreamer)
                if (response is Resource.Success) {
                    withContext(dispatchers.main) {
                        getLiveStreamDetailsSuccess(response, this@LiveStreamViewModel)
                    }
                } else {
                    // Any result that is not a success is read as Resource.Error to get its
                    // errorCode. Only this method passes an error code along in its Failure event.
                    val errorCode = (response as Resource.Error<LiveStreamModel>).errorCode
                    response.message?.let {
                        _liveStreamEvent.value =
                            LiveStreamEvent.Failure(error = it, errorCode = errorCode)
                    }
                }
            }
        }
    }

    /**
     * Ending Live Stream
     * @param isStreamer variable represents whether current user is streamer or not
     */
    fun endStream(
        isStreamer: Boolean,
        switch: Boolean = false,
        mLiveStreamId: Long = -1,
        endSuccess: () -> Unit = {}
    ) {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // The check uses the liveStreamId field even when mLiveStreamId is given. A chosen
            // stream is therefore required before any end request is sent.
            if (liveStreamId == -1L) {
                _liveStreamEvent.value = LiveStreamEvent.LiveStreamEnd(null)
            } else {
                // An explicit id overrides the field. For example, endStream(false, switch = true,
                // mLiveStreamId = 42) while liveStreamId is 7 ends stream 42.
                val response = if (mLiveStreamId == -1L)
                    liveStreamRepository.endStream(liveStreamId, isStreamer)
                else
                    liveStreamRepository.endStream(mLiveStreamId, isStreamer)

                // When switching, the callback runs after the request returns, whether it
                // succeeded or failed, and before the result event is emitted.
                if (switch)
                    endSuccess.invoke()

                if (response is Resource.Success) {
                    withContext(dispatchers.main) {
                        endStreamSuccess(response, switch, this@LiveStreamViewModel)
                    }
                } else {
                    response.message?.let {
                        _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                    }
                }
            }
        }
    }

    /**
     * Joining Live Stream
     * @param liveStreamId variable represents the live stream which user wants to join
     * @param position variable represents the live stream index
     */
    fun joinLiveStream(
        liveStreamId: Long,
        streamerDetails: StreamerModel,
        position: Int,
        liveEnded: Boolean = false
    ) {
        // Cancelling the pending join lets only the latest request go on. For example, a quick
        // move from position 3 to position 4 cancels the join for 3. Cancellation takes effect at
        // the coroutine's next suspension point.
        roomJoinJob?.cancel()
        roomJoinJob = viewModelScope.launch {
            // The liveStreamId parameter here hides the field of the same name, so the argument is
            // passed on and the field is left as it is.
            joinLiveStreamRoom(
                liveEnded,
                this@LiveStreamViewModel,
                liveStreamId,
                position,
                streamerDetails
            )
        }
    }

    /**
     * Send Message To Live Stream
     * @param isStreamer variable represents whether current user is streamer or not
     * @param livestreamId variable represents streamId in which user want to send the message
     * @param textMessage variable is message of user to show in the list
     */
    fun sendLiveStreamMessage(isStreamer: Boolean, livestreamId: Long, textMessage: String) {
        // The same pattern as the other actions applies: Loading first, then a success helper on
        // the main dispatcher, or Failure when a message is present.
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            val response = liveStreamRepository.sendLiveStreamMessage(
                isStreamer, livestreamId, textMessage
            )
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    sendLiveStreamMessageSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                }
            }
        }
    }

    /**
     * Kick User From Live Stream
     * @param userId variable is user id who will be kicked out the room
     * @param livestreamId variable represents streamId in which user will be kicked out
     */
    fun kickUserFromLiveStream(userId: Long, livestreamId: Long) {
        // The target user is named by userId inside the stream given by livestreamId. On success,
        // the result goes to kickUserSuccess.
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            val response =
                liveStreamRepository.kickUserFromLiveStream(userId = userId, livestreamId = livestreamId)
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    kickUserSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                }
            }
        }
    }

    /**
     * Mute/UnMute User From Live Stream
     * @param userId variable is user id who will be mute/unmute in the room
     * @param livestreamId variable represents streamId in which user will be muted/unmuted
     * @param mute variable will be manipulate whether user to be mute or unmuted
     */
    fun muteUnMuteUserFromLiveStream(userId: Long, livestreamId: Long, mute: Boolean) {
        // A single repository call handles both directions, chosen by mute. On success, the result
        // goes to muteUnMuteUserSuccess.
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            val response = liveStreamRepository.muteUnMuteUserFromLiveStream(
                userId = userId,
                livestreamId = livestreamId,
                mute = mute
            )
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    muteUnMuteUserSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                }
            }
        }
    }

    /**
     * Hide User Message From Live Stream
     * @param messageId variable is user message id which user wants to hide in the room
     */
    fun hideUserMessageFromLiveStream(messageId: Long) {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // Only the message id is sent, and no stream id is passed with it.
            val response = liveStreamRepository.hideUserMessageFromLiveStream(messageId = messageId)
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    hideUserMessageSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                }
            }
        }
    }

    /**
     * Ban User From Live Stream
     * @param userId variable is user id who will be kicked out and ban from the room
     * @param livestreamId variable represents streamId in which user can't join again
     */
    fun banUserFromLiveStream(userId: Long, livestreamId: Long) {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // This follows the same flow as a kick but calls the ban endpoint. On success, the
            // result goes to banUserSuccess.
            val response =
                liveStreamRepository.banUserFromLiveStream(userId = userId, livestreamId = livestreamId)
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    banUserSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.Failure(error = it)
                }
            }
        }
    }

    /**
     * Pause Live Stream
     */
    fun pauseLiveStream() {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // The request uses the liveStreamId field. Its failures use PauseAndUnPauseFailure
            // rather than Failure, so the UI can handle them apart from other errors.
            val response = liveStreamRepository.pauseLiveStream(livestreamId = liveStreamId)
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    pauseLiveStreamSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value = LiveStreamEvent.PauseAndUnPauseFailure(error = it)
                }
            }
        }
    }

    /**
     * Unpause Live Stream
     */
    fun unpauseLiveStream() {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // This mirrors pauseLiveStream and reports failures through the same
            // PauseAndUnPauseFailure type.
            val response = liveStreamRepository.unpauseLiveStream(livestreamId = liveStreamId)
            if (response is Resource.Success) {
                withContext(dispatchers.main) {
                    unpauseLiveStreamSuccess(response, this@LiveStreamViewModel)
                }
            } else {
                response.message?.let {
                    _liveStreamEvent.value =
                        LiveStreamEvent.PauseAndUnPauseFailure(
                            error = it
                        )
                }
            }
        }
    }

    /**
     * Getting user details in order to get whether user is VIP or not
     */
    fun getUserDetails() {
        // No Loading is set here. isVip and balance are assigned before UserMetaData is emitted,
        // so an observer reacting to that event reads the updated fields.
        viewModelScope.launch {
            val response = liveStreamRepository.getUserDetails()
            if (response is Resource.Success) {
                response.data?.let {
                    isVip = it.vipPlan
                    balance = it.balance
                }
                response.data?.let { _liveStreamEvent.value = LiveStreamEvent.UserMetaData(data = it) }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.Failure(error = it) }
            }
        }
    }

    /**
     * Getting user wallet balance
     */
    fun getUserBalance() {
        _liveStreamEvent.value = LiveStreamEvent.Loading
        viewModelScope.launch {
            // The balance comes from the account repository and is only emitted as an event. The
            // balance field keeps its previous value.
            val response = accountRepository.getUserWalletBalance()
            if (response is Resource.Success) {
                response.data?.let { _liveStreamEvent.value = LiveStreamEvent.UserBalanceSuccess(data = it) }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.Failure(error = it) }
            }
        }
    }

    fun sendGift(giftId: Long, livestreamId: Long? = null, giftCount: Int) {
        viewModelScope.launch(dispatchers.main) {
            // The first id sent is the streamer id taken from the current details, or -1 when no
            // details are loaded. The optional livestreamId argument is passed separately and may
            // be null.
            val streamId = liveStreamDetails?.streamerId ?: -1L
            val response = liveStreamRepository.sendGift(streamId, giftId, livestreamId, giftCount)
            if (response is Resource.Success) {
                // GiftSent is a single object, so two gifts sent in a row without any other event
                // in between produce only one emission.
                _liveStreamEvent.value = LiveStreamEvent.GiftSent
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.Failure(error = it) }
            }
        }
    }

    fun getGifts() {
        // Gifts and gift brackets are cached in the App singleton and fetched only when missing or
        // empty. Calls made before a first fetch completes will each start another fetch.
        if (App.gifts.isNullOrEmpty()) {
            // Both fetches run at the same time on the io dispatcher. Assigning a failure to the
            // state flow from that thread is allowed because MutableStateFlow is thread-safe.
            viewModelScope.launch(dispatchers.io) {
                val response = liveStreamRepository.getGifts()
                if (response is Resource.Success) {
                    App.gifts = response.data
                } else {
                    response.message?.let { _liveStreamEvent.value = LiveStreamEvent.Failure(error = it) }
                }
            }
        }

        if (App.giftBrackets.isNullOrEmpty()) {
            viewModelScope.launch(dispatchers.io) {
                val response = liveStreamRepository.getGiftBrackets()
                if (response is Resource.Success) {
                    App.giftBrackets = response.data
                } else {
                    response.message?.let { _liveStreamEvent.value = LiveStreamEvent.Failure(error = it) }
                }
            }
        }
    }

    /**
     * The follow or unfollow work is done by followStreamerRequest, run on the main dispatcher
     * with this view model.
     */
    fun followStreamer(follow: Boolean, streamerId: Long) {
        viewModelScope.launch(dispatchers.main) {
            followStreamerRequest(follow, this@LiveStreamViewModel, streamerId)
        }
    }

    /**
     * This is the same as followStreamer, but for a user. followUserRequest receives the view
     * model.
     */
    fun followUser(follow: Boolean, userId: Long) {
        viewModelScope.launch(dispatchers.main) {
            followUserRequest(follow, this@LiveStreamViewModel, userId)
        }
    }

    /**
     * On success, currentCohostId becomes the id of the created cohost record. liveEnd is passed
     * through in the event unchanged.
     */
    fun initiateCohostRequest(livestreamId: Long, position: Int, liveEnd: Boolean = false) {
        viewModelScope.launch(dispatchers.main) {
            val response = liveStreamRepository.initiateCohostRequest(livestreamId)
            if (response is Resource.Success) {
                response.data?.let {
                    currentCohostId = it.id
                    _liveStreamEvent.value =
                        LiveStreamEvent.CohostInitiateSuccess(
                            data = it,
                            position = position,
                            liveEnd = liveEnd
                        )
                }
            } else {
                // Cohost errors use CohostFailure, so they stay separate from general Failure
                // events.
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.CohostFailure(error = it) }
            }
        }
    }

    fun joinAsCohost(cohostId: Long, position: Int) {
        viewModelScope.launch(dispatchers.main) {
            val response = liveStreamRepository.joinAsCohost(cohostId)
            if (response is Resource.Success) {
                // The cohost id is stored as soon as the call succeeds, even when the response
                // data is null and no event follows.
                currentCohostId = cohostId
                response.data?.let {
                    _liveStreamEvent.value =
                        LiveStreamEvent.CohostJoinedSuccess(data = it, position = position)
                }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.CohostFailure(error = it) }
            }
        }
    }

    fun endCohost(isStreamer: Boolean, cohostId: Long, position: Int) {
        viewModelScope.launch(dispatchers.main) {
            val response = liveStreamRepository.endCohost(isStreamer, cohostId)
            if (response is Resource.Success) {
                // A successful end resets the cohost id to the -1 value that means no session.
                currentCohostId = -1
                response.data?.let {
                    _liveStreamEvent.value =
                        LiveStreamEvent.CohostEndSuccess(data = it, position = position)
                }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.CohostFailure(error = it) }
            }
        }
    }

    fun acceptCohostRequest(cohostId: Long, position: Int) {
        viewModelScope.launch(dispatchers.main) {
            val response = liveStreamRepository.acceptCohostRequest(cohostId)
            if (response is Resource.Success) {
                // Accepting makes the given id the current cohost, just as joinAsCohost does.
                currentCohostId = cohostId
                response.data?.let {
                    _liveStreamEvent.value =
                        LiveStreamEvent.CohostRequestAcceptedSuccess(data = it, position = position)
                }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.CohostFailure(error = it) }
            }
        }
    }

    fun rejectCohostRequest(cohostId: Long, position: Int) {
        viewModelScope.launch(dispatchers.main) {
            // Rejecting does not change currentCohostId. Only the event reports the result.
            val response = liveStreamRepository.rejectCohostRequest(cohostId)
            if (response is Resource.Success) {
                response.data?.let {
                    _liveStreamEvent.value =
                        LiveStreamEvent.CohostRequestRejectedSuccess(data = it, position = position)
                }
            } else {
                response.message?.let { _liveStreamEvent.value = LiveStreamEvent.CohostFailure(error = it) }
            }
        }
    }

    /**
     * Stream events
     */
    sealed class LiveStreamEvent {
        /**
         * The initial value of the flow, present before any call has been made.
         */
        object Empty : LiveStreamEvent()
        /**
         * The data is null when the end comes from the check for a missing stream id rather than
         * from the server.
         */
        data class LiveStreamEnd(val data: SuccessModel?, val random: String = UUID.randomUUID().toString()) :
            LiveStreamEvent()

        data class LiveStreamRetrySuccess(
            val data: LiveStreamModel,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        data class LiveStreamDetailSuccess(
            val data: LiveStreamModel,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        data class LiveStreamPausedSuccess(
            val data: SuccessModel,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        data class LiveStreamUnPausedSuccess(
            val data: LiveStreamModel,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        /**
         * errorCode defaults to 0. Only getLiveStreamDetails fills it from the server error.
         */
        data class Failure(
            val error: String,
            val retry: Boolean = false,
            val random: String = UUID.randomUUID().toString(),
            val errorCode: Int = 0
        ) : LiveStreamEvent()

        data class PauseAndUnPauseFailure(
            val error: String,
            val retry: Boolean = false,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        /**
         * position defaults to -1 when the failing item's index is not given.
         */
        data class StreamJoinFailure(
            val error: String,
            val retry: Boolean = false,
            val position: Int = -1,
            val random: String = UUID.randomUUID().toString()
        ) : LiveStreamEvent()

        data class LiveStreamJoinSuccess(
            val data: LiveStreamModel,
            val position: Int,
            val random: String = UUID.randomUUID().toString(),
            val liveEnd: Boolean = false
        ) : LiveStreamEvent()

        /**
         * These four events carry no random field, so two results with equal data compare equal
         * and the second is not re-emitted.
         */
        data class UserMessageHideSuccess(val data: SuccessModel) : LiveStreamEvent()
        data class UserBannedSuccess(val data: SuccessModel) : LiveStreamEvent()
        data class UserMuteUnMuteSuccess(val data: SuccessModel) : LiveStreamEvent()
        data class UserBalanceSuccess(val data: Balance, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class UserMetaData(val data: Metadata, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class LiveStreamersListSuccess(val list: ArrayList<LiveStreamModel>, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class LiveStreamMessageSendSuccess(val data: SuccessModel) : LiveStreamEvent()
        data class UserKickedSuccess(val data: SuccessModel) : LiveStreamEvent()
        data class FollowSuccess(val follow: Boolean) : LiveStreamEvent()
        /**
         * Loading is a single object, so setting it while it is already the current value emits
         * nothing new.
         */
        object Loading : LiveStreamEvent()
        object GiftSent : LiveStreamEvent()
        data class CohostEndSuccess(val data: SuccessModel, val position: Int, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        /**
         * This is the only cohost event that carries liveEnd, copied from initiateCohostRequest.
         */
        data class CohostInitiateSuccess(val data: CohostModel, val position: Int, val random: String = UUID.randomUUID().toString(), val liveEnd: Boolean = false) : LiveStreamEvent()
        data class CohostJoinedSuccess(val data: SuccessModel, val position: Int, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class CohostRequestAcceptedSuccess(val data: SuccessModel, val position: Int, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class CohostRequestRejectedSuccess(val data: SuccessModel, val position: Int, val random: String = UUID.randomUUID().toString()) : LiveStreamEvent()
        data class CohostFailure(
            val error: String,
            val retry: Boolean = false,
            val random: String = UUID.randomUUID().toString(),
            val errorCode: Int = 0
        ) : LiveStreamEvent()
    }

    /**
     * The check returns false when no details are loaded or the stream has no cohost. Otherwise it
     * compares the cohost's user id as text with accountId. For example, userId 15 and accountId
     * "15" give true.
     */
    fun isCurrentUserCoHost(): Boolean {
        liveStreamDetails?.let {
            val cohost = it.cohost
            return cohost != null && cohost.userId.toString() == accountId
        }
        return false
    }
}
