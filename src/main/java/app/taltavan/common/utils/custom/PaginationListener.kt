package app.taltavan.common.utils.custom

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid paging: calls loadMoreItems when the user scrolls down to the last row, unless a page is
 * loading or the last page has arrived. A null layout manager never pages.
 */
abstract class PaginationListener(private val layoutManager: GridLayoutManager?) :
    RecyclerView.OnScrollListener() {

    abstract fun getTotalPageCount(): Int
    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Without a grid layout manager, scroll events never page.
        val manager = layoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        // Only downward scrolls page. first >= 0 skips the -1 an empty grid reports. For example,
        // 12 rows visible from position 88 of 100 items reaches the end.
        if (dy > 0 && !isLoading() && !isLastPage() && first >= 0 &&
            first + manager.childCount >= manager.itemCount
        ) {
            loadMoreItems()
        }
    }
}
