package app.taltavan.ui.home.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.taltavan.common.utils.custom.CustomLinearLayoutManager

/**
 * Pages the chat list: at its end, once at least a full page is shown, it asks for the next one
 * unless a page is loading or the last one has arrived.
 */
class ChatScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ChatListFragment,
    private val pageSize: Int
) : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
    override fun isLastPage() = fragment.isLastPage
    override fun isLoading() = fragment.isLoading
    override fun loadMoreItems() {
        // A list shorter than one page already holds everything, so nothing more is asked for.
        if (layoutManager.itemCount < pageSize) return
        // Marked first so further scroll callbacks skip while this page is requested.
        fragment.isLoading = true
        fragment.getChatResponse()
    }
}
