package app.taltavan.ui.home

import app.taltavan.common.utils.custom.CustomLinearLayoutManager

/** Pages the game wallet history: the next page is asked for at the end of the list. */
class GamesScrollListener(
    layoutManager: CustomLinearLayoutManager,
    private val activity: WalletTxnLogActivity
) : CustomLinearLayoutManager.PaginationScrollListener(layoutManager) {
    /**
     * These read the view model's shared log paging flags, the same ones getWalletLogs moves.
     */
    override fun isLastPage() = activity.viewModel.lastPage
    override fun isLoading() = activity.viewModel.loading
    override fun loadMoreItems() = activity.viewModel.getGameTransactionLogs()
}
