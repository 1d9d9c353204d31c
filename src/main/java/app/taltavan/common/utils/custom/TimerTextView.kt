/*
 * Counts down with a CountDownTimer that ticks every second and writes the remaining time into the
 * text; each view runs at most one timer.
 */
package app.taltavan.common.utils.custom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * TextView showing a countdown as mm:ss; start() runs it down to 00:00 and then calls onFinish.
 */
class TimerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Null while idle; stop, finishing and detaching all clear it.
     */
    private var timer: CountDownTimer? = null

    fun start(millis: Long, onFinish: () -> Unit = {}) {
        // Cancels any running countdown so two timers never write to the text.
        stop()
        show(millis)
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() {
                show(0)
                timer = null
                onFinish()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds: 61000 ms shows 01:01 and 59990 ms shows 01:00.
        val seconds = (millis + 999) / 1000
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
