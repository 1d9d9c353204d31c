/*
 * Runs the signed-in user's own profile work: loading details, following, unblocking and greeting
 * a streamer, privacy toggles, media uploads and profile or KYC saves. Each call launches in
 * viewModelScope and reports mainly on userEvent, a StateFlow that holds only the latest event.
 * The streamer profile screen also reads four replaying SharedFlows, and uploads report progress
 * through the result LiveData. Uploads go through upload, which hands the returned URLs to a save
 * step. Saves go through update, which ends the progress and posts StreamerSuccess or Failure.
 */
package app.taltavan.ui.user

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.Result
import app.taltavan.common.utils.ResultState
import app.taltavan.common.utils.ViewState
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerProfileBody
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.upload.UploadRepository
import app.taltavan.data.repository.user.UserRepository
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The signed-in user's own profile, KYC, uploads and withdrawals, and the streamer profile screen.
 * Events go to _userEvent; the streamer profile screen reads the four ViewState flows; upload
 * progress goes to [result].
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    val userRepository: UserRepository,
    val uploadRepository: UploadRepository,
    private val accountRepository: AccountRepository,
    val accountId: String,
    @ApplicationContext context: Context
) : ViewModel() {

    /**
     * A StateFlow keeps one value and skips a value equal to the current one. Posting an object
     * event such as UnblockSuccess twice in a row therefore reaches collectors once, and a new
     * collector gets the latest event at once. Empty is the starting value.
     */
    val _userEvent = MutableStateFlow<UserEvent>(UserEvent.Empty)
    val userEvent: StateFlow<UserEvent> = _userEvent

    private val _result = MutableLiveData<ResultState>()
    val result: LiveData<ResultState> = _result

    /**
     * replay = 1 lets a collector that subscribes after an emission still get the last state, for
     * each of these four flows.
     */
    private val _profileDetailState = MutableSharedFlow<ViewState.ResultState<StreamerProfile>>(replay = 1)
    val profileDetailState: SharedFlow<ViewState.ResultState<StreamerProfile>> = _profileDetailState
    private val _likeBlockState = MutableSharedFlow<ViewState.ResultState<String>>(replay = 1)
    val likeBlockState: SharedFlow<ViewState.ResultState<String>> = _likeBlockState
    private val _hiChatState = MutableSharedFlow<ViewState.ResultState<GroupModel>>(replay = 1)
    val hiChatState: SharedFlow<ViewState.ResultState<GroupModel>> = _hiChatState
    private val _requestUnblockState = MutableSharedFlow<ViewState.ResultState<String>>(replay = 1)
    val requestUnblockState: SharedFlow<ViewState.ResultState<String>> = _requestUnblockState

    var streamerId = -1L
    /**
     * Set only when both the streamer and the viewer's details have loaded in getStreamerDetails;
     * a failed load leaves the previous value.
     */
    var streamerModel: StreamerModel? = null
    var isEdit = false
    /**
     * Set by setGenderChange and sent with the next uploadForProfile save; null until then.
     */
    private var gender: String? = null

    /** Onboarding answers, kept across restarts by [saveOnboard]. */
    var onBoardModel: OnBoardModel =
        Gson().fromJson(SharedPref.getString(context, ONBOARD_MODEL), OnBoardModel::class.java) ?: OnBoardModel()

    /**
     * Assigns with value, which LiveData allows only on the main thread. The coroutines here run
     * in viewModelScope, which uses the main dispatcher.
     */
    fun setResult(state: ResultState) {
        _result.value = state
    }

    fun resetUploadSuccessEvent() = setResult(ResultState.onReset())

    fun setGenderChange(gender: String) {
        this.gender = gender
    }

    /**
     * Stores onBoardModel as JSON under ONBOARD_MODEL. The property initializer reads it back and
     * uses a fresh OnBoardModel when fromJson yields null.
     */
    fun saveOnboard(context: Context) = SharedPref.setString(context, ONBOARD_MODEL, Gson().toJson(onBoardModel))

    @Suppress("UNUSED_PARAMETER") // events, not a loader, report the result
    fun getUserDetails(showLoader: Boolean = false) {
        viewModelScope.launch {
            val result = accountRepository.getUserDetails()
            val data = result.data
            // Only a Success with non-null data posts UserSuccess. Anything else goes to fail,
            // which posts nothing when there is no message.
            if (result is Resource.Success && data != null) _userEvent.value = UserEvent.UserSuccess(data) else fail(result.message)
        }
    }

    /** The streamer's profile together with the viewer's metadata and balance. */
    fun getStreamerDetails(id: Long) {
        viewModelScope.launch {
            // Loading goes out first because two requests run one after the other before any
            // result.
            _profileDetailState.emit(ViewState.ResultState.Loading(true))
            val details = userRepository.getStreamerDetails(id)
            val streamer = details.data
            // The streamer must load before the viewer's details are asked for. A failure emits
            // Error (an empty string when there is no message) and returns, so the second request
            // is skipped.
            if (details !is Resource.Success || streamer == null) {
                return@launch _profileDetailState.emit(ViewState.ResultState.Error(details.message ?: ""))
            }
            val meta = accountRepository.getUserDetails()
            val metadata = meta.data
            if (meta !is Resource.Success || metadata == null) {
                return@launch _profileDetailState.emit(ViewState.ResultState.Error(meta.message ?: ""))
            }
            streamerModel = streamer
            // One StreamerProfile carries the streamer, the viewer's balance taken from metadata,
            // and the metadata itself. The same streamer and balance are also posted as
            // StreamerDetailsSuccess.
            _profileDetailState.emit(ViewState.ResultState.Success(StreamerProfile(streamer, metadata.balance, metadata)))
            _userEvent.value = UserEvent.StreamerDetailsSuccess(streamer, metadata.balance)
        }
    }

    fun followStreamer(follow: Boolean, streamerId: Long) {
        viewModelScope.launch {
            // The follow flag goes to the repository and comes back in FollowSuccess, so the
            // screen knows which way the toggle went. likeBlockState carries the server message or
            // the error.
            val result = userRepository.followStreamer(follow, streamerId)
            val data = result.data
            if (result is Resource.Success && data != null) {
                _likeBlockState.emit(ViewState.ResultState.Success(data.message ?: ""))
                _userEvent.value = UserEvent.FollowSuccess(follow)
            } else {
                _likeBlockState.emit(ViewState.ResultState.Error(result.message ?: ""))
            }
        }
    }

    fun sendHiMessage(streamerId: Long) {
        viewModelScope.launch {
            _hiChatState.emit(ViewState.ResultState.Loading(false))
            val result = userRepository.sendHiMessage(streamerId)
            val data = result.data
            // On success the returned GroupModel goes both to hiChatState and to SendHiSuccess on
            // userEvent.
            if (result is Resource.Success && data != null) {
                _hiChatState.emit(ViewState.ResultState.Success(data))
                _userEvent.value = UserEvent.SendHiSuccess(data)
            } else {
                _hiChatState.emit(ViewState.ResultState.Error(result.message ?: ""))
            }
        }
    }

    /** The screen recognises the server's unblock message and reloads the profile. */
    fun unblockStreamer(streamerId: Long) {
        viewModelScope.launch {
            val result = accountRepository.unblockStreamer(streamerId)
            val data = result.data
            if (result is Resource.Success && data != null) {
                // Shares likeBlockState with followStreamer. The event posted alongside,
                // UnblockSuccess or FollowSuccess, tells which call succeeded.
                _likeBlockState.emit(ViewState.ResultState.Success(data.message ?: ""))
                _userEvent.value = UserEvent.UnblockSuccess
            } else {
                _likeBlockState.emit(ViewState.ResultState.Error(result.message ?: ""))
            }
        }
    }

    /** Sent from the unblock request sheet; the streamer decides on it. */
    fun requestUnblock(streamerId: Long, message: String) {
        viewModelScope.launch {
            val result = accountRepository.sendUnblockRequestToStreamer(streamerId, message)
            val data = result.data
            if (result is Resource.Success && data != null) {
                _requestUnblockState.emit(ViewState.ResultState.Success(data.message ?: ""))
                _userEvent.value = UserEvent.UserRequestingUnblockSuccess
            } else {
                _requestUnblockState.emit(ViewState.ResultState.Error(result.message ?: ""))
            }
        }
    }

    /**
     * Goes through update, so success ends the progress and posts StreamerSuccess just like a
     * profile save.
     */
    fun withdrawAmount() = update { accountRepository.withdrawAmount() }

    fun showAndHideAge(hide: Boolean) {
        viewModelScope.launch {
            val result = userRepository.hideAge(hide)
            // A successful toggle reports nothing; only a failure that has a message posts
            // Failure. showAndHideMyCity below works the same way.
            if (result !is Resource.Success) fail(result.message)
        }
    }

    fun showAndHideMyCity(show: Boolean) {
        viewModelScope.launch {
            val result = userRepository.showCity(show)
            if (result !is Resource.Success) fail(result.message)
        }
    }

    /**
     * From the profile screen the id proof is replaced on the server at once; during onboarding it
     * is only kept on [onBoardModel] and the screen is told to show it (CONTINUE).
     */
    fun uploadAgeProof(paths: List<String>, fromProfile: Boolean = false) = upload(paths) { urls ->
        val idProof = urls.joinToString(",")
        // The joined string is the same either way; two uploaded files give "url1,url2".
        // fromProfile only decides between saving it now and keeping it for later.
        if (fromProfile) {
            update { userRepository.updateIdProof(idProof) }
        } else {
            onBoardModel.idProof = idProof
            // CONTINUE carries no data; the screen reads the URLs back through onBoardModel, whose
            // kycPictures splits them again.
            setResult(ResultState(ResultState.Status.CONTINUE, null, null))
        }
    }

    /**
     * Only the first returned URL is saved, as the audition video.
     */
    @Suppress("UNUSED_PARAMETER") // only the profile screen uploads it
    fun uploadAuditionVideo(paths: List<String>, fromProfile: Boolean) = upload(paths) { urls ->
        update { userRepository.updateAuditionVideo(urls.first()) }
    }

    /**
     * The save body sets only profilePic, from the first returned URL.
     */
    @Suppress("UNUSED_PARAMETER") // only the profile screen uploads it
    fun uploadProfilePic(paths: List<String>, fromProfile: Boolean) = upload(paths) { urls ->
        update { userRepository.updateProfile(StreamerProfileBody(profilePic = urls.first())) }
    }

    /**
     * Uploads the local files, then saves the profile with the new URLs ahead of the ones already
     * online; ".mp4" entries are the intro video.
     */
    fun uploadForProfile(
        all: List<String>,
        toUpload: MutableList<String>,
        aboutMe: String,
        name: String,
        online: MutableList<String>
    ) = upload(toUpload) { urls ->
        val media = urls + online
        // New URLs come first, then those already online, and partition keeps that order. So the
        // first image becomes the profile picture. Example: new [a.jpg] with online [b.mp4, c.jpg]
        // gives pictures "a.jpg,c.jpg", profilePic a.jpg and introVideo b.mp4.
        val (videos, images) = media.partition { it.contains(".mp4") }
        update {
            userRepository.updateProfile(
                StreamerProfileBody(
                    name = name,
                    aboutMe = aboutMe,
                    gender = gender,
                    profilePic = images.firstOrNull(),
                    pictures = images.joinToString(","),
                    introVideo = videos.firstOrNull()
                )
            )
        }
    }

    /**
     * Launches the suspend KYC upload-and-save in viewModelScope so a screen can call it directly.
     * Its arguments are passed in a different order from the one declared here.
     */
    fun uploadForKycDetails(
        mediaToUpload: List<String>,
        pan: String?,
        realName: String,
        accountNumber: String,
        ifsc: String,
        imagesPrev: List<String?>,
        fromOnboarding: Boolean = false,
        gst: String?
    ) {
        viewModelScope.launch {
            uploadForKycDetailsBody(mediaToUpload, imagesPrev, fromOnboarding, accountNumber, ifsc, realName, pan, gst)
        }
    }

    /**
     * Suspending KYC save that forwards to updateKycDetailsBody, with the arguments arranged to
     * that function's order.
     */
    internal suspend fun updateKycDetails(images: String, pan: String?, realName: String, accountNumber: String, ifsc: String, gst: String?) =
        updateKycDetailsBody(pan, accountNumber, ifsc, gst, images, realName)

    /** Uploads [paths] with progress on [result], then hands the URLs to [onUploaded]. */
    private fun upload(paths: List<String>, onUploaded: suspend (List<String>) -> Unit) {
        viewModelScope.launch {
            // Loading reports a percentage, and totalSize is raised to at least 1 so it never
            // divides by zero; 512 of 2048 gives 25.0. On Success, null URLs are dropped by
            // mapNotNull before onUploaded runs inside the collector.
            uploadRepository.uploadMultipleFiles(paths).collect { upload ->
                when (upload) {
                    is Result.Loading -> setResult(ResultState.onLoading(upload.progress * 100.0 / upload.totalSize.coerceAtLeast(1L)))
                    is Result.Success -> onUploaded(upload.data.mapNotNull { it.url })
                    is Result.Error -> setResult(ResultState.onError(upload.exception))
                }
            }
        }
    }

    /** Saves a change; success posts StreamerSuccess and ends the upload progress. */
    private fun update(call: suspend () -> Resource<SuccessModel>) {
        // Each call launches its own coroutine, so two saves run side by side and their events
        // arrive in completion order.
        viewModelScope.launch {
            val result = call()
            val data = result.data
            if (result is Resource.Success && data != null) {
                // Progress is ended first, then StreamerSuccess is posted for the screen.
                setResult(ResultState.onSuccess())
                _userEvent.value = UserEvent.StreamerSuccess(data)
            } else {
                // A failure updates both channels: the progress LiveData gets an error, and
                // userEvent gets Failure when there is a message.
                setResult(ResultState.onError(Exception(result.message)))
                fail(result.message)
            }
        }
    }

    /**
     * A null message posts nothing and leaves the previous event in userEvent.
     */
    private fun fail(message: String?) {
        message?.let { _userEvent.value = UserEvent.Failure(it) }
    }

    /** Payload of profileDetailState. */
    class StreamerProfile(val streamer: StreamerModel, val balanceData: Balance, val metadata: Metadata?)

    /**
     * Mutable answers filled across onboarding, like idProof in uploadAgeProof; Gson restores them
     * from the JSON saveOnboard writes.
     */
    class OnBoardModel {
        var dob: String? = null
        var realName: String? = null
        var bankAccountNo: String? = null
        var ifsc: String? = null
        var panNumber: String? = null
        var gstNumber: String? = null
        var idProof: String? = null
        /**
         * Splits idProof on commas and drops empty pieces: "a,,b" gives [a, b], and a null idProof
         * gives an empty list.
         */
        val kycPictures: List<String>
            get() = idProof?.split(",")?.filter { it.isNotEmpty() }?.toCollection(ArrayList()) ?: ArrayList()
    }

    /**
     * Abstract rather than sealed, so the when statements that collect it can handle only the
     * events they care about.
     */
    abstract class UserEvent {
        object Empty : UserEvent()
        object UserRequestingUnblockSuccess : UserEvent()
        object BlockSuccess : UserEvent()
        object UnblockSuccess : UserEvent()
        class UserSuccess(val data: Metadata) : UserEvent()
        class StreamerDetailsSuccess(val data: StreamerModel, val userBalance: Balance) : UserEvent()
        class StreamerSuccess(val data: SuccessModel) : UserEvent()
        class SendHiSuccess(val data: GroupModel) : UserEvent()
        class FollowSuccess(val follow: Boolean) : UserEvent()
        class Failure(val error: String) : UserEvent()
    }

    private companion object {
        /**
         * SharedPref key for the onboarding answers, shared by the initializer and saveOnboard.
         */
        const val ONBOARD_MODEL = "ONBOARD_MODEL"
    }
}
