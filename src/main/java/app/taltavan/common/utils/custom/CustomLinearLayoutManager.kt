package app.taltavan.common.utils.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * LinearLayoutManager that survives the adapter changing under a running layout pass (it logs
 * the "Inconsistency detected" IndexOutOfBoundsException instead of crashing).
 */
class CustomLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    /**
     * Off, so no extra pre-layout pass runs for item animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e)
        }
    }

    /**
     * Asks for the next page once the last visible row reaches the end of the list, unless a page
     * is loading or the last one has arrived.
     */
    abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {

        abstract fun isLastPage(): Boolean
        abstract fun isLoading(): Boolean
        abstract fun loadMoreItems()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // NO_POSITION (-1) when nothing is laid out, as in an empty list; then no page is
            // requested.
            val first = layoutManager.findFirstVisibleItemPosition()
            // first + childCount reaches past the last visible row: with 20 items, first 15 and 5
            // visible, 15 + 5 >= 20 loads more.
            if (!isLoading() && !isLastPage() && first >= 0 &&
                first + layoutManager.childCount >= layoutManager.itemCount
            ) {
                // Called on every scroll event near the end until isLoading turns true, so a
                // subclass must set it before returning.
                loadMoreItems()
            }
        }
    }
}
