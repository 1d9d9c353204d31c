// Stand-in for speedviewlib's PointerSpeedometer: a plain arc gauge with the speed in its middle; no animation.
package com.github.anastr.speedviewlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class PointerSpeedometer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var onSpeedChangeListener: ((gauge: PointerSpeedometer, isSpeedUp: Boolean, isByTouch: Boolean) -> Unit)? = null
    private var minSpeed = 0f
    private var maxSpeed = 100f
    private var unitText = ""
    private var currentSpeed = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 12f; textAlign = Paint.Align.CENTER }

    fun setMinMaxSpeed(minSpeed: Float, maxSpeed: Float) {
        this.minSpeed = minSpeed
        this.maxSpeed = maxSpeed
        currentSpeed = currentSpeed.coerceIn(minSpeed, maxSpeed)
        invalidate()
    }

    fun setUnit(unit: String) {
        unitText = unit
        invalidate()
    }

    fun setInitialValue(initialValue: Float) {
        currentSpeed = initialValue.coerceIn(minSpeed, maxSpeed)
        invalidate()
    }

    /**
     * moveDuration is ignored. The value jumps to the target at once and the listener fires a
     * single time, whereas the library animates over moveDuration and reports changes as the
     * needle moves.
     */
    fun speedTo(speed: Float, moveDuration: Long = 2000) {
        val target = speed.coerceIn(minSpeed, maxSpeed)
        val up = target > currentSpeed
        currentSpeed = target
        invalidate()
        onSpeedChangeListener?.invoke(this, up, false)
    }

    override fun onDraw(canvas: Canvas) {
        val pad = paint.strokeWidth
        val oval = RectF(pad, pad, width - pad, height - pad)
        val fraction = if (maxSpeed > minSpeed) (currentSpeed - minSpeed) / (maxSpeed - minSpeed) else 0f
        paint.style = Paint.Style.STROKE
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 135f, 270f, false, paint)
        paint.color = Color.rgb(0x43, 0xA0, 0x47)
        canvas.drawArc(oval, 135f, 270f * fraction, false, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        paint.textSize = height / 6f
        canvas.drawText("${currentSpeed.toInt()}$unitText", width / 2f, height / 2f, paint)
    }
}
