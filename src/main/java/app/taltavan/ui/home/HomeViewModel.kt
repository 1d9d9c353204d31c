/*
 * Holds the home screen's paging state and runs its requests against the account, home and user
 * repositories, handing each result to screens as LiveData, per-list flows and one shared stream
 * of UserEvent events. Every request goes through the same steps: set a loading flag on the
 * caller's thread, launch on dispatchers.main, clear the flag, then either call fail or update the
 * state and emit. The three horizontal rows share one helper, loadRow, over a StreamerRow each.
 * Top-rated, new-streamer, followed and search lists keep their own flags and lists. Follow calls
 * write the new state into every list's matching models, so all rows agree.
 */
package app.taltavan.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.App
import app.taltavan.common.utils.DispatcherProvider
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.CardModel
import app.taltavan.data.model.GameBalance
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.LanguageResponse
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.PaymentMethods
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.data.repository.user.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Home screen state shared by the home tabs (activityViewModels), the search and the view-all
 * screens. Results go out as userEvent events and on the per-list flows. The All tab takes its
 * pages, banners and rows from the events (ObserveEventCollector), so the LiveData its observers
 * also watch carry only what no event does (metadata, languages, status, failures): a page is
 * added once.
 * Each request starts on dispatchers.main (Main), not at once: a screen subscribes to the flows
 * only after the onCreate or onViewCreated that asks for its lists, and an answer that comes back
 * before the request suspends would otherwise go out while no one listens.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val homeRepository: HomeRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val dispatchers: DispatcherProvider,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /** TopRatedStreamerLoader sets this one; its outcome and every other result go out through [send]. */
    val _userEvent = MutableStateFlow<UserEvent>(UserEvent.Empty)
    /**
     * The flow has no replay, so an event sent while no one collects is lost. A slow collector may
     * fall up to 64 events behind; after that, [send] drops new events.
     */
    private val events = MutableSharedFlow<UserEvent>(extraBufferCapacity = 64)
    val userEvent: Flow<UserEvent> = events

    /**
     * Written by getUserDetails and getUserWallet. A screen can read it while the flows have
     * nothing new to give.
     */
    var balance: Balance? = null
    var gameBalance: GameBalance? = null
    /**
     * Taken from the user details' user.vip; it stays false until they arrive.
     */
    var isVip = false
    private var paymentMode = false
    private var languageList: List<LanguageResponse> = emptyList()

    /**
     * The language and gender filters go into each new-streamers request. The two filters below
     * are only stored here.
     */
    var currentSelectedLanguageId: Int? = null
    var currentSelectedGender: String? = null
    var currentSelectedFilterType: String? = null
    var currentSelectedInterest: String? = null

    var selectedGiftModel: GiftModel? = null
    /** The count picked in the gift sheet; its tabs show it on the selected gift. */
    val selectedGiftCountFlow = MutableStateFlow(1)
    /**
     * Reads and writes go straight to the flow, so collectors of selectedGiftCountFlow see every
     * change. Writing the same count again emits nothing.
     */
    var selectedGiftCount by selectedGiftCountFlow::value

    /**
     * Top-rated paging. In this class only loadingTopRated is written, and only it and
     * lastPageTopRated are read.
     */
    var pageTopRated = 0
    var lastPageTopRated = false
    var loadingTopRated = false
    val streamerListTopRated = ArrayList<StreamerModel>()

    /**
     * Each row keeps its own page, flags, list and outputs, so one row's paging never blocks
     * another's.
     */
    private val premium = StreamerRow()
    private val myLanguage = StreamerRow()
    private val lowRate = StreamerRow()
    /**
     * These properties and loadRow share the same StreamerRow fields: a screen that resets page or
     * lastPage here resets what loadRow reads.
     */
    var pagePremiumStreamer by premium::page
    var lastPagePremiumStreamer by premium::lastPage
    var loadingPremiumStreamer by premium::loading
    var pageMyLanguageStreamer by myLanguage::page
    var lastPageMyLanguageStreamer by myLanguage::lastPage
    var loadingMyLanguageStreamer by myLanguage::loading
    // is* aliases: the names the pagination listeners use for the same flags.
    @set:JvmName("setIsLastPageMyLanguageStreamer")
    var isLastPageMyLanguageStreamer by myLanguage::lastPage
    /**
     * An "is" property gets the setter name setLastPage…/setLoading…, which the lastPage… and
     * loading… properties above already use. Renaming the setter keeps the two JVM signatures
     * apart.
     */
    @set:JvmName("setIsLoadingMyLanguageStreamer")
    var isLoadingMyLanguageStreamer by myLanguage::loading
    var pageLowRateStreamer by lowRate::page
    var lastPageLowRateStreamer by lowRate::lastPage
    var loadingLowRateStreamer by lowRate::loading
    @set:JvmName("setIsLastPageLowRateStreamer")
    var isLastPageLowRateStreamer by lowRate::lastPage
    @set:JvmName("setIsLoadingLowRateStreamer")
    var isLoadingLowRateStreamer by lowRate::loading
    /**
     * These return the row's live list, not a copy, so later pages show up in them.
     */
    val premiumStreamerList get() = premium.list
    val myLanguageStreamerList get() = myLanguage.list
    val lowRateStreamerList get() = lowRate.list

    /**
     * Paging state for new streamers: the page advances only on a non-empty page, and a page
     * shorter than 50 ends the list.
     */
    var pageNewStreamersList = 0
    var lastPageNewStreamersList = false
    var loadingNewStreamersList = false
    val newStreamersList = ArrayList<StreamerModel>()

    /** Followed streamers (paged by page) and search results share this list. */
    var page = 0
    /**
     * Set when a followed-streamers page comes back shorter than PAGE_SIZE.
     */
    var lastPage = false
    var loading = false
    /**
     * Starts at -1 and takes the id of the last streamer on each non-empty followed page.
     */
    var fromId = -1L
    val streamerList = ArrayList<StreamerModel>()

    /**
     * Starts as null. filterNotNull in observeSearchQuery keeps any search from running until
     * setSearchQuery is called.
     */
    private val searchQuery = MutableStateFlow<String?>(null)

    /**
     * Gets the list of each top-rated success; up to 16 pages wait for a slow collector.
     */
    private val _topRatedStreamerFlow = MutableSharedFlow<ArrayList<StreamerModel>>(extraBufferCapacity = 16)
    val topRatedStreamerFlow: Flow<ArrayList<StreamerModel>> = _topRatedStreamerFlow
    /**
     * The *StreamerFlow flows give each new page alone. The *ListFlow flows give a copy of the
     * whole list so far.
     */
    val premiumStreamerFlow: Flow<ArrayList<StreamerModel>> = premium.pages
    val myLanguageStreamerFlow: Flow<ArrayList<StreamerModel>> = myLanguage.pages
    val lowRateStreamerFlow: Flow<ArrayList<StreamerModel>> = lowRate.pages
    val premiumStreamerListFlow: Flow<ArrayList<StreamerModel>> = premium.all
    val myLanguageStreamerListFlow: Flow<ArrayList<StreamerModel>> = myLanguage.all
    val lowRateStreamerListFlow: Flow<ArrayList<StreamerModel>> = lowRate.all
    /**
     * Banners, balance and metadata each go to their own flow as well as to the event stream.
     */
    private val _bannerImagesFlow = MutableSharedFlow<ArrayList<BannerModel>>(extraBufferCapacity = 4)
    val bannerImagesFlow: Flow<ArrayList<BannerModel>> = _bannerImagesFlow
    private val _balanceFlow = MutableSharedFlow<Balance>(extraBufferCapacity = 4)
    val balanceFlow: Flow<Balance> = _balanceFlow
    private val _metaDataFlow = MutableSharedFlow<Metadata>(extraBufferCapacity = 4)
    val metaDataFlow: Flow<Metadata> = _metaDataFlow
    /**
     * A cold flow built once: each collector runs its own polling loop, and polling stops when
     * that collector is cancelled.
     */
    val onlineStatusUpdates: Flow<ArrayList<StreamerStatusModel>> = pollStreamerStatusFlow()

    /**
     * In this class it is set only when a top-rated load fails, to an empty list with status
     * false.
     */
    val streamerListResponse = MutableLiveData<DataState<ArrayList<StreamerModel>>>()
    val premiumStreamerResponse: LiveData<DataState<ArrayList<StreamerModel>>> = premium.response
    val myLanguageStreamerResponse: LiveData<DataState<ArrayList<StreamerModel>>> = myLanguage.response
    val lowRateStreamerResponse: LiveData<DataState<ArrayList<StreamerModel>>> = lowRate.response
    val userWalletResponse = MutableLiveData<DataState<Metadata>>()
    val languages = MutableLiveData<DataState<ArrayList<LanguageResponse>>>()
    val bannerList = MutableLiveData<DataState<ArrayList<BannerModel>>>()
    val streamerStatusList = MutableLiveData<DataState<ArrayList<StreamerStatusModel>>>()
    /**
     * fail sets this for every failure that has a message; follow sets message from the server's
     * answer.
     */
    val error = MutableLiveData<String?>()
    val message = MutableLiveData<String?>()

    fun isPaymentMode() = paymentMode

    fun setPaymentMode(paymentMode: Boolean) {
        this.paymentMode = paymentMode
    }

    /** A changed language choice after the first one tells the lists to reload that row. */
    fun setLanguages(languages: ArrayList<LanguageResponse>) {
        // The first call only stores the list, because languageList is still empty. A later call
        // with a list that is not equal sends UpdateLanguageList. A call with an equal list sends
        // nothing.
        if (languageList.isNotEmpty() && languageList != languages) send(UserEvent.UpdateLanguageList)
        languageList = languages
    }

    fun setGiftCountClick(count: Int) {
        selectedGiftCount = count
    }

    /** user/metadata: balance, VIP state, languages, unused cards and the random call data. */
    fun getUserDetails() {
        // Success needs both a Success result and non-null data. Anything else goes to fail, which
        // stays silent when there is no message.
        viewModelScope.launch(dispatchers.main) {
            val result = accountRepository.getUserDetails()
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            balance = data.balance
            gameBalance = data.gameBalance
            isVip = data.user.vip
            // The gift sheet's count choices, read back as "1,5,10", and the chat list's support row.
            SharedPref.setString(context, "GIFT_COUNTS", data.giftCounts.joinToString(","))
            App.setSortBy(data.sortBy?.let(::ArrayList)) // the sort choices of the filter sheet
            // The support row shows only when the server offers support chat and the user has not
            // turned it off.
            SharedPref.setBoolean(context, "SHOW_SUPPORT_CHAT", data.supportChat && !data.user.disableSupportChat)
            // The LiveData are set first, then the metadata flow, then the two events, so
            // observers of each see the same data.
            userWalletResponse.value = DataState(true, data)
            languages.value = DataState(true, data.user.languages)
            _metaDataFlow.emit(data)
            send(UserEvent.UserMetaData(data))
            send(UserEvent.UnusedCards(data.cardAndCoupon))
        }
    }

    /** wallet/user/get/balance */
    fun getUserWallet() {
        // A successful read replaces the stored balance before anything goes out, so readers of
        // balance agree with the flow.
        viewModelScope.launch(dispatchers.main) {
            val result = accountRepository.getUserWalletBalance()
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            balance = data
            _balanceFlow.emit(data)
            send(UserEvent.UserWallerSuccess(data))
        }
    }

    fun getBannerImages() {
        viewModelScope.launch(dispatchers.main) {
            // Banners go out only as a flow and an event; bannerList is not set here.
            val result = homeRepository.getBannerImages()
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            _bannerImagesFlow.emit(data)
            send(UserEvent.BannerSuccess(data))
        }
    }

    /** Pages through TopRatedStreamerLoader, then copies its outcome to the flow (a failure to the LiveData). */
    fun getTopRatedStreamerList(isRefresh: Boolean) {
        // As for the rows below: refresh clears these flags, so only one page is asked at a time and none after the last.
        if (loadingTopRated || lastPageTopRated) return
        // The flag is set before the launch, so a second call before the coroutine runs stops at
        // the guard above.
        loadingTopRated = true
        if (isRefresh) send(UserEvent.TopRatedLoading)
        viewModelScope.launch(dispatchers.main) {
            // Clearing the last outcome first means a success left over from an earlier load is
            // never sent again. If the loader leaves Empty or any other event, nothing is emitted,
            // though the flag still clears.
            _userEvent.value = UserEvent.Empty
            // The loader gets a mutable page size that starts at PAGE_SIZE (20), this view model,
            // and the refresh flag.
            TopRatedStreamerLoader(Ref.IntRef().apply { element = PAGE_SIZE }, this@HomeViewModel, isRefresh).load()
            loadingTopRated = false
            // Only the two outcomes below are handled; any other event is ignored.
            when (val event = _userEvent.value) {
                is UserEvent.TopRatedSuccess -> {
                    _topRatedStreamerFlow.emit(event.list)
                    send(event)
                }
                is UserEvent.Failure -> {
                    // A failure also reaches LiveData observers: streamerListResponse gets status
                    // false with an empty list, and error gets the text.
                    streamerListResponse.value = DataState(false, ArrayList())
                    error.value = event.error
                    send(event)
                }
            }
        }
    }

    /** viewAll: the view-all screen asks for longer pages than the home rows. */
    fun getPremiumStreamerList(viewAll: Boolean = false) =
        loadRow(premium, viewAll, UserEvent::PremiumStreamerSuccess) { page, size -> homeRepository.getPremiumStreamerList(page, size) }

    /**
     * Same paging as the premium row, for the my-language row.
     */
    fun getMyLanguageStreamerList(viewAll: Boolean = false) =
        loadRow(myLanguage, viewAll, UserEvent::MyLanguageStreamerSuccess) { page, size -> homeRepository.getMyLanguageStreamerList(page, size) }

    /**
     * Same paging as the premium row, for the low-rate row.
     */
    fun getLowRateStreamerList(viewAll: Boolean = false) =
        loadRow(lowRate, viewAll, UserEvent::LowRateStreamerSuccess) { page, size -> homeRepository.getLowRateStreamerList(page, size) }

    /** Nothing is requested while a page is loading or after the last page. */
    fun getNewStreamersList(isRefresh: Boolean) {
        if (loadingNewStreamersList || lastPageNewStreamersList) return
        loadingNewStreamersList = true
        if (isRefresh) send(UserEvent.NewStreamersListLoading)
        viewModelScope.launch(dispatchers.main) {
            // The request sends the current page and the language and gender filters. A filter
            // changed later applies only to the pages after it.
            val result = homeRepository.getNewStreamersList(pageNewStreamersList, currentSelectedLanguageId, currentSelectedGender)
            loadingNewStreamersList = false
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            // The page advances only on a non-empty page. The list ends on a short page: with 50
            // per page, 37 streamers end the list, while exactly 50 leave it open until an empty
            // page comes back.
            if (data.isNotEmpty()) pageNewStreamersList++
            lastPageNewStreamersList = data.size < NEW_STREAMERS_PAGE_SIZE
            newStreamersList.addAll(data)
            send(UserEvent.NewStreamersListSuccess(data))
        }
    }

    /**
     * This list has no loading or last-page check of its own; it always asks for the current page.
     */
    fun getFollowedStreamerList() {
        loading = true
        viewModelScope.launch(dispatchers.main) {
            val result = homeRepository.getFollowedStreamerList(page)
            loading = false
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            if (data.isNotEmpty()) {
                // With PAGE_SIZE 20, a full page of 20 moves to the next page and keeps lastPage
                // false, while 19 sets it. An empty page leaves page and fromId as they were.
                page++
                fromId = data.last().id
            }
            lastPage = data.size < PAGE_SIZE
            // Followed pages add to streamerList, the same list that search clears.
            streamerList.addAll(data)
            send(UserEvent.FollowedStreamerSuccess(data))
        }
    }

    /** [position] indexes the All tab's rows (ObserveEventCollector); lists with other rows use the one below. */
    fun followStreamer(follow: Boolean, streamerId: Long, position: Int) = follow(follow, streamerId, UserEvent.FollowSuccess(follow, position))

    /**
     * This event carries no position, for lists that reload or look up their own rows.
     */
    fun followStreamer(follow: Boolean, streamerId: Long) = follow(follow, streamerId, UserEvent.FollowChanged)

    /**
     * Whichever event is passed as done is sent only after the server accepts the change and the
     * models are updated.
     */
    private fun follow(follow: Boolean, streamerId: Long, done: UserEvent) {
        viewModelScope.launch(dispatchers.main) {
            val result = userRepository.followStreamer(follow, streamerId)
            if (result !is Resource.Success) return@launch fail(result.message)
            // The server's message may be null, which clears the message LiveData.
            message.value = result.data?.message
            // The lists' rows hold these same models, so the next tap on any of them knows the new state.
            (streamerListTopRated + premium.list + myLanguage.list + lowRate.list + newStreamersList + streamerList)
                .filter { it.id == streamerId }.forEach { it.currentUserFollowingThisUser = follow }
            // Sending after the flags change means observers that redraw on this event draw the
            // new follow state.
            send(done)
        }
    }

    @Suppress("UNUSED_PARAMETER") // the join needs only the stream id
    fun joinLiveStream(liveStreamId: Long, streamer: StreamerModel) {
        viewModelScope.launch(dispatchers.main) {
            // Success needs non-null data; otherwise fail runs with the result's message.
            val result = homeRepository.joinLiveStream(liveStreamId)
            val data = result.data
            if (result is Resource.Success && data != null) send(UserEvent.LiveStreamJoinSuccess(data)) else fail(result.message)
        }
    }

    fun getAllowedPaymentMethods(upiPgId: Long?) {
        viewModelScope.launch(dispatchers.main) {
            // The UPI gateway id may be null and goes to the repository unchanged.
            val result = accountRepository.getAllowedPaymentMethods(upiPgId)
            val data = result.data
            if (result is Resource.Success && data != null) send(UserEvent.PaymentMethodSuccess(data)) else fail(result.message)
        }
    }

    /** A sent gift lowers the balance, so the wallet is read again. */
    fun sendGift(giftId: Long, receiverId: Long, count: Int) {
        viewModelScope.launch(dispatchers.main) {
            // The repository takes the receiver before the gift, the reverse of this method's
            // parameters.
            val result = userRepository.sendGift(receiverId, giftId, count)
            if (result !is Resource.Success) return@launch fail(result.message)
            send(UserEvent.GiftSent)
            // The wallet read launches its own coroutine, so the new balance arrives after
            // GiftSent, through balanceFlow and UserWallerSuccess.
            getUserWallet()
        }
    }

    fun requestGift(giftId: Long, userId: Long) {
        viewModelScope.launch(dispatchers.main) {
            val result = userRepository.requestGift(userId, giftId)
            // Success sends no event; only a failure with a message reaches the screen.
            if (result !is Resource.Success) fail(result.message)
        }
    }

    /**
     * Another name for the one-shot status read below.
     */
    fun pollStreamerStatus() = getNewStreamersListOnlineStatus()

    fun getNewStreamersListOnlineStatus() {
        viewModelScope.launch(dispatchers.main) {
            val result = homeRepository.getStreamersOnlineStatus()
            // Unlike the other requests, this one reports no failure: it returns quietly when
            // there is no data or the result is not a Success.
            val data = result.data ?: return@launch
            if (result !is Resource.Success) return@launch
            streamerStatusList.value = DataState(true, data)
            send(UserEvent.StreamersOnlineStatusSuccess(data))
        }
    }

    /** Cold flow: reads the status map right away and then every 10 seconds while collected. */
    fun pollStreamerStatusFlow(): Flow<ArrayList<StreamerStatusModel>> = flow {
        // The loop ends only when the collector is cancelled, which delay responds to. A failed
        // read emits nothing and waits for the next turn.
        while (true) {
            val result = homeRepository.getStreamersOnlineStatus()
            if (result is Resource.Success) result.data?.let { emit(it) }
            delay(STATUS_POLL_MILLIS)
        }
    }

    fun setSearchQuery(query: String) {
        // The StateFlow ignores a value equal to the current one, so setting the same text twice
        // starts nothing.
        searchQuery.value = query
    }

    /** Runs a search once typing pauses; an empty query clears the results without a request. */
    @OptIn(FlowPreview::class)
    fun observeSearchQuery() {
        // Each call starts another collector on the same query, so it is meant to be called once
        // per view model.
        viewModelScope.launch(dispatchers.main) {
            // Typing "ab" and then "abc" within 400 ms searches only "abc". After the pause, the
            // same text again is skipped, and a newer query cancels a search still running.
            searchQuery.filterNotNull().debounce(SEARCH_DEBOUNCE_MILLIS).distinctUntilChanged().collectLatest { query ->
                streamerList.clear()
                // The old results are cleared before every query. An empty query sends an empty
                // result and makes no request.
                if (query.isEmpty()) return@collectLatest send(UserEvent.StreamerSearchSuccess(ArrayList()))
                // Loading goes out only for a real search, after the list is cleared.
                send(UserEvent.Loading)
                val result = homeRepository.getSearchedStreamersList(query)
                val data = result.data
                if (result !is Resource.Success || data == null) return@collectLatest fail(result.message)
                // Search results fill streamerList, so its rows are the ones follow updates.
                streamerList.addAll(data)
                send(UserEvent.StreamerSearchSuccess(data))
            }
        }
    }

    /**
     * One paging step for a row: it asks for row.page, records the outcome in the row, emits the
     * page and a copy of the whole list, and sends the event built by [event].
     */
    private fun loadRow(
        row: StreamerRow,
        viewAll: Boolean,
        event: (ArrayList<StreamerModel>) -> UserEvent,
        fetch: suspend (page: Int, pageSize: Int) -> Resource<ArrayList<StreamerModel>>
    ) {
        // The flag is set before the launch, so repeated scroll callbacks ask for one page at a
        // time.
        if (row.loading || row.lastPage) return
        row.loading = true
        viewModelScope.launch(dispatchers.main) {
            // View-all pages hold 20 streamers, row pages 10.
            val size = if (viewAll) PAGE_SIZE else ROW_PAGE_SIZE
            val result = fetch(row.page, size)
            // The flag clears even on failure, so the same page can be asked again.
            row.loading = false
            val data = result.data
            if (result !is Resource.Success || data == null) return@launch fail(result.message)
            // As in TopRatedStreamerLoader, the page only advances on a non-empty page.
            if (data.isNotEmpty()) row.page++
            row.lastPage = data.size < size
            // A row page of 10 with 7 streamers has already set lastPage, and later calls stop at
            // the guard.
            row.list.addAll(data)
            row.pages.emit(data)
            // A copy is emitted so a collector's list is not changed by later pages.
            row.all.emit(ArrayList(row.list))
            send(event(data))
        }
    }

    private fun send(event: UserEvent) {
        // tryEmit never suspends: it reports failure once the 64-event buffer is full, and its
        // event then goes nowhere.
        events.tryEmit(event)
    }

    private fun fail(message: String?) {
        // A failure with no message is dropped: no error value, no Failure event.
        message ?: return
        error.value = message
        send(UserEvent.Failure(message))
    }

    /** Paging state and outputs of one horizontal streamer row. */
    private class StreamerRow {
        var page = 0
        var lastPage = false
        var loading = false
        val list = ArrayList<StreamerModel>()
        /**
         * The per-row LiveData; loadRow itself sends pages only through the flows below and the
         * event.
         */
        val response = MutableLiveData<DataState<ArrayList<StreamerModel>>>()
        val pages = MutableSharedFlow<ArrayList<StreamerModel>>(extraBufferCapacity = 16)
        /**
         * pages gets each new page; all gets a copy of the list after each page.
         */
        val all = MutableSharedFlow<ArrayList<StreamerModel>>(extraBufferCapacity = 16)
    }

    /** LiveData payload: whether the request succeeded, and its data. */
    class DataState<T>(val status: Boolean, val data: T)

    /**
     * Consumers tell events apart with type checks; the object events carry no data.
     */
    abstract class UserEvent {
        /**
         * The starting value of _userEvent, and the value it is reset to before each top-rated
         * load.
         */
        object Empty : UserEvent()
        object Loading : UserEvent()
        object TopRatedLoading : UserEvent()
        object NewStreamersListLoading : UserEvent()
        object UpdateLanguageList : UserEvent()
        object GiftSent : UserEvent()
        object FollowChanged : UserEvent()
        /**
         * isRefresh tells a first page after a refresh from one that continues the list.
         */
        class TopRatedSuccess(val list: ArrayList<StreamerModel>, val isRefresh: Boolean) : UserEvent()
        class PremiumStreamerSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class MyLanguageStreamerSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class LowRateStreamerSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class NewStreamersListSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class FollowedStreamerSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class StreamerSearchSuccess(val list: ArrayList<StreamerModel>) : UserEvent()
        class StreamersOnlineStatusSuccess(val list: ArrayList<StreamerStatusModel>) : UserEvent()
        class UserMetaData(val data: Metadata) : UserEvent()
        class UnusedCards(val data: ArrayList<CardModel>) : UserEvent()
        class UserWallerSuccess(val data: Balance) : UserEvent()
        class BannerSuccess(val data: ArrayList<BannerModel>) : UserEvent()
        class PaymentMethodSuccess(val methods: PaymentMethods) : UserEvent()
        /**
         * position indexes the All tab's rows, as passed to followStreamer.
         */
        class FollowSuccess(val follow: Boolean, val position: Int) : UserEvent()
        class LiveStreamJoinSuccess(val data: LiveStreamModel) : UserEvent()
        class Failure(val error: String) : UserEvent()
    }

    companion object {
        /**
         * Used for followed pages, view-all row pages and the top-rated loader's starting page
         * size.
         */
        const val PAGE_SIZE = 20
        /**
         * Row pages on the home screen, when viewAll is false.
         */
        const val ROW_PAGE_SIZE = 10
        const val NEW_STREAMERS_PAGE_SIZE = 50
        /**
         * Pause between status reads in pollStreamerStatusFlow.
         */
        const val STATUS_POLL_MILLIS = 10_000L
        /**
         * How long typing must pause before a search runs.
         */
        const val SEARCH_DEBOUNCE_MILLIS = 400L
    }
}
