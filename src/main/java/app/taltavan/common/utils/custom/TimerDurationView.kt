package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.Chronometer

/**
 * Shows how long something has been running (e.g. a co-hosting session): a Chronometer, so
 * callers set base to the start time (SystemClock.elapsedRealtime()) and call start()/stop().
 */
class TimerDurationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Chronometer(context, attrs)
