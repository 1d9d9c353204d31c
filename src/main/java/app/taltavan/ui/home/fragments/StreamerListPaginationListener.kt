/*
 * Loads the low-rate streamer list page by page: the inherited scroll logic reads the view model's
 * loading and last-page flags through isLoading and isLastPage, then calls loadMoreItems to
 * request the next page.
 */
package app.taltavan.ui.home.fragments

import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.listeners.PaginationListener

class StreamerListPaginationListener(
    layoutManager: CustomLinearLayoutManager,
    private val fragment: StreamerListFragment
) : PaginationListener(layoutManager, 10) {
    override fun loadMoreItems() {
        // The flag is raised before the request starts, so isLoading reports true while that page
        // is being fetched.
        fragment.viewModel.isLoadingLowRateStreamer = true
        fragment.viewModel.getLowRateStreamerList()
    }

    override fun isLastPage(): Boolean {
        return fragment.viewModel.isLastPageLowRateStreamer
    }

    override fun isLoading(): Boolean {
        return fragment.viewModel.isLoadingLowRateStreamer
    }

    override fun isScrolled(dx: Int, dy: Int) {

    }
}
