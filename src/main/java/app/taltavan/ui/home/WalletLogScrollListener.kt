package app.taltavan.ui.home

import app.taltavan.common.utils.custom.CustomLinearLayoutManager

/** Pages the wallet history: the next page is asked for at the end of the list. */
class WalletLogScrollListener(
    layoutManager: CustomLinearLayoutManager,
    private val activity: WalletTxnLogActivity
) : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
    /**
     * The base listener decides when to page. These read the paging state from the activity's view
     * model.
     */
    override fun isLastPage() = activity.viewModel.lastPage
    override fun isLoading() = activity.viewModel.loading
    override fun loadMoreItems() = activity.viewModel.getWalletLogs()
}
