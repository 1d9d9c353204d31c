package app.taltavan.ui.home.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.ChatAdapter
import app.taltavan.common.utils.DateHelper
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.NotificationHelper
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.Chats
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.GroupOfflineModel
import app.taltavan.data.model.IntentModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.databinding.FragmentChatsBinding
import app.taltavan.db.CustomTypeConverter
import app.taltavan.db.LocalDB
import app.taltavan.db.dao.GroupDao
import app.taltavan.db.dao.NotificationDAO
import app.taltavan.service.ApiService
import app.taltavan.service.FirebaseNotificationService
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.chat.NotificationChatActivity
import app.taltavan.ui.chat.StrangerChatListActivity
import app.taltavan.ui.chat.StreamerBroadcastChatActivity
import app.taltavan.ui.chat.SupportChatActivity
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.misc.VideoListActivity
import app.taltavan.ui.user.TicketsActivity
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ChatListFragment : Hilt_ChatListFragment(), ChatAdapter.TaskItemAdapterClickListener {
    private var _binding: FragmentChatsBinding? = null
    private var forward = false

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var groupDao: GroupDao
    private var call: Call<Chats>? = null
    private var intentModel: IntentModel? = null


    private val binding get() = _binding!!
    private lateinit var chatRecyclerView: RecyclerView
    private var disposable: CompositeDisposable? = null
    internal val viewModel: HomeViewModel by activityViewModels()

    private lateinit var chatsAdapter: ChatAdapter


    var isLoading: Boolean = false
    var isLastPage: Boolean = false

    @Inject
    lateinit var notificationDAO: NotificationDAO

    private var isStreamer = false
    private var userId = ""
    private var feId = 0L
    private var name = ""

    private val chatList: ArrayList<GroupListModel> = ArrayList()
    private val badgeChatList: ArrayList<GroupListModel> = ArrayList()
    private var page = 0
    private val pageSize = 30
    private var isScreenVisible = false


    private var tabType = CHAT_TAB_TYPE.MY_CHAT
    private var refresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentChatsBinding.inflate(inflater, container, false)
        if (context != null && activity != null) {
            getUserId()
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context != null && activity != null) {
            main()
        }

    }

    private fun main() {
        if (activity != null) {
            val intent = activity?.intent
            // The host intent's forward flag switches item clicks into forwarding mode; the sender
            // id and name are read from the saved login response for the forwarded messages.
            forward = intent != null && intent.getBooleanExtra("forward", false)
            if (forward) {
                getLoginResponse()
            }
        }
        if (userId.isEmpty()) {
            getUserId()
        }
        if (!isStreamer) {
            binding.toolbar.visibility = View.VISIBLE
            binding.chipParent.visibility = View.VISIBLE
        }
        setRecycler()
        setSwipeToRefresh()
        onClicks()
        onChipClick()
        isScreenVisible = true
        refreshChat()
        observeEvent()
        pollStreamerStatus()

    }

    private fun getLoginResponse() {
        context?.let { context ->
            val loginResponse = SharedPref.getString(context, "LOGIN_RESPONSE")
                ?: return

            val loginResponseModel = Gson().fromJson(loginResponse, LoginResponse::class.java)
                ?: return
            feId = loginResponseModel.id
            name = loginResponseModel.name
        }

    }

    private fun observeEvent() = lifecycleScope.launch {
        repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            observeEventBody()
        }
    }

    private fun getUserId() {
        // Reads the role and account id again in main if onCreateView skipped them because the
        // fragment was not attached.
        userId = SharedPref.getString(context, "ACCOUNT_ID")
        if (SharedPref.getString(context, "USER_ROLE") == "STREAMER") {
            isStreamer = true
        }
    }


    private fun setRecycler() {
        chatRecyclerView = binding.taskRecyclerView
        val linearLayoutManager = CustomLinearLayoutManager(context)
        binding.taskRecyclerView.layoutManager = linearLayoutManager

        try {
            // If the adapter cannot be built, a refresh hint is shown instead, and later loads
            // return early because chatsAdapter stays uninitialised.
            chatsAdapter = ChatAdapter(
                context,
                isStreamer,
                BaseActivity.accountId,
                ArrayList(),
                this
            )
            chatRecyclerView.adapter = chatsAdapter
            binding.taskRecyclerView.addOnScrollListener(
                ChatScrollListener(
                    linearLayoutManager,
                    this, pageSize
                )
            )
        } catch (e: Exception) {
            binding.refreshTv.visibility = View.VISIBLE
            Timber.e(e)
        }

    }

    private fun setSwipeToRefresh() {
        binding.taskRefreshLayout.setOnRefreshListener {
            refreshChat()
        }
    }


    private fun setProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.taskProgress.visibility = View.VISIBLE
        } else {
            binding.taskProgress.visibility = View.GONE
        }
    }

    private fun onChipClick() {


        binding.chipMyChats.setOnClickListener {


            // Tapping the active chip keeps it checked without reloading, so a Chip's built-in
            // toggle cannot leave both chips unchecked.
            if (tabType == CHAT_TAB_TYPE.MY_CHAT) {
                binding.chipMyChats.isChecked = true
                return@setOnClickListener
            }
            tabType = CHAT_TAB_TYPE.MY_CHAT
            binding.chipMyChats.isChecked = true
            binding.chipSystem.isChecked = false


            refreshChat()
        }

        binding.chipSystem.setOnClickListener {

            if (tabType == CHAT_TAB_TYPE.SYSTEM) {
                binding.chipSystem.isChecked = true
                return@setOnClickListener
            }
            tabType = CHAT_TAB_TYPE.SYSTEM
            binding.chipMyChats.isChecked = false
            binding.chipSystem.isChecked = true
            refreshChat()
        }

    }


    private fun refreshChat() {

        // Everything is reset before reloading so page 0 takes the branch that rebuilds the
        // synthetic rows at the top.
        page = 0
        chatList.clear()
        badgeChatList.clear()
        if (this::chatsAdapter.isInitialized) {
            chatsAdapter.clear()
        }
        getChatResponse()
    }

    internal fun getChatResponse() {

        // Loads are skipped while paused; onResume sets the flag again and refreshes when a
        // notification or refresh flag is pending.
        if (!isScreenVisible) {
            return
        }

        // The streamer list is unpaged, so it is only requested as the first page.
        if (isStreamer && page > 0) {
            return
        }

        if (!this::chatsAdapter.isInitialized) {
            return
        }
        binding.refreshTv.visibility = View.GONE
        // Only returns when both are null, so a detached fragment with just one of them missing
        // would still reach requireContext below.
        if ((context == null) && (activity == null)) {
            return
        }
        if (Helper.isConnected(requireContext())) {
            setProgress(true)
            // Cancelling the previous request stops an older page from arriving after a refresh
            // and appending stale rows; the cancelled call reaches onFailure, which returns before
            // showing a toast.
            call?.cancel()
            // Page and page size go only to the user endpoint; a streamer replaces it with the
            // unpaged streamer list, so for streamers the page counter has no effect on the
            // request.
            call = apiService.getUserChatList(page, pageSize)
            if (isStreamer) {
                call = apiService.getStreamerChatList()
            }
            call?.enqueue(object : Callback<Chats> {
                override fun onResponse(call: Call<Chats>, response: Response<Chats>) {
                    Timber.e("chat call response %s", response.raw())
                    val addList = java.util.ArrayList<GroupListModel>()

                    if ((response.isSuccessful)) {
                        if (response.body() != null) {
                            try {

                                // Synthetic rows (notification, support, tickets, broadcast,
                                // stranger) are added only on the first page, so they sit at the
                                // top and are not repeated when later pages load.
                                if (page == 0) {


                                    val isFirstRecharge =
                                        if (BaseActivity.isUser) SharedPref.getBoolean(
                                            context,
                                            "FIRST_RECHARGE_DONE"
                                        ) else false
                                    if (!isStreamer && tabType == CHAT_TAB_TYPE.SYSTEM) {
                                        showHelpContent(response.body(), isFirstRecharge)
                                    }
                                    if (response.body()!!.notificationChat != null) {
                                        response.body()!!.notificationChat.isImportant = true
                                        // The notification chat is always counted for badges, but
                                        // only listed when the System tab is active.
                                        badgeChatList.add(response.body()!!.notificationChat)
                                        if (tabType == CHAT_TAB_TYPE.SYSTEM) {
                                            chatList.add(response.body()!!.notificationChat)
                                        }
                                    }
                                    if (BaseActivity.isUser) {
                                        if (SharedPref.getBoolean(
                                                context,
                                                "SHOW_SUPPORT_CHAT"
                                            )
                                        ) {

                                            if (response.body()!!.supportChat != null) {
                                                response.body()!!.supportChat.isSupport = true
                                                // The support chat is counted for badges only when
                                                // the SHOW_SUPPORT_CHAT preference is set, and
                                                // listed only on the System tab.
                                                badgeChatList.add(response.body()!!.supportChat)
                                                if (tabType == CHAT_TAB_TYPE.SYSTEM) {
                                                    chatList.add(response.body()!!.supportChat)
                                                }
                                            }

                                        }
                                        if (tabType == CHAT_TAB_TYPE.SYSTEM) {
                                            if (SharedPref.getBoolean(
                                                    context,
                                                    "TICKETS"
                                                )
                                            ) {
                                                // The tickets row needs the System tab, a user
                                                // account, the TICKETS preference and a completed
                                                // first recharge together.
                                                if (isFirstRecharge) {
                                                    addTickets()
                                                }
                                            }
                                        }
                                    }
                                    if (response.body()!!.broadcastChat != null) {
                                        response.body()!!.broadcastChat.isBroadCast = true
                                        // The broadcast row is added on either tab and is not put
                                        // into badgeChatList, so it never lights the tab dots.
                                        chatList.add(response.body()!!.broadcastChat)
                                    }
                                    if (isStreamer) {
                                        addStrangerMessageItem(response.body()!!.strangerUnreadCount)
                                    }
                                    // chatList already holds the synthetic rows for this page, so
                                    // this copies them ahead of the real chats in the batch handed
                                    // to the adapter.
                                    addList.addAll(chatList)


                                }
                                isLoading = false
                                if (response.body()!!.chats != null) {
                                    if (response.body()!!.chats.isNotEmpty()) {
                                        // The page only advances when the server returned rows; an
                                        // empty page leaves it unchanged, and isLastPage then
                                        // stops the scroll listener from asking again.
                                        page++
                                    }
                                    // chatList keeps every row from both tabs so the empty-state
                                    // check below reflects the loaded data, while addList only
                                    // carries the rows shown for the current tab.
                                    chatList.addAll(response.body()!!.chats)
                                    // badgeChatList gathers rows from both tabs, so the tab dots
                                    // and the activity badge are computed across everything
                                    // loaded, not only the visible tab.
                                    badgeChatList.addAll(response.body()!!.chats)
                                    if (tabType == CHAT_TAB_TYPE.MY_CHAT) {
                                        addList.addAll(response.body()!!.chats)
                                    }


                                    // A short page ends pagination, e.g. 30 rows asked for and 12
                                    // returned gives isLastPage = true; a page of exactly 30 still
                                    // allows one more request, which may come back empty.
                                    isLastPage = (response.body()!!.chats.size < pageSize)
                                }


                                // Retrofit delivers callbacks on the main thread on Android, so
                                // this hop is harmless there; it keeps view updates on the UI
                                // thread whatever executor the callback uses.
                                requireActivity().runOnUiThread {
                                    setProgress(false)
                                    binding.taskRefreshLayout.isRefreshing = false

                                    chatsAdapter.addItems(addList)

                                    binding.noDataFound.visibility =
                                        if (chatList.isNotEmpty()) View.GONE else View.VISIBLE
                                    showBadge(badgeChatList)

                                }


                            } catch (e: Exception) {
                                Timber.e(e, "error ")
                            }

                        }


                    } else {
                        setProgress(false)
                        binding.taskRefreshLayout.isRefreshing = false
                    }

                }

                override fun onFailure(call: Call<Chats>, t: Throwable) {
                    setProgress(false)
                    binding.taskRefreshLayout.isRefreshing = false
                    // A cancelled request is a replaced or abandoned one, not a network problem,
                    // so no toast is shown; the progress views are still reset first.
                    if (call.isCanceled) {
                        return
                    }
                    Helper.noNetworkToast(context ?: return, t)

                }

            })
        } else {
            setProgress(false)
            binding.taskRefreshLayout.isRefreshing = false
            Toast.makeText(
                requireContext(),
                getString(R.string.not_connected),
                Toast.LENGTH_SHORT
            ).show()

        }

    }

    private fun pollStreamerStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pollStreamerStatusBody(this)
            }
        }
    }

    private fun showHelpContent(chats: Chats?, firstRecharge: Boolean) {

        if (BaseActivity.isPaymentAppMode) return

        if (chats == null) return


        /*
        Before the first recharge only help content meant for that stage counts;
        after it, any help content shows the help row.
        */

        if (chats.helpContent == null) return


        // Before the first recharge only help content matching the before-recharge check shows the
        // help row; after it any non-empty help content does.
        if (!firstRecharge) {
            if (UserAccountFragment.isBeforeRecharge(chats.helpContent)) {
                addHelperContent()
            }
        } else {
            if (chats.helpContent.isNotEmpty()) {
                addHelperContent()
            }
        }

    }


    private fun addTickets() {
        val groupListModel = GroupListModel()
        groupListModel.isTickets = true
        // Synthetic rows use negative ids (-1 stranger, -2 helper, -3 tickets) so they stay apart
        // from real chat ids, which come from the server.
        groupListModel.id = -3
        groupListModel.streamerUnreadCount = 0
        chatList.add(groupListModel)
    }


    private fun deleteChat(chatId: Long) {
        val context = context
        apiService.deleteChatJvm(chatId).enqueue(object : Callback<SuccessModel> {
            override fun onResponse(
                call: Call<SuccessModel>,
                response: Response<SuccessModel>
            ) {
                try {
                    setProgress(false)
                    Timber.d("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        refreshChat()
                    } else {

                        try {
                            val errorModel = ErrorHandler.parseError(response)
                            Toast.makeText(
                                context,
                                getString(R.string.toast_error_message) + ": " + errorModel.reason,
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
                setProgress(false)
                Timber.e("onFailure: %s", t.message)
                Helper.noNetworkToast(context, t)
            }
        })
    }

    private fun addStrangerMessageItem(strangerUnreadCount: Long) {
        val groupListModel = GroupListModel()
        groupListModel.isStranger = true
        groupListModel.id = -1
        groupListModel.streamerUnreadCount = strangerUnreadCount
        chatList.add(groupListModel)
    }

    private fun addHelperContent() {
        val groupListModel = GroupListModel()
        groupListModel.isHelper = true
        groupListModel.id = -2
        groupListModel.streamerUnreadCount = 0
        chatList.add(groupListModel)
    }

    /**
     * The parameter shadows the chatList field; it receives badgeChatList, which spans both tabs.
     */
    private fun showBadge(chatList: ArrayList<GroupListModel>) {

        val systemChatDot = binding.systemChatDot
        // Both dots are hidden first so a refresh with no unread rows clears dots left from an
        // earlier load.
        systemChatDot.visibility = View.GONE
        val myChatsDot = binding.myChatsDot
        myChatsDot.visibility = View.GONE

        if (chatList.isEmpty()) {
            return
        }

        val isUnreadMessageAvailable = AtomicBoolean(false)
        for (groupListModel in chatList) {
            // For streamers the first unread row found ends the scan, since only the overall flag
            // matters; the per-tab dots stay hidden for streamers.
            if (isStreamer) {
                if (groupListModel.isImportant) {
                    if (groupListModel.userUnreadCount > 0) {
                        isUnreadMessageAvailable.set(groupListModel.userUnreadCount > 0)
                        break
                    }
                }
                if (groupListModel.isBroadCast) {
                    if (groupListModel.userUnreadCount > 0) {
                        isUnreadMessageAvailable.set(groupListModel.userUnreadCount > 0)
                        break
                    }
                }

                if (groupListModel.streamerUnreadCount > 0) {
                    isUnreadMessageAvailable.set(groupListModel.streamerUnreadCount > 0)
                    break
                }
            } else {

                Timber.e("groupListModel.userUnreadCount ${groupListModel.userUnreadCount > 0}" +
                        " groupListModel.isImportant ${groupListModel.isImportant}" +
                        " groupListModel.isSupport ${groupListModel.isSupport}")
                // For users, unread notification or support chats light the System dot and any
                // other unread row lights the My Chats dot, so the loop runs over every row
                // without breaking.
                if (groupListModel.userUnreadCount > 0
                    && (groupListModel.isImportant || groupListModel.isSupport)
                ) {
                    systemChatDot.visibility = View.VISIBLE
                }
                if (groupListModel.userUnreadCount > 0
                    && !groupListModel.isImportant
                    && !groupListModel.isSupport
                ) {
                    myChatsDot.visibility = View.VISIBLE
                }


                if (groupListModel.userUnreadCount > 0) {
                    isUnreadMessageAvailable.set(true)
                }
            }
        }


        // The overall unread flag goes to the matching host activity; in any other host it is not
        // reported.
        if (isStreamer) {
            if (activity is StreamerHomeActivity) {
                (activity as StreamerHomeActivity).showBadge(isUnreadMessageAvailable.get())
            }
        } else {
            if (activity is HomeActivity) {
                (activity as HomeActivity).showBadge(isUnreadMessageAvailable.get())
            }

        }

    }

    internal fun updateOnlineStatus(list: ArrayList<StreamerStatusModel>) {
        if (!this::chatsAdapter.isInitialized) return
        chatsAdapter.updateOnlineStatus(list)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every chat screen opened from this list returns here with REQUEST_ADD; on the System tab
        // the list reloads, otherwise only the opened row's unread count is cleared locally to
        // avoid a network reload.
        if (requestCode == REQUEST_ADD) {
            isScreenVisible = true
            if (tabType == CHAT_TAB_TYPE.SYSTEM) {
                refreshChat()
            } else {
                try {
                    currentItem?.let {
                        it.userUnreadCount = 0
                        if (this::chatsAdapter.isInitialized) {
                            chatsAdapter.updateItem(it)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("Error: " + e.message)
                }
            }
        }
    }

    override fun onProfileClick(
        index: Int,
        chatListModel: GroupListModel,
        holder: ChatAdapter.ViewHolder
    ) {
        val intent = Intent(context, ImageShowActivity::class.java)
        val pic = chatListModel.getProfilePic(isStreamer)
        if (pic != null) {
            if (pic.isNotEmpty()) {
                intent.putExtra("pics", pic)
                startActivity(intent)
            }
        }
    }

    private var currentItem: GroupListModel? = null
    override fun onItemClick(
        index: Int,
        groupListModel: GroupListModel,
        holder: ChatAdapter.ViewHolder
    ) {


        try {


            if (context == null || activity == null) return
            if (groupListModel.isSupport) {
                currentItem = groupListModel
                startActivityForResult(
                    Intent(context, SupportChatActivity::class.java),
                    REQUEST_ADD
                );
                return
            }
            if (groupListModel.isImportant) {
                currentItem = groupListModel
                startActivityForResult(
                    Intent(context, NotificationChatActivity::class.java),
                    REQUEST_ADD
                );
                return
            }
            // Broadcast and stranger rows do not set currentItem, so returning from them on My
            // Chats clears the unread count of whichever row was opened before.
            if (groupListModel.isBroadCast) {
                startActivityForResult(
                    Intent(context, StreamerBroadcastChatActivity::class.java),
                    REQUEST_ADD
                );
                return
            }
            if (groupListModel.isStranger) {
                startActivityForResult(
                    Intent(context, StrangerChatListActivity::class.java),
                    REQUEST_ADD
                );
                return
            }
            if (groupListModel.isHelper) {
                startActivity(Intent(context, VideoListActivity::class.java))
                return
            }
            if (groupListModel.isTickets) {
                startActivity(Intent(context, TicketsActivity::class.java))
                return
            }

            // Remembered so the unread count can be zeroed when the chat screen returns.
            currentItem = groupListModel

            val intent = Intent(context, ChatActivity::class.java)


            // In forward mode the messages passed in through the host intent are rebuilt as
            // outgoing messages for the chosen chat, each with a new random id and the current
            // time.
            if (forward) {
                var list: ArrayList<GroupOfflineModel>? = null
                val imList: List<GroupModel>? = if (requireActivity().intent
                        .getBooleanExtra("chat", false)
                ) {
                    CustomTypeConverter.fromGroupString(
                        requireActivity().intent
                            .getStringExtra("model")
                    )
                } else {
                    null
                }
                if (imList != null) {
                    if (imList.isNotEmpty()) {
                        list = java.util.ArrayList()
                        for (model in imList) {
                            val forwardModel = GroupOfflineModel(
                                model.message, model.isFromCamera, model.location, DateHelper
                                    .getTodayDateWithTime(
                                        "yyyy-MM-dd HH:mm:ss", true
                                    ), groupListModel.id, feId, null, null, null, name,
                                false, null,
                                name, model.messageType, model.thumbnail, "STREAMER", false,
                                true,
                                UUID.randomUUID().toString(), model.audioTime
                            )
                            forwardModel.fileName = model.fileName
                            forwardModel.contactNumbers = model.contactNumbers
                            if (model.messageType == "IMAGE") {
                                forwardModel.width = model.width
                                forwardModel.height = model.height
                            }
                            list.add(forwardModel)
                        }
                    }
                }
                // When there is nothing to forward, list stays null and Gson writes the JSON
                // literal null into the extra.
                intent.putExtra("model", Gson().toJson(list))
            }

            intent.putExtra("forward", forward)

            // The chosen chat is passed through App fields as well as the intent, so they must be
            // set before the chat screen starts.
            App.chatId = groupListModel.id
            App.profile = groupListModel.getProfilePic(isStreamer)
            if (isStreamer) {
                App.chatTitle = groupListModel.userName
                App.important = groupListModel.important
            } else {
                App.chatTitle = groupListModel.streamerName
            }

            if (intentModel != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val myjson = Gson().toJson(intentModel)
                intent.putExtra("intentModel", myjson)
                // The pending intent model is used once: it is cleared here and the host intent
                // dropped so it is not sent again.
                requireActivity().intent = null
                intentModel = null
            }


            // Local notification and message counters for this chat are reset on the database
            // write executor, off the main thread.
            resetMessage(groupListModel.id)
            if (forward) {
                // Forwarding starts the chat in a fresh task and finishes this host, so back does
                // not return to the forward picker.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivityForResult(intent, REQUEST_ADD)
                requireActivity().finish()
            } else {
                startActivityForResult(intent, REQUEST_ADD)
            }


        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onLongClick(
        index: Int,
        chatListModel: GroupListModel,
        holder: ChatAdapter.ViewHolder
    ) {
        super.onLongClick(index, chatListModel, holder)
        // Fixed system rows cannot be deleted; broadcast and stranger rows still reach the dialog.
        if (chatListModel.isSupport ||
            chatListModel.isImportant ||
            chatListModel.isHelper ||
            chatListModel.isTickets
        ) return


        var label =
            "This will delete all the message with " + chatListModel.userName + ". Do you want to delete?"
        // Users chat with streamers, so the confirmation names the streamer; streamers see the
        // user's name.
        if (BaseActivity.isUser) {
            label =
                "This will delete all the message with " + chatListModel.streamerName + ". Do you want to delete?"
        }

        DialogHelper.showReasonDialog(
            context,
            "",
            label,
            false
        ) {
            deleteChat(chatListModel.id)
        }

    }

    private fun resetMessage(taskId: Long) {
        LocalDB.databaseWriteExecutor.execute {
            notificationDAO.resetNotificationCount(taskId)
            notificationDAO.resetMessageCount(taskId)
        }
    }

    private fun onClicks() {
    }

    private fun clearNotification() {
        // Notifications are left alone when isVitok is true.
        if (LoginActivity.isVitok) {
            return
        }
        // Clearing notifications and the database rows runs on the IO dispatcher to keep it off
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                NotificationHelper.clearNotificationsByGroup(
                    requireContext(),
                    FirebaseNotificationService.groupChatNotificationId,
                    FirebaseNotificationService.CHAT_GROUP_KEY_CHAT
                )
                notificationDAO.dropGroupNotification()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun registerReceiver() {

        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                broadcastReceiver, IntentFilter().apply {
                    addAction("GROUP_CHAT_NOTIFICATION_REFRESH")
                })
        }
    }

    /**
     * The receiver is registered in onStart and unregistered in onStop, so refresh broadcasts are
     * only handled while the fragment is started.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {

                "GROUP_CHAT_NOTIFICATION_REFRESH" -> {
                    intent.action = ""
                    // The refresh is delayed 2 seconds; the posted runnable is not cancelled in
                    // onStop, so it may still run after the fragment stops.
                    Handler(Looper.myLooper()!!).postDelayed(
                        { refreshChat() },
                        2000
                    )

                }
            }
        }
    }

    private fun unRegisterReceiver() {
        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
    }

    override fun onStop() {
        super.onStop()
        unRegisterReceiver()
    }

    override fun onResume() {
        super.onResume()
        isScreenVisible = true
        // appOpen starts true, so the first resume after the process starts clears chat
        // notifications once even without a new notification.
        if (App.notificationAvailable || appOpen) {
            appOpen = false
            clearNotification()
        }

        // The three refresh triggers all reset App.notificationAvailable, so at most one of them
        // reloads the list on a given resume.
        if (refreshScreen) {
            refreshChat()
            refreshScreen = false
            App.notificationAvailable = false
            refresh = false
        }

        if (refresh) {
            refreshChat()
            refresh = false
            App.notificationAvailable = false
        }

        if (App.notificationAvailable) {
            refreshChat()
            App.notificationAvailable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appOpen = false
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    fun refreshData() {
        // Looper.myLooper() is non-null only on a looper thread, so refreshData must be called
        // from the main thread or it throws.
        Handler(Looper.myLooper()!!).postDelayed(
            { refreshChat() },
            100
        )
    }

    companion object {
        /**
         * These companion fields are shared by every instance and are meant to be set from outside
         * the fragment before it resumes.
         */
        @JvmField
        var appOpen = true
        @JvmField
        var refreshScreen = false
        /**
         * Request code shared by every screen opened from this list, so onActivityResult handles
         * them all alike.
         */
        const val REQUEST_ADD = 1010
    }


    enum class CHAT_TAB_TYPE {
        MY_CHAT,
        SYSTEM
    }
}
