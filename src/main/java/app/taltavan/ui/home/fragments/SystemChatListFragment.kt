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
import app.taltavan.data.model.Chats
import app.taltavan.data.model.ErrorHandler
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SystemChatListFragment : Hilt_SystemChatListFragment(),
    ChatAdapter.TaskItemAdapterClickListener {
    private var _binding: FragmentChatsBinding? = null
    private val binding get() = _binding!!
    private val pageSize = 30
    private var page = 0
    internal var isLoading: Boolean = false
    internal var isLastPage: Boolean = false
    private var isScreenVisible = false
    private var call: Call<Chats?>? = null
    private var isStreamer: Boolean = false
    private val chatList = ArrayList<GroupListModel>()
    private var chatsAdapter: ChatAdapter? = null
    private var chatRecyclerView: RecyclerView? = null

    @Inject
    lateinit var groupDao: GroupDao

    @Inject
    lateinit var notificationDAO: NotificationDAO
    private val disposable: CompositeDisposable? = null
    internal val viewModel: HomeViewModel by activityViewModels()
    private var currentItem: GroupListModel? = null
    private var name = ""
    private var feId: Long = 0L

    @Inject
    lateinit var apiService: ApiService
    private var intentModel: IntentModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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

    private var refresh = false
    private fun main() {
        if (activity != null) {
            val intent = requireActivity().intent
            forward = null != intent && intent.getBooleanExtra("forward", false)
            if (forward) getLoginResponse()
        }

        if (userId.isEmpty()) {
            getUserId()
        }


        setRecycler()
        setSwipeToRefresh()
        onClicks()
        isScreenVisible = true
        refreshChat()
        observeEvent()
        pollStreamerStatus()

    }

    private fun getLoginResponse() {
        if (context == null) return
        val loginResponse = SharedPref.getString(context, "LOGIN_RESPONSE")
        if (loginResponse != null) {
            val loginResponseModel = Gson().fromJson(loginResponse, LoginResponse::class.java)
            if (loginResponseModel != null) {
                feId = loginResponseModel.id
                name = loginResponseModel.name
            }
        }
    }

    private fun observeEvent(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeEventBlock(this@SystemChatListFragment)
            }
        }
    }

    private var userId: String = ""
    private fun getUserId() {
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
            chatsAdapter = ChatAdapter(
                context,
                isStreamer,
                BaseActivity.accountId,
                ArrayList<GroupListModel?>(),
                this
            )
            chatRecyclerView!!.setAdapter(chatsAdapter)
            binding.taskRecyclerView.addOnScrollListener(
                RecyclerScrollListener(linearLayoutManager, this, pageSize),
            )


        } catch (e: Exception) {
            binding.refreshTv.visibility = View.VISIBLE
            Timber.e(e)
        }
    }

    private fun setSwipeToRefresh() {
        binding.taskRefreshLayout.setOnRefreshListener { refreshChat() }
    }


    private fun setProgress(enable: Boolean) {
        if (enable) binding.taskProgress.visibility = View.VISIBLE
        else binding.taskProgress.visibility = View.GONE
    }

    /**
     * Every refresh restarts at page 0 and drops both the cached system rows and the adapter
     * contents, so rows are rebuilt from the next response only.
     */
    private fun refreshChat() {
        page = 0
        chatList.clear()
        chatsAdapter?.clear()
        getChatResponse()
    }


    internal fun getChatResponse() {
        if (!isScreenVisible) return

        if (chatsAdapter == null) return
        binding.refreshTv.visibility = View.GONE
        if (context == null && activity == null) return
        if (Helper.isConnected(requireContext())) {
            setProgress(true)
            // Cancelling the previous call keeps a slow earlier response from appending stale
            // rows; its onFailure sees isCanceled and skips the toast.
            if (call != null) call!!.cancel()
            // The user list is paged by page and pageSize, but for streamers this call is replaced
            // by the unpaged streamer list before it is enqueued.
            call = apiService.getUserChatList(page, pageSize) as Call<Chats?>
            if (isStreamer) {
                call = apiService.getStreamerChatList() as Call<Chats?>
            }
            call!!.enqueue(object : Callback<Chats?> {
                override fun onResponse(call: Call<Chats?>, response: Response<Chats?>) {
                    Timber.e("chat call response %s", response.raw())
                    val chatLists: ArrayList<GroupListModel?> = ArrayList<GroupListModel?>()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            try {
                                // Pinned rows (notification, support, tickets, broadcast,
                                // stranger, helper) are only built for the first page; later pages
                                // add only chatLists, which stays empty here.
                                if (page == 0) {
                                    // Users get the firstRechargeDone value from preferences; for
                                    // anyone else it is always false, which makes showHelpContent
                                    // use the before-recharge rule.
                                    val firstRechargeDone: Boolean
                                    var showTickets = false
                                    if (BaseActivity.isUser) {
                                        firstRechargeDone = SharedPref.getBoolean(
                                            context,
                                            "FIRST_RECHARGE_DONE"
                                        )
                                        // Tickets are shown only when both the TICKETS flag and
                                        // FIRST_RECHARGE_DONE are set for a user.
                                        if (SharedPref.getBoolean(
                                                context,
                                                "TICKETS"
                                            ) && firstRechargeDone
                                        ) showTickets = true
                                    } else firstRechargeDone = false
                                    if (!isStreamer) showHelpContent(
                                        response.body(),
                                        firstRechargeDone
                                    )
                                    // Flags such as important, support and broadCast are set on
                                    // the response objects themselves so the adapter and
                                    // onItemClick can tell these rows apart.
                                    if (response.body()!!.notificationChat != null) {
                                        response.body()!!.notificationChat!!.important = true
                                        chatList.add(response.body()!!.notificationChat)
                                    }
                                    if (BaseActivity.isUser) {
                                        if (SharedPref.getBoolean(
                                                context,
                                                "SHOW_SUPPORT_CHAT"
                                            ) && null != response.body()!!.supportChat
                                        ) {
                                            response.body()!!.supportChat!!.support = true
                                            chatList.add(response.body()!!.supportChat)
                                        }
                                        if (showTickets) {
                                            addTickets()
                                        }
                                    }
                                    if (response.body()!!.broadcastChat != null) {
                                        response.body()!!.broadcastChat!!.broadCast = true
                                        chatList.add(response.body()!!.broadcastChat)
                                    }
                                    if (isStreamer) {
                                        addStrangerMessageItem(response.body()!!.strangerUnreadCount)
                                    }
                                    // chatList keeps the pinned rows after this copy, so badge and
                                    // empty-state checks below look only at these rows, not at
                                    // regular chats.
                                    chatLists.addAll(chatList)
                                }
                                isLoading = false
                                // This expression has no effect; body().chats is read but never
                                // added to chatLists.
                                response.body()!!.chats
                                // UI changes are posted to the activity's UI thread;
                                // requireActivity throws if the fragment is detached, and the
                                // catch below only logs it.
                                requireActivity().runOnUiThread {
                                    setProgress(false)
                                    binding.taskRefreshLayout.isRefreshing = false
                                    chatsAdapter!!.addItems(chatLists)
                                    binding.noDataFound.visibility =
                                        if (!chatList.isEmpty()) View.GONE else View.VISIBLE
                                    showBadge(chatList)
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

                override fun onFailure(call: Call<Chats?>, t: Throwable) {
                    setProgress(false)
                    binding.taskRefreshLayout.isRefreshing = false
                    // Progress is cleared even for cancelled calls, but the network toast is only
                    // for real failures.
                    if (call.isCanceled) return
                    Helper.noNetworkToast(context ?: return, t)
                }
            })
        } else {
            setProgress(false)
            binding.taskRefreshLayout.isRefreshing = false
            Toast.makeText(requireContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun pollStreamerStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                pollStreamerStatusBlock(this@SystemChatListFragment)
            }
        }
    }

    /**
     * In payment app mode no helper row is added. Before the first recharge the row depends on
     * isBeforeRecharge; after it, any non-empty help content adds the row.
     */
    private fun showHelpContent(chats: Chats?, firstRechargeDone: Boolean) {
        if (BaseActivity.isPaymentAppMode) return
        if (chats != null && chats.helpContent != null) {
            if (!firstRechargeDone) {
                if (UserAccountFragment.isBeforeRecharge(chats.helpContent)) {
                    addHelperContent()
                }
            } else {
                if (!chats.helpContent!!.isEmpty()) {
                    addHelperContent()
                }
            }
        }
    }

    private fun deleteChat(id: Long) {
        val context = context
        apiService.deleteChatJvm(id).enqueue(object : Callback<SuccessModel> {
            override fun onResponse(call: Call<SuccessModel>, response: Response<SuccessModel>) {
                try {
                    setProgress(false)
                    Timber.d("onResponse: %s", response.raw())
                    if (response.isSuccessful) {
                        refreshChat()
                    } else {
                        try {
                            val error = ErrorHandler.parseError(response)
                            Toast.makeText(
                                context,
                                getString(R.string.toast_error_message) + ": " + error.reason,
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFailure(call: Call<SuccessModel>, t: Throwable) {
                setProgress(false)
                Timber.e("onFailure: %s", t.message)
                Helper.noNetworkToast(context, t)
            }
        })
    }

    // Placeholder rows use negative ids so they never collide with real chat ids.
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

    private fun addTickets() {
        val groupListModel = GroupListModel()
        groupListModel.isTickets = true
        groupListModel.id = -3
        groupListModel.streamerUnreadCount = 0
        chatList.add(groupListModel)
    }

    /**
     * Returns on the first row with unread messages, so the badge is true if any row counts.
     * Streamers check userUnreadCount only on important or broadcast rows and streamerUnreadCount
     * on all rows; users check userUnreadCount only.
     */
    private fun showBadge(chatList: ArrayList<GroupListModel>) {
        if (chatList.isEmpty()) return
        // The AtomicBoolean only holds a flag inside this method; it is not shared across threads.
        val atomicBoolean = AtomicBoolean(false)
        for (i in chatList.indices) {
            val listModel = chatList[i]
            if (isStreamer) {
                if (listModel.isImportant) {
                    if (listModel.userUnreadCount > 0) {
                        atomicBoolean.set(listModel.userUnreadCount > 0)
                        break
                    }
                }

                if (listModel.isBroadCast) {
                    if (listModel.userUnreadCount > 0) {
                        atomicBoolean.set(listModel.userUnreadCount > 0)
                        break
                    }
                }

                if (listModel.streamerUnreadCount > 0) {
                    atomicBoolean.set(listModel.streamerUnreadCount > 0)
                    break
                }
            } else {
                if (listModel.userUnreadCount > 0) {
                    atomicBoolean.set(listModel.userUnreadCount > 0)
                    break
                }
            }
        }

        if (isStreamer) {
            // The badge is set only when the host activity matches the role; other hosts get
            // nothing.
            if (activity is StreamerHomeActivity) (activity as StreamerHomeActivity).showBadge(
                atomicBoolean.get()
            )
        } else {
            if (activity is HomeActivity) (activity as HomeActivity?)!!.showBadge(atomicBoolean.get())
        }
    }

    fun updateOnlineStatus(arrayList: ArrayList<StreamerStatusModel>?) {
        if (chatsAdapter != null) chatsAdapter!!.updateOnlineStatus(arrayList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from a chat opened with REQUEST_ADD, the clicked row is shown as read locally
        // without waiting for a refresh.
        if (requestCode == REQUEST_ADD) {
            isScreenVisible = true
            try {
                if (currentItem != null) {
                    currentItem!!.userUnreadCount = 0.toLong()
                    if (chatsAdapter != null) chatsAdapter!!.updateItem(currentItem!!)
                }
            } catch (e: Exception) {
                Timber.e("Error: " + e.message)
            }
        }
    }

    override fun onProfileClick(
        position: Int,
        chatListModel: GroupListModel,
        holder: ChatAdapter.ViewHolder,
    ) {
        val intent = Intent(context, ImageShowActivity::class.java)
        val pics = chatListModel.getProfilePic(isStreamer)
        if (pics != null && !pics.isEmpty()) {
            intent.putExtra("pics", pics)
            startActivity(intent)
        }
    }

    override fun onItemClick(
        position: Int,
        chatModel: GroupListModel,
        holder: ChatAdapter.ViewHolder,
    ) {
        try {
            // Special rows are checked first and return early, so a regular chat intent is only
            // built for real chats.
            if (context == null || activity == null) return
            if (chatModel.isSupport) {
                val intent = Intent(context, SupportChatActivity::class.java)
                startActivityForResult(intent, REQUEST_ADD)
                // currentItem is set for support and notification rows so onActivityResult can
                // clear their unread count; broadcast and stranger rows do not set it.
                currentItem = chatModel
                return
            }
            if (chatModel.isImportant) {
                val intent = Intent(context, NotificationChatActivity::class.java)
                startActivityForResult(intent, REQUEST_ADD)
                currentItem = chatModel
                return
            }
            if (chatModel.isBroadCast) {
                val intent = Intent(context, StreamerBroadcastChatActivity::class.java)
                startActivityForResult(intent, REQUEST_ADD)
                return
            }
            if (chatModel.isStranger) {
                val intent = Intent(context, StrangerChatListActivity::class.java)
                startActivityForResult(intent, REQUEST_ADD)
                return
            }

            if (chatModel.isHelper) {
                startActivity(Intent(context, VideoListActivity::class.java))
                return
            }
            if (chatModel.isTickets) {
                startActivity(Intent(context, TicketsActivity::class.java))
                return
            }
            val intent = Intent(context, ChatActivity::class.java)
            // In forward mode the messages from the host intent's "model" extra become new offline
            // messages for this chat, each with a fresh UUID and today's timestamp.
            if (forward) {
                // Forwarded messages are re-created as offline messages for the chosen chat
                var groupOfflineModels: ArrayList<GroupOfflineModel>? = null
                // If the "chat" extra is false or the list is empty, groupOfflineModels stays null
                // and Gson writes it as JSON null.
                if (requireActivity().intent.getBooleanExtra("chat", false)) {
                    val groupModels: MutableList<GroupModel>? = CustomTypeConverter.fromGroupString(
                        requireActivity().intent.getStringExtra("model")
                    ) as MutableList<GroupModel>?
                    if (groupModels != null && !groupModels.isEmpty()) {
                        groupOfflineModels = ArrayList<GroupOfflineModel>()
                        for (model in groupModels) {
                            val groupOfflineModel = GroupOfflineModel(
                                model.message,
                                model.isFromCamera,
                                model.location, DateHelper.getTodayDateWithTime(
                                    "yyyy-MM-dd HH:mm:ss", true
                                ), chatModel.id, feId, null, null, null, name, false, null,
                                name, model.messageType, model.thumbnail, "STREAMER", false, true,
                                UUID.randomUUID().toString(), model.audioTime
                            )
                            groupOfflineModel.fileName = model.fileName
                            groupOfflineModel.contactNumbers = model.contactNumbers
                            // Only image messages copy width and height.
                            if (model.messageType == "IMAGE") {
                                groupOfflineModel.width = model.width
                                groupOfflineModel.height = model.height
                            }
                            groupOfflineModels.add(groupOfflineModel)
                        }
                    }
                }
                intent.putExtra("model", Gson().toJson(groupOfflineModels))
            }
            intent.putExtra("forward", forward)
            // App.chatId, profile and title are global state read by the chat screen; for
            // streamers the title comes from the user name.
            App.chatId = chatModel.id
            App.profile = chatModel.getProfilePic(isStreamer)
            if (!isStreamer) App.chatTitle = chatModel.streamerName
            else {
                App.chatTitle = chatModel.userName
                App.important = chatModel.important
            }
            // intentModel is used once: it is passed on with a new, cleared task, and the host
            // intent is set to null.
            if (intentModel != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("intentModel", Gson().toJson(intentModel))
                requireActivity().intent = null
                intentModel = null
            }
            currentItem = chatModel
            // Local notification and message counts for this chat are reset on the database write
            // executor, off the main thread.
            resetMessage(chatModel.id)
            // Forwarding starts the chat in a new cleared task and finishes the host activity, so
            // onActivityResult will not run here.
            if (forward) {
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

    private var forward = false

    private fun resetMessage(id: Long) {
        LocalDB.databaseWriteExecutor.execute {
            notificationDAO.resetNotificationCount(id)
            notificationDAO.resetMessageCount(id)
        }
    }

    override fun onLongClick(
        position: Int,
        chatListModel: GroupListModel,
        holder: ChatAdapter.ViewHolder,
    ) {
        super.onLongClick(position, chatListModel, holder)
        // Support, notification, helper and ticket rows cannot be deleted. Stranger and broadcast
        // rows still reach the delete dialog.
        if (chatListModel.isSupport || chatListModel.isImportant || chatListModel.isHelper || chatListModel.isTickets) return
        val des: String = if (BaseActivity.isUser) {
            "This will delete all the message with " + chatListModel.streamerName + ". " + "Do you want to delete?"
        } else {
            "This will delete all the message with " + chatListModel.userName + ". " + "Do you want to delete?"
        }
        DialogHelper.showReasonDialog(
            context,
            "", des, false
        ) {
            // On confirm the chat is deleted by id and, on success, the whole list reloads from
            // page 0.
            val id = chatListModel.id
            deleteChat(id)
        }
    }

    private fun onClicks() {
    }

    private fun clearNotification() {
        // Skipped when isVitok is true. The work runs on the IO dispatcher because it clears
        // notifications and touches the notification DAO.
        if (LoginActivity.isVitok) return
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

    /**
     * The receiver is registered in onStart and removed in onStop, so refresh broadcasts are only
     * handled while the fragment is started.
     */
    private fun registerReceiver() {
        if (context != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(
                requireContext()
            )
            val filter = IntentFilter()
            filter.addAction("GROUP_CHAT_NOTIFICATION_REFRESH")
            localBroadcastManager.registerReceiver(broadcastReceiver, filter)
        }
    }

    private fun unRegisterReceiver() {
        if (context != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(
                requireContext()
            )
            localBroadcastManager.unregisterReceiver(broadcastReceiver)
        }
    }

    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    /**
     * Clearing isScreenVisible makes getChatResponse ignore requests, such as delayed refreshes,
     * while paused.
     */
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
        // appOpen starts true, so the first resume clears notifications even without a new
        // notification.
        if (App.notificationAvailable || appOpen) {
            appOpen = false
            clearNotification()
        }
        // The three flags are checked in order and each reloads the list. The first two also clear
        // App.notificationAvailable, so the third does not reload a second time.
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

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "GROUP_CHAT_NOTIFICATION_REFRESH") {

                // The action is blanked after it matches, so the same Intent object does not
                // trigger a second refresh.
                intent.action = ""
                // Refresh runs 2000 ms later on the receiving looper; if the screen is paused by
                // then, getChatResponse returns early.
                Handler(Looper.myLooper()!!).postDelayed({ refreshChat() }, 2000)
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Resetting appOpen means a new instance does not clear notifications on resume unless a
        // notification is waiting.
        appOpen = false
        currentItem = null
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }

    fun refreshData() {
        // Looper.myLooper() must not be null, so this has to be called from a thread with a
        // looper, normally the main thread.
        Handler(Looper.myLooper()!!).postDelayed({ refreshChat() }, 100)
    }

    companion object {
        /**
         * Request code shared by every chat screen started from this list; onActivityResult does
         * not check resultCode.
         */
        const val REQUEST_ADD = 1010

        @JvmField
        var refreshScreen: Boolean = false

        @JvmField
        var appOpen: Boolean = true
    }
}
