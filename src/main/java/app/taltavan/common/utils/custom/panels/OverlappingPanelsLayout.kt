/*
 * Leaves measuring and drawing to FrameLayout and moves only the center child through
 * translationX; the side panels stay put and are uncovered. onInterceptTouchEvent records where a
 * gesture starts and claims it once it becomes a horizontal drag. onTouchEvent then follows the
 * finger within the side panels' widths and snaps on release. Each side panel's visibility follows
 * the sign of the translation, so at most one shows at a time, and neither while the center is
 * closed.
 */
package app.taltavan.common.utils.custom.panels

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.taltavan.R
import kotlin.math.abs

/**
 * Three overlapping panels in child order start, center, end (the end panel is optional). A
 * horizontal drag slides the center panel aside to uncover the start panel (drag right) or the
 * end panel (drag left); on release it snaps open or back closed. A side panel is at most
 * maxSidePanelNonFullScreenWidth wide.
 */
class OverlappingPanelsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val maxSideWidth: Int
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OverlappingPanelsLayout)
        // Without the attribute, the cap is Int.MAX_VALUE, so only the panel's own width and the
        // layout width limit it.
        maxSideWidth = a.getDimensionPixelSize(
            R.styleable.OverlappingPanelsLayout_maxSidePanelNonFullScreenWidth, Int.MAX_VALUE
        )
        a.recycle()
    }

    private val center: View? get() = if (childCount > 1) getChildAt(1) else null
    private val end: View? get() = if (childCount > 2) getChildAt(2) else null

    /**
     * Example: a 1080 px panel with an 840 px cap in a 1080 px layout opens 840 px; a missing
     * panel opens 0.
     */
    private fun sideWidth(panel: View?): Float =
        if (panel == null) 0f else minOf(panel.width, maxSideWidth, width).toFloat()

    private fun slideTo(x: Float, animate: Boolean) {
        val panel = center ?: return
        // Visibility changes at once even when the move is animated, so closing hides the side
        // panel as the center starts to slide back.
        getChildAt(0).visibility = if (x > 0) VISIBLE else INVISIBLE
        end?.visibility = if (x < 0) VISIBLE else INVISIBLE
        if (animate) panel.animate().translationX(x).setDuration(200).start() else panel.translationX = x
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reapplies the current translation after layout, which also sets side-panel visibility on
        // the first layout. It is skipped during a drag.
        if (!dragging) slideTo(center?.translationX ?: 0f, false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val panel = center ?: return false
        when (ev.actionMasked) {
            // The framework calls this for every down event, so downX and startTranslation are
            // fresh when onTouchEvent uses them.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = panel.translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // Only drags past the touch slop that are more horizontal than vertical are taken,
                // and ancestors are then stopped from intercepting. Vertical scrolling stays with
                // the children.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        center ?: return false
        val open = sideWidth(getChildAt(0))
        val endOpen = -sideWidth(end)
        when (event.actionMasked) {
            // Claiming the down event keeps later events coming when no child consumed it.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                if (dragging || abs(dx) > touchSlop) {
                    dragging = true
                    // Clamped between the end panel's open position (negative, or 0 without an end
                    // panel) and the start panel's width. Without an end panel, a leftward drag
                    // stops at 0.
                    slideTo((startTranslation + dx).coerceIn(endOpen, open), false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Example with open 840 and endOpen -600: 500 snaps open to 840, 300 closes to 0,
                // and -350 opens the end panel at -600.
                val x = center!!.translationX
                // Past half of a side panel's width it opens, otherwise everything closes.
                slideTo(if (x > open / 2) open else if (x < endOpen / 2) endOpen else 0f, true)
                // A cancelled gesture still snaps but does not count as a click.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
