/*
 * Turns repository results into AccountEvent objects on one shared flow: most calls go through
 * request(), which posts an optional loading event, awaits the repository in viewModelScope and
 * posts a success event or a Failure. The two log loaders page by hand and keep their rows in the
 * public lists, sharing one cursor and the lastPage and loading flags. Payment fields such as
 * couponCode, topUpId and payableAmount are only stored here for screens to read and write.
 */
package app.taltavan.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.common.utils.Resource
import app.taltavan.data.model.Balance
import app.taltavan.data.model.ContractResponse
import app.taltavan.data.model.GameBalance
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.InterestResponse
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.PaymentMethods
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatsModel
import app.taltavan.data.model.TopUpModel
import app.taltavan.data.model.UnblockRequestModel
import app.taltavan.data.model.VideoModel
import app.taltavan.data.model.WalletLogModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.data.repository.user.UserRepository
import app.taltavan.ui.home.fragments.PopularFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment.StreamerTabType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Account data for the streamer dashboard, the wallet history and the payment method screen. Each
 * request posts its outcome as one AccountEvent.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val homeRepository: HomeRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Replay is 0, so events posted while nothing collects are lost; the 64-slot buffer lets
     * tryEmit succeed for a slow collector until it fills.
     */
    private val _accountEvent = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 64)
    val accountEvent: Flow<AccountEvent> = _accountEvent

    var couponCode: Long? = null
    var topUpId: Long? = null
    var topUpPlan: TopUpModel? = null
    var upiPgId: Long? = null
    var payableAmount = ""
    var currentScore = 0f
    private var plus499 = false

    var gameBalance: GameBalance? = null
    /**
     * Paging state shared by getWalletLogs and getGameTransactionLogs: both read and advance the
     * same fromId, and nothing here resets it.
     */
    var lastPage = false
    /**
     * Only set here, true while a log page is loading; no method here checks it.
     */
    var loading = false
    var fromId = -1L
    val wallLogList = ArrayList<WalletLogModel>()
    val gameTransactionLogList = ArrayList<GameTransactionLogModel>()

    fun is499Plus() = plus499

    fun set499Plus(plus499: Boolean) {
        this.plus499 = plus499
    }

    fun getUserDetails() = request(AccountEvent.Loading, { accountRepository.getUserDetails() }) { AccountEvent.Success(it) }

    fun getContract() = request(null, { userRepository.getContract() }) { AccountEvent.ContractSuccess(it) }

    /** No ongoing stream also ends the check, with a null model. */
    fun getLiveStreamStatus(show: Boolean = false) {
        // Every result becomes a LiveStreamStatusSuccess, never a Failure.
        if (show) send(AccountEvent.Loading)
        viewModelScope.launch {
            send(AccountEvent.LiveStreamStatusSuccess(userRepository.getLiveStreamStatus().data))
        }
    }

    /** The first page of the weekly top list; a refresh keeps the screen's own spinner. */
    fun getPopularStreamerList(
        isRefresh: Boolean = false,
        tabType: PopularFragment.POPULAR_TYPE,
        homeTabType: StreamerTabType
    ) = request(if (isRefresh) null else AccountEvent.PopularLoading, {
        // Always page 0; the streamer flag comes from BaseActivity.role.
        homeRepository.getPopularStreamerList(0, BaseActivity.role == "STREAMER", tabType, homeTabType)
    }) { AccountEvent.PopularSuccess(it) }

    /** Profile interests together with the interest list the "Interests" entry is built from. */
    fun getProfileAndInterest() {
        viewModelScope.launch {
            // The two requests run one after the other.
            val profile = accountRepository.getProfileInterest()
            val interests = userRepository.getInterestList()
            val data = profile.data
            // A profile failure is reported first; a failed interest list is reported only when
            // the profile succeeded, and successful interests with null data become an empty list.
            if (profile !is Resource.Success || data == null) return@launch fail(profile.message)
            if (interests !is Resource.Success) return@launch fail(interests.message)
            send(AccountEvent.ProfileInterestSuccess(data, interests.data ?: ArrayList()))
        }
    }

    fun getProfileInterest() =
        request(null, { accountRepository.getProfileInterest() }) { AccountEvent.ProfileInterestSuccess(it, ArrayList()) }

    fun getStreamerEarningsStat(homeTabType: StreamerTabType) =
        request(null, { accountRepository.getStreamerEarningsStat(homeTabType) }) { AccountEvent.StreamerEarningStatsSuccess(it) }

    fun getUnblockUserRequest() =
        request(null, { accountRepository.getUnblockUserRequest() }) { AccountEvent.UnblockUserRequestsSuccess(it) }

    @Suppress("UNUSED_PARAMETER") // the screen's flag is not needed to fetch the list
    fun getVideoList(isVideoListEmpty: Boolean, role: String?) =
        request(null, { accountRepository.getVideoList(role) }) { AccountEvent.VideoListSuccess(it.filterNotNull()) }

    fun getWalletLogs() {
        // Set before the coroutine starts and cleared when the result arrives, success or not.
        loading = true
        viewModelScope.launch {
            val result = accountRepository.getWalletLog(fromId, CURRENCY)
            loading = false
            val data = result.data
            // A failure leaves fromId and lastPage as they were, so the same page can be asked for
            // again.
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            data.lastOrNull()?.let { fromId = it.id }
            // A short page is the last: with a size of 20, 20 rows allow another request and 13
            // end paging.
            lastPage = data.size < WALLET_LOG_PAGE_SIZE
            wallLogList.addAll(data)
            send(AccountEvent.WalletLogSuccess(data))
        }
    }

    fun getGameTransactionLogs() {
        loading = true
        viewModelScope.launch {
            val result = accountRepository.getGameTransactionLogs(fromId)
            loading = false
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            data.lastOrNull()?.let { fromId = it.id }
            // Same rule with 50: 50 rows mean more may follow, 49 end paging.
            lastPage = data.size < GAME_LOG_PAGE_SIZE
            gameTransactionLogList.addAll(data)
            send(AccountEvent.GameTransactionLogSuccess(data))
        }
    }

    fun getUserWalletBalance() =
        request(null, { accountRepository.getUserWalletBalance() }) { AccountEvent.WalletBalanceSuccess(it) }

    fun getGameWalletBalance(show: Boolean) =
        request(if (show) AccountEvent.Loading else null, { accountRepository.getGameWalletBalance() }) {
            // The balance is cached before the event goes out, so collectors can read gameBalance.
            gameBalance = it
            AccountEvent.GameWalletBalanceSuccess(it)
        }

    /** Moves game winnings into the talktime wallet. */
    fun purchaseTalkTime(amount: Double) =
        request(AccountEvent.Loading, { accountRepository.purchaseTalkTime(amount) }) { AccountEvent.TalkTimePurchaseSuccess }

    fun deleteTransactionLogs() =
        request(AccountEvent.Loading, { accountRepository.deleteTransactionLogs() }) { AccountEvent.LogsDeleteSuccess }

    /**
     * Both deletes post the same LogsDeleteSuccess, so the event does not tell which log went.
     */
    fun deleteGameTransactionLogs() =
        request(AccountEvent.Loading, { accountRepository.deleteGameTransactionLogs() }) { AccountEvent.LogsDeleteSuccess }

    /**
     * upiPgId is passed as given; the field of the same name is not read.
     */
    fun getAllowedPaymentMethods(upiPgId: Long?) =
        request(AccountEvent.Loading, { accountRepository.getAllowedPaymentMethods(upiPgId) }) { AccountEvent.PaymentMethodSuccess(it) }

    /** Posts [loading] (if any), runs [call], then posts [success] of its data or a Failure. */
    private fun <T : Any> request(loading: AccountEvent?, call: suspend () -> Resource<out T?>, success: (T) -> AccountEvent) {
        // The loading event is posted at once, before the request starts.
        loading?.let { send(it) }
        viewModelScope.launch {
            val result = call()
            val data = result.data
            // Success with null data counts as a failure, and a null message becomes an empty
            // string in Failure.
            if (result is Resource.Success && data != null) send(success(data)) else fail(result.message)
        }
    }

    private fun send(event: AccountEvent) {
        // The Boolean from tryEmit is ignored: when the buffer is full the event is dropped.
        _accountEvent.tryEmit(event)
    }

    private fun fail(message: String?) = send(AccountEvent.Failure(message ?: ""))

    /**
     * Abstract rather than sealed, so a when over these events cannot be checked for completeness.
     */
    abstract class AccountEvent {
        object Loading : AccountEvent()
        object PopularLoading : AccountEvent()
        object TalkTimePurchaseSuccess : AccountEvent()
        object LogsDeleteSuccess : AccountEvent()
        class Success(val data: Metadata) : AccountEvent()
        class ContractSuccess(val data: ContractResponse?) : AccountEvent()
        class LiveStreamStatusSuccess(val liveStreamModel: LiveStreamModel?) : AccountEvent()
        class PopularSuccess(val list: ArrayList<StreamerModel>) : AccountEvent()
        class ProfileInterestSuccess(val data: List<ProfileInterests>, val interest: List<InterestResponse>) : AccountEvent()
        class StreamerEarningStatsSuccess(val streamerEarningStats: StreamerStatsModel) : AccountEvent()
        class UnblockUserRequestsSuccess(val list: ArrayList<UnblockRequestModel>) : AccountEvent()
        class VideoListSuccess(val data: List<VideoModel>) : AccountEvent()
        class WalletLogSuccess(val list: ArrayList<WalletLogModel>) : AccountEvent()
        class GameTransactionLogSuccess(val list: ArrayList<GameTransactionLogModel>) : AccountEvent()
        class WalletBalanceSuccess(val data: Balance) : AccountEvent()
        class GameWalletBalanceSuccess(val data: GameBalance) : AccountEvent()
        class PaymentMethodSuccess(val methods: PaymentMethods) : AccountEvent()
        class Failure(val error: String) : AccountEvent()
    }

    private companion object {
        /**
         * Sent with every wallet log request.
         */
        const val CURRENCY = "RUPEE"
        const val WALLET_LOG_PAGE_SIZE = 20
        const val GAME_LOG_PAGE_SIZE = 50
    }
}
