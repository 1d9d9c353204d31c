package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Wraps a scrollable child that sits inside a ViewPager2 scrolling the same way (e.g. a
 * horizontal list on a horizontal pager): while the child can still scroll in the drag's
 * direction it keeps the gesture, otherwise the pager takes it.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Found on each access by walking up the parents; null when the host is not inside a
     * ViewPager2.
     */
    private val pager: ViewPager2?
        get() {
            var v = parent as? View
            while (v != null && v !is ViewPager2) v = v.parent as? View
            return v as? ViewPager2
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Only the first child is considered; with no child nothing can scroll.
        val child = if (childCount > 0) getChildAt(0) else return false
        // A positive drag moves content toward the start, hence the negated sign: dragging right
        // checks scrolling in direction -1.
        val direction = -delta.sign.toInt()
        return if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            child.canScrollHorizontally(direction)
        } else {
            child.canScrollVertically(direction)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val orientation = pager?.orientation
        // When the child cannot scroll either way on the pager's axis, the host stays out and the
        // pager handles the gesture as usual.
        if (orientation != null && (canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f))) {
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                // Holds the pager off at touch down until the drag shows its direction.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // A drag counts for the pager's axis only when clearly along it.
                val alongPager = (if (horizontal) dx else dy).absoluteValue * .5f
                val across = (if (horizontal) dy else dx).absoluteValue
                // Nothing is decided until either measure passes the touch slop.
                if (alongPager > touchSlop || across > touchSlop) {
                    // The pager is held off only for a drag along its axis that the child can
                    // still follow; otherwise it and other parents may take the gesture.
                    parent.requestDisallowInterceptTouchEvent(
                        across <= alongPager && canChildScroll(orientation, if (horizontal) dx else dy)
                    )
                }
            }
        }
        // The default ViewGroup answer is kept; the host only steers its parents.
        return super.onInterceptTouchEvent(e)
    }
}
