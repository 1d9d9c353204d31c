package app.taltavan.common.utils.custom

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * GridLayoutManager that survives the adapter changing under a running layout pass (it logs the
 * "Inconsistency detected" IndexOutOfBoundsException instead of crashing).
 */
class CustomGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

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

    /** Pages a grid the way [CustomLinearLayoutManager.PaginationScrollListener] pages a list. */
    abstract class PaginationScrollListener(layoutManager: GridLayoutManager) :
        CustomLinearLayoutManager.PaginationScrollListener(layoutManager)
}
