/*
 * Shows stranger chats in a RecyclerView inside a SwipeRefreshLayout, both built in code. Every
 * fetch goes through load(): the loading and lastPage flags decide whether it may start, and each
 * page, asked for after the cursor lastId, is appended, or replaces the rows on refresh. Reaching
 * the list's end asks for the next page; pulling down restarts from the newest. A row tap passes
 * the chat to ChatActivity through App's shared fields.
 */
package app.taltavan.ui.chat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.taltavan.App
import app.taltavan.adapters.ChatAdapter
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.GroupListModel
import app.taltavan.service.ApiService
import app.taltavan.ui.misc.ImageShowActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.await
import timber.log.Timber

/**
 * A streamer's chats with users they do not know yet, newest first, paged as the list scrolls to
 * its end. A row opens that conversation in ChatActivity; pulling down reloads the list.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class StrangerChatListActivity : Hilt_StrangerChatListActivity(), ChatAdapter.TaskItemAdapterClickListener {

    @Inject
    lateinit var apiService: ApiService

    private lateinit var adapter: ChatAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * True while a request runs; load() refuses to start another until it clears.
     */
    private var loading = false
    /**
     * Set by an empty page; it blocks scroll loads but not a refresh.
     */
    private var lastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Strangers"
        adapter = ChatAdapter(this, true, SharedPref.getString(this, "ACCOUNT_ID"), arrayListOf(), this)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StrangerChatListActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires on each scroll event at the end; the guards in load() turn these into
                    // one request.
                    if (!recyclerView.canScrollVertically(1)) load(refresh = false)
                }
            })
        }
        refreshLayout = SwipeRefreshLayout(this).apply {
            addView(list)
            setOnRefreshListener { load(refresh = true) }
        }
        setContentView(refreshLayout)
        load(refresh = true)
    }

    /**
     * -1 asks for the newest chats; later it holds the last row's id. Example: a page ending at id
     * 80 makes the next call getStrangerChatList(80).
     */
    private var lastId = -1L

    private fun load(refresh: Boolean) {
        if (loading || (lastPage && !refresh)) return
        loading = true
        if (refresh) lastId = -1L
        lifecycleScope.launch {
            try {
                val page = apiService.getStrangerChatList(lastId).await()
                // Cleared only once the new page has arrived, so a failed refresh keeps the old
                // rows.
                if (refresh) adapter.clear()
                adapter.addItems(page)
                lastPage = page.isEmpty()
                page.lastOrNull()?.let { lastId = it.id }
            } catch (e: Exception) {
                Timber.e(e)
                toast("Could not load the chats")
            }
            loading = false
            refreshLayout.isRefreshing = false
        }
    }

    override fun onItemClick(index: Int, groupListModel: GroupListModel, holder: ChatAdapter.ViewHolder) {
        App.chatId = groupListModel.id
        App.profile = groupListModel.getProfilePic(true)
        App.chatTitle = groupListModel.userName
        startActivity(Intent(this, ChatActivity::class.java))
    }

    override fun onProfileClick(index: Int, chatListModel: GroupListModel, holder: ChatAdapter.ViewHolder) {
        // Without a picture the tap does nothing.
        val pic = chatListModel.getProfilePic(true) ?: return
        startActivity(Intent(this, ImageShowActivity::class.java).putExtra("pics", pic))
    }
}
