/*
 * Keeps one rotation angle in degrees, which onDraw applies to the sectors while the pointer stays
 * fixed. A spin animates that angle from its current value, reduced to one turn, to whole rounds
 * plus the offset that centres the chosen sector under the pointer. Each frame redraws and checks
 * which sector is under the pointer to decide on a click. Only the animator still current when it
 * ends reports the index, so a replaced or cancelled spin stays silent.
 */
package app.taltavan.common.utils.custom.games.spinwheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SoundEffectConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.taltavan.common.utils.custom.games.spinwheel.model.LuckyItem

/**
 * A wheel of equal coloured sectors under a fixed pointer at the top. startLuckyWheelWithTargetIndex
 * spins it the set number of full rounds and stops with that sector under the pointer, then
 * reports the index to the listener. With sound on, a click plays as each sector passes.
 */
class LuckyWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Copied in setData, so later changes to the caller's list do not alter the wheel.
     */
    private var items: List<LuckyItem> = emptyList()
    private var rounds = 3
    private var soundOn = true
    /**
     * Clockwise rotation applied to the whole wheel; between spins it keeps the last animated
     * value.
     */
    private var angle = 0f
    private var listener: ((Int) -> Unit)? = null
    private var animator: ValueAnimator? = null
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val edge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.DKGRAY
        strokeWidth = 4f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }
    private val oval = RectF()
    private val pointer = Path()

    /**
     * Degrees per sector. With no items the divisor is 1, which avoids dividing by zero.
     */
    private val sweep: Float get() = 360f / items.size.coerceAtLeast(1)

    fun setData(data: List<LuckyItem>) {
        items = ArrayList(data)
        invalidate()
    }

    fun setRound(round: Int) {
        rounds = round
    }

    fun enableSound(enable: Boolean) {
        soundOn = enable
    }

    fun setLuckyRoundItemSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun startLuckyWheelWithTargetIndex(index: Int) {
        if (items.isEmpty()) return
        // The field is cleared before cancel(), because cancel() triggers onAnimationEnd, whose
        // identity check then fails and nothing is reported.
        animator?.let { animator = null; it.cancel() }
        // Example: with 8 items (sweep 45) and index 2, the offset is 360 - 90 = 270. With 3
        // rounds the target is 1350, which leaves the wheel at -90, or -2 * 45.
        val from = angle % 360f
        // Sector i sits under the pointer when the wheel is turned by -i * sweep.
        val target = rounds * 360f + ((360f - index * sweep) % 360f + 360f) % 360f
        // Starting from the current sector means no click sounds until the sector really changes.
        var lastSector = sectorAtPointer()
        animator = ValueAnimator.ofFloat(from, target).apply {
            // More rounds last longer: 3 rounds take 1500 + 2100 = 3600 ms.
            duration = 1500L + rounds * 700L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                val sector = sectorAtPointer()
                if (soundOn && sector != lastSector) playSoundEffect(SoundEffectConstants.CLICK)
                lastSector = sector
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animator === animation) listener?.invoke(index)
                }
            })
        }
        animator?.start()
    }

    /**
     * Undoes the rotation, adds half a sector so each sector's range is centred on it, then
     * divides. Example: with 8 sectors at angle 270, 90 + 22.5 = 112.5, and 112.5 / 45 gives
     * sector 2.
     */
    private fun sectorAtPointer(): Int =
        (((360f - angle % 360f) % 360f + sweep / 2) / sweep).toInt() % items.size.coerceAtLeast(1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The wheel fits the smaller side of the padded area, and its radius leaves room for the
        // edge stroke; 400 px gives r = 196.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0 || items.isEmpty()) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val r = size / 2f - edge.strokeWidth
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.save()
        canvas.rotate(angle, cx, cy)
        // Sector i spans sweep degrees centred i * sweep clockwise from the top, which is -90 in
        // canvas angles.
        items.forEachIndexed { i, item ->
            val start = -90f - sweep / 2 + i * sweep
            fill.color = item.color
            canvas.drawArc(oval, start, sweep, true, fill)
            canvas.drawArc(oval, start, sweep, true, edge)
            if (item.topText.isNotEmpty()) {
                canvas.save()
                // Turning the canvas by the sector's centre angle lets the label be drawn at the
                // top and still land in the middle of sector i.
                canvas.rotate(i * sweep, cx, cy)
                canvas.drawText(item.topText, cx, cy - r * 0.7f, textPaint)
                canvas.restore()
            }
        }
        // The pointer is drawn after restoring, so it stays fixed while the sectors turn.
        canvas.restore()
        pointer.reset()
        // A downward triangle r/5 wide, reaching from just above the rim to 0.2r inside it.
        pointer.moveTo(cx - r / 10, cy - r - edge.strokeWidth)
        pointer.lineTo(cx + r / 10, cy - r - edge.strokeWidth)
        pointer.lineTo(cx, cy - r * 0.8f)
        pointer.close()
        fill.color = Color.YELLOW
        canvas.drawPath(pointer, fill)
    }

    override fun onDetachedFromWindow() {
        // Clearing the field before cancelling keeps the cancelled spin from reporting.
        animator?.let { animator = null; it.cancel() }
        super.onDetachedFromWindow()
    }
}
