/*
 * Builds the screen in code: a title and a list for the accounts this one has blocked, then a
 * title and a list for the accounts that blocked it. load() fetches both lists one after the other
 * in one coroutine and fills each adapter through show(). show() empties the adapter first, so a
 * reload replaces the rows instead of adding to them. An unblock tap calls the repository and
 * reloads both lists on success. Other code can set the companion flag to ask for a reload, which
 * onResume performs once and then clears.
 */
package app.taltavan.ui.misc

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.adapters.BlockUserAdapter
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.repository.account.AccountRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The people this account has blocked, each with an unblock button, and below them the people who
 * have blocked it (no button there). A tap on someone shows their picture.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BlockListActivity : Hilt_BlockListActivity(), BlockUserAdapter.ItemClickListener {

    @Inject
    lateinit var accountRepository: AccountRepository

    private val blockedAdapter = BlockUserAdapter(arrayListOf(), this)
    /**
     * Same adapter class as above but with the unblock button hidden; both adapters send their
     * taps back to this activity.
     */
    private val blockedByAdapter = BlockUserAdapter(arrayListOf(), this).apply { hideBlockBtn = true }
    private val blockedTitle by lazy { label("Blocked by you", 16f, bold = true) }
    private val blockedByTitle by lazy { label("Blocked you", 16f, bold = true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Blocked users"
        setContentView(column(blockedTitle, list(blockedAdapter), blockedByTitle, list(blockedByAdapter)))
        load()
    }

    private fun list(adapter: BlockUserAdapter) = RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        // A height of 0 with weight 1 makes the two lists split the column height left over after
        // the titles equally.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
    }

    private fun load() = lifecycleScope.launch {
        show(accountRepository.getBlockedUser(), blockedAdapter)
        show(accountRepository.getBlockedByUser(), blockedByAdapter)
        // Checked only after both fetches have finished, so the "Blocked you" title is hidden
        // whenever that list is empty, including when its fetch failed.
        blockedByTitle.isVisible = blockedByAdapter.itemCount > 0
    }

    private fun show(result: Resource<ArrayList<StreamerModel>>, adapter: BlockUserAdapter) {
        adapter.clear()
        if (result is Resource.Success) adapter.addItems(result.data ?: arrayListOf())
        else toast(result.message ?: getString(R.string.error_unknown))
    }

    override fun onUnblockClick(streamer: StreamerModel) {
        lifecycleScope.launch {
            val result = accountRepository.unblockStreamer(streamer.id)
            toast(if (result is Resource.Success) getString(R.string.unblocked_successfully) else result.message ?: "")
            if (result is Resource.Success) load()
        }
    }

    override fun onItemClick(streamer: StreamerModel) {
        // Accounts without a profile picture open nothing. The picture string goes in the "pics"
        // extra, which ImageShowActivity splits on commas.
        val picture = streamer.getProfile() ?: return
        startActivity(Intent(this, ImageShowActivity::class.java).putExtra("pics", picture))
    }

    override fun onResume() {
        super.onResume()
        // The flag lives in the companion object, so every instance shares it and it survives this
        // activity being recreated while the process lives.
        if (refreshScreen) {
            refreshScreen = false
            load()
        }
    }

    companion object {
        private var refreshScreen = false

        /** Asks the list to reload when it next shows (e.g. after a payment that unblocked someone). */
        fun setRefreshScreen(refresh: Boolean) {
            refreshScreen = refresh
        }
    }
}
