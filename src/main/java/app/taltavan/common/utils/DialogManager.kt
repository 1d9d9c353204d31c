package app.taltavan.common.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar
import timber.log.Timber

/**
 * One blocking loader for the whole app: show does nothing while a loader is up, dismiss closes
 * it and forgets its screen.
 */
object DialogManager {
    private var dialog: Dialog? = null

    fun show(context: Context) {
        // A second show while one is up keeps the first dialog, so a single dismiss closes the
        // loader.
        if (dialog?.isShowing == true) return
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            // The screen that showed it is already gone.
            Timber.e(e)
        }
        // Cleared even when dismiss threw, so the next show builds a new dialog on the current
        // screen's context.
        dialog = null
    }
}
