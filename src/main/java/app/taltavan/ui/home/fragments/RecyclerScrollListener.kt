/*
 * Hands the paging checks to SystemChatListFragment's isLastPage and isLoading flags, and when the
 * list nears its end marks the fragment as loading and asks it for the next chat page.
 */
package app.taltavan.ui.home.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.taltavan.common.utils.custom.CustomLinearLayoutManager

/** Pages the system chat list the way ChatScrollListener pages the chat list. */
class RecyclerScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: SystemChatListFragment,
    private val pageSize: Int
) : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
    override fun isLastPage() = fragment.isLastPage
    override fun isLoading() = fragment.isLoading
    override fun loadMoreItems() {
        // Fewer items than one page means the first page was already short, so there is no next
        // page to ask for.
        if (layoutManager.itemCount < pageSize) return
        fragment.isLoading = true
        fragment.getChatResponse()
    }
}
