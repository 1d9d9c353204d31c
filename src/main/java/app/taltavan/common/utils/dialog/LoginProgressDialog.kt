package app.taltavan.common.utils.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.delay

/**
 * Progress shown while a fast (device) login waits for its login code; the caller dismisses it
 * when the code arrives.
 */
class LoginProgressDialog(context: Context) : Dialog(context) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps cannot close it, so the caller must dismiss it.
        setCancelable(false)
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = "Logging you in…" })
            addView(progressBar)
        })
    }

    /**
     * Shows the dialog and moves the bar towards 95% over about five seconds while it stays open;
     * it never reaches 100%, since only the arriving code ends the wait.
     */
    suspend fun showProgressFastLogin() {
        // Call from the main thread, since the loop updates the bar.
        show()
        var progress = 0
        // 95 steps of 50 ms take about 4.75 s. The loop stops early once the dialog is dismissed.
        while (isShowing && progress < 95) {
            progress += 1
            progressBar.progress = progress
            delay(50)
        }
    }
}
