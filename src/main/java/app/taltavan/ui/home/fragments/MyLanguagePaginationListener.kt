/*
 * Pages the my-language streamer row through PaginationListener, with 10 as the base class's
 * second argument. Paging state lives on the fragment's view model, whose flags this class only
 * reads apart from setting the loading flag.
 */
package app.taltavan.ui.home.fragments

import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.listeners.PaginationListener

class MyLanguagePaginationListener(
    layoutManager: CustomLinearLayoutManager,
    private val fragment: StreamerListFragment
) : PaginationListener(layoutManager, 10) {

    override fun loadMoreItems() {
        // Marks loading before the request so that isLoading blocks further page requests while
        // one is in progress.
        fragment.viewModel.isLoadingMyLanguageStreamer = true
        fragment.viewModel.getMyLanguageStreamerList()
    }

    override fun isLastPage(): Boolean = fragment.viewModel.isLastPageMyLanguageStreamer

    override fun isLoading(): Boolean = fragment.viewModel.isLoadingMyLanguageStreamer

    /**
     * Scroll offsets are ignored.
     */
    override fun isScrolled(dx: Int, dy: Int) {
    }
}
