package app.taltavan.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.taltavan.R
import app.taltavan.adapters.MessageAdapter
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.GroupOfflineModel
import app.taltavan.data.model.MediaFile
import app.taltavan.databinding.ActivityTaskDetailBinding
import app.taltavan.service.ApiService
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.misc.ImageShowActivity
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.await
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * One conversation on the task-detail layout: its messages in a MessageAdapter, older pages on
 * pull-to-refresh, and (where the screen allows writing) a message box whose text is sent as a
 * TEXT message. The screens differ in how they find their chat and which endpoints they use.
 */
abstract class ConversationActivity : BaseActivity<ActivityTaskDetailBinding>(),
    MessageAdapter.TaskItemAdapterClickListener {

    @Inject
    lateinit var apiService: ApiService

    /**
     * -1 means no chat is known yet. start() sets it, and a failed or empty lookup leaves it at
     * -1.
     */
    protected var chatId = -1L
    protected lateinit var adapter: MessageAdapter
    private val input by lazy { EditText(this).apply { hint = "Type a message" } }
    /** The message the next one answers, while the reply bar shows. */
    private var replyTo: GroupModel? = null

    /** Finds this screen's chat: its id, or null when there is none. */
    protected abstract suspend fun openChat(): Long?

    protected abstract fun messages(fromId: Long): Call<ArrayList<GroupModel>>

    /** The create call for a message of this chat, or null on screens that only read. */
    protected open fun send(message: GroupOfflineModel): Call<GroupModel>? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityTaskDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An account id that is not a number becomes -1 here, and the same happens in offline().
        adapter = MessageAdapter(ArrayList(), this, accountId.toLongOrNull() ?: -1L, this)
        // The list starts at the bottom, so the newest message, which is last, is what shows
        // first.
        binding.taskDetailRecyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.taskDetailRecyclerView.adapter = adapter
        (binding.taskDetailToolbar.root as ViewGroup).children.forEach { view ->
            if (view is ImageView) view.setOnClickListener { finish() }
        }
        // Pulling down fetches the page before the oldest message shown. It does not reload the
        // chat.
        binding.taskDetailRefreshLayout.setOnRefreshListener { loadMessages(older = true) }
        // A long press hands a message on to be forwarded; an agent has no chat list to forward into.
        adapter.allowSelection = !isAgent
        binding.replyClose.setOnClickListener { reply(null) }
        binding.replayLayout.root.setOnClickListener { replyTo?.let { onReplyClick(it, -1) } }
        binding.retryBtn.setOnClickListener { start() }
        // The message box stays hidden until the chat is known, and then shows only if canWrite()
        // is true.
        binding.chatLayout.isVisible = false
        binding.linearLayout10.apply {
            removeAllViews()
            orientation = LinearLayout.HORIZONTAL
            // A width of 0 with weight 1 gives the input all the width the send icon leaves.
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_send)
                setOnClickListener { sendText() }
            })
        }
        // The retry button runs this same lookup again.
        start()
    }

    protected fun setChatTitle(title: String?) {
        (binding.taskDetailToolbar.root as ViewGroup).children.filterIsInstance<TextView>().firstOrNull()?.text = title
    }

    private fun start() = lifecycleScope.launch {
        binding.retryParent.isVisible = false
        binding.taskDetailProgress.isVisible = true
        chatId = try {
            // Any failure to find the chat counts as no chat, which shows the retry view.
            openChat() ?: -1L
        } catch (e: Exception) {
            Timber.e(e)
            -1L
        }
        binding.taskDetailProgress.isVisible = false
        if (chatId == -1L) {
            binding.retryParent.isVisible = true
            return@launch
        }
        // The first page is loaded only once chatId is set, because messages() reads it.
        binding.chatLayout.isVisible = canWrite()
        loadMessages(older = false)
    }

    /** Whether the message box shows once the chat is known: only on screens whose [send] posts. */
    protected open fun canWrite() = false

    /** The first page, or (older) the page before the oldest message shown. */
    protected fun loadMessages(older: Boolean) = lifecycleScope.launch {
        val shown = adapter.userMessagesList
        // -1 asks for the first page. With nothing shown yet, an older load also asks for the
        // first page.
        val fromId = if (older) shown.firstOrNull()?.id ?: -1L else -1L
        try {
            // The page is sorted oldest first by id, whatever order the server sends. On an older
            // load, ids already shown are dropped so an overlap doesn't repeat them.
            val page = messages(fromId).await().filter { msg -> !older || shown.none { it.id == msg.id } }.sortedBy { it.id }
            if (older) {
                // Older messages go above the oldest one shown.
                shown.addAll(0, page)
                adapter.notifyItemRangeInserted(0, page.size)
            } else {
                // Messages sent (or being sent) here after the page was read stay, so a reload doesn't lose them.
                val newest = page.maxOfOrNull { it.id ?: 0L } ?: 0L
                // A null id counts as Long.MAX_VALUE, so a pending message is kept unless the page
                // has its uuid. For example, if the page ends at id 120, a shown message 121
                // stays.
                val unsent = shown.filter { u -> (u.id ?: Long.MAX_VALUE) > newest && page.none { it.uuid == u.uuid } }
                adapter.clear()
                page.forEach { adapter.addItem(it) }
                unsent.forEach { adapter.addItem(it) }
                binding.taskDetailRecyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Only a failed first page shows retry. A failed older page just ends the refresh.
            if (!older) binding.retryParent.isVisible = true
        }
        // The refresh spinner stops on both success and failure.
        binding.taskDetailRefreshLayout.isRefreshing = false
    }

    private fun sendText() {
        // Text that is empty or only spaces sends nothing and keeps the reply target.
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        input.setText("")
        post(offline(text).copy(replyMessageId = replyTo?.id))
        reply(null)
    }

    private fun reply(task: GroupModel?) {
        replyTo = task
        binding.replyViewParent.isVisible = task != null
    }

    /** A TEXT message of this user for this chat, as the create calls take it. */
    protected fun offline(text: String) = GroupOfflineModel(
        text, false, null, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date()),
        chatId, accountId.toLongOrNull() ?: -1L, null, null, null, null, false, null, null,
        "TEXT", null, role, false, true, UUID.randomUUID().toString(), null
    )

    /** Shows the message at once as pending, then as sent (or to retry) when the server answers. */
    protected fun post(message: GroupOfflineModel) {
        // The pending entry has no id, so a reload keeps it as unsent.
        val pending = GroupModel(
            uuid = message.uuid, senderId = message.senderId, senderType = message.senderType,
            messageType = message.messageType, message = message.message, createdAt = message.createdAt,
            isSyncPending = true
        )
        // An entry already present (as updateItem reports) is replaced rather than added twice.
        if (!adapter.updateItem(pending)) adapter.addItem(pending)
        binding.taskDetailRecyclerView.scrollToPosition(adapter.itemCount - 1)
        // With no create call the entry stays shown as pending.
        val call = send(message) ?: return
        lifecycleScope.launch {
            try {
                val response = call.awaitResponse()
                val sent = response.body()
                if (response.isSuccessful && sent != null) {
                    // The server's message takes the local uuid so it replaces the pending entry.
                    adapter.updateItem(sent.apply { uuid = message.uuid; isSyncPending = false })
                    return@launch
                }
                // A refused send shows the server's reason, or a generic error, and then falls
                // through to the retry mark.
                toast(ErrorHandler.parseError(response).reason ?: getString(R.string.error_unknown))
            } catch (e: Exception) {
                Timber.e(e)
            }
            // Any failure (error response, empty body or exception) marks the entry for retry. Its
            // id is cleared so reloads keep it.
            adapter.updateItem(pending.apply { id = null; isRetry = true; isSyncPending = false })
        }
    }

    /** The "message" part of the create calls: the message as JSON. */
    protected fun part(message: GroupOfflineModel) =
        Gson().toJson(message).toRequestBody("application/json".toMediaType())

    override fun onRetryClick(task: GroupModel, position: Int) {
        adapter.removeItem(task)
        // The retry goes out as a new TEXT message with the old uuid. Only the text is carried
        // over, and the message moves to the end of the list.
        post(offline(task.message.orEmpty()).copy(uuid = task.uuid))
    }

    override fun onImageClick(task: GroupModel, position: Int) {
        startActivity(Intent(this, ImageShowActivity::class.java).putExtra("pics", task.message))
    }

    override fun onVideoClick(task: GroupModel, position: Int) {
        val video = MediaFile(mediaUrl = task.url ?: task.message, mediaType = "VIDEO")
        startActivity(Intent(this, MediaSliderActivity::class.java).putExtra("mediaUrlList", arrayListOf(video)))
    }

    override fun onCopyClick(task: GroupModel, position: Int) = Helper.copyToClipboard(this, task.message.orEmpty())

    override fun onDocumentClick(task: GroupModel, position: Int) = Helper.openUrlInBrowser(this, task.url ?: task.message.orEmpty())

    override fun onLocationClick(task: GroupModel, position: Int) = Helper.openUrlInBrowser(this, task.location.orEmpty())

    override fun onReplyClick(task: GroupModel, position: Int) {
        // The message replied to is found only among the loaded messages. If it isn't loaded,
        // nothing scrolls.
        val index = adapter.userMessagesList.indexOfFirst { it.id == task.replyMessageId }
        if (index >= 0) binding.taskDetailRecyclerView.scrollToPosition(index)
    }

    override fun onAudioClick(task: GroupModel, position: Int) = adapter.playAudio(task.url ?: task.message)

    override fun setActionMode(position: Int) = adapter.toggleSelection(position)

    override fun onLongClick(task: GroupModel, position: Int) = adapter.toggleSelection(position)

    override fun onShareClick(task: GroupModel, position: Int) = startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, task.url ?: task.message), null)
    )

    override fun onInfoClick(task: GroupModel, position: Int) =
        toast("Sent ${task.createdAt.orEmpty()}" + if (task.readAll) ", read" else "")

    override fun onReplyMessage(task: GroupModel, position: Int) = reply(task)

    /** The home opens on its chat list with the message; the chat picked there sends it. */
    override fun onForward(task: GroupModel, position: Int) = startActivity(
        Intent(this, if (isStreamer) StreamerHomeActivity::class.java else HomeActivity::class.java)
            .putExtra("forward", true).putExtra("chat", true).putExtra("model", Gson().toJson(listOf(task)))
    )

    override fun onDestroy() {
        // The adapter is not set if onCreate stopped before building it.
        if (::adapter.isInitialized) adapter.stopPlayer()
        super.onDestroy()
    }
}
